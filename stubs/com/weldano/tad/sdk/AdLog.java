/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

import android.util.Log;

/** The SDK's log: a is for failures, b for the flow, c for results. */
public final class AdLog {
	static final String TAG = "TAd";

	public static void a(String message, Throwable t) {
		Log.w(TAG, message, t);
	}

	public static void b(String message) {
		Log.d(TAG, message);
	}

	public static void c(String message) {
		Log.i(TAG, message);
	}
}
