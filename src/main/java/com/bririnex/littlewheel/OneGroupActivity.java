package com.bririnex.littlewheel;

import android.os.Bundle;

/**
 * Tab 1: GameSortInstall runs inside this group, which its dialogs take as parent.
 */
public class OneGroupActivity extends TabGroupActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startFirst("game", GameSortInstall.class);
	}
}
