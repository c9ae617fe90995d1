/*
 * Hosts the app's three-tab bar. Each tab starts one of the group activities and uses an inflated
 * icon as its indicator. The tab selected at start comes from the "currenttab" extra, which
 * defaults to the first tab. Changing tabs hides the soft keyboard.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TabHost;

public class TabBarActivity extends TabActivity{
	public Activity act;
	TabHost tabHost;
	public String TAG = "TabId";
	int tabnum;
	
	public TabBarActivity(){}
	
	/**
	 * The system creates the activity through the no-argument constructor; act is only set when
	 * this one is used directly.
	 */
	public TabBarActivity(Activity tmpact){
		
		this.act = tmpact;
		
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smtabbar);

        // Read before setTabs, because addTab selects this index after each tab it adds.
        tabnum = getIntent().getIntExtra("currenttab", 0);
        setTabs();
        
        // With the keyboard open, the window pans instead of being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
    }

	
    private void setTabs()
    {     
    	addTab("1", R.drawable.tab_press01, OneGroupActivity.class);
		addTab("2", R.drawable.tab_press02, TwoGroupActivity.class);
		addTab("3", R.drawable.tab_press03, ThreeGroupActivity.class);
    }
    
    /**
     * Each call re-fetches the tab host, sets the divider, and adds a spec tagged "tab" plus
     * labelId, so "2" becomes "tab2". It also sets the same change listener again and reapplies
     * the current-tab selection.
     */
    private void addTab(String labelId, int drawableId, Class<?> c)
    {
        tabHost = getTabHost();
        tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);

        // tab Intent 생성
        Intent intent = new Intent(this,c);
        
        // tab spec 생성
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
               
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);

		spec.setIndicator(tabIndicator);
        spec.setContent(intent);
        tabHost.addTab(spec);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
		

			@Override
			public void onTabChanged(String tabId) {
				// Hides any open keyboard when the tab changes, so it does not carry over to the
				// next tab's content.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(tabHost.getApplicationWindowToken(), 0);
			}
		});
		tabHost.setCurrentTab(tabnum);
    }  
    @Override
	public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    }
    
}
