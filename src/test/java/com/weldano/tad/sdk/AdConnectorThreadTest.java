package com.weldano.tad.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.bririnex.littlewheel.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The ad SDK's worker and its one-action queue. */
public class AdConnectorThreadTest extends AppHost {
	@Test
	public void theWorkerFetchesItsBannerWhileAnotherActionWaitsInTheQueue() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RelativeLayout container = new RelativeLayout(activity);
		activity.setContentView(container);
		AdBannerController controller = new AdBannerController(activity, container, null);
		final int[] received = {0};
		controller.setAdListener(new AdListener() {
			public void onReceiveAd() {
				received[0]++;
			}

			public void onFailedToReceiveAd(AdListenerResponse response) {
			}
		});
		// The second put returns once the worker has taken DownloadAd, which then waits in
		// connectAd for the request queue while CheckLiveUpdate fills the queue's one slot.
		synchronized (controller.adRequestQueue) {
			controller.enqueueAction(AdAction.DownloadAd);
			controller.enqueueAction(AdAction.CheckLiveUpdate);
		}
		assertTrue(settle(() -> received[0] == 1));
	}
}
