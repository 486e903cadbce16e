// Stand-in for ByteDance Hume's HumeSDK (not served on Maven Central): getChannel reads the channel text a packer
// left in the installed APK, here its zip comment, from the app's sourceDir; null when there is none.
package com.bytedance.hume.readapk;

import android.content.Context;

import java.util.zip.ZipFile;

public class HumeSDK {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
