/*
 * Drives the launcher activity through its whole lifecycle plus input, focus, memory and
 * configuration events. After each step it prints only the entries the player has added since the
 * previous print.
 */
package com.zaltebex.casualbuca_android;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The app's start command (mvn -B test -Dtest=StartApp): runs the manifest's launcher activity as
 * Android does, under Robolectric, and prints after each step what the Unity player received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private UnityPlayerActivity activity;
    /**
     * Index into the player's received list up to which entries have already been printed.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // The cast throws ClassCastException if the manifest's launcher is not
        // UnityPlayerActivity; get returns the instance before create runs, so its player may
        // still be null at first.
        activity = (UnityPlayerActivity) controller.get();
        controller.create();
        print("create");
        controller.start();
        print("start");
        // visible adds the activity's window, as a real launch does, before input is dispatched.
        controller.resume().visible();
        print("resume");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        print("key press");
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        print("touch");
        controller.windowFocusChanged(true);
        print("window focus");
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        print("critical trim");
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        print("configuration change");
        controller.pause();
        print("pause");
        controller.stop();
        print("stop");
        controller.destroy();
        print("destroy");
    }

    private void print(String step) {
        // Before create the player is null and an empty list is printed; otherwise subList from
        // printed to size yields only new entries, e.g. printed 2 and size 5 prints entries 2 to
        // 4.
        List<String> received = activity.mUnityPlayer == null ? List.of() : activity.mUnityPlayer.received;
        System.out.println(step + " -> player received " + received.subList(printed, received.size()));
        // This must be updated after printing, or the next step would print the same entries
        // again.
        printed = received.size();
    }
}
