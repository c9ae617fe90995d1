/*
 * Background worker that takes AdAction values from the controller's shared queue and runs the
 * session and network step for each, one at a time. Results and failures go back to the UI thread
 * as AdMessage values on the controller's handler, and these often enqueue the next action. A
 * normal cycle runs DownloadInfo, then BandBanner, DownloadAd, and finally Draw on the handler.
 * Failures reach the listener through notifyAdFailed and are followed by a timer refresh, a house
 * banner request, closing the view, or a retry one minute later. The loop ends on Exit, on an
 * interrupt, or when an exception escapes an action.
 */
package com.weldano.tad.sdk;

import com.weldano.tad.sdk.c.ProcedureException;
import com.weldano.tad.sdk.e.AdInfo;
import com.weldano.tad.sdk.f.AdProcedure;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/**
 * communicate to server Asynchronously
 */
class AdConnectorThread extends Thread {

  final AdBannerController controller;
  final AdProcedure procedure = new AdProcedure();
  BlockingQueue queue;
  /**
   * A single Runnable, reused for every HideBanner action that is posted to the ad view.
   */
  private final Runnable drawTask = new DrawTask(this);

  /** make a new instance. */
  public AdConnectorThread(final AdBannerController controller, final String name,
      final BlockingQueue queue) {

    super(name);
    this.controller = controller;
    this.queue = queue;
  }

  /** send Event. */
  private void sendEvent() {
    controller.adRequestQueue.d(controller.context);
  }

  private void requestHouseBannerInit() {
    // The handler answers HouaseBannerInit by placing and initializing the house banner on the UI
    // thread.
    controller.handler.obtainMessage(AdMessage.HouaseBannerInit.ordinal()).sendToTarget();
  }

  /** Draw banner to element which posted as a view. */
  private void postDraw() {
    // post runs drawTask on the view's UI thread; with no view, HideBanner does nothing.
    if (controller.adView != null) {
      controller.adView.post(drawTask);
    }
  }

  /**
   * initialize AdTerms property.
   */
  private void initializeTerms() {

    AdTerms terms = AdSession.b();
    final AdSession session = AdSession.a();
    session.a(controller.context, terms, procedure.a());

    // The handler answers BandBannerInit by enqueueing DownloadAd.
    controller.handler.obtainMessage(AdMessage.BandBannerInit.ordinal()).sendToTarget();
  }

  /**
   * fetch an AdInfo instance from server
   */
  private void fetchInfo() {

    final AdSession session = AdSession.a();

    AdTerms terms = AdSession.b();

    // Both checks must pass; otherwise only "@terminated" is logged and no retry is scheduled.
    if (terms.c() && terms.d()) {

      boolean isTermsInitialized = terms.e();

      AdInfo info = null;

      try {
        info = session.a(controller.context, true, true);
      } catch (IOException e) {

        AdLog.a("Info:IOException", e);

        controller.notifyAdFailed(AdListenerResponse.NETWORK_ERROR);
        // 3600000 / 60 is 60000 ms, so this DownloadInfo message makes the handler enqueue this
        // fetch again one minute later.
        controller.handler.sendMessageDelayed(
            controller.handler.obtainMessage(AdMessage.DownloadInfo.ordinal()),
            3600000 / 60);

      } catch (ProcedureException e) {

        AdLog.a("ProcedureIOException", e);

        controller.notifyAdFailed(AdListenerResponse.INTERNAL_ERROR);
        controller.handler.sendMessageDelayed(
            controller.handler.obtainMessage(AdMessage.DownloadInfo.ordinal()),
            3600000 / 60);

      }

      // After either failure info stays null, so the rest is skipped and only the delayed retry
      // remains.
      if (info != null) {

        AdLog.c("RESULT_." + "isTermsInitialized()=" + isTermsInitialized);

        if (isTermsInitialized) {
          procedure.a(controller.context, info);
        }

        controller.adRequestQueue.a(info.b());
        // The handler answers BandBanner by validating the session info and enqueueing DownloadAd.
        controller.handler.obtainMessage(AdMessage.BandBanner.ordinal())
            .sendToTarget();

      }

    } else {
      AdLog.c("@terminated");
    }
  }

  /** get live update messages in banner */
  private void loadBannerInfo() {
    controller.adRequestQueue.c(controller.context);
  }

  /** fetch an AdBanner instance */
  private void fetchBanner() throws InterruptedException {

    AdBanner banner = controller.adRequestQueue.f();

    if (banner == null) {
      // run does not catch this exception, so the worker ends; the next enqueueAction starts a
      // replacement.
      throw new IllegalStateException("Banner is null");
    }

    try {

      /** to show */
      banner.a(controller.context);
      controller.handler.sendEmptyMessage(AdMessage.SendToDevOnRecieve.ordinal());

      // While bannerHidden is set the draw is deferred by recording drawRequested; the handler's
      // BannerShow case then sends Draw after 2000 ms.
      controller.drawRequested = false;
      if (!controller.bannerHidden) {
        controller.handler.sendEmptyMessage(AdMessage.Draw.ordinal());
      } else {
        controller.drawRequested = true;
      }

    } catch (IOException e) {

      controller.notifyAdFailed(AdListenerResponse.NETWORK_ERROR);
      controller.adRequestQueue.g();
      notifyRefreshTimer();
      AdLog.a("!E0050:IOException", e);

    } catch (OutOfMemoryError e) {

      // Out of memory hides the ad view, and hideAdView enqueues CloseAdView, so the controller
      // closes instead of retrying.
      controller.notifyAdFailed(AdListenerResponse.INTERNAL_ERROR);
      controller.handler
          .sendEmptyMessage(AdMessage.HideBannerToCloseBanner.ordinal());
      AdLog.a("!E0051:OutOfMemoryError", e);

    } catch (NullPointerException e) {

      controller.notifyAdFailed(AdListenerResponse.INTERNAL_ERROR);
      controller.adRequestQueue.g();
      notifyRefreshTimer();
      AdLog.a("!E0052:NullPointerException", e);

    } catch (InterruptedException e) {

      controller.notifyAdFailed(AdListenerResponse.INTERNAL_ERROR);
      AdLog.a("!E0053:InterruptedException", e);

      // Rethrown so that run's catch closes the controller and the loop stops.
      throw e;

    }
  }

  /** notify to refresh timer of views */
  private void notifyRefreshTimer() {
    controller.handler.obtainMessage(AdMessage.RefreshTimerOnView.ordinal())
        .sendToTarget();
  }

  /** Connect Ad Server to prepare bannerList */
  private void connectAd() throws InterruptedException {

    try {

      if (controller.adRequestQueue.a(controller.context, true)) {
        // Fetched here: putting it into this worker's own queue would block for good once another
        // thread has filled the queue's one slot.
        fetchBanner();
      } else {
        controller.notifyAdFailed(AdListenerResponse.NO_AD);
        notifyRefreshTimer();
      }

    } catch (IOException e) {

      AdLog.a("!E0172:T Ad Connector: all conneciton closed", e);

      controller.notifyAdFailed(AdListenerResponse.NETWORK_ERROR);
      // A network failure asks for the house banner; the handler draws one only if no house banner
      // timer could be refreshed.
      controller.handler.obtainMessage(AdMessage.HouseBanner.ordinal())
          .sendToTarget();

    } catch (ProcedureException e) {

      AdLog.a("!E0172:T Ad Connector: invalid data parsed", e);

      controller.notifyAdFailed(AdListenerResponse.INTERNAL_ERROR);
      notifyRefreshTimer();

    }
  }

  @Override
  public void run() {

    AdLog.b("*T Ad Connector start:" + this.toString());

    try {

      // Checked on every pass; an interrupt that arrives during take() throws instead and is
      // handled below.
      while (!isInterrupted()) {

        final AdAction action = (AdAction) queue.take();

        // Exit breaks the loop without calling close, so the controller stays open and
        // enqueueAction can start a new worker.
        if (action != null && !action.equals(AdAction.Exit)) {

          AdLog.b("$Asynchronizer.bar:" + action);

          switch (action) {

          case HideBanner:
            postDraw();
            break;

          case CheckLiveUpdate:
            loadBannerInfo();
            break;

          case InitializeBannerContextProperties:
            initializeTerms();
            break;

          case FetchBanner:
            fetchBanner();
            break;

          case DownloadAd:
            connectAd();
            break;

          case DownloadInfo:
            fetchInfo();
            break;

          case EventNotice:
            sendEvent();
            break;

          case ShowHouaseBanner:
            requestHouseBannerInit();
            break;

          case CloseAdView:
            // close interrupts the controller's current worker; when that is this thread, the
            // isInterrupted check stops the loop on the next pass.
            controller.close();
            break;
          }
        } else {
          break;
        }
      }

    } catch (InterruptedException e) {
      // Any interrupt closes the controller, so after close itself interrupts, close runs a second
      // time.
      controller.close();
      AdLog.a("$Asynchronizer.bar.e", e);
    }

    AdLog.b("*T Ad Connector ends:bar");
  }
}
