package com.bririnex.littlewheel;

import android.app.Activity;
import android.os.AsyncTask;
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
	 * Posts on a worker thread, then lists the packs of the server's reply on the UI thread. A null
	 * reply leaves the list as it was.
	 */
	public void getXMLDataList() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... param) {
				cmsHTTP cmsHttp = new cmsHTTP();
				cmsHttp.act = PackGameList.this;
				return cmsHttp.sendPost("http://www.app.example/simsimfree/simsimgenre/game_packlist.php", new ArrayList<NameValuePair>());
			}

			@Override
			protected void onPostExecute(String tmpData) {
				if (tmpData != null) {
					util cmsutil = new util();
					listView.setAdapter(new packGameListAdapter(PackGameList.this, cmsutil.xml2HashMap(tmpData, "UTF-8")));
				}
			}
		}.execute();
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
