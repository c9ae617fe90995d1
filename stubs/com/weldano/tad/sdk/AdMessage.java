/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

/** The messages that the banner handler takes, sent with their ordinal as what. */
enum AdMessage {
	RefreshTimerOnView, BandBanner, BannerShow, BannerNotShow, Draw, BandBannerInit, DownloadInfo,
	HouaseBannerInit, InitializeProperties, HouseBanner, HideBannerToCloseBanner, SendToDevOnRecieve,
	SendToDevOnFail;

	static AdMessage a(int what) {
		return values()[what];
	}
}
