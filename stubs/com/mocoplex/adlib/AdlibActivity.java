/*
 * Stand-in for the outside ad mediation library (an ad service, not rebuilt): it hands the
 * screen's ad container to the ad SDK's banner controller, which shows its house banner.
 */
package com.mocoplex.adlib;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.AdBannerController;

public class AdlibActivity extends Activity {
	private AdBannerController adController;

	public void setAdsContainer(int id) {
		if (adController != null) {
			adController.close();
		}
		adController = new AdBannerController(this, (RelativeLayout) findViewById(id), null);
		adController.showHouseBanner();
	}

	@Override
	protected void onDestroy() {
		if (adController != null) {
			adController.close();
		}
		super.onDestroy();
	}
}
