/*
 * Controls one banner ad view by pairing a BannerHandler on the constructing thread with a
 * background AdConnectorThread. Work moves through a one-slot action queue: callers and handler
 * messages post AdAction values through enqueueAction, and the worker takes them one at a time.
 * Results return to the handler as AdMessage values. The flags bannerHidden and drawRequested are
 * shared by both threads: the worker sets drawRequested when a fetched banner arrives while the
 * view is hidden, and the handler clears it when it draws. close marks the controller closed,
 * interrupts the worker and empties the queue.
 */
package com.weldano.tad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Banner Controller
 */
public class AdBannerController implements AdCheckable {

	/**
	 * Created during field initialization, so it is bound to the Looper of the thread that
	 * constructs the controller, and handleMessage runs there.
	 */
	final Handler handler = new BannerHandler(this);
	/**
	 * Capacity 1: put blocks the caller until the worker has taken the previous action, so at most
	 * one action is ever waiting.
	 */
	final private BlockingQueue actionQueue = new ArrayBlockingQueue<AdAction>(
			1);

	AdRequestQueue adRequestQueue;
	private AdConnectorThread asyncThread;
	AdListener adListener;

	Context context;
	RelativeLayout adView;

	boolean adClosed;
	boolean bannerHidden = false;
	boolean drawRequested = false;

	/**
	 * constructor
	 * 
	 * @param context
	 *            context
	 * @param adView
	 *            view
	 * @param message
	 *            unused
	 */
	public AdBannerController(final Context context,
			final RelativeLayout adView, final Message message) {

		this.context = context;
		this.adView = adView;
		this.asyncThread = new AdConnectorThread(this, "T Ad Asynchronizer",
				actionQueue);
		this.adRequestQueue = new AdRequestQueue(actionQueue,
				calculateScreenPosition(this.adView));
		// Started only after adRequestQueue is assigned, because the worker's actions read
		// controller.adRequestQueue.
		this.asyncThread.start();

	}

	/**
	 * calculate position of banner
	 * 
	 * @param v
	 *            view
	 * @return position
	 */
	private ScreenPosition calculateScreenPosition(View v) {
		ScreenPosition result = ScreenPosition.DOWN;
		int[] location = new int[2];
		final int height = v.getContext().getResources().getDisplayMetrics().heightPixels;
		final int w = v.getWidth();
		final int h = v.getHeight();

		// Before layout the view has zero size and no meaningful screen location, so DOWN is
		// returned as the default.
		if (w == 0 || h == 0) {
			return result;
		}

		v.getLocationOnScreen(location);
		final int centerY = location[1] + (h / 2);
		// Example: screen height 1920, view top at 100 and height 150 give centerY 175; 960 > 175,
		// so UP. A view centred at 960 or lower gives DOWN.
		result = height / 2 > centerY ? ScreenPosition.UP
				: ScreenPosition.DOWN;
		return result;
	}

	/** Handler: notify failure */
	void notifyAdFailed(final AdListenerResponse errorCode) {
		// Posted rather than called directly, so the listener's onFailedToReceiveAd runs on the
		// handler thread even when the worker reports the failure.
		handler.sendMessage(handler.obtainMessage(
				AdMessage.SendToDevOnFail.ordinal(), errorCode));
	}

	/**
	 * execute action
	 * 
	 * @param a
	 *            data
	 */
	void enqueueAction(final AdAction a) {
		try {
			// A worker that has ended (after Exit, an interrupt or an exception escaping an
			// action) is replaced by a new one on the same queue before the action is put.
			if (!asyncThread.isAlive()) {
				asyncThread = new AdConnectorThread(this, "T Ad Asynchronizer",
						actionQueue);
				asyncThread.start();
			}
			// Blocks while the slot is occupied; if interrupted, the action is dropped and only
			// logged.
			actionQueue.put(a);
		} catch (InterruptedException e) {
			AdLog.a("!E0178:T Ad Queue failed", e);
		}
	}

	/**
	 * Whether the controller has been closed
	 * 
	 */
	final boolean isClosed() {
		return adClosed;
	}

	/**
	 * Show only house banner.
	 */
	public void showHouseBanner() {
		// Through enqueueAction, which starts a new worker when the last one has ended.
		enqueueAction(AdAction.ShowHouaseBanner);
	}

	@Override
	public void setBannerVisibility(int visibility) {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both send BannerNotShow.
		if (visibility == View.VISIBLE) {
			handler.obtainMessage(AdMessage.BannerShow.ordinal()).sendToTarget();
		} else {
			handler.obtainMessage(AdMessage.BannerNotShow.ordinal()).sendToTarget();
		}
	}

	/**
	 * Set Listener
	 * 
	 * @param listener
	 *            AdListener
	 */
	public void setAdListener(final AdListener listener) {
		this.adListener = listener;
	}

	@Override
	public boolean checkConfig(final String activityName, final String metaData,
			final int appConfigMsgtype) {
		return true;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * close
	 */
	public void close() {

		/** close now */
		adClosed = true;
		adRequestQueue.c();

		try {

			if (asyncThread.isAlive()) {
				// This wakes the worker out of take(); its run method catches the
				// InterruptedException and calls close again.
				asyncThread.interrupt();
			}
		} catch (Throwable e) {
			AdLog.a("*adAsyncManager closed", e);
		}

		try {
			// Discards an action still waiting in the slot.
			actionQueue.clear();
		} catch (Throwable e) {
			AdLog.a("*a queue of the adAsyncManager closed", e);
		}
	}
}
