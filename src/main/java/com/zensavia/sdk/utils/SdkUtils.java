/*
 * Static helpers for an Android SDK: random strings, UTF-8 file reading and writing, app, package,
 * thread and process lookups, asset and manifest meta-data reading, URL encoding, day arithmetic
 * and a cached, ASCII-escaped User-Agent. Most methods catch every exception, log it through
 * SdkLogUtils or drop it silently, and return a fallback such as "", -1, 0, false, null or an
 * empty Bundle instead of throwing. The only shared state is the static USER_AGENT cache that
 * getUserAgent fills; every other method is independent and can be called in any order.
 */
package com.zensavia.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

public class SdkUtils {
	private static final String TAG = "SdkUtils";
	/**
	 * Cache for getUserAgent: an empty or null value means "not yet computed", and a failed
	 * computation resets it to "" so the next call tries again.
	 */
	private static String USER_AGENT;

	/**
	 * 大写字母写  A ~ Z   65~90
	 * 小写字母写 a ~z    97~122
	 */
	public static String createNumberRandom(int length){
		// The string is built by repeated concatenation; a length of 0 or less gives "".
		String code = "";
		for(int i=0; i<length; i++){
			// Math.random()*58 + 65 truncates to a code from 65 to 122 inclusive, spanning 'A'
			// through 'z'.
			int intVal = (int)(Math.random()*(122 - 65 + 1) + 65);
			// Codes 91 to 96 are the punctuation between 'Z' and 'a'; decrementing i redraws
			// without counting the turn, so the result keeps exactly length characters.
			if(intVal >=91 && intVal <=96){
				i--;
				continue;
			}
			// An even code appends its letter (66 gives 'B', 98 gives 'b'), while an odd code
			// appends a random digit 0-9 instead, so letters with odd codes such as 'A' or 'c'
			// never appear.
			if(intVal % 2 == 0){
				code += (char)intVal;
			}else{
				code += (int)(Math.random()*10);
			}
		}
		return code;
	}

	public static String readStringFromFile(final File f) {
		final StringBuilder sb = new StringBuilder();
		// Reads the whole file as UTF-8 in 1024-char chunks; on any error (for example a missing
		// file) it logs and returns what was read so far, possibly "".
		try (final InputStreamReader fin = new InputStreamReader(new FileInputStream(f), "utf-8")) {
			final char[] buf = new char[1024];
			int len = 0;
			while (true) {
				len = fin.read(buf);
				if (len <= 0)
					break;
				sb.append(buf, 0, len);
			}
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return sb.toString();
	}

	public static boolean writeStringToFile(final File f, final String msg) {
		// A null or empty msg writes nothing and returns false, so an existing file is left as it
		// was rather than truncated; otherwise the file is overwritten, not appended to.
		if (!TextUtils.isEmpty(msg)) {
			try (final FileOutputStream fos = new FileOutputStream(f)) { //结束时关闭输出流
				fos.write(msg.getBytes("utf-8"));  //写入数据
				fos.flush();
				return true;
			} catch (Exception e) {
				SdkLogUtils.printStackTrace(e);
			}
		}
		return false;
	}

	public static String getAppName(final Context context) {
		String label = "";
		try {
			final Context ct = context.getApplicationContext();
			final PackageManager pm = ct.getPackageManager();
			final PackageInfo pkgInfo = pm.getPackageInfo(
					ct.getPackageName(),
					0);
			// Gives null when package info is null, while an exception leaves the initial "".
			label = (pkgInfo == null) ? null : pkgInfo.applicationInfo.loadLabel(pm).toString();
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return label;
	}

	public static long getMainThreadId() {
		long mainThreadId = -1;
		try {
			mainThreadId = Looper.getMainLooper().getThread().getId();
		} catch (Exception e) {
		}
		return mainThreadId;
	}

	public static String getMainThreadName() {
		String mainThreadName = "";
		try {
			mainThreadName = Looper.getMainLooper().getThread().getName();
		} catch (Exception e) {
		}
		return mainThreadName;
	}

	public static long getCurrentThreadId() {
		long tid = -1;
		try {
			Thread thread;
			if ((thread = Thread.currentThread()) != null) {
				tid = thread.getId();
			}
		} catch (Exception e) {
		}
		return tid;
	}

	public static String getCurrentThreadName() {
		String tname = "";
		try {
			Thread thread;
			if ((thread = Thread.currentThread()) != null) {
				tname = thread.getName();
			}
		} catch (Exception e) {
		}
		return tname;
	}

	public static int getAppProcessId(final Context context) {
		// The pid comes from Process.myPid() and is returned only when application info is
		// non-null; otherwise, or on an exception, the result is -1.
		int pid = -1;
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			if (appInfo != null) {
				pid = android.os.Process.myPid();
			}
		} catch (Exception e) {
		}
		return pid;
	}

	public static String getAppProcessName(final Context context) {
		String processName = "";
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			if (appInfo != null) {
				processName = appInfo.processName;
			}
		} catch (Exception e) {
		}
		return processName;
	}

	/**
	 * Lines are joined with no separator because readLine strips line endings, so an asset holding
	 * "a" and "b" on two lines yields "ab"; the reader uses the platform default charset, and null
	 * is returned on failure.
	 */
	public static String getAssetConfigs(final Context context, final String assetFileName) {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String res = null;
		try {
			is = context.getAssets().open(assetFileName);
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			String line = "";
			StringBuilder sb = new StringBuilder();
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			res = sb.toString();
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					SdkLogUtils.printStackTrace(e);
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (Exception e) {
					SdkLogUtils.printStackTrace(e);
				}
			}
		}
		return res;
	}

	/**
	 * Parses the asset as java.util.Properties and trims keys and values; if two keys become equal
	 * after trimming, the one met first in the Properties iteration wins. Any failure returns
	 * null, never a partial map.
	 */
	public static Map<String, String> getAssetPropConfig(final Context context, final String assetFileName) {
		Map<String,String> res = null;
		try (InputStream is = context.getAssets().open(assetFileName)) {
			Properties props = new Properties();
			props.load(is);
			res = new HashMap<>();
			Set<Map.Entry<Object,Object>> set = props.entrySet();
			String key,val;
			for(Map.Entry<Object,Object> entry : set){
				key = entry.getKey().toString().trim();
				val = entry.getValue().toString().trim();
				if (!res.containsKey(key)) {
					res.put(key, val);
				}
			}
		} catch (final Exception e) {
			SdkLogUtils.printStackTrace(e);
			res = null;
		}
		return res;
	}

	
	public static String getMetaDataValue(final Context context, final String dataName) {
		final Bundle metaDataMap = getMetaData(context);
		if (metaDataMap != null && metaDataMap.containsKey(dataName)) {
			// The value is turned into text with String.valueOf, so an integer meta-data value 5
			// returns "5"; an absent key returns null.
			return String.valueOf(metaDataMap.get(dataName));
        }
		return null;
	}
	
	/**
	 * Never returns null: when the manifest has no meta-data or the lookup throws, an empty Bundle
	 * comes back.
	 */
	public static Bundle getMetaData(final Context context) {
		try {
			final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				Bundle metaData = applicationInfo.metaData;
				if (metaData != null) {
					return metaData;
				}
			}
		} catch (final Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return new Bundle();
	}

	public static String urlDecode(final String str) {
		return urlDecode(str, "utf-8");
	}
	
	public static String urlDecode(String url, final String page_encoding) {
		try {
			// On failure (an unsupported encoding or a malformed % sequence) the input string is
			// returned unchanged.
			url = URLDecoder.decode(url, page_encoding);
		} catch (final Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return url;
	}

	public static String urlEncode(final String str) {
		return urlEncode(str, "utf-8");
	}
	
	public static String urlEncode(String url, final String page_encoding) {
		try {
			// URLEncoder uses form encoding, so a space becomes "+"; on failure the input is
			// returned unchanged.
			url = URLEncoder.encode(url, page_encoding);
		} catch (final Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return url;
	}

	/**
	 * 61 characters: both letter cases plus the digits 1-9, with no '0'.
	 */
	private static String RANDOM_DICTION = "qwertyuiopasdfghjklzxcvbnm123456789QWERTYUIOPASDFGHJKLZXCVBNM";

	/**
	 * Each character is drawn uniformly from RANDOM_DICTION; a length of 0 or less returns "".
	 */
	public static String getRandomStr(final int lenth) {
		final int randomDictLength = RANDOM_DICTION.length();
		final Random r = new Random();
		final StringBuilder sb = new StringBuilder();
		for (int i=0; i<lenth; i++) {
			final int rand = r.nextInt(randomDictLength);
			final char c = RANDOM_DICTION.charAt(rand);
			sb.append(c);
		}
		return sb.toString();
	}

	public static int getApkVersionCode(final Context ctx, final String apkPath) {
		int versionCode = 0;
		try {
			final PackageManager pm = ctx.getPackageManager();
			// Reads the version of an APK file on disk without installing it; 0 means the archive
			// could not be parsed.
			final PackageInfo pkgInfo = pm.getPackageArchiveInfo(
					apkPath,
					PackageManager.GET_ACTIVITIES);
			if (pkgInfo != null) {
				versionCode = pkgInfo.versionCode;
			}
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return versionCode;
	}

	/**
	 * @description    计算两个时间戳是否是同一天
	 */
	public static boolean isSameDay(long millis1, long millis2) {
		SdkLogUtils.i(TAG,"isSameDay millis1："+millis1+" millis2："+millis2);
		boolean result = false;
		try {
			// Two timestamps count as the same day when their "yyyy-MM-dd" strings from DateUtils
			// are equal, whatever their times of day; an exception yields false.
			String time1 = DateUtils.millis2String(millis1,"yyyy-MM-dd");
			String time2 = DateUtils.millis2String(millis2,"yyyy-MM-dd");
			SdkLogUtils.i(TAG,"isSameDay time1："+time1+" time2："+time2);
			result = time1.equals(time2);
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return result;
	}

	public static long diffDays(long millis1,long millis2) {
		SdkLogUtils.i(TAG,"diffDays millis1："+millis1+" millis2："+millis2);
		long days = 0;
		try {
			// Counts whole 24-hour periods, truncated: a diff of 172,799,999 ms becomes 172,799 s
			// / 86,400 = 1 day. When millis2 is not after millis1 the result is 0, and 23:59 to
			// 00:01 on the next date also gives 0.
			long diff = (millis2 - millis1);
			if (diff > 0) {
				days = diff / 1000 / 86400;
			}
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return days;
	}
	
	public static boolean isScreenPortrait(final Activity activity) {
		// A null activity counts as portrait; landscape and undefined orientations return false.
		if (activity == null) return true;
		boolean screenPortrait;
		Configuration cfg = activity.getResources().getConfiguration();
		screenPortrait = (cfg.orientation == Configuration.ORIENTATION_PORTRAIT);
		return screenPortrait;
	}

	public static boolean isApkDebugable(final Context context) {
		boolean debug = false;
		try {
			final ApplicationInfo info = context.getApplicationInfo();
			// Reads the manifest's debuggable flag for the calling app; an exception yields false.
			debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (final Exception e) {
		}
		return debug;
	}

	public static boolean isApkDebugable(final Context context, final String pckName) {
		try {
			// Checks another installed package; a package that is not installed throws, which is
			// caught, and yields false.
			final PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					pckName,
					PackageManager.GET_ACTIVITIES);
			if (pInfo != null) {
				return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			}
		} catch (final Exception e) {
		}
		return false;
	}


	/**
	 * 获取User-Agent
	 */
	public static String getUserAgent(Context context) {
		String result = "";
		// A non-empty cached value returns at once, so the lookup and escaping below run at most
		// once per successful computation.
		if(!TextUtils.isEmpty(USER_AGENT)){
			return USER_AGENT;
		}

		try {
			//获取到当前系统的默认的http请求头中的User-Agent
			String userAgent = "";
			// From API 17 the WebView default agent is used, falling back to the "http.agent"
			// system property if that call throws or on older systems.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					userAgent = WebSettings.getDefaultUserAgent(context);
				} catch (Exception e) {
					SdkLogUtils.printStackTrace(e);
					userAgent = System.getProperty("http.agent");
				}
			} else {
				userAgent = System.getProperty("http.agent");
			}
			//遍历每一个字符
			StringBuffer sb = new StringBuffer();
			for (int i = 0, length = userAgent.length(); i < length; i++) {
				char c = userAgent.charAt(i);
				//不在0x20~0x7e范围之内的字符，转化为特定格式的十六进制  \\uxxxx
				if (c <= 0x1f || c >= 0x7f) {
					//转化成特定格式的十六进制字符串
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					//直接添加
					sb.append(c);
				}
			}
			result = sb.toString();
			USER_AGENT = result;
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
			USER_AGENT = "";
		}
		return result;
	}

	/**
	 * @description 获取当前app第一次安装时间
	 * @return result -1表示失败
     */
	public static long getFirstInstallTime(Context context) {

		long result = -1;
		try {
			PackageManager packageManager = context.getPackageManager();
			// firstInstallTime is in milliseconds since the epoch.
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			if (packInfo != null) {
				result = packInfo.firstInstallTime;
				SdkLogUtils.i(TAG,"firstInstallTime："+result);
			}
		} catch (Exception e) {
			SdkLogUtils.printStackTrace(e);
		}
		return result;
	}


}
