/*
 * Drives the MarbleMaze activity under Robolectric: it must start full screen with a GL game view
 * and a banner, show and hide a loading dialog and the banner, and open links through a view
 * intent. Each test builds a fresh activity, and each UI call is followed by idling the main
 * looper so the work it posts runs before the checks.
 */
package com.albezo.marblequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.fourlogiclabs.revmodule.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MarbleMazeTest {
	
	private MarbleMaze activity;
	private RelativeLayout surface;
	
	@Before
	public void start() {
		// libGDX's natives are x86 only, and no GL surface runs here
		GdxNativesLoader.disableNativesLoading = true;
		// setup() takes the activity through create, start and resume, so its views exist for
		// findViewById.
		activity = Robolectric.buildActivity(MarbleMaze.class).setup().get();
		surface = (RelativeLayout) activity.findViewById(R.id.surface);
	}
	
	@Test
	public void startsFullScreenWithGameViewAndBanner() {
		assertTrue(surface.getChildAt(0) instanceof GLSurfaceView);
		// adViewRoot is static on MarbleMaze and is read without the instance.
		assertTrue(MarbleMaze.adViewRoot.getChildAt(0) instanceof AdView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
	
	@Test
	public void loadingDialogShowsAndHides() {
		activity.showLoading("Loading level...");
		// Runs the work queued on the main thread, so the dialog is shown before it is looked up.
		ShadowLooper.idleMainLooper();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Loading level...", shadowOf(dialog).getMessage().toString());
		activity.hideLoading();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void bannerShowsOnTheSurfaceAndHides() {
		// The count before showing marks where the banner lands: with 2 children it must appear at
		// index 2.
		int views = surface.getChildCount();
		activity.showAdsBanner();
		ShadowLooper.idleMainLooper();
		assertEquals(views + 1, surface.getChildCount());
		View banner = surface.getChildAt(views);
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.hideAds();
		ShadowLooper.idleMainLooper();
		// Hiding keeps the banner on the surface, only invisible.
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}
	
	@Test
	public void urlOpensInAViewIntent() {
		activity.goToURL("http://localhost/levels");
		// Robolectric records the started intent and launches nothing.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/levels", intent.getDataString());
	}
}
