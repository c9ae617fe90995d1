/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.AdRequestQueue;
import com.weldano.tad.sdk.ScreenPosition;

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

	/** Puts the banner at the screen's edge nearest the ad view; false without an ad view. */
	public boolean a(Context context, AdRequestQueue queue) {
		if (adView == null) {
			return false;
		}
		params.addRule(queue.b() == ScreenPosition.UP ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
		return true;
	}

	public RelativeLayout.LayoutParams d() {
		return params;
	}
}
