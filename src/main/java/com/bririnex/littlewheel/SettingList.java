/*
 * Shows the settings rows from a string array and hands Back to tab 3's group, so the tab steps
 * back through its screens instead of this screen closing.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

/**
 * Tab 3's first screen: the rows of the settinglist array.
 */
public class SettingList extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settinglist);
		ListView listView = (ListView)findViewById(R.id.salist);
		listView.setAdapter(new settingsAdapter(this, R.layout.row_list_setting, getResources().getStringArray(R.array.settinglist)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the group is still null, Back falls through to the activity's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && ThreeGroupActivity.group != null) {
			ThreeGroupActivity.group.back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
