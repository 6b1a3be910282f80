/*
 * Android activity that hosts the game Engine inside the main layout, next to a banner AdView and
 * an InnerActive helper. Game code asks for UI work through the public methods (loading dialog,
 * ads). Each one only posts a message code to a Handler, and handleMessage does the work on the
 * thread that created the Handler. onCreate must run first, because the handler, dialog and
 * innerActive fields are all set there.
 */
package com.albezo.marblequest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.fourlogiclabs.revmodule.AdView;

public class MarbleMaze extends AndroidApplication {

	private Engine engine;
	private AdView _adView;
	private RelativeLayout layout;
	private ProgressDialog loadingDialog;
	/**
	 * Written by showLoading and read only when LOADING_SHOW is handled, so if a second call comes
	 * before the first is handled, the dialog shows the newer text.
	 */
	private String loadingMessage;
	private Handler handler;
	private InnerActive innerActive;
	/**
	 * Message codes for the handler; they must stay distinct because handleMessage switches on
	 * them.
	 */
	private final int EXIT = 0;
	private final int LOADING_SHOW = 2;
	private final int LOADING_HIDE= 3;
	private final int ADS_SHOW_FULLSCREEN = 4;
	private final int ADS_HIDE= 5;
	private final int ADS_GO= 6;
	private final int ADS_SHOW_BANNER= 7;
	public static LinearLayout adViewRoot;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {                            
		super.onCreate(savedInstanceState);
		
		// Application options
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = true;
		config.useCompass = false;
		config.useWakelock = true;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		engine = new Engine(this);
		
		loadingDialog = new ProgressDialog(this);
		// Not cancelable, so the back key cannot close it; only a LOADING_HIDE message dismisses
		// it.
		loadingDialog.setCancelable(false);
		// Built with no Looper argument, this Handler binds to the thread running onCreate, the
		// main UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// Codes with no case here, such as EXIT, are silently ignored.
				switch(message.what) {
				case LOADING_SHOW: loadingDialog.setMessage(loadingMessage); loadingDialog.show(); break;
				case LOADING_HIDE: loadingDialog.dismiss(); break;
				case ADS_SHOW_BANNER: innerActive.showBanner(); break;
				case ADS_HIDE: innerActive.hide(); break;
				case ADS_SHOW_FULLSCREEN: innerActive.showFullscreen(); break;
				case ADS_GO: innerActive.go(); break;
				}
			}
		};
		
		if(isCompatibleWithNewInner()) {
			
		}
		
		// initializeForView returns the game view instead of making it the content, so it can be
		// nested in the surface layout of R.layout.main.
		View gameView = initializeForView(engine, config);
        setContentView(R.layout.main);
        
        layout = (RelativeLayout) findViewById(R.id.surface);
        layout.addView(gameView);
        // Messages are handled only after onCreate returns on this same thread, so the ad cases
        // never see innerActive still null.
        innerActive = new InnerActive(this, layout);
        innerActive.init();
        
        adViewRoot = (LinearLayout) findViewById(R.id.banner); 
		_adView=genAdView(adViewRoot);
		adViewRoot.addView(_adView);
		
		
		String app_ID = "YOUR_CHARTBOOST_APP_ID";
		String app_Signature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	    // Chartboost is started with the app ID and signature above, and its logging is set to the
	    // most verbose level.
	    Chartboost.startWithAppId(this, app_ID, app_Signature);
	    Chartboost.setLoggingLevel(CBLogging.Level.ALL);
	    
	    Chartboost.onCreate(this);
	    
	}
	
	protected void onPause() {		
	    super.onPause();
	}
	
	
	
	protected void onResume() {	    
		super.onResume();
	}
	
	protected void onDestroy() {
		// The helper is torn down before the superclass finishes destroying the activity.
		innerActive.destroy();
		super.onDestroy();
	}
	
	
	public static boolean isCompatibleWithNewInner(){
	    return true; 
	}
	
	
	private AdView genAdView(View root){
		return new AdView(root,"marblequest","00000000","000000");
	}
	
	
	@Override
	public void exit() {
		// Ends the whole process with exit code 0 instead of only finishing the activity.
		System.exit(0);
	}
	
	public void showLoading(String message) {
		loadingMessage = message;
		handler.sendEmptyMessage(LOADING_SHOW);
	}
	
	public void hideLoading() {
		handler.sendEmptyMessage(LOADING_HIDE);
	}
	
	public void showAdsFullscreen() {		
		handler.sendEmptyMessage(ADS_SHOW_FULLSCREEN);
	}
	
	public void showAdsBanner() {
		handler.sendEmptyMessage(ADS_SHOW_BANNER);
	}

	public void goAds() {
		handler.sendEmptyMessage(ADS_GO);
	}
	
	public void goToURL(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	public void hideAds() {
		handler.sendEmptyMessage(ADS_HIDE);
	}
	
}
