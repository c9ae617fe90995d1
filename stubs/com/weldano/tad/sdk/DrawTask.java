/*
 * Stand-in for the outside ad SDK (an ad service, not rebuilt): just the members that the SDK's
 * AdBannerController, AdConnectorThread and BannerHandler call, serving a local house banner.
 */
package com.weldano.tad.sdk;

/** Run on the ad view's thread: asks the controller's handler to draw. */
class DrawTask implements Runnable {
	private final AdConnectorThread thread;

	DrawTask(AdConnectorThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.controller.handler.sendEmptyMessage(AdMessage.Draw.ordinal());
	}
}
