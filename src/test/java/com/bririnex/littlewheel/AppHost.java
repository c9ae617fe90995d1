package com.bririnex.littlewheel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import gameserver.GameServer;

import java.util.function.BooleanSupplier;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRouteParams;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric as the app's host, for every test and the start: the tab screen runs its group
 * activities as on a device (the shadows below, named in robolectric.properties), and the app
 * talks to the game server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	/** Runs the framework's own TabHost. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** Runs the framework's own TabSpec, so that a tab's intent is started. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Runs the framework's own TabActivity. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/** An embedded activity's parent is its group, as on a device. */
	@Implements(Activity.class)
	public static class RealParent extends ShadowActivity {
		@RealObject
		Activity activity;

		@Implementation
		@Override
		protected Activity getParent() {
			return ReflectionHelpers.getField(activity, "mParent");
		}
	}

	protected GameServer server;

	@Before
	public void startHost() throws Exception {
		// LocalActivityManager needs the system context and the SDK-sandbox context flag off.
		ActivityThread.currentActivityThread().getSystemContext();
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		server = new GameServer();
		pointAt(server.getPort());
	}

	@After
	public void stopHost() {
		server.stop();
	}

	/** Sends the app's HTTP (the shared client and URL connections) to 127.0.0.1 at port. */
	protected static void pointAt(int port) {
		pioong app = (pioong) RuntimeEnvironment.getApplication();
		ConnRouteParams.setDefaultProxy(app.httpClient.getParams(), new HttpHost("127.0.0.1", port));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** The tab screen, opened on tab currentTab (0 to 2). */
	protected static TabBarActivity tabs(int currentTab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class).putExtra("currenttab", currentTab);
		return Robolectric.buildActivity(TabBarActivity.class, intent).setup().get();
	}

	/** The screen that runs now in the group of tab (1 to 3). */
	protected static Activity screen(TabBarActivity tabs, int tab) {
		ActivityGroup group = (ActivityGroup) tabs.getLocalActivityManager().getActivity("tab" + tab);
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Tab 2's pack list, once its load has ended. */
	protected static ListView packs(TabBarActivity tabs) {
		final ListView packs = (ListView) screen(tabs, 2).findViewById(R.id.simlist);
		settle(() -> packs.getAdapter() != null);
		return packs;
	}

	/** Runs the main looper until done holds, giving background threads time, for at most 5 s. */
	protected static boolean settle(BooleanSupplier done) {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}
}
