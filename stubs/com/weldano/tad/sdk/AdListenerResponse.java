/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

/** Why no banner was received. */
public enum AdListenerResponse {
	NETWORK_ERROR, INTERNAL_ERROR, NO_AD
}
