/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk.f;

import android.content.Context;

import com.weldano.tad.sdk.e.AdInfo;

/** How the session gets its banners: locally, for the house banner. */
public class AdProcedure {
	public String a() {
		return "house";
	}

	/** Applies a fetched info: a house banner needs nothing applied. */
	public void a(Context context, AdInfo info) {
	}
}
