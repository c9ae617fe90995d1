/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

/** What an ad controller answers to the mediation layer. */
public interface AdCheckable {
	void setBannerVisibility(int visibility);

	boolean checkConfig(String activityName, String metaData, int appConfigMsgtype);

	boolean isReady();
}
