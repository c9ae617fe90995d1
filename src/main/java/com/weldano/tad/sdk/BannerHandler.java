/*
 * Runs on the thread whose Looper it was created on and turns AdMessage values from the worker and
 * the controller into view work and new actions. Steps that touch views, such as drawing, placing
 * and hiding banners, happen here. Anything that talks to the server goes back to the worker
 * through enqueueAction. BannerShow and BannerNotShow keep the controller's bannerHidden and
 * drawRequested flags in step, so a banner fetched while hidden is drawn once the view is shown.
 * After every message it calls close again if the controller has been marked closed.
 */
package com.weldano.tad.sdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.e.AdInfo;
import com.weldano.tad.sdk.e.AdInfoValidator;
import com.weldano.tad.sdk.view.AdBannerView;
import com.weldano.tad.sdk.view.BannerDrawer;
import com.weldano.tad.sdk.view.BannerLayout;

/**
 * private handler
 */
class BannerHandler extends Handler {
  
  final AdBannerController controller;
  
  /** constructor hidden */
  BannerHandler(final AdBannerController controller) {
    super();
    this.controller = controller;
  }

  /** draw banner and return status if it failed to show */
  private boolean drawBanner(final int duration) {

    final BannerDrawer drawer = BannerDrawer.b();
    final Message resendMessage = obtainMessage(AdMessage.BandBanner.ordinal());

    drawer.a(controller.adView);
    drawer.a(resendMessage);
    
    boolean result = drawer.a(controller.context, controller.adRequestQueue, duration);
    controller.adRequestQueue.g();

    return result;
  }

  /** hide adview */
  private void hideAdView() {
    if (controller.adView != null) {
      // GONE takes the view out of layout; CloseAdView then has the worker close the controller,
      // which stops that worker.
      controller.adView.setVisibility(View.GONE);
      controller.enqueueAction(AdAction.CloseAdView);
    }
  }

  /** place the banner and initialize it; hide the ad view if either fails */
  private void checkVisibilityThenHide() {

    // Initialization is tried only after a successful placement; failure of either step hides the
    // view and closes the controller.
    if (placeBanner()) {
      if (!initializeBanner()) {
        hideAdView();
      }
    } else {
      hideAdView();
    }
  }

  /** reset timer of all ad views */
  private void refreshAllTimers() {
    if (controller.adView.getChildCount() > 0) {
      for (int i = 0; i < controller.adView.getChildCount(); ++i) {
        // All children must be AdBannerView instances, since each one is cast without a check.
        AdBannerView savedAdView = (AdBannerView) controller.adView.getChildAt(i);
        // Each child's exposure is set to 60000 ms (3600000 / 60), one minute, before its timer
        // restarts.
        savedAdView.setDurationOfExposure(3600000 / 60);
        savedAdView.refreshTimer();
      }
    }
  }

  /** return +TRUE+ if there is no ad view or a house banner timer was refreshed */
  private boolean refreshHouseBannerTimer() {
    // With a view present the result becomes true only when a House child is found, and only the
    // first such child is refreshed.
    boolean result = true;

    if (controller.adView != null) {
      result = false;
      for (int i = 0; i < controller.adView.getChildCount(); i++) {
        AdBannerView savedAdView = (AdBannerView) controller.adView.getChildAt(i);
        ResourceType resourceType = savedAdView.resourceType();
        if (ResourceType.House.equals(resourceType)) {
          savedAdView.refreshTimer();
          AdLog.b("*refresh timer about housebanner");
          result = true;
          break;
        }
      }
    }
    return result;
  }

  private void drawBannerAndCheck() {

    BannerDrawer drawer = BannerDrawer.b();
    // With session info present the drawer is given BandBanner, which restarts the download cycle;
    // without it, DownloadInfo, so the info is fetched first.
    Message message = AdSession.a().c() != null ? obtainMessage(AdMessage.BandBanner
        .ordinal()) : obtainMessage(AdMessage.DownloadInfo.ordinal());

    drawer.a(controller.adView);
    drawer.a(controller.adRequestQueue.f());
    drawer.a(message);

    try {
      boolean bStatus = drawer.a(controller.context, controller.adRequestQueue);
      controller.adRequestQueue.g();
      // A successful draw queues CheckLiveUpdate on the worker; a failed one asks every view to
      // refresh its timer.
      if (bStatus) {

        controller.enqueueAction(AdAction.CheckLiveUpdate);
      } else {

        AdLog.b("!E0174: failed to draw banner");
        controller.adRequestQueue.g();
        controller.handler.obtainMessage(AdMessage.RefreshTimerOnView.ordinal())
            .sendToTarget();

      }
    } catch (OutOfMemoryError e) {

      // Out of memory hides the view and closes the controller instead of retrying.
      controller.handler
          .sendEmptyMessage(AdMessage.HideBannerToCloseBanner.ordinal());
      AdLog.a("!E0049: OutOfMemoryError", e);

    } catch (Throwable t) {

      // Any other error thrown while drawing only refreshes the timers, so the views keep cycling.
      controller.adRequestQueue.g();
      controller.handler.obtainMessage(AdMessage.RefreshTimerOnView.ordinal())
          .sendToTarget();

      AdLog.a("!E0122: Invalid operation to draw bar banner", t);

    }
  }

  /** initialize context property for showing banner. */
  private boolean initializeBanner() {
    final BannerDrawer drawer = BannerDrawer.b();
    final Message resendMessage = obtainMessage(AdMessage.InitializeProperties
        .ordinal());
    
    drawer.a(controller.adView);
    drawer.a(resendMessage);
    
    boolean result = drawer.c(controller.context, controller.adRequestQueue);
    controller.adRequestQueue.g();
    
    return result;
  }

  /** adjust banner */
  private boolean placeBanner() {

    final BannerLayout bannerLayout = BannerLayout.b();
    bannerLayout.a(controller.context);
    bannerLayout.a(controller.adView);

    final RelativeLayout.LayoutParams bParams = bannerLayout.c();
    // align to the banner view with id 37061010
    bParams.addRule(RelativeLayout.ALIGN_RIGHT, 37061010);
    bParams.addRule(RelativeLayout.ALIGN_BASELINE, 37061010);
    
    boolean result = bannerLayout.a(controller.context, controller.adRequestQueue);
    if (result) {
      controller.adRequestQueue.a(bannerLayout.d());
    }
    
    return result;
  }

  @Override
  public void handleMessage(final Message msg) {

    // msg.what holds an AdMessage ordinal, because every sender in these files uses ordinal().
    final AdMessage message = AdMessage.a(msg.what);
    final AdInfo info = AdSession.a().c();
    
    AdLog.b("$Handler.bar:" + message);

    switch (message) {

    case RefreshTimerOnView:
      refreshAllTimers();
      break;

    case BandBanner:

      // If the info is invalid or missing, the cycle stops here without a retry.
      if (AdInfoValidator.a(info)) {
        controller.enqueueAction(AdAction.DownloadAd);
      }
      break;

    case BannerShow:
      controller.bannerHidden = false;

      if (controller.drawRequested) {
        // Removing first means repeated BannerShow messages leave at most one pending Draw, sent
        // 2000 ms later.
        removeMessages(AdMessage.Draw.ordinal());
        sendMessageDelayed(obtainMessage(AdMessage.Draw.ordinal()), 2000);
      }
      break;

    case BannerNotShow:
      // Pending BandBanner and Draw messages are dropped while hidden; a banner fetched meanwhile
      // sets drawRequested instead of drawing.
      removeMessages(AdMessage.BandBanner.ordinal());
      removeMessages(AdMessage.Draw.ordinal());

      controller.bannerHidden = true;
      break;

    case Draw:
      // Cleared before drawing so that a later BannerShow does not schedule the same draw again.
      controller.drawRequested = false;
      drawBannerAndCheck();
      break;

    case BandBannerInit:
      controller.enqueueAction(AdAction.DownloadAd);
      break;

    case DownloadInfo:
      controller.enqueueAction(AdAction.DownloadInfo);
      break;

    case HouaseBannerInit:
      checkVisibilityThenHide();
      break;

    case InitializeProperties:
      controller.enqueueAction(AdAction.InitializeBannerContextProperties);
      break;

    case HouseBanner:

      if (!refreshHouseBannerTimer()) {
        // Runs only when no house banner timer was refreshed; the banner gets a 60000 ms duration
        // and the result is ignored.
        drawBanner(60000);
      }
      break;

    case HideBannerToCloseBanner:
      hideAdView();
      break;

    case SendToDevOnRecieve:
      if (controller.adListener != null) {
        controller.adListener.onReceiveAd();
      }
      break;

    case SendToDevOnFail:
      if (controller.adListener != null) {
        // msg.obj carries the AdListenerResponse passed to notifyAdFailed.
        controller.adListener.onFailedToReceiveAd((AdListenerResponse) msg.obj);
      }
      break;
    }

    // Checked after every message, so once the controller is closed, close is repeated on each
    // later message.
    if (controller.isClosed()) {
      controller.close();
    }

  }
}
