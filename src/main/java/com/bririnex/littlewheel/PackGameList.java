package com.bririnex.littlewheel;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.owl.app.cms.util;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Tab 2's first screen: the packs from the game server.
 */
public class PackGameList extends Activity {
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packgamelist);
		listView = (ListView)findViewById(R.id.simlist);
		getXMLDataList();
	}

	/**
	 * Lists the packs of the server's reply. A null reply leaves the list as it was.
	 */
	public void getXMLDataList() {
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.act = this;
		String tmpData = cmsHttp.sendPost("http://www.app.example/simsimfree/simsimgenre/game_packlist.php", new ArrayList<NameValuePair>());
		if (tmpData != null) {
			util cmsutil = new util();
			listView.setAdapter(new packGameListAdapter(this, cmsutil.xml2HashMap(tmpData, cmsHttp.encoding)));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && TwoGroupActivity.group != null) {
			TwoGroupActivity.group.back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
