/*
 * Builds each game row from the parent's flat map, where row n's fields sit under keys such as
 * "title[n]". Recycled rows are reused as they are, and only newly inflated rows get the bold
 * font.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The games of one page of a pack, in the manner of the pack list.
 */
public class sortGameListAdapter extends packGameListAdapter{
	
	public sortGameListAdapter(Activity a, HashMap<String, String> tmpHm){
		super(a, tmpHm);
	}

	@Override
	public View getView(final int position, View vi, ViewGroup parent) {
		
		if(vi == null) {
			vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_game, null);
			TextView gname = (TextView)vi.findViewById(R.id.prodName);
			gname.setTypeface(CacheManager2.getBoldFont(gname));
			
			TextView gcontent = (TextView)vi.findViewById(R.id.prodSort);
			gcontent.setTypeface(CacheManager2.getBoldFont(gcontent));
	    }
		
		//정보 Image Set
		ImageView image=(ImageView)vi.findViewById(R.id.prodImg);
		// Position 2 reads "simimg[2]". A missing key gives null, which DisplayImage leaves on the
		// stub picture.
		imageLoader.DisplayImage(hm.get("simimg["+position+"]"), image);

		TextView gname = (TextView)vi.findViewById(R.id.prodName);
		TextView gcontent = (TextView)vi.findViewById(R.id.prodSort);
		// Any language other than "ko" gets the English title and text.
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
