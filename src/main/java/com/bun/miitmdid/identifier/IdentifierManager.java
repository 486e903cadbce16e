/*
 * Loads an identifier provider class by name through reflection during static initialization,
 * creates one instance of it, and caches Method handles for its getOAID, getVAID and getAAID
 * methods, each taking a Context. The native methods have no Java body here. Each reflective step
 * catches and logs its own exception, so a device without the provider class leaves these fields
 * null instead of failing class loading.
 */
package com.bun.miitmdid.identifier;

import android.content.Context;
import android.support.annotation.Keep;

import com.bun.lib.Logger;

import java.lang.reflect.Method;

@Keep
public class IdentifierManager {
    @Keep
    private static Class<?> idProviderClass;
    @Keep
    private static Object idProviderInstance;

    static {
        try {
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
            idProviderInstance = idProviderClass.newInstance();
        } catch (Exception e) {
            Logger.error("IdentifierManager", "reflect exception!", e);
        }
    }

    @Keep
    public static native String a(Context context);

    @Keep
    public static native String b(Context context);

    @Keep
    public static native String c(Context context);

    @Keep
    public static native boolean a();

    @Keep
    private static native String a(Context context, Method method);

    @Keep
    private static Method getOaidMethod;
    @Keep
    private static Method getVaidMethod;
    @Keep
    private static Method getAaidMethod;

    static {
        // Static initializers run in textual order, so this block sees idProviderClass already
        // set, or null from the block above; the null checks skip each lookup when loading failed.
        try {
            if (idProviderClass != null) {
                getOaidMethod = idProviderClass.getMethod("getOAID", Context.class);
            }
        } catch (Exception e) {
            Logger.error("IdentifierManager", "reflect exception!", e);
        }

        try {
            if (idProviderClass != null) {
                getVaidMethod = idProviderClass.getMethod("getVAID", Context.class);
            }
        } catch (Exception e) {
            Logger.error("IdentifierManager", "reflect exception!", e);
        }

        try {
            if (idProviderClass != null) {
                getAaidMethod = idProviderClass.getMethod("getAAID", Context.class);
            }
        } catch (Exception e) {
            Logger.error("IdentifierManager", "reflect exception!", e);
        }
    }
}
