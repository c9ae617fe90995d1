/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk.view;

import android.content.Context;
import android.os.Message;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.AdBanner;
import com.weldano.tad.sdk.AdRequestQueue;

/** Draws banners into the ad view it was handed. */
public class BannerDrawer {
	private static final BannerDrawer drawer = new BannerDrawer();
	private RelativeLayout adView;
	private Message message;
	private AdBanner banner;

	public static BannerDrawer b() {
		return drawer;
	}

	public void a(RelativeLayout adView) {
		this.adView = adView;
	}

	/** What the banner sends once its exposure time is over. */
	public void a(Message message) {
		this.message = message;
	}

	public void a(AdBanner banner) {
		this.banner = banner;
	}

	public boolean a(Context context, AdRequestQueue queue) {
		return a(context, queue, AdBannerView.EXPOSURE);
	}

	/** Leaves one banner view in the ad view, shown for duration ms; false with nothing to draw. */
	public boolean a(Context context, AdRequestQueue queue, int duration) {
		AdBanner shown = banner != null ? banner : queue.f();
		banner = null;
		if (adView == null || shown == null) {
			return false;
		}
		adView.removeAllViews();
		adView.addView(new AdBannerView(context, shown, message, duration), queue.e());
		return true;
	}

	/** Readies the ad view: the handed message asks the connector to set up the rest. */
	public boolean c(Context context, AdRequestQueue queue) {
		if (adView == null || message == null) {
			return false;
		}
		message.sendToTarget();
		return true;
	}
}
