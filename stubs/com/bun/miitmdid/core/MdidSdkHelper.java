// Plain stand-in for the MSA OAID SDK's MdidSdkHelper (not served on Maven Central); a device service, not rebuilt.
// Like the device service, it answers later, through the listener (posted to the main thread): as a device without
// OAID support would, not supported and no id.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {

    /** The MSA error code for a device that does not support the identifiers. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isDebug, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(false, new IdSupplier() {
                    @Override
                    public boolean isSupported() {
                        return false;
                    }

                    @Override
                    public String getOAID() {
                        return "";
                    }
                });
            }
        });
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
