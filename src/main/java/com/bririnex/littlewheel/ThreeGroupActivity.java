package com.bririnex.littlewheel;

import android.os.Bundle;

/**
 * Tab 3: the settings list, then FeedBack in the same tab.
 */
public class ThreeGroupActivity extends TabGroupActivity {
	public static ThreeGroupActivity group;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		startFirst("setting", SettingList.class);
	}
}
