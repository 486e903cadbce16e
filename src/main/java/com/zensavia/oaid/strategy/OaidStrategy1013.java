/*
 * Implements the OAID strategy on top of JLibrary and MdidSdkHelper. initEntry calls
 * JLibrary.InitEntry and logs how long it took. getOaidInfo starts MdidSdkHelper.InitSdk with a
 * listener that reports the result later. The caller's OaidListener hears back only from
 * OnSupport, and only when an IdSupplier is given; a null listener, a null supplier or an
 * exception each end in a log line with no callback.
 */
package com.zensavia.oaid.strategy;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.zensavia.oaid.impl.BaseOaidStrategy;
import com.zensavia.oaid.impl.OaidListener;

public class OaidStrategy1013 implements BaseOaidStrategy {

    private static final String TAG = "OaidStrategy1013";
    /**
     * Holds the last InitSdk return value and starts at -1; the anonymous listener reads this
     * field itself, not a copy, when OnSupport runs.
     */
    private int errorCode = -1;


    /**
     * 初始化
     */
    @Override
    public void initEntry(Context context) {
        try {
            long timeBegin = System.currentTimeMillis();

            JLibrary.InitEntry(context);

            long timeEnd = System.currentTimeMillis();
            long timeOffset = timeEnd - timeBegin;
            Log.i(TAG, "initEntry timeOffset：" + timeOffset);
        } catch (Exception e) {
            Log.i(TAG, "initEntry exception：" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 获取 oaid
     */
    @Override
    public void getOaidInfo(Context context, OaidListener oaidListener) {
        if (oaidListener != null) {
            try {
                long timeBegin = System.currentTimeMillis();

                //isSupport 在回调中异步返回；
                //errorCode 为初始化结果错误码;
                errorCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                        if (idSupplier != null) {
                            OaidListener.OaidInfo oaidInfo = new OaidListener.OaidInfo(errorCode, isSupport, idSupplier.getOAID());
                            oaidListener.onOaidLoaded(oaidInfo);
                        } else {
                            Log.i(TAG, "getOaidInfo idSupplier == null");
                        }
                    }
                });Log.i(TAG, "getOaidInfo errorCode：" + errorCode);

                long timeEnd = System.currentTimeMillis();
                long timeOffset = timeEnd - timeBegin;
                Log.i(TAG, "getOaidInfo timeOffset：" + timeOffset);
            } catch (Exception e) {
                Log.i(TAG, "getOaidInfo exception：" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "getOaidInfo oaidListener == null");
        }
    }

}
