/*
 * Fills a list with game packs from a flattened map whose keys carry the row index, such as
 * "packtitle[3]". The row count comes from the map's "count" entry. Each row shows an image
 * through ImageLoader, plus a Korean or English title and text chosen by the device language.
 * Tapping a row or its button opens the pack's game list inside the second tab's group, with the
 * pack's fields passed as intent extras.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.owl.app.cms.util;

import java.util.Date;
import java.util.HashMap;

public class packGameListAdapter extends BaseAdapter{
	private LayoutInflater inflater	= null;
	
	/**
	 * Stays 0 when the map is null, so the list shows no rows.
	 */
	public  int listCount					= 0;
	private Activity activity;
	HashMap<String, String> hm;
	public util cmsutil					    = new util();
	
	Date adate   							= null;
	Date threeago							= null;
	public HashMap<String, Bitmap> hmImg 	= new HashMap<String, Bitmap>();
	public ImageLoader imageLoader;
	
	String multiLang;
	
	/**
	 * The device language is read once here; a language change only takes effect for a new
	 * adapter.
	 */
	public packGameListAdapter(Activity a, HashMap<String, String> tmpHm){
		
		activity = a;
		hm = tmpHm;

		inflater  = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imageLoader = new ImageLoader(activity.getApplicationContext());
		
	    if(hm != null){
	    	listCount = cmsutil.str2int(hm.get("count")); 
	    }
	    
	    multiLang = activity.getResources().getConfiguration().locale.getLanguage();

		
	}
	
	@Override
	public int getCount() {
		return listCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View vi, ViewGroup parent) {
		
		
		// Fonts are set only when a row is inflated; recycled rows keep their font, and only their
		// text and image are set below.
		if(vi == null) {
			vi = inflater.inflate(R.layout.row_list_pack, null);	
			if(multiLang.equals("ko")){
			TextView pkname = (TextView)vi.findViewById(R.id.packName);
			pkname.setTypeface(CacheManager2.getBoldFont(pkname));
			
			TextView pkcontent = (TextView)vi.findViewById(R.id.packContent);
			pkcontent.setTypeface(CacheManager2.getBoldFont(pkcontent));
			}
			else {
				TextView pknameen = (TextView)vi.findViewById(R.id.packName);
				pknameen.setTypeface(CacheManager2.getBoldFont(pknameen));
				
				TextView pkcontenten = (TextView)vi.findViewById(R.id.packContent);
				pkcontenten.setTypeface(CacheManager2.getBoldFont(pkcontenten));
				
			}
	    }
		
		
		
		//정보 Image Set
		ImageView image=(ImageView)vi.findViewById(R.id.packImg);
			// The position picks the map entry: row 2 reads "simimg[2]".
			imageLoader.DisplayImage(hm.get("simimg["+position+"]"), image);

			// Korean reads packtitle and content; any other language reads packtitleen and
			// contenten.
			if(multiLang.equals("ko")){
		    TextView pkname = (TextView)vi.findViewById(R.id.packName);
		    pkname.setText(hm.get("packtitle["+position+"]"));
		
		    TextView pkcontent = (TextView)vi.findViewById(R.id.packContent);
		    pkcontent.setText(hm.get("content["+position+"]"));
			}
			
			else {
				TextView pknameen = (TextView)vi.findViewById(R.id.packName);
			    pknameen.setText(hm.get("packtitleen["+position+"]"));
			
			    TextView pkcontenten = (TextView)vi.findViewById(R.id.packContent);
			    pkcontenten.setText(hm.get("contenten["+position+"]"));
				
			}
		
		// Row 를 눌렀을 때
		vi.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				detailInfo(position);
				
			}
		});
		
		//침 이미지를 눌렀을 때
		ImageButton detailBtn = (ImageButton)vi.findViewById(R.id.packBtn);
		detailBtn.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				detailInfo(position);
			}
		});
		
		return vi;
	}
	
	//선택한 팩의 게임 목록 화면을 연다.
	public void detailInfo(final int position){
		
		// Every value sent to the next screen comes from the same index in the map.
		String rowid = hm.get("id["+position+"]");
		
		// The target is found by class name; if the lookup returns null, the tap does nothing.
		Activity actNext = cmsutil.findAct(activity, activity.getPackageName()+".SortGameList");
    	if(actNext != null){
    		
    		//액티비티
			Intent intent 		= new Intent(activity, actNext.getClass());
    		// SortGameList reads tag, tagen, market, packtitle and packtitleen from these extras.
    		intent.putExtra("labelId",   "tab2");
    		intent.putExtra("rowid",     rowid);
    		intent.putExtra("tag",      hm.get("tag["+position+"]"));
    		intent.putExtra("tagen",      hm.get("tagen["+position+"]"));
    		intent.putExtra("market",     hm.get("market["+position+"]"));
    		intent.putExtra("packtitle",     hm.get("packtitle["+position+"]"));
    		intent.putExtra("packtitleen",     hm.get("packtitleen["+position+"]"));
    		
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The screen is started in the group under the id "sort" with CLEAR_TOP, and its decor
			// view replaces the group's current view.
			View view = TwoGroupActivity.group.getLocalActivityManager().startActivity("sort",intent).getDecorView(); 
			TwoGroupActivity.group.replaceView(view);
    	}
	}
	
	
}
