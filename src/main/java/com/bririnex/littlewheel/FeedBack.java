/*
 * Shows a feedback screen whose headings and body text come from string resources in the bold
 * typeface, and whose send row opens a mail composer addressed to the feedback inbox. The screen
 * runs inside a host activity group: the back key goes to ThreeGroupActivity.group, so the group
 * steps back instead of this activity finishing on its own.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedBack extends Activity {
	String multiLang;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.feedback);
		
		 // Title 정의
        TextView dheaderTitle = (TextView)findViewById(R.id.dheaderTitle);
        // getBoldFont returns null when the font file cannot be loaded.
        dheaderTitle.setTypeface(CacheManager2.getBoldFont(dheaderTitle));
        dheaderTitle.setText(R.string.settingtitle);
        
        // Title 정의
        TextView fdheadertitle = (TextView)findViewById(R.id.fdheadertitle);
        fdheadertitle.setTypeface(CacheManager2.getBoldFont(fdheadertitle));
        fdheadertitle.setText(R.string.fdheadertitle);
         
        // 본문 텍스트 정의
        TextView fdtext01 = (TextView)findViewById(R.id.fdtext01);
        fdtext01.setTypeface(CacheManager2.getBoldFont(fdtext01));
        fdtext01.setText(R.string.fdtext01);
        // 본문 텍스트 정의
        TextView fdtext02 = (TextView)findViewById(R.id.fdtext02);
        fdtext02.setTypeface(CacheManager2.getBoldFont(fdtext02));
        fdtext02.setText(R.string.fdtext02);
        // 본문 텍스트 정의
        TextView fdtext03 = (TextView)findViewById(R.id.fdtext03);
        fdtext03.setTypeface(CacheManager2.getBoldFont(fdheadertitle));
        fdtext03.setText(R.string.fdtext03);
                
        
        LinearLayout linear = (LinearLayout)findViewById(R.id.fdsendLi);
        linear.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean rtn = false;
				
				// Acts on the initial press rather than on release; the mailto URI sends
				// ACTION_SENDTO to apps registered for that scheme.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Uri uri = Uri.parse("mailto:feedback@mail.example");   
			        Intent it = new Intent(Intent.ACTION_SENDTO,uri);   
			        startActivity(it);
					rtn = true;
				}			
				// Returning true only for ACTION_DOWN consumes the press, and every other action
				// is reported as unhandled.
				return rtn;
			}
		});
        
        // sendToMail 정의
        TextView fdsendtext = (TextView)findViewById(R.id.fdsend);
        fdsendtext.setTypeface(CacheManager2.getBoldFont(fdsendtext));
        fdsendtext.setText(R.string.fdsend);
        
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Falls back to normal back handling when no group has been set, so the screen still works
		// outside the group.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK&&ThreeGroupActivity.group!=null) {
			ThreeGroupActivity.group.back();
			return  true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
}
