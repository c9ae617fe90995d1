/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

import android.content.Context;

import com.weldano.tad.sdk.c.ProcedureException;
import com.weldano.tad.sdk.e.AdInfo;

import java.io.IOException;

/** The one ad session of the process; its info names the house banner, held locally. */
public class AdSession {
	private static final AdSession session = new AdSession();
	private static final AdTerms terms = new AdTerms();
	private AdInfo info;

	public static AdSession a() {
		return session;
	}

	public static AdTerms b() {
		return terms;
	}

	/** Starts the session under the terms. */
	public void a(Context context, AdTerms terms, String procedure) {
		terms.a();
	}

	/** Fetches the session's info; no server is asked. */
	public synchronized AdInfo a(Context context, boolean house, boolean refresh) throws IOException, ProcedureException {
		info = new AdInfo(new AdBanner(ResourceType.House));
		return info;
	}

	/** The info fetched last, or null before the first fetch. */
	public synchronized AdInfo c() {
		return info;
	}
}
