/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.weldano.tad.sdk.AdBanner;
import com.weldano.tad.sdk.ResourceType;

/** A banner on screen: a solid placeholder with the word AD, shown for its exposure time. */
public class AdBannerView extends TextView {
	static final int EXPOSURE = 60000;
	private final AdBanner banner;
	private final Message message;
	private int duration;
	private final Runnable expire = new Runnable() {
		@Override
		public void run() {
			if (message != null) {
				Message.obtain(message).sendToTarget();
			}
		}
	};

	public AdBannerView(Context context, AdBanner banner, Message message, int duration) {
		super(context);
		this.banner = banner;
		this.message = message;
		this.duration = duration;
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(0xFFFFD54F);
		refreshTimer();
	}

	public void setDurationOfExposure(int duration) {
		this.duration = duration;
	}

	public ResourceType resourceType() {
		return banner.b();
	}

	/** Starts the exposure time again. */
	public void refreshTimer() {
		removeCallbacks(expire);
		postDelayed(expire, duration);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(expire);
		super.onDetachedFromWindow();
	}
}
