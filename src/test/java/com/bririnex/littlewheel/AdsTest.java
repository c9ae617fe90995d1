/*
 * Checks the ads under the Robolectric host. Tab 1 and the game screen each gain one banner, and
 * owning the ad-removal item hides the game screen's ad area. A banner controller defers drawing
 * while hidden and ends its worker on close, and a failed purchase request shows a dialog.
 */
package com.bririnex.littlewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.vending.billing.BillingService;
import com.bririnex.littlewheel.billing.Dungeons;
import com.weldano.tad.sdk.AdBannerController;
import com.weldano.tad.sdk.AdListener;
import com.weldano.tad.sdk.AdListenerResponse;
import com.weldano.tad.sdk.view.AdBannerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The ad banner and the ad-removal purchase. */
public class AdsTest extends AppHost {
	@Test
	public void tabOneAndTheGameScreenShowTheBanner() {
		final ViewGroup tabAds = (ViewGroup) screen(tabs(0), 1).findViewById(R.id.ads);
		// The banner arrives asynchronously, so settle polls for up to 5 s until there is exactly
		// one banner child.
		assertTrue(settle(() -> tabAds.getChildCount() == 1 && tabAds.getChildAt(0) instanceof AdBannerView));

		SWFViewer viewer = Robolectric.buildActivity(SWFViewer.class).setup().get();
		final ViewGroup gameAds = (ViewGroup) viewer.findViewById(R.id.ads);
		assertTrue(settle(() -> gameAds.getChildCount() == 1));
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.relativeLayout1).getVisibility());
	}

	@Test
	public void ownedAdRemovalHidesTheGameScreensAds() {
		// The item is marked owned before the game screen is built, and the screen is expected to
		// hide its ad area from the start.
		BillingService.markOwned(RuntimeEnvironment.getApplication(), Dungeons.ITEM_ADREMOVE);
		SWFViewer viewer = Robolectric.buildActivity(SWFViewer.class).setup().get();
		assertEquals(View.GONE, viewer.findViewById(R.id.relativeLayout1).getVisibility());
	}

	@Test
	public void bannerIsHeardDeferredWhileHiddenDrawnOnceWhenShownAndClosed() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RelativeLayout container = new RelativeLayout(activity);
		activity.setContentView(container);
		// One-element arrays let the anonymous listeners count. drawn counts views added to the
		// container, and received counts ads heard.
		final int[] drawn = {0};
		final int[] received = {0};
		container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				drawn[0]++;
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		AdBannerController controller = new AdBannerController(activity, container, null);
		controller.setAdListener(new AdListener() {
			public void onReceiveAd() {
				received[0]++;
			}

			public void onFailedToReceiveAd(AdListenerResponse response) {
			}
		});
		controller.showHouseBanner();
		assertTrue(settle(() -> drawn[0] == 1 && received[0] == 1));

		controller.setBannerVisibility(View.GONE);
		// Sixty seconds of looper time let the hidden controller fetch another ad. The test
		// expects that ad to be heard but not added to the container.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(settle(() -> received[0] == 2));
		assertEquals(1, drawn[0]);
		// Shown again, the deferred ad is drawn within 2 s while the container still holds one
		// view, so the new view replaces the old.
		controller.setBannerVisibility(View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(settle(() -> drawn[0] == 2));
		assertEquals(1, container.getChildCount());

		// The worker thread is read before close so the test can check afterwards that close ends
		// it within 2 s.
		Thread worker = ReflectionHelpers.getField(controller, "asyncThread");
		controller.close();
		worker.join(2000);
		assertFalse(worker.isAlive());
	}

	@Test
	public void buyingTheAdRemovalAnswersUnpaid() {
		Dungeons dungeons = Robolectric.setupActivity(Dungeons.class);
		// The purchase request is expected to fail here, so the cannot-connect dialog appears and
		// the item stays unowned.
		dungeons.findViewById(R.id.buy_button).performClick();
		assertEquals(dungeons.getString(R.string.cannot_connect_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(Dungeons.QueryItemPurchased(dungeons));
		dungeons.findViewById(R.id.billclose).performClick();
		assertTrue(dungeons.isFinishing());
	}
}
