package com.bririnex.littlewheel;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * A tab's activity group: shows the window of one child screen at a time and steps back through
 * the windows it showed before.
 */
public class TabGroupActivity extends ActivityGroup {
	private ArrayList<View> history = new ArrayList<View>();

	/** Starts the tab's first screen. */
	protected void startFirst(String id, Class<?> c) {
		Intent intent = new Intent(this, c);
		replaceView(getLocalActivityManager().startActivity(id, intent).getDecorView());
	}

	/** Shows a child's window and remembers the one shown before. */
	public void replaceView(View view) {
		history.add(view);
		setContentView(view);
	}

	/** Returns to the window shown before; from the first one, finishes. */
	public void back() {
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			setContentView(history.get(history.size() - 1));
		} else {
			finish();
		}
	}
}
