/*
 * Checks the start: the screen each tab shows inside its group, the application's tag, version and
 * about dialog, the font files where CacheManager2 looks, and the strings under a Korean or any
 * other locale. assertLanguage reads tab 1's row and game text and tab 2's first pack name for the
 * locale that @Config sets.
 */
package com.bririnex.littlewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: the tab screen, the application, the fonts and the language. */
public class StartTest extends AppHost {
	@Test
	public void eachTabRunsItsFirstScreenInsideItsGroup() {
		// tabs takes a zero-based tab while screen takes a one-based one, so tab 0 is screen 1.
		TabBarActivity tabs = tabs(0);
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		assertTrue(screen(tabs, 1) instanceof GameSortInstall);

		tabs = tabs(2);
		assertEquals(2, tabs.getTabHost().getCurrentTab());
		assertTrue(screen(tabs, 3) instanceof SettingList);
		// The second tab's screen is checked only after switching to that tab.
		tabs.getTabHost().setCurrentTab(1);
		assertTrue(screen(tabs, 2) instanceof PackGameList);
	}

	@Test
	public void applicationFillsTagAndVersionForTheAboutDialog() {
		assertEquals("Little Wheel", pioong.sTag);
		assertEquals(1, pioong.sVersion);
		AlertDialog about = pioong.about(RuntimeEnvironment.getApplication(), "OK").create();
		about.show();
		// The title joins the tag and a version text on two lines: the text is 1.0 while sVersion
		// holds 1.
		assertEquals("Little Wheel\n1.0", shadowOf(about).getTitle().toString());
	}

	@Test
	public void fontsStandWhereCacheManagerReadsThem() {
		assertTrue(new File(CacheManager2.getPath("") + "NanumGothic.otf").isFile());
		assertTrue(new File(CacheManager2.getPath("") + "NanumGothicBold.otf").isFile());
		assertNotNull(CacheManager2.getBoldFont(RuntimeEnvironment.getApplication()));
	}

	/** Tab 1's row and game text and tab 2's first pack, in the language the device ended in. */
	private static void assertLanguage(String startRow, String gameText, String firstPack) {
		TabBarActivity tabs = tabs(0);
		assertEquals(startRow, ((TextView) screen(tabs, 1).findViewById(R.id.adguidetxt01)).getText().toString());
		assertEquals(gameText, ((TextView) screen(tabs, 1).findViewById(R.id.contxt01)).getText().toString());
		tabs.getTabHost().setCurrentTab(1);
		ListView list = packs(tabs);
		assertEquals(firstPack, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.packName)).getText().toString());
	}

	@Test
	@Config(qualifiers = "ko")
	public void aKoreanDeviceKeepsKorean() {
		assertLanguage("게임 시작", "작은 바퀴를 굴려 결승선까지 가세요.", "레이싱 팩");
	}

	@Test
	@Config(qualifiers = "fr")
	public void anyOtherLanguageIsEnglish() {
		// French stands for any language besides Korean and gets the English strings.
		assertLanguage("Start game", "Roll the little wheel to the finish line.", "Racing Pack");
	}
}
