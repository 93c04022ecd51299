/*
 * Launcher activity that hosts a UnityPlayer view. It creates the player in onCreate, makes it the
 * content view, and passes lifecycle, memory, configuration, focus and input events to it.
 * onCreate also marks launching in StartTimeStats and schedules that flag to clear later. It runs
 * Message.Start before anything else, and ActivityLaunchHook.onActivityCreate after the view is
 * set up.
 */
package com.zaltebex.casualbuca_android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.ActivityLaunchHook;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import jx.custom.Message;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Assigned in onCreate, and every other callback dereferences it, so they all rely on onCreate
	 * having run.
	 */
	protected UnityPlayer mUnityPlayer;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		Message.Start(this);
		Logger.d("SafeDK|SafeDK: Launcher> Lcom/zaltebex/casualbuca_android/UnityPlayerActivity;->onCreate(Landroid/os/Bundle;)V");
        // Sets launching to true now; the next line schedules it back to false with a delay
        // argument of 5000.
        StartTimeStats.getInstance().setLaunching(true, StartTimeStats.LaunchStatus.LauncherActivity);
        StartTimeStats.getInstance().setLaunchingDelayed(false, StartTimeStats.LaunchStatus.LauncherActivity, 5000);
		// requestWindowFeature must be called before setContentView, which is why it comes ahead
		// of the view setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		ActivityLaunchHook.onActivityCreate(this);
	}

	// Multiple-key events go straight to Unity
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Other actions take the normal dispatch path and can still reach onKeyDown or onKeyUp
		// below, which also forward to Unity.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// The player quits before the base class's onDestroy runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		// The base class is paused first, then the player.
		super.onPause();
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		// The base class resumes first, and only then does the player resume.
		mUnityPlayer.resume();
	}

	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
	}

	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
	}

	// Low memory notification
	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	// Trim memory notification; only critical levels are forwarded
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Maps the critical level to the same lowMemory call that onLowMemory uses; every other
		// trim level is ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	// Forward configuration changes to Unity
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override protected void onNewIntent(Intent intent)
	{
		// Replace the stored intent so later getIntent() calls see the newest one.
		setIntent(intent);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
