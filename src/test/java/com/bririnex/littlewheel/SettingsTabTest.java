/*
 * Tests the third tab's three setting rows. The first opens a market page, the second's detail
 * button shares the app's market link, and the third swaps in FeedBack, whose row starts a mailto
 * intent. Back from FeedBack puts the setting screen's decor view back as the first child of the
 * group's content.
 */
package com.bririnex.littlewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Tab 3: the settings rows and FeedBack. */
public class SettingsTabTest extends AppHost {
	/**
	 * Each call pops the next intent that Robolectric recorded, so the checks must follow the
	 * clicks in order.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void settingRowsOpenFlashShareAndFeedBack() {
		TabBarActivity tabs = tabs(2);
		ListView list = (ListView) screen(tabs, 3).findViewById(R.id.salist);
		assertEquals(3, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).performClick();
		Intent flash = started();
		assertEquals(Intent.ACTION_VIEW, flash.getAction());
		assertEquals("market://details?id=com.adobe.flashplayer", flash.getDataString());

		list.getAdapter().getView(1, null, list).findViewById(R.id.categoryDetailBtn).performClick();
		// The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=com.bririnex.littlewheel"));

		list.getAdapter().getView(2, null, list).performClick();
		// Clicking the third row replaces the third tab's screen, so screen(tabs, 3) now returns
		// FeedBack.
		FeedBack feedBack = (FeedBack) screen(tabs, 3);
		assertEquals("Send an email", ((TextView) feedBack.findViewById(R.id.fdsend)).getText().toString());
		long now = SystemClock.uptimeMillis();
		// As on the first tab, a lone touch down is what starts the mail intent.
		feedBack.findViewById(R.id.fdsendLi).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@mail.example", mail.getDataString());

		feedBack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ViewGroup content = (ViewGroup) ThreeGroupActivity.group.findViewById(android.R.id.content);
		assertEquals(ThreeGroupActivity.group.getLocalActivityManager().getActivity("setting").getWindow().getDecorView(), content.getChildAt(0));
	}
}
