/*
 * Tests the second tab: the pack list, a pack's game list paged through its buttons, the install
 * link, the way back, and the image loader. openPack clicks a pack row and waits until the game
 * list screen holds its parsed map hm. press clicks a button, waits until hm's page[0] names the
 * wanted page, then reads the first row's title. The main test also hooks the app's HTTP client to
 * note any list.php request made on the main thread.
 */
package com.bririnex.littlewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.http.impl.client.AbstractHttpClient;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tab 2: the pack list and a pack's games, page by page. */
public class PackTabTest extends AppHost {
	private static SortGameList openPack(TabBarActivity tabs, int position) {
		ListView packs = packs(tabs);
		// getView builds a fresh row, and performClick runs that row's own listener rather than
		// the ListView's item click.
		packs.getAdapter().getView(position, null, packs).performClick();
		final SortGameList games = (SortGameList) screen(tabs, 2);
		// hm stays null until the pack's list response is parsed, so waiting on it keeps later
		// reads off half-loaded state.
		assertTrue(settle(() -> games.hm != null));
		return games;
	}

	/** Presses a button and waits for the page it asks for. */
	private static void press(final SortGameList games, ViewGroup parent, int id, final String page, String firstTitle) {
		parent.findViewById(id).performClick();
		// page[0] is the first page element of the response, as util.xml2HashMap names keys, so it
		// changes only once the requested page has arrived.
		assertTrue(settle(() -> page.equals(games.hm.get("page[0]"))));
		ListView list = games.listView;
		assertEquals(firstTitle, ((TextView) games.gameListAdapter.getView(0, null, list).findViewById(R.id.prodName)).getText().toString());
	}

	@Test
	public void aPackListsItsGamesPageByPageOffTheMainThreadAndBackReturnsToThePacks() {
		// An array lets the lambda write the flag, and the OR keeps it true once any list.php
		// request ran on the main thread.
		final boolean[] listedOnMain = {false};
		((AbstractHttpClient) ((pioong) RuntimeEnvironment.getApplication()).httpClient).addRequestInterceptor((request, context) -> {
			listedOnMain[0] |= request.getRequestLine().getUri().endsWith("list.php") && Looper.getMainLooper().isCurrentThread();
		});
		TabBarActivity tabs = tabs(1);
		assertEquals(3, packs(tabs).getAdapter().getCount());

		SortGameList games = openPack(tabs, 0);
		assertEquals("Racing Pack", ((TextView) games.findViewById(R.id.headerTitle)).getText().toString());
		assertEquals(30, games.gameListAdapter.getCount());
		ViewGroup footer = (ViewGroup) games.footer;
		// Page one holds 30 games and page two holds 5, so the right arrow must show a shorter
		// page that starts at Race 30.
		press(games, footer, R.id.aright, "2", "Race 30");
		assertEquals(5, games.gameListAdapter.getCount());
		// This button sits in the screen itself, not in the footer, so it is found through the
		// decor view; it goes back to page 1.
		press(games, (ViewGroup) games.getWindow().getDecorView(), R.id.btn_glist03, "1", "Little Wheel");
		press(games, footer, R.id.aright, "2", "Race 30");
		press(games, footer, R.id.aleft, "1", "Little Wheel");

		games.findViewById(R.id.installbtn).performClick();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("market://details?id=com.example.racingpack", install.getDataString());

		games.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ViewGroup content = (ViewGroup) TwoGroupActivity.group.findViewById(android.R.id.content);
		assertEquals(TwoGroupActivity.group.getLocalActivityManager().getActivity("pack").getWindow().getDecorView(), content.getChildAt(0));
		assertFalse(listedOnMain[0]);
	}

	@Test
	public void aPackWithoutGamesShowsSearchResult() {
		// Position 2, the third pack, has no games.
		openPack(tabs(1), 2);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_result), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imagesShowTheStubThenThePictureTheServerDrew() {
		final ImageView image = new ImageView(RuntimeEnvironment.getApplication());
		new ImageLoader(RuntimeEnvironment.getApplication()).DisplayImage("http://www.app.example/simsimfree/img/pack1.png", image);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// The 64-wide stub appears at once, and the 48-wide image from the server later replaces
		// it.
		assertTrue(settle(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48));
	}
}
