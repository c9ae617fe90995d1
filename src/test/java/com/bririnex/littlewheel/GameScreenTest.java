/*
 * Drives the game screen through its intent extras and records the keys that reach its WebView.
 * open builds the screen and advances the looper until the function popup shows. touch lays the
 * controls out at 800 x 400, so the coordinates below map to fixed targets. The tests cover the
 * start row's launch, page loading and the popup's timing, the pause popup's buttons, and key
 * output from the cross, the stick and the buttons.
 */
package com.bririnex.littlewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.bririnex.littlewheel.billing.Dungeons;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The game screen: its page, its popups and the controls that send keys to the game. */
@Config(shadows = GameScreenTest.KeyRecordingWebView.class)
public class GameScreenTest extends AppHost {
	/** The host's WebView has no engine: this one records the keys that reach it. */
	@Implements(WebView.class)
	public static class KeyRecordingWebView extends ShadowWebView {
		/**
		 * The list is static so tests can read what the shadow saw. It outlives each test, so open
		 * and several tests clear it first.
		 */
		static List<String> keys = new ArrayList<String>();

		@Implementation
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Each key becomes "down " or "up " followed by its numeric key code. Returning true
			// reports the event as handled.
			keys.add((event.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + event.getKeyCode());
			return true;
		}
	}

	private SWFViewer open(Intent intent) {
		KeyRecordingWebView.keys.clear();
		SWFViewer viewer = Robolectric.buildActivity(SWFViewer.class, intent).setup().get();
		// The function popup is expected at 8 s (see the page test), so callers can use
		// latestPopup at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		return viewer;
	}

	private static Intent mapped(String... keys) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SWFViewer.class);
		for (String key : keys) {
			// Each argument is "extra=value". Only the text between the first and a second "="
			// becomes the value.
			intent.putExtra(key.split("=")[0], key.split("=")[1]);
		}
		return intent;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static Joystick2 controls() {
		// The controls live in the most recent popup, so a toggle must be clicked before this is
		// called.
		return (Joystick2) latestPopup().getContentView().findViewById(R.id.joystick);
	}

	/** Touches the controls laid out 800 x 400: the stick or cross left, the buttons right. */
	private static void touch(View view, int action, float x, float y) {
		// targetAt and the stick's radius read the view's size, which stays zero until the view is
		// laid out.
		view.layout(0, 0, 800, 400);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void click(PopupWindow popup, int id) {
		popup.getContentView().findViewById(id).performClick();
	}

	@Test
	public void startRowPlaysTheGameWithTheServersKeyMapping() {
		View row = screen(tabs(0), 1).findViewById(R.id.adguideLi01);
		touch(row, MotionEvent.ACTION_DOWN, 1, 1);
		Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SWFViewer.class.getName(), game.getComponent().getClassName());

		open(game);
		click(latestPopup(), R.id.gmToggle);
		Joystick2 pad = controls();
		assertTrue(pad instanceof Dpad2);
		// The cross takes the left 400 px, with a radius of 200. x gives (350 - 200) / 200 = 0.75,
		// past the third, so the right arm is held; y gives 0.
		touch(pad, MotionEvent.ACTION_DOWN, 350, 200);
		assertEquals(Arrays.asList("down " + KeyEvent.KEYCODE_DPAD_RIGHT), KeyRecordingWebView.keys);
		touch(pad, MotionEvent.ACTION_UP, 350, 200);
		assertEquals(Arrays.asList("down " + KeyEvent.KEYCODE_DPAD_RIGHT, "up " + KeyEvent.KEYCODE_DPAD_RIGHT), KeyRecordingWebView.keys);
	}

	@Test
	public void pageEmbedsTheAssetAndTheFunctionKeysComeAfterEightSeconds() {
		SWFViewer viewer = Robolectric.buildActivity(SWFViewer.class, mapped("akey=KEYCODE_A")).setup().get();
		assertTrue(shadowOf(viewer.swfwebView).getLastLoadDataWithBaseURL().data.contains("src='file:///android_asset/littlewheel.swf'"));
		// At 7.9 s there is still no popup; 100 ms later, at 8 s, the function popup is showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
		assertNull(latestPopup());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(latestPopup().isShowing());
		assertEquals(View.VISIBLE, latestPopup().getContentView().findViewById(R.id.gmToggle).getVisibility());
		assertEquals(View.VISIBLE, latestPopup().getContentView().findViewById(R.id.jjToggle).getVisibility());
		// The test expects Back on the game screen not to finish it.
		viewer.onBackPressed();
		assertFalse(viewer.isFinishing());
	}

	@Test
	public void withoutAKeyMappingThereAreNoToggles() {
		open(mapped());
		assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.gmToggle).getVisibility());
		assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.jjToggle).getVisibility());
	}

	@Test
	public void pausePopupStopsRestartsAndOpensThePurchase() {
		SWFViewer viewer = open(mapped());
		PopupWindow functions = latestPopup();
		click(functions, R.id.gameClose);
		PopupWindow pause = latestPopup();
		assertNotSame(functions, pause);

		click(pause, R.id.stbtn);
		// The negative button only dismisses the stop dialog, and the game keeps running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		Object page = shadowOf(viewer.swfwebView).getLastLoadDataWithBaseURL();
		// Restart closes the pause popup and loads the page again, which shows as a new load
		// record.
		click(pause, R.id.grbtn);
		assertFalse(pause.isShowing());
		assertNotSame(page, shadowOf(viewer.swfwebView).getLastLoadDataWithBaseURL());

		click(pause, R.id.adremove);
		assertEquals(Dungeons.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());

		click(pause, R.id.stbtn);
		// The positive button ends the game and reopens the tab screen on tab 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(viewer.isFinishing());
		Intent tabs = shadowOf(viewer).getNextStartedActivity();
		assertEquals(TabBarActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(1, tabs.getIntExtra("currenttab", 0));
	}

	@Test
	public void joystickHoldsADiagonalIgnoresTheDeadZoneAndRepeats() {
		SWFViewer viewer = open(mapped("ct_up=KEYCODE_W", "ct_dn=KEYCODE_DPAD_DOWN", "ct_left=KEYCODE_A", "ct_right=KEYCODE_DPAD_RIGHT", "akey=KEYCODE_A", "bkey=KEYCODE_S"));
		click(latestPopup(), R.id.jjToggle);
		Joystick2 stick = controls();
		assertFalse(stick instanceof Dpad2);

		// Buttons are mapped, so the stick takes 400 px with a radius of 200. x gives 0.75 and y
		// gives (50 - 200) / 200 = -0.75, so right and up are held.
		touch(stick, MotionEvent.ACTION_DOWN, 350, 50);
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_W), viewer.arrKeyEvent);
		KeyRecordingWebView.keys.clear();
		// Within 100 ms the repeat re-sends the held value, which releases the keys and presses
		// them again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Arrays.asList("up " + KeyEvent.KEYCODE_W, "up " + KeyEvent.KEYCODE_DPAD_RIGHT, "down " + KeyEvent.KEYCODE_DPAD_RIGHT, "down " + KeyEvent.KEYCODE_W), KeyRecordingWebView.keys);

		// 0.25 and 0.2 are both small, and the test expects no key held here.
		touch(stick, MotionEvent.ACTION_MOVE, 250, 240);
		assertTrue(viewer.arrKeyEvent.isEmpty());
		// x gives -0.75 and y gives 0.75, so left (KEYCODE_A) and down are held.
		touch(stick, MotionEvent.ACTION_MOVE, 50, 350);
		assertEquals(Arrays.asList(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_DPAD_DOWN), viewer.arrKeyEvent);
		touch(stick, MotionEvent.ACTION_UP, 50, 350);
		assertTrue(viewer.arrKeyEvent.isEmpty());

		KeyRecordingWebView.keys.clear();
		// Two buttons share the right 400 px, 200 each. (700 - 400) / 200 = 1.5 truncates to 1,
		// which is button B, mapped to KEYCODE_S.
		touch(stick, MotionEvent.ACTION_DOWN, 700, 200);
		touch(stick, MotionEvent.ACTION_UP, 700, 200);
		assertEquals(Arrays.asList("down " + KeyEvent.KEYCODE_S, "up " + KeyEvent.KEYCODE_S), KeyRecordingWebView.keys);
	}

	@Test
	public void gamepadWithoutDirectionsGivesTheWholeWidthToItsButtons() {
		open(mapped("akey=KEYCODE_A"));
		click(latestPopup(), R.id.gmToggle);
		Joystick2 pad = controls();
		KeyRecordingWebView.keys.clear();
		// With no direction mapped, the test expects the cross to have no width, so the one button
		// spans all 800 px and x 100 lands on A.
		touch(pad, MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(Arrays.asList("down " + KeyEvent.KEYCODE_A), KeyRecordingWebView.keys);
	}
}
