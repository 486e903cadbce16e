/*
 * Decodes standard Base64, turning any decoding failure into an empty byte array instead of an
 * exception.
 */
package com.zensavia.sdk.utils;

import android.util.Base64;

public class Base64Utils {

    /**
     * 标准Base64解码，非法内容返回空数组
     */
    public static byte[] decodeSimple(String str) {
        try {
            return Base64.decode(str, Base64.DEFAULT);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
