/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.AdRequestQueue;

/** Works out where the banner goes in the ad view. */
public class BannerLayout {
	private static final BannerLayout layout = new BannerLayout();
	private RelativeLayout adView;
	private RelativeLayout.LayoutParams params;
	private int height;

	public static BannerLayout b() {
		return layout;
	}

	/** A banner is 50 dp high. */
	public void a(Context context) {
		height = (int) (50 * context.getResources().getDisplayMetrics().density);
	}

	public void a(RelativeLayout adView) {
		this.adView = adView;
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
	}

	public RelativeLayout.LayoutParams c() {
		return params;
	}

	/** The banner fills the ad view's width; false without an ad view. */
	public boolean a(Context context, AdRequestQueue queue) {
		return adView != null;
	}

	public RelativeLayout.LayoutParams d() {
		return params;
	}
}
