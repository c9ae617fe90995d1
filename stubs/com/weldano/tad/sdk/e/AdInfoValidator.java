/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk.e;

/** Whether an info can serve a banner. */
public class AdInfoValidator {
	public static boolean a(AdInfo info) {
		return info != null && info.b() != null;
	}
}
