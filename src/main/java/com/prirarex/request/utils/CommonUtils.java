/*
 * Helpers for requests: getting a Context from whatever object the caller passed, and computing a
 * file's MD5 as lowercase hex for download checks.
 */
package com.prirarex.request.utils;

import android.app.Fragment;
import android.content.Context;

import com.prirarex.request.OkHttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class CommonUtils {

    /**
     * 由请求时传入的对象得到Context，得不到时使用配置中的Context
     */
    public static Context getCheckContext(Object object) {
        // Order matters. A Context is used as it is, and a Fragment gives its Activity only while
        // getActivity is non-null. Anything else, including null, falls back to the config's
        // context, or null when there is no config.
        if (object instanceof Context) {
            return (Context) object;
        }
        if (object instanceof Fragment && ((Fragment) object).getActivity() != null) {
            return ((Fragment) object).getActivity();
        }
        return OkHttpRequest.getHttpConfig() == null ? null : OkHttpRequest.getHttpConfig().getContext();
    }

    /**
     * 文件md5，出错时返回null
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte is masked to 0–255 and written as two hex digits, so a result is 32
                // characters; byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
