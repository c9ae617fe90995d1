/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

import android.content.Context;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.c.ProcedureException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;

/** The banners waiting to be shown in one ad view, and where they go. */
public class AdRequestQueue {
	private final LinkedList<AdBanner> banners = new LinkedList<AdBanner>();
	private AdBanner houseBanner;
	private RelativeLayout.LayoutParams layoutParams;
	private boolean closed;

	/** The stand-in sends no events and fills the ad view's width, so it needs neither. */
	public AdRequestQueue(BlockingQueue actionQueue, ScreenPosition position) {
	}

	/** The house banner that the session's info names. */
	public synchronized void a(AdBanner banner) {
		houseBanner = banner;
	}

	/** Where the banner goes in the ad view. */
	public void a(RelativeLayout.LayoutParams params) {
		layoutParams = params;
	}

	public RelativeLayout.LayoutParams e() {
		return layoutParams;
	}

	/** Readies the next banner to show; false once closed. */
	public synchronized boolean a(Context context, boolean house) throws IOException, ProcedureException {
		if (closed) {
			return false;
		}
		banners.add(houseBanner != null ? houseBanner : new AdBanner(ResourceType.House));
		return true;
	}

	/** The banner to show now, or null. */
	public synchronized AdBanner f() {
		return banners.peek();
	}

	/** Done with the banner shown now. */
	public synchronized void g() {
		banners.poll();
	}

	public synchronized void c() {
		closed = true;
	}

	/** Live updates of a banner: a house banner has none. */
	public void c(Context context) {
	}

	/** Events for the ad server: the stand-in has none to send. */
	public void d(Context context) {
	}
}
