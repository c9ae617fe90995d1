/*
 * Holds process-wide app identity and logging: onCreate reads the package label, version code and
 * debuggable flag into static fields, and every log helper and the about dialog read them
 * afterwards. The label becomes the log tag, so all lines share it, and debug and verbose output
 * appear only when the package is debuggable. The static helpers therefore assume onCreate has
 * already run.
 */
package com.bririnex.littlewheel;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class App extends Application {
	/**
	 * Stays false, so d, fd, v and fv stay silent, when the package lookup below fails.
	 */
	static public boolean sDebug = false;	
	static public PackageInfo sPkgInfo;
	static public String sTag;
	static public int sVersion = 1;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		String pkgName = getPackageName();
		try {
			sPkgInfo = getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
			sTag = getString(sPkgInfo.applicationInfo.labelRes);
			sVersion = sPkgInfo.versionCode;
			sDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			
			// Runs after sDebug is set, so this line appears only in debuggable builds.
			d("App started");
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	static public void e(String msg) {
		Log.e(sTag, msg);
	}
	/**
	 * Joins the arguments with no separator, so e("count=", 3) logs "count=3", and a null argument
	 * is appended as "null".
	 */
	static private void logm(int priority, Object...objects) {
		StringBuilder builder = new StringBuilder(100);
		for (Object object : objects) {
			builder.append(object);
		}
		Log.println(priority, sTag, builder.toString());
	}	
	static public void e(Object...objects) {
		logm(Log.ERROR, objects);
	}
	
	static public void w(String msg) {
		Log.w(sTag, msg);
	}
	static public void w(Object...objects) {
		logm(Log.WARN, objects);
	}

	static public void i(String msg) {
		Log.i(sTag, msg);
	}
	static public void i(Object...objects) {
		logm(Log.INFO, objects);
	}

	static public void d(String msg) {
		if (sDebug) {
			Log.d(sTag, msg);
		}
	}
	static public void d(Object...objects) {
		if (sDebug) {
			logm(Log.DEBUG, objects);
		}
	}
	static public void fd(String fmt, Object...objects) {
		if (sDebug) {
			Log.d(sTag, String.format(fmt, objects));
		}
	}

	static public void v(String msg) {
		if (sDebug) {
			Log.v(sTag, msg);
		}
	}
	static public void v(Object...objects) {
		if (sDebug) {
			logm(Log.VERBOSE, objects);
		}
	}
	static public void fv(String fmt, Object...objects) {
		if (sDebug) {
			Log.v(sTag, String.format(fmt, objects));
		}
	}
	
	static public AlertDialog.Builder about(Context context, int okId) {
		String ok = context.getString(okId);
		return about(context, ok);
	}
	/**
	 * Needs sPkgInfo from onCreate; the title puts the app label and versionName on two lines, and
	 * the neutral button only closes the dialog.
	 */
	static public AlertDialog.Builder about(Context context, String okLabel) {
		return new AlertDialog.Builder(context)
			.setNeutralButton(okLabel, null)
			.setIcon(sPkgInfo.applicationInfo.icon)
			.setTitle(sTag + "\n" + sPkgInfo.versionName);
	}	
}
