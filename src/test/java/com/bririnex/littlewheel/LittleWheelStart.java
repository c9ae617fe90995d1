package com.bririnex.littlewheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start: runs the manifest's launcher, TabBarActivity, with the game server stand-in,
 * and prints the texts that each of the three tabs shows.
 */
public class LittleWheelStart extends AppHost {
	@Test
	public void start() {
		TabBarActivity tabs = tabs(0);
		for (int tab = 0; tab < 3; tab++) {
			tabs.getTabHost().setCurrentTab(tab);
			if (tab == 1) {
				packs(tabs);
			}
			final ViewGroup ads = (ViewGroup) screen(tabs, tab + 1).findViewById(R.id.ads);
			// Waits for the ad banner where the screen has an ad container.
			settle(() -> ads == null || ads.getChildCount() > 0);
			View screen = screen(tabs, tab + 1).getWindow().getDecorView();
			screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 720, 1280);
			StringBuilder texts = new StringBuilder();
			collect(screen, texts);
			System.out.println("Tab " + (tab + 1) + ":" + texts);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
