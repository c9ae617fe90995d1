/*
 * Application object whose onCreate caches package info, the app label as a log tag, the version
 * code and the debuggable flag, then copies the two font files from assets into CacheManager2's
 * folder. The static logging helpers all write under that tag. d, v, fd and fv log only when the
 * build is debuggable. about builds a dialog from the cached label and version. It also holds
 * authHM, httpClient and companyMapState, which live as long as the process.
 */
package com.bririnex.littlewheel;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class pioong extends Application{
	
	private String companyMapState;
	
	public HashMap< String , String > authHM = new HashMap<String, String>();
	public HttpClient httpClient = new DefaultHttpClient();

	@Override
	public void onCreate() {
		super.onCreate();
		String pkgName = getPackageName();
		try {
			// If the lookup fails, the statics keep their defaults: sTag null, sVersion 1 and
			// sDebug false. The font copy still runs.
			sPkgInfo = getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
			sTag = getString(sPkgInfo.applicationInfo.labelRes);
			sVersion = sPkgInfo.versionCode;
			// True when the manifest marks the app debuggable, which turns on the d, v, fd and fv
			// helpers.
			sDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			d("App started");
		} catch (PackageManager.NameNotFoundException e) {}
		copyFonts();
	}

	/**
	 * Puts the fonts that CacheManager2 loads into its cache folder when they are missing there.
	 */
	private void copyFonts() {
		for (String font : new String[] {"NanumGothic.otf", "NanumGothicBold.otf"}) {
			File file = new File(CacheManager2.getPath("") + font);
			// Files already in the cache folder are skipped, so fonts are copied once and are not
			// overwritten on later starts.
			if (file.exists())
				continue;
			try {
				InputStream in = getAssets().open(font);
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop; each chunk of up
				// to 8192 bytes is written as read.
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				out.close();
				in.close();
			} catch (IOException e) {
				e("Font copy failed: ", e);
			}
		}
	}

	public static PackageInfo sPkgInfo;
	public static String sTag;
	public static boolean sDebug = false;
	public static int sVersion = 1;



	/**
	 * Joins the objects' string forms with no separator and logs them at the given level. For
	 * example, e("Font copy failed: ", ex) logs the text followed by the exception's toString.
	 */
	private static void logm(int lvl, Object... objects) {
		StringBuilder buf = new StringBuilder(100);
		for (Object obj : objects)
			buf.append(obj);
		android.util.Log.println(lvl, sTag, buf.toString());
	}

	public static void e(String message) {
		Log.e(sTag, message);
	}
	
	public static void e(Object... objects) {
		logm(Log.ERROR, objects);
	}
	
	public static void w(String message) {
		Log.w(sTag, message);
	}
	
	public static void w(Object... objects) {
		logm(Log.WARN, objects);
	}
	
	public static void i(String message) {
		Log.i(sTag, message);
	}
	
	public static void i(Object... objects) {
		logm(Log.INFO, objects);
	}
	
	public static void d(String message) {
		if (sDebug)
			Log.d(sTag, message);
	}
	
	public static void d(Object... objects) {
		if (sDebug)
			logm(Log.DEBUG, objects);
	}
	
	/**
	 * Formatting happens only in debug builds, so release builds skip the String.format work.
	 */
	public static void fd(String format, Object... args) {
		if (sDebug)
			Log.d(sTag, String.format(format, args));
	}
	
	public static void v(String message) {
		if (sDebug)
			Log.v(sTag, message);
	}
	
	public static void v(Object... objects) {
		if (sDebug)
			logm(Log.VERBOSE, objects);
	}
	
	public static void fv(String format, Object... args) {
		if (sDebug)
			Log.v(sTag, String.format(format, args));
	}

	public static AlertDialog.Builder about(Context context, int buttonResId) {
		String button = context.getString(buttonResId);
		return about(context, button);
	}

	/**
	 * The neutral button has no listener, so pressing it only closes the dialog. The icon and
	 * title read sPkgInfo, which is only set once onCreate has succeeded.
	 */
	public static AlertDialog.Builder about(Context context, String button) {
		return new AlertDialog.Builder(context)
				.setNeutralButton(button, null)
				.setIcon(sPkgInfo.applicationInfo.icon)
				.setTitle(sTag + "\n" + sPkgInfo.versionName);
	}

	public String getCompanyMapState() {
		return companyMapState;
	}

	public void setCompanyMapState(String companyMapState) {
		this.companyMapState = companyMapState;
	}

}
