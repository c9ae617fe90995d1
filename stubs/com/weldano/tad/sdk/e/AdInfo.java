/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk.e;

import com.weldano.tad.sdk.AdBanner;

/** The session's info: the banner it names. */
public class AdInfo {
	private final AdBanner banner;

	public AdInfo(AdBanner banner) {
		this.banner = banner;
	}

	public AdBanner b() {
		return banner;
	}
}
