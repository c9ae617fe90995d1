/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

/** Told when a banner was received or could not be. */
public interface AdListener {
	void onReceiveAd();

	void onFailedToReceiveAd(AdListenerResponse response);
}
