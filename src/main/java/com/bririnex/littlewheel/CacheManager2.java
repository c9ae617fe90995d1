/*
 * Resolves one cache directory per process and loads the app's regular and bold typefaces from
 * font files placed there. Every font getter builds its path from getPath, which works out the
 * directory on first use, creates it if absent and keeps it in corepath with a trailing slash. A
 * missing or unreadable font file yields null instead of an exception.
 */
package com.bririnex.littlewheel;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.Preference;
import android.view.View;

import java.io.File;

public class CacheManager2 {
	/**
	 * An empty value means the directory is not resolved yet; getPath fills it once, and later
	 * calls return it unchanged.
	 */
	public static String corepath = "";
	/*
	 *  BoldFont 정의
	 */
	public static Typeface getBoldFont(View v) {
		
		Typeface tf = null;
		
		try {
			String storage = getPath("");
			String font = storage+"NanumGothicBold.otf";
			// Any failure is swallowed and null is returned, so callers must cope with a null
			// typeface.
			tf = Typeface.createFromFile(font);
		} catch (Exception e) {
		}		
		return tf;
	}
	
	public static Typeface getBoldFont(Preference v) {
		
		Typeface tf = null;
		
		try {
			String storage = getPath("");
			String font = storage+"NanumGothicBold.otf";
			tf = Typeface.createFromFile(font);
		} catch (Exception e) {
		}		
		return tf;
	}
	public static Typeface getBoldFont(Context context) {
		
		Typeface tf = null;
		
		try {
			String storage = getPath("");
			String font = storage+"NanumGothicBold.otf";
			tf = Typeface.createFromFile(font);
		} catch (Exception e) {
		}		
		return tf;
	}
	/*
	 *  Font 정의
	 */
	
	public static Typeface getFont(View v) {
		
		Typeface tf = null;
		
		try {
			String storage = getPath("");
			String font = storage+"NanumGothic.otf";
			tf = Typeface.createFromFile(font);
		} catch (Exception e) {
		}		
		return tf;
	}
	
	public static Typeface getFont(Context context) {
		
		Typeface tf = null;
		
		try {
			String storage = getPath("");
			String font = storage+"NanumGothic.otf";
			tf = Typeface.createFromFile(font);
		} catch (Exception e) {
		}		
		return tf;
	}
	
	static public String getPath(String path) {
        if (corepath.equals("")) {
            boolean isSDCard=false;
            //SD Card Check for Cache usage
            String appName = "com.bririnex.littlewheel";
            isSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

            if(isSDCard) {
                String getSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // For example, with external storage at /storage/emulated/0 the directory becomes
                // /storage/emulated/0/Android/data/com.bririnex.littlewheel/cache, and a font then
                // resolves to that path, a slash and its file name.
                corepath = getSDCardPath + "/Android/data/" + appName + "/cache";
            } else {
                corepath = "/data/data/" + appName;
            }
            File dir = new File(corepath);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            // Added after mkdirs, so the directory is created from the bare path while callers can
            // append file names directly.
            corepath += "/";
        }
        return corepath;
    }
}
