/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

/** The work that the connector thread takes from its queue. */
enum AdAction {
	ShowHouaseBanner, HideBanner, CheckLiveUpdate, InitializeBannerContextProperties, FetchBanner,
	DownloadAd, DownloadInfo, EventNotice, CloseAdView, Exit
}
