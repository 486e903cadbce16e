/*
 * Static Android helpers for the UI layer: a click debouncer, capture of a view as an image and
 * saving it to the gallery, system intents (file picker, app settings, package installer, browser,
 * dialer, chat deep links, clipboard), network and package checks, query-string building, and
 * storage-path builders. The path builders feed the paired read and write routines. These keep
 * small identifier files in app-internal storage and also, when external storage is mounted, at
 * the external storage root. Reads prefer the internal copy. A launch counter and the first-login
 * time persist through SpHelper. The only in-memory state is the last accepted click time in a
 * static field. Most methods catch exceptions and then log them, show a toast or return a default
 * rather than throw.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.MD5Utils;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.callback.SuccessCallback;

import java.io.File;
import java.util.Map;
import java.util.UUID;

@NotProguard
public class CommonHelper {
    /**
     * Debounce window in milliseconds. A click that comes less than this long after the last
     * accepted click counts as fast.
     */
    private static final long clickTimeInterval = 1000;
    /**
     * Wall-clock time of the last click that was not reported as fast. It starts at 0, so the
     * first call always sees a huge interval and is accepted.
     */
    private static long clickLastTime;

    /**
     * 是否快速点击
     */
    public static boolean isFastDoubleClick() {
        boolean isFastClick = false;
        long clickCurrentTime = System.currentTimeMillis();
        // Example: if the last accepted click was at 1000 and now is 1500, the interval is 500,
        // which is below 1000 and above 0, so the call returns true.
        long clickTimeIntervalVal = clickCurrentTime - clickLastTime;
        // The interval must be strictly positive. A click in the same millisecond, or a clock that
        // moved backwards, is treated as a normal click and resets the reference time.
        if (CommonHelper.clickTimeInterval > clickTimeIntervalVal && clickTimeIntervalVal > 0) {
            isFastClick = true;
        } else {
            // The reference time only moves on accepted clicks. Repeated fast clicks therefore do
            // not extend the window: every click within one second of the last accepted one is
            // rejected.
            clickLastTime = clickCurrentTime;
        }
        return isFastClick;
    }

    /**
     * 保存View的图画到相册
     */
    public static void saveBitmapToAlbum(Context context, View xView, String xTitle, SuccessCallback callback) {
        try {
            // Nothing is saved and the callback is not called when external storage is not mounted
            // or the view yields no bitmap. The callback is only reached after a successful insert
            // and broadcast.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            Bitmap xBitmap = view2Bitmap(xView);
            if (xBitmap == null) {
                return;
            }
            final String url = MediaStore.Images.Media.insertImage(context.getApplicationContext().getContentResolver(), xBitmap, xTitle, xTitle);
            // Asks the media scanner to index the inserted item so gallery apps see it. The URI
            // string comes straight from insertImage.
            context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
            // The bitmap is recycled before the callback runs, so the callback must not use it.
            xBitmap.recycle();
            callback.onSuccess();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * View转bitmap
     */
    public static Bitmap view2Bitmap(View xView) {
        if (xView == null) {
            return null;
        }
        Bitmap xBitmap = null;
        // The view's caching flags are saved here and restored at the end. This keeps the capture
        // from changing how the view caches itself afterwards.
        final boolean xBooleanDrawingCache = xView.isDrawingCacheEnabled();
        final boolean xBooleanWillNotCache = xView.willNotCacheDrawing();
        xView.setDrawingCacheEnabled(true);
        xView.setWillNotCacheDrawing(false);
        final Bitmap xBitmapDrawingCache = xView.getDrawingCache();
        if (null == xBitmapDrawingCache) {
            // If the view has never been laid out, its cache is null. The view is measured with
            // UNSPECIFIED specs, so it takes its natural size, and it is laid out at that size
            // before the cache is rebuilt.
            xView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            xView.layout(0, 0, xView.getMeasuredWidth(), xView.getMeasuredHeight());
            xView.buildDrawingCache();
            final Bitmap xBitmapDrawingCache1 = xView.getDrawingCache();
            if (xBitmapDrawingCache1 == null) {
                // Last resort when caching still fails: the view is drawn directly into a new
                // ARGB_8888 bitmap of the measured size. A zero measured width or height makes
                // createBitmap throw IllegalArgumentException.
                xBitmap = Bitmap.createBitmap(xView.getMeasuredWidth(), xView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                xView.draw(new Canvas(xBitmap));
            } else {
                xBitmap = Bitmap.createBitmap(xBitmapDrawingCache1);
            }
        } else {
            xBitmap = Bitmap.createBitmap(xBitmapDrawingCache);
        }
        // The result bitmap is taken before the cache is destroyed and before the original flags
        // are restored.
        xView.destroyDrawingCache();
        xView.setWillNotCacheDrawing(xBooleanWillNotCache);
        xView.setDrawingCacheEnabled(xBooleanDrawingCache);
        return xBitmap;
    }

    /**
     * 打开系统文件选择器
     */
    public static void openSystemFileSelector(Activity activity, String xType, int xRequestCode) {
        try {
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits results to content that can be
            // opened as a stream. xType is a MIME pattern, and the picked item comes back in
            // onActivityResult under xRequestCode.
            Intent xIntent = new Intent(Intent.ACTION_GET_CONTENT);
            xIntent.addCategory(Intent.CATEGORY_OPENABLE);
            xIntent.setType(xType);
            activity.startActivityForResult(Intent.createChooser(xIntent, "选择文件"), xRequestCode);
        } catch (Exception xException) {
            SdkLogUtils.printStackTrace(xException);
        }
    }

    /**
     * Builds the init-failure message and shows it. The stored "CONTACT_INFO" value wins when it
     * is non-empty; otherwise the SDK's built-in contact is used. If reading it throws, the
     * built-in value stays.
     */
    public static void showInitFailDialog(Activity activity, int errorCode) {
        String service = SdkConstants.SDK_HELP_CONTACT;
        try {
            service = SpHelper.getString("CONTACT_INFO", "");
            if (TextUtils.isEmpty(service)) {
                service = SdkConstants.SDK_HELP_CONTACT;
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        String content;
        // The shorter message without a contact appears only when both the stored and the built-in
        // contacts are empty. Example: errorCode 1002 with a contact gives the two-line text
        // ending in that contact.
        if (!TextUtils.isEmpty(service)) {
            content = String.format("初始化失败，请稍后重试，错误码%s\n或者联系客服：%s", errorCode, service);
        } else {
            content = String.format("初始化失败，请稍后重试，错误码%s", errorCode);
        }
        DialogHelper.showInitErrorDialog(activity, content);
    }

    /**
     * Formats an exception as its class name, "---" and its message, for example
     * "java.io.IOException---timeout". A null exception gives "".
     */
    public static String getExceptionMsg(Exception xException) {
        String xMsg = "";
        if (xException != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(xException.getClass().getName()).append("---").append(xException.getMessage());
            xMsg = builder.toString();
        }
        return xMsg;
    }

    /**
     * 跳转到应用详情界面
     */
    public static void launchAppDetailsSettings(Activity activity) {
        try {
            final String xPackageUri = "package:" + activity.getPackageName();
            final Intent xIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            xIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            xIntent.setData(Uri.parse(xPackageUri));
            // The settings screen is only launched when some activity resolves the intent. When
            // none does, the method does nothing and shows no message.
            if (activity.getPackageManager().queryIntentActivities(xIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                activity.startActivity(xIntent);
            }
        } catch (Exception xException) {
            SdkLogUtils.printStackTrace(xException);
        }
    }

    /**
     * 拼接请求参数Object
     */
    public static String getUrlObjectParams(Map<String, Object> xObjectMap) {
        // Builds "?k1=v1&k2=v2" from the map in its iteration order. A null or empty map yields
        // "", so the result can be appended to a base URL unconditionally.
        StringBuilder xBuilderUrl = new StringBuilder();
        boolean xFirst = true;
        if (xObjectMap != null && xObjectMap.size() > 0) {
            for (String xKey : xObjectMap.keySet()) {
                // Entries with null values are skipped before the separator is chosen. Example:
                // {a=1, b=null, c=2} gives "?a=1&c=2", with keys and values passed through
                // SdkUtils.urlEncode.
                if (xObjectMap.get(xKey) == null) {
                    continue;
                }
                if (xFirst) {
                    xBuilderUrl.append("?");
                    xFirst = false;
                } else {
                    xBuilderUrl.append("&");
                }
                xBuilderUrl.append(SdkUtils.urlEncode(xKey)).append("=").append(SdkUtils.urlEncode(xObjectMap.get(xKey).toString()));
            }
        }
        return xBuilderUrl.toString();
    }

    /**
     * 拼接请求参数String
     */
    public static String getUrlStringParams(Map<String, String> xMap) {
        // Same layout as getUrlObjectParams but without skipping null values. Every entry,
        // including a null value, is passed to SdkUtils.urlEncode.
        StringBuilder xBuilderUrl = new StringBuilder();
        boolean xFirst = true;
        if (xMap != null && xMap.size() > 0) {
            for (String xKey : xMap.keySet()) {
                if (xFirst) {
                    xBuilderUrl.append("?");
                    xFirst = false;
                } else {
                    xBuilderUrl.append("&");
                }
                xBuilderUrl.append(SdkUtils.urlEncode(xKey)).append("=").append(SdkUtils.urlEncode(xMap.get(xKey)));
            }
        }
        return xBuilderUrl.toString();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetWorkConneted(Context xContext) {
        if (xContext == null) {
            return false;
        }
        boolean xBooleanIsNetWorkConnected = false;
        try {
            // Any exception while querying the connectivity service leaves the result false, so
            // the method never throws.
            ConnectivityManager xConnectivityManager = (ConnectivityManager) xContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (xConnectivityManager != null) {
                NetworkInfo xNetworkInfo = xConnectivityManager.getActiveNetworkInfo();
                // Reports true only when the active network is connected or connecting and also
                // reports itself available. No active network gives false.
                if (xNetworkInfo != null && xNetworkInfo.isConnectedOrConnecting()) {
                    xBooleanIsNetWorkConnected = xNetworkInfo.isAvailable();
                }
            }
        } catch (Exception xException) {
        }
        return xBooleanIsNetWorkConnected;
    }

    /**
     * 安装应用
     */
    public static void installApp(Activity activity, File xFile, boolean xFlag) {
        try {
            Intent xIntent = new Intent(Intent.ACTION_VIEW);
            // xFlag adds FLAG_ACTIVITY_NEW_TASK for callers that need the installer in its own
            // task.
            if (xFlag) {
                xIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Uri xUri;
            // Below Android N a plain file URI is passed. From N on, file URIs cannot be shared
            // across apps, so a FileProvider content URI with a read grant is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                xUri = Uri.fromFile(xFile);
            } else {
                // The authority is the app's package name plus ".dkprovider". A FileProvider with
                // this authority, covering the file's directory, must be declared in the manifest,
                // otherwise getUriForFile throws and the installer is not started.
                final String xAuthority = activity.getApplicationContext().getPackageName() + ".dkprovider";
                xUri = FileProvider.getUriForFile(activity.getApplicationContext(), xAuthority, xFile);
                xIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.getApplicationContext().grantUriPermission(activity.getApplicationContext().getPackageName(), xUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The APK MIME type makes the system package installer handle the intent.
            xIntent.setDataAndType(xUri, "application/vnd.android.package-archive");
            activity.startActivity(xIntent);
        } catch (Exception xException) {
            SdkLogUtils.printStackTrace(xException);
        }
    }

    /**
     * 是否是完整的apk文件-通过PackageManager文件信息获取
     */
    public static boolean isCompleteApkFile(Context xContext, String xPath) {
        try {
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package. A
            // truncated or corrupt download therefore yields false, as does any exception.
            if (xContext.getApplicationContext().getPackageManager().getPackageArchiveInfo(xPath, PackageManager.GET_ACTIVITIES) != null) {
                return true;
            }
        } catch (Exception xException) {
            SdkLogUtils.printStackTrace(xException);
        }
        return false;
    }

    /**
     * 判断是否安装包名对应应用
     */
    public static boolean isInstallApp(Context xContext, String xPackageName) {
        boolean xIsAppInstalled = false;
        // An empty package name yields false without querying the package manager.
        if (!TextUtils.isEmpty(xPackageName)) {
            PackageInfo xPackageInfo = null;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed.
                // The exception is ignored, so the info stays null and the result is false.
                xPackageInfo = xContext.getApplicationContext().getPackageManager().getPackageInfo(xPackageName, PackageManager.GET_ACTIVITIES);
            } catch (Exception xException) {
            }
            if (xPackageInfo != null) {
                xIsAppInstalled = true;
            }
        }
        return xIsAppInstalled;
    }

    /**
     * 打开浏览器
     */
    public static void openBrowser(Activity activity, String mUrl, boolean newTask) {
        try {
            Intent xIntent = new Intent();
            // newTask adds FLAG_ACTIVITY_NEW_TASK. Any failure to start, including no app that can
            // handle the URL, shows a toast instead of throwing.
            if (newTask){
                xIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            xIntent.setAction(Intent.ACTION_VIEW);
            xIntent.setData(Uri.parse(mUrl));
            activity.startActivity(xIntent);
        } catch (Exception xException) {
            ToastHelper.s("没有支持打开此网页的应用");
        }
    }

    /**
     * 拨号
     */
    public static void callDial(Activity activity, String mLinkValue) {
        try {
            // String.valueOf turns a null number into the text "null". ACTION_DIAL only opens the
            // dialer with the number filled in and places no call.
            final String xUrl = "tel:" + String.valueOf(mLinkValue);
            Intent xIntent = new Intent();
            xIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            xIntent.setAction(Intent.ACTION_DIAL);
            xIntent.setData(Uri.parse(xUrl));
            activity.startActivity(xIntent);
        } catch (Exception xException) {
            ToastHelper.s("未安装电话或安装的版本不支持");
        }
    }

    /**
     * 打开QQ群
     */
    public static void openQQGroup(Activity activity, String mLinkValue) {
        try {
            // The link value is appended to the end of a fixed, already-encoded deep-link prefix.
            // If no installed app handles the scheme, the start fails and a toast is shown.
            final String xUrl = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + String.valueOf(mLinkValue);
            Intent xIntent = new Intent();
            xIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            xIntent.setAction(Intent.ACTION_VIEW);
            xIntent.setData(Uri.parse(xUrl));
            activity.startActivity(xIntent);
        } catch (Exception xException) {
            ToastHelper.s("未安装手Q或安装的版本不支持");
        }
    }

    /**
     * 打开QQ
     */
    public static void openQQ(Activity activity, String xQQ) {
        try {
            // The account id is appended as the uin parameter of a chat deep link. A failure to
            // resolve the scheme is reported with the same toast as the group link.
            final String xUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + String.valueOf(xQQ);
            Intent xIntent = new Intent();
            xIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            xIntent.setAction(Intent.ACTION_VIEW);
            xIntent.setData(Uri.parse(xUrl));
            activity.startActivity(xIntent);
        } catch (Exception xException) {
            ToastHelper.s("未安装手Q或安装的版本不支持");
        }
    }

    public static void copyText(Context context, String text) {
        try {
            // The toast appears only after setText returns. Any exception, such as a null context,
            // is swallowed with no feedback.
            ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
            ToastHelper.s("复制成功");
        } catch (Exception e) {
        }
    }

    public static boolean checkLogEnabledFolderExits() {
        // Presence of the file "log.enabled" inside a fixed folder at the external storage root
        // acts as a switch. Only existence is checked; the contents are not read.
        File file = new File(getExternalStorageFolderPath("zensavia"), "log.enabled");
        boolean exists = file.exists();
        return exists;
    }

    /**
     * Reads a named file from app-internal storage first and falls back to the external-storage
     * copy. The fallback happens only when external storage is mounted and the file exists there.
     */
    public static String getDkFileContent(Context aContext, String aFileName) {
        try {
            SdkLogUtils.i("getDkFileContent", "读取文件" + aFileName);
            final File xFileExternal = new File(getExternalStorageFile(aFileName));
            final File xFileInternal = new File(getInsideStorageFile(aContext, aFileName));
            final String xFileContent = "";
            if (xFileInternal.exists()) {
                String content = SdkUtils.readStringFromFile(xFileInternal);
                SdkLogUtils.i("getDkFileContent", "读取内部：" + content);
                return content;
            } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && xFileExternal.exists()) {
                String content = SdkUtils.readStringFromFile(xFileExternal);
                SdkLogUtils.i("getDkFileContent", "读取外部：" + content);
                return content;
            } else {
                // Neither copy is present, so "" is returned. Exceptions also return "", which
                // means callers cannot tell a missing file from a failed read.
                return xFileContent;
            }
        } catch (Exception xException) {
            SdkLogUtils.printStackTrace(xException);
        }
        return "";
    }

    /**
     * Writes the named file to both external and internal storage when external storage is
     * mounted, and to internal storage only otherwise. External is handled first, so an exception
     * there skips the internal write too.
     */
    public static void createDkFile(Context aContext, String aFileName, String aContent) {
        try {
            SdkLogUtils.i("createDkFile", "写入文件" + aFileName);
            final File xFileExternal = new File(getExternalStorageFile(aFileName));
            final File xFileInternal = new File(getInsideStorageFile(aContext, aFileName));
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // An existing file is only rewritten when aContent is non-empty. An empty value
                // never clears a stored identifier.
                if (xFileExternal.exists()) {
                    SdkLogUtils.i("createDkFile", "写入外部-文件已存在");
                    if (!TextUtils.isEmpty(aContent)) {
                        SdkLogUtils.i("createDkFile", "写入外部" + SdkUtils.writeStringToFile(xFileExternal, aContent));
                    }
                } else {
                    // A new file is created even when aContent is empty. It is written only when
                    // creation succeeded and the content is non-empty.
                    final boolean isCreated = xFileExternal.createNewFile();
                    SdkLogUtils.i("createDkFile", "创建外部" + isCreated);
                    if (isCreated && !TextUtils.isEmpty(aContent)) {
                        SdkLogUtils.i("createDkFile", "写入外部" + SdkUtils.writeStringToFile(xFileExternal, aContent));
                    }
                }

                if (xFileInternal.exists()) {
                    SdkLogUtils.i("createDkFile", "写入内部-文件已存在");
                    if (!TextUtils.isEmpty(aContent)) {
                        SdkLogUtils.i("createDkFile", "写入内部-文件已存在" + SdkUtils.writeStringToFile(xFileInternal, aContent));
                    }
                } else {
                    final boolean isCreated = xFileInternal.createNewFile();
                    SdkLogUtils.i("createDkFile", "创建内部" + isCreated);
                    if (isCreated && !TextUtils.isEmpty(aContent)) {
                        SdkLogUtils.i("createDkFile", "写入内部" + SdkUtils.writeStringToFile(xFileInternal, aContent));
                    }
                }
            } else {
                if (xFileInternal.exists()) {
                    if (!TextUtils.isEmpty(aContent)) {
                        SdkLogUtils.i("createDkFile", "写入内部-文件已存在" + SdkUtils.writeStringToFile(xFileInternal, aContent));
                    }
                } else {
                    final boolean isCreated = xFileInternal.createNewFile();
                    SdkLogUtils.i("createDkFile", "创建内部" + isCreated);
                    if (isCreated && !TextUtils.isEmpty(aContent)) {
                        SdkLogUtils.i("createDkFile", "写入内部" + SdkUtils.writeStringToFile(xFileInternal, aContent));
                    }
                }
            }
        } catch (Exception xException) {
            SdkLogUtils.printStackTrace(xException);
        }
    }

    public static String getEidFileContent(Context aContext) {
        // Reads the eid identifier, with the same internal-first lookup as getDkFileContent. ""
        // means it was not found or could not be read.
        String eid = getDkFileContent(aContext, ".SystemConfigDkeid");
        SdkLogUtils.i("getEidFileContent", eid);
        return eid;
    }

    public static void createEidFile(Context aContext, String aContent) {
        // Stores the eid under the same fixed hidden file name that getEidFileContent reads.
        createDkFile(aContext, ".SystemConfigDkeid", aContent);
    }

    public static String getEdidFileContent(Context aContext) {
        // Reads the edid identifier that createEdidFile stores, or "" when absent.
        String edid = getDkFileContent(aContext, ".SystemConfigDkedid");
        SdkLogUtils.i("getEdidFileContent", edid);
        return edid;
    }

    /**
     * Mixes the input with the current time and a random UUID before hashing, so each call gives a
     * different MD5 even for the same input. The value must be persisted with createEdidFile to be
     * stable.
     */
    public static String generateEdid(String aContent) {
        final StringBuilder sbContent = new StringBuilder();
        sbContent.append(aContent).append(System.currentTimeMillis()).append(UUID.randomUUID().toString());
        return MD5Utils.md5(sbContent.toString());
    }

    public static void createEdidFile(Context aContext, String aContent) {
        createDkFile(aContext, ".SystemConfigDkedid", aContent);
    }

    public static String getInsideStorageFile(Context aContext, String aFileName) {
        String xInnerFile = "";
        // A null context or empty file name yields "". The path is the app's private files
        // directory joined with the name.
        if (aContext != null && !TextUtils.isEmpty(aFileName)) {
            final StringBuilder xBuilderStorageFile = new StringBuilder();
            xBuilderStorageFile.append(aContext.getFilesDir().toString()).append(File.separator).append(aFileName);
            xInnerFile = xBuilderStorageFile.toString();
            SdkLogUtils.i("getInsideStorageFile", xInnerFile);
        }
        return xInnerFile;
    }

    /**
     * Returns the app's private files directory with a trailing separator, with aFolderName
     * appended when it is non-empty. A null context yields "".
     */
    public static String getInsideStorageFolderPath(Context aContext, String aFolderName) {
        String xStorageFolderPath = "";
        if (aContext != null) {
            final StringBuilder xBuilderStorageFolderPath = new StringBuilder();
            if (!TextUtils.isEmpty(aFolderName)) {
                xBuilderStorageFolderPath.append(aContext.getFilesDir().toString()).append(File.separator).append(aFolderName).append(File.separator);
                xStorageFolderPath = xBuilderStorageFolderPath.toString();
                SdkLogUtils.i("getInsideStorageFolderPath", xStorageFolderPath);
            } else {
                xBuilderStorageFolderPath.append(aContext.getFilesDir().toString()).append(File.separator);
                xStorageFolderPath = xBuilderStorageFolderPath.toString();
                SdkLogUtils.i("getInsideStorageFolderPath", xStorageFolderPath);
            }
        }
        return xStorageFolderPath;
    }

    /**
     * Joins the external storage root with the file name. An empty name yields "", not the root
     * itself.
     */
    public static String getExternalStorageFile(String aFileName) {
        String xStorageFile = "";
        if (!TextUtils.isEmpty(aFileName)) {
            final StringBuilder xBuilderStorageFile = new StringBuilder();
            xBuilderStorageFile.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(aFileName);
            xStorageFile = xBuilderStorageFile.toString();
            SdkLogUtils.i("getExternalStorageFile", xStorageFile);
        }
        return xStorageFile;
    }

    /**
     * Unlike getExternalStorageFile, an empty folder name returns the external root with a
     * trailing separator. Every non-empty name also ends with a separator.
     */
    public static String getExternalStorageFolderPath(String aFolderName) {
        String xStorageFolderPath = "";
        final StringBuilder xBuilderStorageFolderPath = new StringBuilder();
        if (!TextUtils.isEmpty(aFolderName)) {
            xBuilderStorageFolderPath.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(aFolderName).append(File.separator);
            xStorageFolderPath = xBuilderStorageFolderPath.toString();
            SdkLogUtils.i("getExternalStorageFolderPath", xStorageFolderPath);
        } else {
            xBuilderStorageFolderPath.append(Environment.getExternalStorageDirectory().toString()).append(File.separator);
            xStorageFolderPath = xBuilderStorageFolderPath.toString();
            SdkLogUtils.i("getExternalStorageFolderPath", xStorageFolderPath);
        }
        return xStorageFolderPath;
    }

    /**
     * Chooses the app's external cache dir when external storage is mounted, otherwise the
     * internal cache dir on Android N and above. Below N without external storage it returns ""
     * and logs nothing.
     */
    public static String getApkFileDiskCacheDir(Context aContext, String aFileName) {
        String xDiskCache = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final StringBuilder xBuilderDiskCache = new StringBuilder();
            if (!TextUtils.isEmpty(aFileName)) {
                xBuilderDiskCache.append(aContext.getExternalCacheDir().toString()).append(File.separator).append(aFileName).append(File.separator);
                xDiskCache = xBuilderDiskCache.toString();
            } else {
                // Without a name, the cache dir is returned with no trailing separator. With a
                // name, the path ends with one.
                xDiskCache = aContext.getExternalCacheDir().toString();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final StringBuilder xBuilderDiskCache = new StringBuilder();
                if (!TextUtils.isEmpty(aFileName)) {
                    xBuilderDiskCache.append(aContext.getCacheDir().toString()).append(File.separator).append(aFileName).append(File.separator);
                    xDiskCache = xBuilderDiskCache.toString();
                } else {
                    xDiskCache = aContext.getCacheDir().toString();
                }
            } else {
                return "";
            }
        }
        SdkLogUtils.i("getApkFileDiskCacheDir", xDiskCache);
        return xDiskCache;
    }

    /**
     * 开屏次数
     */
    public static int startupOpenCount() {
        // Reads the persisted launch count, stores the incremented value and returns it. On the
        // first call the stored 0 becomes 1.
        int xIntOpenCount = SpHelper.getInteger("STARTUP_OPENCOUNT", 0);
        // 计数到达上限后从头开始
        if (xIntOpenCount + 1 == 2147483547) {
            xIntOpenCount = 0;
        }
        SpHelper.putInteger("STARTUP_OPENCOUNT", xIntOpenCount + 1);
        return xIntOpenCount + 1;
    }

    /**
     * 设置第一次等于登录时间
     */
    public static void setFistLoginTime() {
        final long xLongFistLoginTime = SpHelper.getLong("FIRST_LOGIN_TIME", 0l);
        // The time is recorded only while no value (0) is stored, so later calls never overwrite
        // it. The SDK's time is preferred when non-zero, otherwise the device clock is used.
        if (xLongFistLoginTime == 0) {
            SpHelper.putLong(
                    "FIRST_LOGIN_TIME", Sdk.getInstance().currentTime() != 0 ? Sdk.getInstance().currentTime() : System.currentTimeMillis());
        }
    }

    /**
     * 获取第一次登录时间
     */
    public static long getFistLoginTime() {
        // Returns 0 until setFistLoginTime has run.
        return SpHelper.getLong("FIRST_LOGIN_TIME", 0l);
    }

    /**
     * 获取渠道号从agentName
     */
    public static int getChannelFromAgentName(String aAgentName) {
        int xIntChannelId = 0;
        try {
            if (!TextUtils.isEmpty(aAgentName)) {
                // With a dash, only the part before the first dash is used, and its last
                // underscore-separated piece is parsed. Example: "abc_12-xyz" gives "abc_12", then
                // 12. A first part without an underscore leaves 0.
                if (aAgentName.contains("-")) {
                    final String[] xArrayAgentName1 = aAgentName.split("-");
                    if (xArrayAgentName1 != null && xArrayAgentName1.length > 0) {
                        if (xArrayAgentName1[0].contains("_")) {
                            final String[] xArrayAgentName2 = xArrayAgentName1[0].split("_");
                            if (xArrayAgentName2 != null && xArrayAgentName2.length > 0) {
                                final int xCount = xArrayAgentName2.length;
                                // String.split drops trailing empty pieces, so "a_b_-x" gives
                                // ["a","b"]. Parsing "b" then throws, and the result stays 0.
                                String xStrChannel = xArrayAgentName2[xCount - 1];
                                final int xIntChannel = Integer.parseInt(xStrChannel);
                                xIntChannelId = xIntChannel;
                                SdkLogUtils.i("getChannelFromAgentName", "channelId：" + xIntChannelId);
                            }
                        }
                    }
                } else {
                    // Without a dash, the third underscore-separated piece is parsed. Example:
                    // "ch_x_7_y" gives 7. Fewer than three pieces, or a non-numeric piece, gives
                    // 0.
                    final String[] xArrayAgentName1 = aAgentName.split("_");
                    if (xArrayAgentName1 != null && xArrayAgentName1.length >= 3) {
                        String xStrChannel = xArrayAgentName1[2];
                        final int xIntChannel = Integer.parseInt(xStrChannel);
                        xIntChannelId = xIntChannel;
                        SdkLogUtils.i("getChannelFromAgentName", "channelId：" + xIntChannelId);
                    }
                }
            }
        } catch (Exception xException) {
            SdkLogUtils.printStackTrace(xException);
        }
        return xIntChannelId;
    }

    public static void printProcessInfo(Context context, String tag) {
        // Logs the tag, then "---", the process id, ">>>" and the process name, which helps show
        // which process a multi-process call runs in.
        SdkLogUtils.openI("printProcessInfo", tag + "---" + SdkUtils.getAppProcessId(context) + ">>>" + SdkUtils.getAppProcessName(context));
    }

    public static void printThreadInfo(String tag) {
        // Logs the tag, the current activity, then the main thread's id and name and the current
        // thread's id and name, separated by ">>>", so the main and calling threads can be
        // compared.
        SdkLogUtils.openI(
                "printThreadInfo", tag + "---" + SdkAppManagerUtils.getAppManager().getCurrentActivity() + ">>>" + SdkUtils.getMainThreadId() + ">>>" + SdkUtils.getMainThreadName() + ">>>" + SdkUtils.getCurrentThreadId() + ">>>" + SdkUtils.getCurrentThreadName());
    }
}
