/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

/** The terms the session runs under: a house banner may always be shown. */
public class AdTerms {
	private boolean initialized;

	void a() {
		initialized = true;
	}

	public boolean c() {
		return true;
	}

	public boolean d() {
		return true;
	}

	/** Whether the session has started under these terms. */
	public boolean e() {
		return initialized;
	}
}
