/*
 * Manages a banner container placed over a host RelativeLayout, along with a local broadcast
 * receiver. init registers the receiver for "InneractiveAd" broadcasts, and destroy must later
 * unregister it. showBanner builds the child layout on its first call and only makes it visible
 * again after that, while hide makes it invisible.
 */
package com.albezo.marblequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;

public class InnerActive{
	static final String APPID = "YOUR_APP_ID";
	private final Context context;
	RelativeLayout bannerLayout;
	
	/**
	 * Registered by init and unregistered by destroy on the local broadcast manager.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		  @Override
		  public void onReceive(Context context, Intent intent) {
		  }
		};
	
	private boolean layoutAdded;
	private int width;
	private RelativeLayout masterLayout;
	private boolean hasAd;
	
	boolean bannerAdded = false;
	
	/**
	 * Only stores the context and host layout; nothing is attached to the layout until showBanner
	 * runs.
	 */
	public InnerActive(Context context, RelativeLayout layout) {
		this.context = context;
		this.masterLayout = layout;
		layoutAdded = false;
		hasAd = false;
		width = 480;
	
	}

	public void init() {
		LocalBroadcastManager.getInstance(context).
				registerReceiver(mMessageReceiver,
				          new IntentFilter("InneractiveAd"));
	}
	
	// Undoes init, so the receiver no longer holds the context
	public void destroy() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
	}
	
	public void refresh() {
	}

	public void showBanner() {
		if(bannerLayout == null) {
			// Create the layout params that will be used to define how the 
            // child view will be positioned inside the father.
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.MATCH_PARENT,
			    RelativeLayout.LayoutParams.MATCH_PARENT);
			// Converts UI units to pixels with screenZoom, placing the banner's top 225 UI units
			// above the bottom of the screen; for example, a height of 800 at zoom 1 gives a
			// 575-pixel margin.
			adParams.topMargin = (int) ((Assets.screenHeight - 225) * Assets.screenZoom);
			// The width is set to the drawing surface's pixel width, replacing MATCH_PARENT.
			adParams.width = Gdx.graphics.getWidth();
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerLayout = new RelativeLayout(context);
			masterLayout.addView(bannerLayout, adParams);
		} else bannerLayout.setVisibility(View.VISIBLE);
		// Lets hide know a banner layout exists to be hidden.
		bannerAdded = true;
	}

	private void noConnectivity() {
	}
	
	public void hide() {
		if(layoutAdded)
			layoutAdded = false;
		// Before any showBanner call there is nothing to hide, so hiding is skipped.
		if(bannerAdded && bannerLayout != null) {
			bannerLayout.setVisibility(View.INVISIBLE);
		}
	}

	public boolean hasAd() {
		return hasAd;
	}

	public void go() {
	}

	public void showFullscreen() {
	}
}
