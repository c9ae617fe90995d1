/*
 * Hosts the bundled SWF game in a WebView page and lays popup controls over it that turn touch
 * input into key events. onCreate sets the locale, reads key mappings from the launching Intent,
 * takes sizes from the display, configures the WebView and calls gameload. gameload builds the
 * page, shows or hides the ad area by purchase state, and has initalize schedule the function-key
 * popup. From that popup the player opens a D-pad or joystick, whose listeners map the shared ct_*
 * and key strings to key codes sent through downEvent and releaseEvent, or the pause screen, which
 * can resume, restart, quit or open the purchase screen. The WebView is paused and resumed by
 * reflection along with the activity, and the back key is ignored.
 */
package com.bririnex.littlewheel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bririnex.littlewheel.billing.Dungeons;
import com.mocoplex.adlib.AdlibActivity;
import com.owl.app.cms.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

/**
 * swfViewer
 */
public class SWFViewer  extends AdlibActivity {

    public String TAG = "SWFViewer"; 
    public String m_dir = "없음"; // File Path
	public util cmsutil = new util();
	public WebView swfwebView;
	Activity act;
    final static String SWF_MIME_TYPE = "application/x-shockwave-flash"; 
    float mtx[] = new float[10];
    float mty[] = new float[10];
    float dtx[] = new float[10];
    float dty[] = new float[10];
    boolean touched[] = new boolean[10];
    String  mWidth, mHeight;
    String	url;
    Handler handler; 
	Context mContext;
	private PopupWindow pwfunc;
	private PopupWindow pwDpad;
	private PopupWindow pwJoyStick;
	private PopupWindow stpause;
	private Dialog mMainDialog;
	private ToggleButton gmtoggle;
	private ToggleButton jjtoggle;
	protected boolean isChecked = false;
	int adr = -1;
	int mbtnPopWidth, mbtnPopHeight;
	/**
	 * Key codes pressed through downEvent and not yet released. releaseEvent sends an ACTION_UP
	 * for each, newest first, and empties the list.
	 */
	protected ArrayList<Integer> arrKeyEvent;
	String multiLang;
	String ct_up, ct_dn, ct_left, ct_right, akey, bkey, xkey, ykey;
	String mAdSWidth, mAdSHeight;
	String htmlPre = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head><body style='margin:0; pading:0; background-color: black;'>";
	String htmlCode = "<object width = \"@SWFWIDTH@\" height = \"@SWFHEIGHT@\"> <PARAM NAME='SCALE' VALUE='exactfit'> <embed width=\"@SWFWIDTH@\" height=\"@SWFHEIGHT@\" src='@SWFVIDEO@'   autoplay='true'   quality='high' bgcolor='#2F383D'   name='VideoPlayer' align='middle'  type='application/x-shockwave-flash'   SCALE='exactfit'   pluginspage='http://www.macromedia.com/go/getflashplayer' />  </object>";
	String htmlPost = "</body></html>";
	ViewGroup.LayoutParams params;
	String filename;
	/* Ads */
	int mAdWidth, mAdHeight;
	protected boolean bAdsItemPurchased = false;
	/**
	 * Purchase state as text, which gameload compares with "true" to pick its branch. gameload
	 * sets it only when the purchase is found, while onResume rewrites it either way.
	 */
	String theValueAsString = "false";
	/**
	 * Display size in pixels, read once in onCreate. Every popup size and offset below is computed
	 * from these two values.
	 */
	int mDisWidth, mDisHeight;
	/**
	 * Which control popup is on. The toggle click handlers read these to decide whether the next
	 * click turns a pad on or off.
	 */
	protected boolean bToggleJOY = false;
	protected boolean bToggleDPAD = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Multi Language - Korian, else English Default */
		multiLang = this.getResources().getConfiguration().locale.getLanguage(); 
		// Korean stays Korean and any other language is forced to English. The choice is applied
		// to the base context's resources before setContentView, so inflated layouts and string
		// resources use it.
		if (multiLang.equals("ko")) {  
			multiLang = this.getResources().getConfiguration().locale.getLanguage(); 
			Locale locale = new Locale(multiLang);  
			Locale.setDefault(locale);  
			Configuration config = new Configuration();  
		    config.locale = locale;  
		    // updateConfiguration rewrites the resource configuration in place, so R.string
		    // lookups later in this activity resolve in the chosen language.
		    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());	     
			
		} else {
			Locale locale = new Locale("en");  
			Locale.setDefault(locale);  
			Configuration config = new Configuration();  
		    config.locale = locale;  
		    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());	     	
		}
		
	 	setContentView(R.layout.swfviewer);
	 	arrKeyEvent = new ArrayList<Integer>();
	 	// Every mapping starts as null. A mapping the Intent lacks stays null, and null means that
	 	// direction or button sends no key.
	 	ct_up = ct_dn = ct_left = ct_right = akey = bkey = xkey = ykey = filename = null;
	 	// The key mapping comes from the game's record, handed on by GameSortInstall.
	 	ct_up = getIntent().getStringExtra("ct_up");
	 	ct_dn = getIntent().getStringExtra("ct_dn");
	 	ct_left = getIntent().getStringExtra("ct_left");
	 	ct_right = getIntent().getStringExtra("ct_right");
	 	akey = getIntent().getStringExtra("akey");
	 	bkey = getIntent().getStringExtra("bkey");
	 	xkey = getIntent().getStringExtra("xkey");
	 	ykey = getIntent().getStringExtra("ykey");

	 	// The display size comes from the default display's getWidth and getHeight, so it follows
	 	// the orientation current at creation.
	 	Display dis = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
	    mDisWidth = dis.getWidth();
		mDisHeight = dis.getHeight();
		// The ad size is trimmed from the display size. For 1280x720 it gives 1280 - 80 = 1200 and
		// 720 - 102 - 7 = 611.
		mAdWidth = (mDisWidth -(mDisWidth/16));
		mAdHeight = (mDisHeight -(mDisHeight/7) -7);
		// Float.toString on an int promotes it, so these strings read like "1280.0", not "1280".
		mWidth = Float.toString(mDisWidth);
		mHeight = Float.toString(mDisHeight);
		mAdSWidth = Float.toString(mAdWidth);
		mAdSHeight = Float.toString(mAdHeight);
		Log.i("Flash width", mWidth);
		Log.i("Flash width", mHeight);

		/** Window Webview 등록시작 */
		swfwebView = (WebView)findViewById(R.id.webview1);
		// The screen stays on during play, and the WebView takes focus in touch mode so the
		// dispatched key events reach the page.
		swfwebView.setKeepScreenOn(true);
		swfwebView.setFocusable(true);
		swfwebView.setFocusableInTouchMode(true); 
		swfwebView.setSoundEffectsEnabled(false);

	    WebSettings webSet = swfwebView.getSettings();
        // The plugin state, JavaScript and plugin settings are turned on so the embedded SWF
        // object in the generated page can run.
        webSet.setPluginState(WebSettings.PluginState.ON);
        webSet.setJavaScriptEnabled(true);
        webSet.setPluginsEnabled(true);
		webSet.setAllowFileAccess(true);
		// Zoom is off and the page opens in overview mode on a wide viewport, so the game fills
		// the view and pinches don't rescale it.
		webSet.setSupportZoom(false);
		webSet.setBuiltInZoomControls(false);
		webSet.setUseWideViewPort(true);
		webSet.setLoadWithOverviewMode(true); 
		webSet.setDefaultZoom(WebSettings.ZoomDensity.CLOSE); 
		swfwebView.setVerticalScrollBarEnabled(true);
    	swfwebView.setHorizontalScrollBarEnabled(false);
	    swfwebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		  
	    // gameload runs last because it loads the page into the WebView configured above and needs
	    // the display sizes already set.
	    gameload();
	      

	}

	public void gameload()
	{
		url = "file:///android_asset/littlewheel.swf";
		// The title is built from the URL by makeTitle; with this URL it ends in "littlewheel".
		this.setTitle(makeTitle(url));
		pioong.d("Creating WebView for: " + url); 
		
		// The purchase check decides whether the ad area is hidden. Only a true result changes
		// theValueAsString here.
		bAdsItemPurchased = Dungeons.QueryItemPurchased(this);
		if (bAdsItemPurchased == true)
		{
			theValueAsString = new Boolean(bAdsItemPurchased).toString();
		}

		// Both branches load the same page. They differ only in the ad layout: the purchased
		// branch hides it, the other one registers the ad container and shows it.
		if (theValueAsString.equals("true")) {

			swfwebView.setInitialScale(1);
			
			// replaceAll treats the placeholder as a regex and the URL as a replacement string.
			// This works because '@' is literal and the URL holds no '$' or '\'. The field itself
			// is rewritten, so a later gameload finds no placeholders and loads the same filled
			// markup.
			htmlCode = htmlCode.replaceAll("@SWFVIDEO@", url);
			htmlCode = htmlCode.replaceAll("@SWFWIDTH@", "100%");
			htmlCode = htmlCode.replaceAll("@SWFHEIGHT@", "100%");
			// The SWF fills the black page at 100% width and height.
			swfwebView.loadDataWithBaseURL("null", htmlPre + htmlCode + htmlPost, "text/html", "UTF-8", null);
			  
			/* AdLib 삭제 */
			RelativeLayout ly;
			ly = (RelativeLayout) findViewById(R.id.relativeLayout1);
		    ly.setVisibility(android.view.View.GONE);
		    	
		} else {  
		 
			swfwebView.setInitialScale(1);
			
			htmlCode = htmlCode.replaceAll("@SWFVIDEO@", url);
			htmlCode = htmlCode.replaceAll("@SWFWIDTH@", "100%");
			htmlCode = htmlCode.replaceAll("@SWFHEIGHT@", "100%");
			swfwebView.loadDataWithBaseURL("null", htmlPre + htmlCode + htmlPost, "text/html", "UTF-8", null);
			 
			/* Ad Lib 호출 */
			setAdsContainer(R.id.ads);  
			RelativeLayout ly;
			ly = (RelativeLayout) findViewById(R.id.relativeLayout1);
		    ly.setVisibility(android.view.View.VISIBLE);
		}
		// initalize runs after the page load, so the function-key popup is timed from here, and
		// again from each restart.
		initalize();
		  
 
	}

	/** 초기화  */
	/** 초기화 Call Handler */
	public void initalize() {

		/* Function key handler call... */
		// An earlier call's pending message is removed first: onUserLeaveHint reaches only this handler.
		if (handler != null) handler.removeMessages(0);
		// The Handler is built on the calling thread, which is the UI thread, so functionkey can
		// create and show the popup there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				functionkey();
			}
		};
		 
		// The function-key popup appears 8000 ms after this call. The message uses what = 0, which
		// is the code onUserLeaveHint removes, so leaving the screen cancels a popup that has not
		// yet appeared. Every onResume and restart replaces the pending message, and functionkey's
		// null check keeps a repeat from stacking a second popup.
		handler.sendEmptyMessageDelayed(0, 8000); 
	}
	/** 컨트롤PopUp 모두 닫기 */
	private void closeAllMovingKey()
	{
		// The popups are dismissed and their fields nulled, so the null checks in funclose and the
		// toggles see that no pad is shown.
		if (pwDpad != null) 
        { 
			pwDpad.dismiss();
			pwDpad = null;
        }     

		if (pwJoyStick != null) 
        { 
			pwJoyStick.dismiss();
			pwJoyStick = null;
        }     
	}

	
	/** Toggle DPAD */
	private void toggleDPAD( boolean bChecked ) { 
		// Toggle is enabled
		if( bChecked )
        { 
		    // Turning the D-pad on sets its "on" image and dims the joystick toggle's background
		    // to alpha 120, then opens the D-pad popup. Turning it off closes any pad.
		    gmtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.gamepadon));
		    Drawable background = jjtoggle.getBackground();
			background.setAlpha(120); 
			dpadnBtnPop();
	    // Toggle is disabled
        } else 
        {
    		gmtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.gamepadoff));
    		Drawable background = jjtoggle.getBackground();
			background.setAlpha(120); 
			closeAllMovingKey();
        }
		// The flag is stored after the popup work, so the next gmtoggle click reads the state this
		// call left.
		bToggleDPAD = bChecked;
		
	}

	/** Toggle JOYSTICK */
	private void toggleJOY( boolean bChecked ) {
		// Toggle is enabled
		if( bChecked )
        { 
		    // This mirrors toggleDPAD: the joystick gets its own image, the D-pad toggle is dimmed
		    // to alpha 120, and the joystick popup opens or every pad closes.
		    jjtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.joystickon));
		    Drawable background = gmtoggle.getBackground();
			background.setAlpha(120); 
			joyStickPop();
	    // Toggle is disabled
        } else 
        {
    		jjtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.joystickoff));
    		Drawable background = gmtoggle.getBackground();
			background.setAlpha(120); 
			closeAllMovingKey();
			
        }
		bToggleJOY = bChecked;

	}
	
	/** function키 팝업메뉴 */
	private void functionkey() {

		// The popup is built only while pwfunc is null. Repeated timer messages therefore leave
		// the shown popup alone until grbtn or funclose dismisses it and nulls the field.
		if (pwfunc == null)
		{

			/* Function key Settings*/  
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);     
			View alayout = inflater.inflate(R.layout.functionkey, (ViewGroup) findViewById(R.id.functionlayout));
			// The popup is touchable but not focusable, so key events keep going to the WebView
			// while it is shown.
			pwfunc = new PopupWindow(alayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		    pwfunc.setOutsideTouchable(true);
		    pwfunc.setTouchable(true);
            pwfunc.setFocusable(false); 
            
            ImageButton gclose = (ImageButton) alayout.findViewById(R.id.gameClose);
    		
    		
	    	// A drawable's alpha runs from 0 to 255; 180 leaves the close button partly
	    	// see-through over the game.
	    	Drawable closeBackground = gclose.getBackground();
    		closeBackground.setAlpha(180);
            gclose.setOnClickListener(new View.OnClickListener() { 
    			@Override
    			public void onClick(View v) {
    				// Close pauses the game: it shows the pause screen and pauses the WebView
    				// through reflection.
    				stopNpause() ;
    				pause();
    		    }
    		});
            
            /* PopUp Calibration get */
            if ((ct_up != null) || (ct_dn != null) || (ct_left != null) || (ct_right != null) || (akey != null) || (bkey != null) || (xkey != null) || (ykey != null) )
        	{  
	            gmtoggle = (ToggleButton) alayout.findViewById(R.id.gmToggle);
	    		Drawable gmBackground = gmtoggle.getBackground();
	    		gmBackground.setAlpha(180);
	    		gmtoggle.setVisibility(View.VISIBLE);
	    		gmtoggle.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	            		// D-pad click: all pads are closed and the joystick is forced off, so at
	            		// most one pad is ever open, and then the D-pad state flips.
	            		closeAllMovingKey();
	            		toggleJOY(false);
	        			if (bToggleDPAD == true)
	        			{
	        				toggleDPAD(false);
	        			} else {
	        				toggleDPAD(true);
	        			}
	                	
	                }
	            });
	    		jjtoggle = (ToggleButton) alayout.findViewById(R.id.jjToggle);
	    		Drawable jjBackground = jjtoggle.getBackground();
				jjBackground.setAlpha(180);
	    		jjtoggle.setVisibility(View.VISIBLE);
	    			
	    		jjtoggle.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {  
		            		
	            			// Joystick click: the D-pad is forced off first, then the joystick
	            			// state flips, keeping the two popups mutually exclusive.
	            			closeAllMovingKey();
		                	toggleDPAD(false);
		        			if (bToggleJOY == true)
		        			{
		        				toggleJOY(false);
		        			} else {
		        				toggleJOY(true);
		        			} 
		                }
		            });
        	}
            /*PopUp Calibration get END */
            try
            {
            	// The popup is anchored to the right edge and moved up by a sixth of the height,
            	// for example -120 px at 720. BadTokenException is caught in case the activity's
            	// window can't take the popup at that moment.
            	pwfunc.showAtLocation(alayout, Gravity.RIGHT, 0, (mDisHeight/-6));
            } catch (WindowManager.BadTokenException e) { 
            	e.printStackTrace();
            }  
		}
	}

	/** Stop or Pause Popup*/
	private void stopNpause() {   
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);     
		View splayout = inflater.inflate(R.layout.stopnpause,null,false);  
		// A new full-screen focusable popup is built on every call. It covers the game and takes
		// touches until one of its buttons dismisses it.
		stpause = new PopupWindow(splayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		stpause.setTouchable(true);
		stpause.setOutsideTouchable(false);
		stpause.setFocusable(true);
		// An animation style of -1 is a PopupWindow constant; it is not a resource id.
		stpause.setAnimationStyle(-1);
	 
		ImageButton rsbtn = (ImageButton) splayout.findViewById(R.id.rsbtn);
		rsbtn.getBackground().setAlpha( 200);
		rsbtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Resume dismisses the pause screen and calls WebView onResume by reflection,
				// undoing the pause() made by the close button.
				stpause.dismiss();
				resume();
		    } 
		});
		
		ImageButton stbtn = (ImageButton) splayout.findViewById(R.id.stbtn);
		stbtn.getBackground().setAlpha( 200);
		stbtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Quit leaves the pause screen up and asks for confirmation first. createDialog's
				// yes button dismisses stpause, so the dialog is only built from here, where
				// stpause is set.
				mMainDialog = createDialog();     		
            	mMainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				mMainDialog.show(); 
		    } 
		});
		
	 	ImageButton grbtn = (ImageButton) splayout.findViewById(R.id.grbtn);
	 	grbtn.getBackground().setAlpha( 200);
	 	grbtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Restart dismisses pwfunc and nulls it, so the functionkey call scheduled by
				// gameload's initalize builds a fresh popup instead of skipping.
				stpause.dismiss();
				if (pwfunc != null) 
				{
					pwfunc.dismiss();
					pwfunc = null;
				}
				restart();
		    } 
		});

	 	ImageButton adremove = (ImageButton) splayout.findViewById(R.id.adremove);
	 	adremove.getBackground().setAlpha( 200);
	 	adremove.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// funclose closes every popup and, through onUserLeaveHint, pauses the WebView and
				// cancels the pending popup message before the purchase screen opens.
				stpause.dismiss();
				funclose();
				Intent intent = new Intent(SWFViewer.this, Dungeons.class);
				startActivity(intent);
		    } 
		});
	 	
		TextView sptxt = (TextView) splayout.findViewById(R.id.sptxt);
		sptxt.setTypeface(CacheManager2.getBoldFont(sptxt));
	 	sptxt.setText(R.string.game_pause);
	 	TextView sptxt2 = (TextView) splayout.findViewById(R.id.sptxt2);
	 	sptxt2.setTypeface(CacheManager2.getBoldFont(sptxt2));
	 	sptxt2.setText(R.string.game_restart);
   
	 	stpause.showAtLocation(splayout, Gravity.LEFT, 0, 0);
	}
	
	/** Stop Dialog */
	private AlertDialog createDialog() {
    	
		// The dialog uses a custom inflated view for its title and message. The caller makes the
		// window background transparent, so only that view shows.
		final View innerView = getLayoutInflater().inflate(R.layout.dialogview, null);
		TextView txtTitle = (TextView) innerView.findViewById(R.id.title);
		txtTitle.setTextSize(20);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.app_name);
	    TextView message = (TextView) innerView.findViewById(R.id.message); 
	    message.setTextSize(15);
	    message.setTypeface(CacheManager2.getBoldFont(message));
	    message.setText(R.string.game_fdialog);
	    
    	AlertDialog.Builder ab = new AlertDialog.Builder(this); 
    	ab.setView(innerView);
    	ab.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int id ) {
            	// Yes tears down the popups and WebView activity state, finishes this activity,
            	// and opens TabBarActivity on tab index 1.
            	stpause.dismiss();
            	funclose();
            	finish();
				Intent intent = new Intent(innerView.getContext(), TabBarActivity.class);
				intent.putExtra("currenttab", 1);
				startActivity(intent);

            }
        });

        ab.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int id ) { 
    	     	// No dismisses the dialog through setDismiss, which checks that it is non-null and
    	     	// showing; the pause screen stays up.
    	     	setDismiss(mMainDialog);
            }
        });
    	
        return ab.create();    
    } 
     
	/** Dialog 없애기 */
	private void setDismiss(Dialog dialog){
    	if(dialog != null && dialog.isShowing()) dialog.dismiss();
    }

	/** Key Code down*/
	public void downEvent(int ev)
	{ 
		// The key goes straight to the WebView as a down event. Its code is recorded so
		// releaseEvent can send the matching up event later.
		swfwebView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, ev));
		arrKeyEvent.add(ev);
			
	}
	
	/** Key Code up */
	public void releaseEvent()
	{
		// The loop walks from the last index down, so each remove(i) takes the tail and leaves the
		// lower indices in place. An empty list skips the loop.
		int len = arrKeyEvent.size();
		try
		{
				 
	    	for( int i = len-1; i >=0; i-- )
	    	{
	    		int k = arrKeyEvent.get(i);
				swfwebView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k));
				arrKeyEvent.remove(i);
			}//end for
	    } 
	    catch( IndexOutOfBoundsException exception )
		{
	    	System.out.println(exception.getMessage());
		}//end try-catch
		   
	}

	/** 이 활동을 일시정지 */
	protected void pause()
	{
		// The WebView is paused by name through reflection; callHiddenWebViewMethod logs the call
		// and returns if the method can't be found or called.
		callHiddenWebViewMethod("onPause");
	}

	@Override
	/** 일시중지전환이 있을 때 호출 */
	protected void onPause() {
		// The WebView is paused before super.onPause, so game audio and timers stop while the
		// activity leaves the foreground.
		pause();
		super.onPause();
	}

	/** 일시중지 이 활동을 재시작 */
	protected void resume()
	{
		callHiddenWebViewMethod("onResume");
	}	

	/** 재개	  */
	public void onResume() {

		super.onResume();
		
		// The purchase state is read again on every resume, so returning from the purchase screen
		// updates theValueAsString. The ad layout itself changes only at the next gameload.
		bAdsItemPurchased = Dungeons.QueryItemPurchased(this);
		theValueAsString = new Boolean(bAdsItemPurchased).toString();
		Log.i("bAdsItemPurchased",theValueAsString);
		
		// initalize drops the pending message and starts a new 8000 ms timer, then the WebView is
		// resumed. After onCreate this makes the second scheduling, and only the latest message
		// stays pending.
		initalize();
		resume();
	}
	
	protected void restart()
	{
		gameload();
	}
	
  	@Override 
	protected void onRestart() {
		super.onRestart();
	}
	
	
	/** Call an undocumented WebView method  
	   * 
	   * @param name {@link String} The name of the method to call
	   */
	private void callHiddenWebViewMethod(String name)
	{ 
		// A destroyed WebView is null after onDestroy, and the call then does nothing.
		if ( swfwebView != null)
		{	
			try
			{
				// getMethod with no parameter types finds only a public no-argument method of that
				// name, and invoke calls it on the current WebView.
				Method method = WebView.class.getMethod(name);
				method.invoke(swfwebView);
			}
			catch( NoSuchMethodException e )
			{
				Log.e("No such method: " + name, e.toString());
			}
			catch( IllegalAccessException e )
			{
				Log.e("Illegal Access: " + name, e.toString());
			}
			catch( InvocationTargetException e )
			{
				Log.e("Invocation Target Exception: " + name, e.toString());
			}
		} 
	}

	/**
	 * Make a pretty title from the video URL.
	 ***/
	private String makeTitle(String url)
	{
		int nPos = url.lastIndexOf('/');
		int dotPos = url.lastIndexOf('.');
		if (dotPos <= nPos)
			dotPos = url.length();
		
		return pioong.sTag + " - " + url.substring(nPos + 1, dotPos);
	}
  
    @Override
	public void onUserLeaveHint() {
		// handler is set by initalize during onCreate's gameload, so it is non-null here. Removing
		// what = 0 cancels a function-key popup that has not yet appeared.
		callHiddenWebViewMethod("onPause");
		handler.removeMessages(0);
	}
  	
	@Override
    public void onDestroy() {

		if ( swfwebView != null) { 
			/** Free swfwebView memory */ 
			swfwebView.destroy();
			swfwebView = null; 
		} 
			
		super.onDestroy();
    }
	 
  	@Override
	public void onStop() { 
		super.onStop();
	}
  	
	/* 디바이스 방향전환 종료 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig);

	}
	
	/* 창닫기 */
	public void funclose() {

		// The pads are dismissed only if showing, while pwfunc is dismissed whenever it exists.
		// onUserLeaveHint then pauses the WebView and cancels the pending popup.
		if(pwDpad != null && pwDpad.isShowing()) { 
			pwDpad.dismiss();
			pwDpad = null;
		}
		if(pwJoyStick != null && pwJoyStick.isShowing()) { 
			pwJoyStick.dismiss();
			pwJoyStick = null;
		}
		if(pwfunc != null) {
			pwfunc.dismiss(); 
			pwfunc = null;
		}
		onUserLeaveHint();
	}

	/* 백버튼 Disabled */
	@Override
	public void onBackPressed() {
	}
	/* JoyStick Settings */
	private void joyStickPop() {    
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);     
		View joyLayout = inflater.inflate(R.layout.joystickview,null); 
		
		// The joystick view inside the inflated layout receives the WebView and this activity
		// below, before initButtonType runs.
		Joystick2 j = (Joystick2) joyLayout.findViewById(R.id.joystick); 
		
		  if((akey != null) || (bkey != null) || (xkey != null) || (ykey != null) )
		  {
			  // With action buttons mapped, the popup spans nearly the full width, anchored right.
			  // At 1280x720 that is 1250x312 px, offset 102 px from the right and 240 px down.
			  pwJoyStick = new PopupWindow(joyLayout, (mDisWidth-(mDisHeight/24)), (mDisHeight/2 - (mDisHeight/15)), true);
			  pwJoyStick.setOutsideTouchable(true);
			  pwJoyStick.setTouchable(true);
			  pwJoyStick.setFocusable(false); //Prevent Stealing View away from other Processes
			  pwJoyStick.showAtLocation(joyLayout, Gravity.RIGHT, (mDisHeight/7), (mDisHeight/3)); //가로 / 세로 위치값 입니다. 
		  } else {
			  
			  // Without action buttons, a half-width popup sits on the left, 640x312 at 1280x720.
			  pwJoyStick = new PopupWindow(joyLayout, (mDisWidth/2), (mDisHeight/2 - (mDisHeight/15)), true);
			  pwJoyStick.setOutsideTouchable(true);
			  pwJoyStick.setTouchable(true);
			  pwJoyStick.setFocusable(false); //Prevent Stealing View away from other Processes
			  pwJoyStick.showAtLocation(joyLayout, Gravity.LEFT, 0, (mDisHeight/3));

		  }  
		
		j.eventHolder = swfwebView;
		
		j.eventViewer = SWFViewer.this; 
		j.initButtonType();

	       j.setOnJoystickChangeListener(new Joystick2.OnJoystickChangeListener() {
	 
	    	    public void onValueChanged( double xValue, double yValue ) { 

	    	    // Every change first releases all held keys, then presses at most one horizontal
	    	    // and one vertical key. For x = 0.5, y = -0.8 with ct_right "KEYCODE_D" and ct_up
	    	    // "KEYCODE_W", D then W go down, and the next change releases W then D.
	    	    releaseEvent();
	           
             // kcode stays 0 when the mapping string matches none of the listed names, and 0 is
             // never sent.
             int kcode = 0;
             try
             {
             // Values between -0.3 and 0.3 fall in the dead zone, so that axis sends no key, as does
             // a direction the game leaves unmapped. A negative y means up.
             if( xValue > 0.3 && ct_right != null )
             {
                //Right Move
         		if(ct_right.equals("KEYCODE_DPAD_RIGHT"))
        		{ 				
        			kcode = KeyEvent.KEYCODE_DPAD_RIGHT;
        		} else if (ct_right.equals("KEYCODE_S")) { 
					kcode = KeyEvent.KEYCODE_S;
        		} else if (ct_right.equals("KEYCODE_D")) { 
					kcode = KeyEvent.KEYCODE_D;
        		} else if (ct_right.equals("KEYCODE_N")) { 
					kcode = KeyEvent.KEYCODE_N;
        		}
             } 
             else if( xValue < -0.3 && ct_left != null) 
             { 
                //Left Move
         		if(ct_left.equals("KEYCODE_DPAD_LEFT"))
        		{
        			kcode = KeyEvent.KEYCODE_DPAD_LEFT;
    			} else if (ct_left.equals("KEYCODE_A")) { 
					kcode = KeyEvent.KEYCODE_A;
        		} else if (ct_left.equals("KEYCODE_V")) { 
					kcode = KeyEvent.KEYCODE_V;
        		}

             }
             
             if (kcode != 0)
           	 {
   		        downEvent(kcode);

   		        
           	 }
             
 
             // kcode is reset before the vertical axis, so the horizontal key already sent is not
             // sent again.
             kcode = 0;
             if( yValue < -0.3 && ct_up != null ) 
             { 
                //Up Move
         		if(ct_up.equals("KEYCODE_DPAD_UP"))
        		{ 				
        			kcode = KeyEvent.KEYCODE_DPAD_UP;
        		} else if (ct_up.equals("KEYCODE_W")) { 
					kcode = KeyEvent.KEYCODE_W;
        		} else if (ct_up.equals("KEYCODE_G")) { 
					kcode = KeyEvent.KEYCODE_G;
        		}
             } 
             else if( yValue > 0.3 && ct_dn != null ) 
             { 
                //Down Move
         		if(ct_dn.equals("KEYCODE_DPAD_DOWN"))
         		{
        			kcode = KeyEvent.KEYCODE_DPAD_DOWN;
    			} else if (ct_dn.equals("KEYCODE_Z")) { 
					kcode = KeyEvent.KEYCODE_Z;
        		} else if (ct_dn.equals("KEYCODE_X")) { 
					kcode = KeyEvent.KEYCODE_X;
        		} else if (ct_dn.equals("KEYCODE_S")) { 
					kcode = KeyEvent.KEYCODE_S;
        		} else if (ct_dn.equals("KEYCODE_B")) { 
					kcode = KeyEvent.KEYCODE_B;
        		}
             } 

		         
    		} catch (Exception e) {
    			Log.e("Exception Access: ", e.toString());
    		}
			
		 // The vertical key is sent after the try block, so a key chosen before an exception is
		 // still pressed.
		 if (kcode != 0)
   	     {
  		        downEvent(kcode);

		        
   	     }

	    }
	    public void onReleased() { 
	    	// Letting go of the stick releases every key still held.
	    	releaseEvent();
	    }
	       }, 100);   
	}

	/* DPAD Settings */
	private void dpadnBtnPop() { 
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);     
		View joyLayout = inflater.inflate(R.layout.dpadview,null); 
		
		Dpad2 j = (Dpad2) joyLayout.findViewById(R.id.joystick);
		// The D-pad is placed by which mappings exist. Without action buttons it goes half width
		// on the left; without directions it goes half width on the right; otherwise it spans
		// nearly the full width, as the joystick does. The first case wins when both sets are
		// empty.
		if((akey == null) && (bkey == null) && (xkey == null) && (ykey == null) )
		{
			pwDpad = new PopupWindow(joyLayout, (mDisWidth/2), (mDisHeight/2 - (mDisHeight/15)), true);
			pwDpad.setOutsideTouchable(true);
			pwDpad.setTouchable(true);
			pwDpad.setFocusable(false); //Prevent Stealing View away from other Processes
			pwDpad.showAtLocation(joyLayout, Gravity.LEFT, 0, (mDisHeight/3)); //가로 / 세로 위치값 입니다. 

		} else if((ct_up == null) && (ct_dn == null) && (ct_left == null) && (ct_right == null) )
		{
			pwDpad = new PopupWindow(joyLayout, (mDisWidth/2), (mDisHeight/2 - (mDisHeight/15)), true);
			pwDpad.setOutsideTouchable(true);
			pwDpad.setTouchable(true);
			pwDpad.setFocusable(false); //Prevent Stealing View away from other Processes
			pwDpad.showAtLocation(joyLayout, Gravity.RIGHT, 0, (mDisHeight/3)); //가로 / 세로 위치값 입니다. 
			
		} else {

			pwDpad = new PopupWindow(joyLayout, (mDisWidth-(mDisHeight/24)), (mDisHeight/2 - (mDisHeight/15)), true);
			pwDpad.setOutsideTouchable(true);
			pwDpad.setTouchable(true);
			pwDpad.setFocusable(false); //Prevent Stealing View away from other Processes
			pwDpad.showAtLocation(joyLayout, Gravity.RIGHT, (mDisHeight/7), (mDisHeight/3)); //가로 / 세로 위치값 입니다. 
		}

		j.eventHolder = swfwebView;
		
		j.eventViewer = SWFViewer.this; 
		j.initButtonType();
		// The D-pad gets initDpadType as well as initButtonType; the joystick setup calls only the
		// latter.
		j.initDpadType();

	       j.setOnJoystickChangeListener(new Dpad2.OnJoystickChangeListener() {
	 
	    	    public void onValueChanged( double xValue, double yValue ) { 

	    	    // This is the same scheme as the joystick listener: release everything, then a
	    	    // ±0.3 threshold per axis, with a null mapping sending nothing for that direction.
	    	    releaseEvent();
	           
             int kcode = 0;
             try
             {
             if( xValue > 0.3 )
             {
                //Right Move
            	if( (ct_right != null) )
            	{
	         		if(ct_right.equals("KEYCODE_DPAD_RIGHT"))
	        		{ 				
	        			kcode = KeyEvent.KEYCODE_DPAD_RIGHT;
	        		} else if (ct_right.equals("KEYCODE_S")) { 
						kcode = KeyEvent.KEYCODE_S;
	        		} else if (ct_right.equals("KEYCODE_D")) { 
						kcode = KeyEvent.KEYCODE_D;
	        		} else if (ct_right.equals("KEYCODE_N")) { 
						kcode = KeyEvent.KEYCODE_N;
	        		}
            	}
             } 
             else if( xValue < -0.3) 
             { 
                //Left Move
            	if( (ct_left != null) )
            	{
	         		if(ct_left.equals("KEYCODE_DPAD_LEFT"))
	        		{
	        			kcode = KeyEvent.KEYCODE_DPAD_LEFT;
	    			} else if (ct_left.equals("KEYCODE_A")) { 
						kcode = KeyEvent.KEYCODE_A;
	        		} else if (ct_left.equals("KEYCODE_V")) { 
						kcode = KeyEvent.KEYCODE_V;
	        		}
            	}

             }
             
             if (kcode != 0)
           	 {
   		        downEvent(kcode);

           	 }
             
 
             // kcode is reset between axes, so a diagonal sends one horizontal and one vertical
             // key, each recorded in arrKeyEvent.
             kcode = 0;
             if( yValue < -0.3 ) 
             { 
                //Up Move
            	if( (ct_up != null) )
            	{
	         		if(ct_up.equals("KEYCODE_DPAD_UP"))
	        		{ 				
	        			kcode = KeyEvent.KEYCODE_DPAD_UP;
	        		} else if (ct_up.equals("KEYCODE_W")) { 
						kcode = KeyEvent.KEYCODE_W;
	        		} else if (ct_up.equals("KEYCODE_G")) { 
						kcode = KeyEvent.KEYCODE_G;
	        		}
            	}
             } 
             else if( yValue > 0.3 ) 
             { 
                //Down Move
            	if( (ct_dn != null) )
            	{
	         		if(ct_dn.equals("KEYCODE_DPAD_DOWN"))
	         		{
	        			kcode = KeyEvent.KEYCODE_DPAD_DOWN;
	    			} else if (ct_dn.equals("KEYCODE_Z")) { 
						kcode = KeyEvent.KEYCODE_Z;
	        		} else if (ct_dn.equals("KEYCODE_X")) { 
						kcode = KeyEvent.KEYCODE_X;
	        		} else if (ct_dn.equals("KEYCODE_S")) { 
						kcode = KeyEvent.KEYCODE_S;
	        		} else if (ct_dn.equals("KEYCODE_B")) { 
						kcode = KeyEvent.KEYCODE_B;
	        		}
            	}
             } 

		         
    		} catch (Exception e) {
    			Log.e("Exception Access: ", e.toString());
    		}
			
		 if (kcode != 0)
   	     {
  		        downEvent(kcode);

		        
   	     }

	    }
	    public void onReleased() { 
	    	// Releasing the D-pad sends up events for every recorded key, newest first.
	    	releaseEvent();
	    }
	       }, 100);   
	}
}
