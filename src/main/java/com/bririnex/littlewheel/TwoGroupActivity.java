package com.bririnex.littlewheel;

import android.os.Bundle;

/**
 * Tab 2: the pack list, then the games of a pack (SortGameList) in the same tab.
 */
public class TwoGroupActivity extends TabGroupActivity {
	public static TwoGroupActivity group;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		startFirst("pack", PackGameList.class);
	}
}
