/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

import android.content.Context;

import java.io.IOException;

/** One banner to show. */
public class AdBanner {
	private final ResourceType type;

	public AdBanner(ResourceType type) {
		this.type = type;
	}

	/** Readies the banner to show: a house banner is held locally, so nothing is fetched. */
	public void a(Context context) throws IOException, InterruptedException {
	}

	public ResourceType b() {
		return type;
	}
}
