/*
 * Drives the first tab through the game screen and the server's error paths. One test reads the
 * game text, touches a row to start Dungeons, and checks that back opens a dialog that its
 * negative button closes. The other two call pointAt before tabs(0). One points at a local HTTP
 * server that answers with an empty result and expects the game_result toast. The other points at
 * a port where nothing listens and expects untouched screens and no toast.
 */
package com.bririnex.littlewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bririnex.littlewheel.billing.Dungeons;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 1: the game's text, its rows and the exit dialog; the server's error paths. */
public class GameTabTest extends AppHost {
	@Test
	public void tabOneShowsTheGameAndItsRowsWork() {
		Activity game = screen(tabs(0), 1);
		assertEquals("Roll the little wheel to the finish line.", ((TextView) game.findViewById(R.id.contxt01)).getText().toString());

		long now = SystemClock.uptimeMillis();
		// Only a touch down is sent, with no up or click, so the row must react to ACTION_DOWN for
		// the next assertion to hold.
		game.findViewById(R.id.adguideLi02).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(Dungeons.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// True means the back key was consumed, so the screen stays and the exit dialog opens
		// instead.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs what the click posted, so the dismissal lands before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void noGameRecordShowsGameResult() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress reads back for pointAt.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			// A root with no children gives util.xml2HashMap a count of 0, the no-record case.
			byte[] body = "<result></result>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		empty.start();
		pointAt(empty.getAddress().getPort());
		tabs(0);
		// The server stops before the toast is read, so the request must already have finished
		// inside tabs(0).
		empty.stop(0);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.game_result), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverDownLeavesTheScreensAsTheyWere() throws Exception {
		// Binding port 0 and closing at once leaves a port with no listener, so the app's request
		// is refused.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		pointAt(socket.getLocalPort());
		TabBarActivity tabs = tabs(0);
		assertEquals("", ((TextView) screen(tabs, 1).findViewById(R.id.contxt01)).getText().toString());
		tabs.getTabHost().setCurrentTab(1);
		assertNull(packs(tabs).getAdapter());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
