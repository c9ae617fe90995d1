/*
 * Shows the games of one pack as a paged list loaded from a server. onCreate sets the app locale,
 * reads the pack's fields from the intent, wires the footer arrows and the install and refresh
 * buttons, then starts the first load. Each load goes through asyncThread: it shows a loading
 * dialog, runs getXMLDataList on a worker thread, and dismisses the dialog when the task ends.
 * getXMLDataList posts the paging fields, parses the reply into hm on the UI thread and builds a
 * new adapter. nextPage and previousPage read the current page from hm, set page, and start a new
 * load.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mocoplex.adlib.AdlibActivity;
import com.owl.app.cms.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SortGameList extends AdlibActivity {
	
	
	/**
	 * The paging values are kept as strings because each one is posted as a form value; page and
	 * ten are replaced from every reply.
	 */
	String tag,tagen,sort,sorten,market,packtitle,packtitleen,page,ipp,ten,totpage,startpage,totrec,sortName,multiLang;
	 util cmsutil = new util();
	 ListView listView;
	 sortGameListAdapter gameListAdapter;
	 Activity act = SortGameList.this;
	 public String TAG 		= "";
	 String theUrl;
	 public String encoding	= "UTF-8";
	 Intent actIntent;
	 Activity actNext;
	 public HashMap<String,String> hm;
	 public WebView banWebview;
	 View footer;
	 private AlertDialog adialog;
	 
	 /**
	  * Resets paging to the first page; the refresh button and onCreate both start from these
	  * values.
	  */
	 public void initPage(){
		 
		 page = "1";
		 ipp  = "30";
		 ten  = "100";
		 totpage = "100";
		 startpage = "1";
		 totrec = "0";
	 }
	 
	 /**
	  * Reads the page and page total from the last reply and adds one, clamped to the total: on
	  * page 3 of 3, i becomes 4, is clamped to 3, and page 3 is loaded again. If hm is null or a
	  * key is missing, parsing throws and the catch runs instead.
	  */
	 public void nextPage(){
		 try{
			 
			 int i = Integer.parseInt(hm.get("page[0]"));
			 Log.i("Page",hm.get("page[0]"));
			 int totpage = Integer.parseInt(hm.get("totpage[0]"));
			 Log.i("totpage",hm.get("totpage[0]"));
			 
			 if(++i > totpage){
				 i = totpage;
			 }
			 
			 page = Integer.toString(i);
			 
			 gameListAdapter.notifyDataSetChanged();
			 asyncThread();
			 
		 }catch(Exception e){
			 // After a failed load there is no page to step from: the page asked for is loaded again.
			 asyncThread();
		 }
	 }
	 
	 /**
	  * Steps back one page, clamped at 1: from page 1, i becomes 0 and is reset to 1, so the first
	  * page is loaded again.
	  */
	 public void previousPage(){
		 
		 try{
			 
			 int i = Integer.parseInt(hm.get("page[0]"));
			 
			 if(--i < 1){
				 i = 1;
			 }
			 
			 page = Integer.toString(i);
			 
			 gameListAdapter.notifyDataSetChanged();
			 asyncThread();
		 }catch(Exception e){
			 asyncThread();
		 }
	 }
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// "ko" keeps the device language as the default locale; any other language forces English
		// for Locale.setDefault and for the resources.
		multiLang = getResources().getConfiguration().locale.getLanguage();
		
		
		if(multiLang.equals("ko")){
			
			
		multiLang = getResources().getConfiguration().locale.getLanguage();
		
		Locale locale = new Locale(multiLang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		
		}

		else{
			
		Locale locale = new Locale("en");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			
		
	}
		setContentView(R.layout.sortgamelist);
		
		

		// Only one of tag or tagen is read, according to the language; the other stays null and is
		// still posted in each request.
		if(multiLang.equals("ko")){
			
			tag    = getIntent().getStringExtra("tag");
			packtitle = getIntent().getStringExtra("packtitle");
			TextView topTitle = (TextView)findViewById(R.id.headerTitle);
			topTitle.setTypeface(CacheManager2.getBoldFont(topTitle));
			topTitle.setText(packtitle);
			
			
		}
		
		else{
		
			tagen = getIntent().getStringExtra("tagen");
			
			packtitleen = getIntent().getStringExtra("packtitleen");
			TextView topTitle = (TextView)findViewById(R.id.headerTitle);
			topTitle.setTypeface(CacheManager2.getBoldFont(topTitle));
			topTitle.setText(packtitleen);
			
		}
		market = getIntent().getStringExtra("market");
		
		// The activity runs inside a parent activity, which cmsutil is given; the loading dialog
		// is also built on that parent.
		cmsutil.act = this.getParent();
		TAG     = this.getLocalClassName();
		
		initPage();
		
		setAdsContainer(R.id.ads);
		
		listView = (ListView)findViewById(R.id.simlistview);
		
		
		//Footer Initialize
		footer = getLayoutInflater().inflate(R.layout.listviewfooter,null,false);
		// On older platform versions a footer must be added before setAdapter; getXMLDataList sets
		// the adapter later.
		listView.addFooterView(footer);
		ImageButton al = (ImageButton)footer.findViewById(R.id.aleft);
		al.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				
				previousPage();
				
			}
			
		});
		
		
		ImageButton ar = (ImageButton)footer.findViewById(R.id.aright);
		ar.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				
				nextPage();
				
			}
			
		});
		
		
		TextView moreTxt = (TextView) footer.findViewById(R.id.moretext);
		moreTxt.setTypeface(CacheManager2.getBoldFont(moreTxt));
		moreTxt.setTextSize(15);
		moreTxt.setText(R.string.list_more);
		
		
		TextView ittxt = (TextView) findViewById(R.id.installtxt);
		ittxt.setTypeface(CacheManager2.getBoldFont(ittxt));
		ittxt.setText(getResources().getString(R.string.game_installtxt));
		
		ImageButton isbtn = (ImageButton) findViewById(R.id.installbtn);
		isbtn.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				// The market extra is opened as a URI; a null extra would make Uri.parse fail
				// here.
				Intent simsimfree = new Intent(Intent.ACTION_VIEW, Uri.parse(market));
				startActivity(simsimfree);
			}
		});
		
		
		
		ImageButton refresh=(ImageButton)findViewById(R.id.btn_glist03);
		refresh.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Refresh goes back to page 1 rather than reloading the current page.
				initPage();
				asyncThread();
			}
		});
		
		
		asyncThread();
	
	}//onCreate
	 
	    @Override
	    public void onResume() {
	        super.onResume();
	        
	    }
	    
	    /**
	     * Runs on the AsyncTask worker thread because sendPost blocks on the network. Only the
	     * view work is posted to the UI thread.
	     */
	    public void getXMLDataList(){
	    	
	    	theUrl = "http://www.app.example/simsimfree/simsimgenre/game_onegamelist.php";

	    	ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
			httpParams.add(new BasicNameValuePair("tag",      tag));
			httpParams.add(new BasicNameValuePair("tagen",    tagen));
			httpParams.add(new BasicNameValuePair("multiLang",multiLang));
			httpParams.add(new BasicNameValuePair("page",     page));
			httpParams.add(new BasicNameValuePair("ipp",      ipp));
			httpParams.add(new BasicNameValuePair("ten",      ten));
			
			cmsHTTP cmsHttp = new cmsHTTP();
			cmsHttp.encoding = encoding;
			cmsHttp.act = act;
	    	
	    	// A null reply skips all the UI work below, so the list and the paging fields stay as
	    	// they were.
	    	final String tmpData = cmsHttp.sendPost(theUrl, httpParams);
	   
	    	// Posted from the task's worker thread; the list is filled on the UI thread.
	    	runOnUiThread(new Runnable(){ public void run(){
	    	if(tmpData != null){
	    		
	    		util cmsutil = new util();
	    		// The parsed reply stores repeated elements under keys such as "page[0]", plus a
	    		// "count" entry that the adapter and the empty check use.
	    		hm = cmsutil.xml2HashMap(tmpData,encoding);
	 	    	 
	    		//Adapter
	    		 gameListAdapter =  new sortGameListAdapter(
	    				act,
	    				hm		//참조할 자료
	    		);
	    		
	    		listView.setAdapter(gameListAdapter);
	    		// Scrolls to the first row after any header views.
	    		listView.setSelection(listView.getHeaderViewsCount());
				listView.setScrollbarFadingEnabled(true);
				
				//리스트가 0일때
				if(cmsutil.str2int(hm.get("count"),0)<= 0)
				Toast.makeText(act.getBaseContext(), R.string.search_result, Toast.LENGTH_LONG).show();
				
			   // The server's page and ten values are taken as the new state, so the next request
			   // continues from what the server returned.
			   page = hm.get("page[0]");
		       ten = hm.get("ten[0]");
	    	}
	    	}});
	    	         
	    }
	    
	    /**
	     * Keeps the dialog in adialog so onPostExecute can dismiss it. The transparent window
	     * background leaves only the inflated layout visible.
	     */
	    private AlertDialog showDialog(Context context, boolean isCancel){
			adialog = LoadingDialog();
			adialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			adialog.show();
			
			return adialog;
		}
	    
		private AlertDialog LoadingDialog(){

			View innerView = getLayoutInflater().inflate(R.layout.dialogview, null);
			
			TextView txtTitle = (TextView)innerView.findViewById(R.id.title);
			txtTitle.setTextSize(20);
			txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
			txtTitle.setText(R.string.app_name);
			
			TextView message = (TextView)innerView.findViewById(R.id.message);
			message.setTextSize(15);
			message.setTypeface(CacheManager2.getBoldFont(message));
			message.setText(R.string.list_call);
			

			// The dialog is built on the parent activity rather than this embedded one.
			AlertDialog.Builder ab = new AlertDialog.Builder(this.getParent());  
			ab.setView(innerView);
			

			return ab.create();
		}
	    
		/**
		 * Each call starts a new task. onPreExecute shows the dialog on the UI thread,
		 * doInBackground loads the data, and onPostExecute redraws the rows and dismisses the
		 * dialog.
		 */
		private void asyncThread() {
			new AsyncTask<Void, String, Void>() {
				
				@Override
				protected Void doInBackground(Void... param) {
					getXMLDataList();
					return null;
				}
				
				@Override
				protected void onCancelled() {
					
					super.onCancelled();
				}

				@Override
				protected void onPostExecute(Void result) {	
					listView.invalidateViews();
					adialog.dismiss();

				}

				@Override
				protected void onPreExecute() {
					adialog = showDialog(SortGameList.this, false);
					super.onPreExecute();
				}
				
				@Override
				protected void onProgressUpdate(String ... pro) {
					Log.d("onProUp",pro[0]);
					
					
				}

			}.execute();
		}
	  //화면의 백키가 눌러졌을때의  처리
		@Override
		public boolean onKeyDown(int keyCode,KeyEvent event){
			
			boolean btnProcess = false;
			
			// Inside the tab group, Back is handed to the group and reported as handled. Without a
			// group, the default handling runs.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && TwoGroupActivity.group != null){
					
				btnProcess = true;	
				TwoGroupActivity.group.back();
				
			}else{	
				btnProcess = super.onKeyDown(keyCode, event);
			}
			
			return btnProcess;
			 
		}
	 
}
