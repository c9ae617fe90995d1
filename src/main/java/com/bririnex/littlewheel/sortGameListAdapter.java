package com.bririnex.littlewheel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.owl.app.cms.util;

import java.util.HashMap;

public class sortGameListAdapter extends BaseAdapter{
	private static LayoutInflater inflater	= null;
	
	public  int listCount					= 0;
	private Activity activity;
	HashMap<String, String> hm;
	public util cmsutil					    = new util();
	public ImageLoader imageLoader;
	
	String multiLang;
	
	public sortGameListAdapter(Activity a, HashMap<String, String> tmpHm){
		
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
		
		if(vi == null) {
			vi = inflater.inflate(R.layout.row_list_game, null);
			TextView gname = (TextView)vi.findViewById(R.id.prodName);
			gname.setTypeface(CacheManager2.getBoldFont(gname));
			
			TextView gcontent = (TextView)vi.findViewById(R.id.prodSort);
			gcontent.setTypeface(CacheManager2.getBoldFont(gcontent));
	    }
		
		//정보 Image Set
		ImageView image=(ImageView)vi.findViewById(R.id.prodImg);
		imageLoader.DisplayImage(hm.get("simimg["+position+"]"), image);

		TextView gname = (TextView)vi.findViewById(R.id.prodName);
		TextView gcontent = (TextView)vi.findViewById(R.id.prodSort);
		if(multiLang.equals("ko")){
			gname.setText(hm.get("title["+position+"]"));
			gcontent.setText(hm.get("contentko["+position+"]"));
		}
		else {
			gname.setText(hm.get("titleen["+position+"]"));
			gcontent.setText(hm.get("contenten["+position+"]"));
		}
		
		return vi;
	}
}
