/*
 * Reads a channel string stored as a file entry inside the installed APK, which is opened as a zip
 * archive at the app's source path. A missing entry or any read error yields the empty string.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取打包工具写入APK的加密渠道信息（META-INF/dkchannel），没有时返回空串
 */
public class ChannelUtils {
    private static final String CHANNEL_ENTRY = "META-INF/dkchannel";

    public static String getChannel(Context context) {
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = zipFile.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return "";
            }
            try (InputStream in = zipFile.getInputStream(entry)) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // Copies the entry in 1 KB chunks until the stream reports its end.
                for (int len; (len = in.read(buf)) > 0; ) {
                    out.write(buf, 0, len);
                }
                // Surrounding whitespace, such as a trailing newline, is trimmed from the decoded
                // UTF-8 text.
                return out.toString("UTF-8").trim();
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return "";
        }
    }
}
