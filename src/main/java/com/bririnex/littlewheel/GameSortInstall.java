/*
 * Shows one game's detail screen: it forces a Korean or English locale, inflates the layout with
 * an ad container, fetches the game record from the server by a fixed row id and shows its
 * localized description. The play row launches SWFViewer with the record's control key mapping,
 * the remove-ads row opens the Dungeons screen, and the back key asks whether to quit the whole
 * app. The record lives in hm, a flat map filled by getXMLDataList and read later by printInfo and
 * the play button, so the button carries values only after a successful fetch.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnex.littlewheel.billing.Dungeons;
import com.mocoplex.adlib.AdlibActivity;
import com.owl.app.cms.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameSortInstall extends AdlibActivity {
	/**
	 * Flat map of the parsed response: the item count sits under "count" and per-row fields under
	 * keys such as "contentko[0]"; it stays empty if the fetch returns null.
	 */
	public HashMap<String, String> hm = new HashMap<String, String>();
	Context mContext;
	
	public String TAG = "";
	String rowid;
	String theUrl;
	public String encoding = "UTF-8"; // 웹서버 인코딩
	util cmsutil = new util();
	String view;
	private Dialog mMainDialog;
	Activity act;
	
	String fileName;
	String prodName;
	String igName;
	String fename;
	String feName;
	Date adate = null;
	Date threeago = null;
	HashMap<String, String> hmCart = new HashMap<String, String>();

	String titleen;
	String contentko;
	String contenten;
	String sort;
	String sorten;
	String wdate;
	String scid;
	String multiLang;
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any language other than Korean is mapped to English, and the configuration is updated
		// before setContentView so the layout's strings resolve in that language.
		multiLang = getResources().getConfiguration().locale.getLanguage();
		if (multiLang.equals("ko")) {
			Locale locale = new Locale(multiLang);
	        Locale.setDefault(locale);
	        Configuration config = new Configuration();
	        config.locale = locale;
	        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		} else {
			Locale locale = new Locale("en");
	        Locale.setDefault(locale);
	        Configuration config = new Configuration();
	        config.locale = locale;
	        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		
		setContentView(R.layout.gamesortinstall);
		act = this;
		cmsutil.act = this;
		
		TAG = this.getLocalClassName();
		
		setAdsContainer(R.id.ads);	
		
		// 게임실행 버튼 정의
		btnTurnOn();
	
		// 텍스트 정의
		TextView guidetxt01 = (TextView)findViewById(R.id.adguidetxt01);
		guidetxt01.setTypeface(CacheManager2.getBoldFont(guidetxt01));
		guidetxt01.setText(R.string.ssgstart);
		TextView guidetxt02 = (TextView)findViewById(R.id.adguidetxt02);
		guidetxt02.setTypeface(CacheManager2.getBoldFont(guidetxt02));
		guidetxt02.setText(R.string.ssadremove);
		LinearLayout linear1 = (LinearLayout)findViewById(R.id.adguideLi02);
		linear1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Intent intent = new Intent(v.getContext(), Dungeons.class);
					startActivity(intent);
				}
				// Always consumes the touch, and the Dungeons screen opens once per press, on
				// ACTION_DOWN.
				return true;
			}
		});
	
		getXMLDataList();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
    
	@Override
	public void onResume() {
		super.onResume();			
	}
	

	public void getXMLDataList() {
		String theUrl;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		theUrl = "http://www.apps.example/simsimfree/simsimgenre/game_onegame.php";
		// The request always asks for the same record and sends the language code read in
		// onCreate, so multiLang must be set before this runs.
		nameValuePairs.add(new BasicNameValuePair("rowid", "142000"));
		nameValuePairs.add(new BasicNameValuePair("mlang", multiLang));
		// HTTP 로 전송
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.act = act;
		String tmpData = cmsHttp.sendPost(theUrl, nameValuePairs);

		if (tmpData != null) {
			util cmsutil = new util();
			hm = cmsutil.xml2HashMap(tmpData, cmsHttp.encoding); // 지정된 노드에 각 항목 별로 추가 노드 가져오기
			// A missing or non-numeric count becomes 0 through the default argument and takes the
			// no-result branch.
			int count = cmsutil.str2int(hm.get("count"), 0);
			if (count <= 0) {
				// 결과가 없는경우
				Toast.makeText(act.getBaseContext(), R.string.game_result,Toast.LENGTH_LONG).show();
				act.onBackPressed();

			}
			// 결과 표시
			
			printInfo();
		}

	}
	public void printInfo() {
		// Reads row 0 only; for a device set to French, multiLang is "fr", so the English content
		// is shown.
		if (multiLang.equals("ko")) {
			TextView conko = (TextView)findViewById(R.id.contxt01);
			conko.setTypeface(CacheManager2.getBoldFont(conko));
			conko.setText(hm.get("contentko[0]"));
		} else {
			TextView conko = (TextView)findViewById(R.id.contxt01);
			conko.setTypeface(CacheManager2.getBoldFont(conko));
			conko.setText(hm.get("contenten[0]"));
		}
	}
	
	public void btnTurnOn() {
		// 게임실행 버튼 정의
		LinearLayout linear = (LinearLayout)findViewById(R.id.adguideLi01);
		linear.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					try {
						Intent intent = new Intent(GameSortInstall.this, SWFViewer.class);
						// The game's key mapping (row 0 of its record) goes with it.
						for (String key : new String[] {"ct_up", "ct_dn", "ct_left", "ct_right", "akey", "bkey", "xkey", "ykey"}) {
							intent.putExtra(key, hm.get(key + "[0]"));
						}
						startActivity(intent);
				    } catch (Exception e) {
				        Log.e("Error reading file", e.toString());  
				    }
				    
				}
				// Returning false lets the view's own touch handling see the event as well.
				return false;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key opens the quit dialog, but every key returns true, so no key reaches
		// the default handling, including the one that finishes the activity.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// 게임완료 확인 창 띄우기
            mMainDialog = createDialog();
            mMainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mMainDialog.show();
		} 
		return true;
	}
	
	/*
	 * 종료 확인창 정의
	 */
	private AlertDialog createDialog() {
		
		// 텍스트 뷰 정의
	    View view = getLayoutInflater().inflate(R.layout.dialogview, null);
	    TextView txtTitle = (TextView)view.findViewById(R.id.title);
        txtTitle.setTextSize(20);
        txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
        txtTitle.setText(R.string.app_name);
        TextView message = (TextView)view.findViewById(R.id.message);
        message.setTextSize(15);
        message.setTypeface(CacheManager2.getBoldFont(message));
        message.setText(R.string.game_finish);
		
		// Built on getParent(), the host activity of the group this screen runs in, rather than on
		// this activity.
		AlertDialog.Builder ab = new AlertDialog.Builder(getParent());
        ab.setView(view);
		ab.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int id) {
       		// 프로그램 종료
        		moveTaskToBack(true);
				// Moving the task to the background first and then killing the process ends the
				// whole app rather than just this screen.
				android.os.Process.killProcess(android.os.Process.myPid());
        	}
        });
		ab.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int id) {
    			// 프로그램 종료에 따른 창 닫기
        		setDismiss(mMainDialog);
    		}
    	});
	    return ab.create();
	}
	
	/**
	 * Ignores a null or already hidden dialog, so a No press after the dialog has closed does
	 * nothing.
	 */
	private void setDismiss(Dialog dialog){
		// 프로그램 종료에 따른 창 닫기
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            return;
        }
    }
}
