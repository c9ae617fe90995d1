/*
 * List adapter for the settings screen, with one row per string in the given array. Clicking a row
 * or its button runs detailInfo with that row's position, which picks an action by index. The
 * third action opens the feedback screen inside the third tab's group.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.owl.app.cms.util;

public class settingsAdapter extends BaseAdapter{
	public String TAG 	    	= "listAdapter";
	public int listCount	    = 0;
	String genre				= null;
	public util cmsutil		    = new util();
	private Activity activity;
	LayoutInflater inflater;
	
	String[] categorya;
	int mListLayout;
	
	SharedPreferences.Editor editor;
	
	int iNum;
	String multiLang,marketEid,multiLangNum,marketKid;
	
	public settingsAdapter(Activity a, int listLayout, String[] tmpa ){
		activity		= a;
		mListLayout = listLayout;
		categorya	= tmpa;
		
		inflater  = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	    // A null array leaves the count at 0, so no rows are shown.
	    if(categorya != null){
	    	listCount = categorya.length;
	    }
	    
	    
	}
	
	public int getCount() {
		return listCount;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// parameters.
			convertView = inflater.inflate(mListLayout, parent, false);
			TextView category_subject = (TextView)convertView.findViewById(R.id.category_subject);
			// The font is set only on a new view; recycled views already have it.
			category_subject.setTypeface(CacheManager2.getBoldFont(category_subject));
	    }
		
		
		TextView category_subject = (TextView)convertView.findViewById(R.id.category_subject);
		category_subject.setText(categorya[position]);
		
		// Listeners are set on every bind so the captured position matches the row's current
		// label.
		convertView.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				detailInfo(position);
				
			}
		});
		
		//침 이미지를 눌렀을 때
		ImageButton detailBtn = (ImageButton)convertView.findViewById(R.id.categoryDetailBtn);
		detailBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				detailInfo(position);
			}
		});
		
		return convertView;
	}//getView
	
	
	//선택한 항목의 동작을 실행한다. (0: 플래시 설치, 1: 공유, 2: 피드백)
	public void detailInfo(final int position){
		// Positions other than 0, 1 and 2 do nothing.
		if(position==0){
		Intent flashinstall = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.flashplayer"));
		activity.startActivity(flashinstall);
		}
		else if(position==1){
		    
		    
		    multiLang = activity.getResources().getConfiguration().locale.getLanguage();
      	    
		    String sharetitle = activity.getText(R.string.sharetitle).toString();
		    String shareMessage = activity.getText(R.string.sharemessage).toString();
		    String marketId = activity.getText(R.string.marketid).toString();
		    String simfree = activity.getText(R.string.sharesim).toString();
		    
		    
		    final Intent shareIntent   = new Intent(android.content.Intent.ACTION_SEND);
		    // The share carries the title plus a newline as its subject and the message, a newline
		    // and the marketid string as its body.
		    shareIntent.setType("text/html");
		    shareIntent.putExtra(Intent.EXTRA_SUBJECT, sharetitle+"\n");
		    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage+"\n"+ marketId);
		    // The chooser's title is the sharesim string.
		    activity.startActivity(Intent.createChooser(shareIntent, simfree));
		    
			
		}else if(position==2){
			
			// The feedback screen is found by class name; if the lookup returns null, the click
			// does nothing.
			Activity actNext = cmsutil.findAct(activity, activity.getPackageName()+".FeedBack");
	    	if(actNext != null){
	    		
	    		//액티비티
				Intent intent 		= new Intent(activity, actNext.getClass());
				// Started in the third tab's group under the id "sort" with CLEAR_TOP; its decor
				// view replaces the group's current view.
				View view = ThreeGroupActivity.group.getLocalActivityManager().startActivity("sort",intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); 
				ThreeGroupActivity.group.replaceView(view);
	    	}
		}
	}
}
