// Stand-in for android.support.v4.content.FileProvider (support-v4 28, not served on Maven Central):
// getUriForFile only, giving a content:// Uri for the file under the given authority.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    /**
     * Unlike the support FileProvider, which checks its manifest path roots and throws for files
     * outside them, this uses the absolute path unchecked.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).encodedPath(Uri.encode(file.getAbsolutePath(), "/")).build();
    }
}
