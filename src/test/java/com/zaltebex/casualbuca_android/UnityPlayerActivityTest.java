/*
 * Checks that the launcher is UnityPlayerActivity and that it adds its player as the first,
 * focused child of the content view. A start-time log must flip from true to false exactly 5000 ms
 * after creation. Every forwarded event must reach the player in order and in translated form.
 */
package com.zaltebex.casualbuca_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void launcherHostsThePlayerAndPassesItEveryEvent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

        // Read before setup and used as the base from which the delayed log is timed.
        long created = SystemClock.uptimeMillis();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
        UnityPlayerActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        assertEquals(Arrays.asList("Launching true (LauncherActivity)"), launchLog());
        // Idles to one millisecond short of 5000 ms after creation; if setup used no clock time
        // this is 4999 ms, and the second log must not have appeared yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4999 - SystemClock.uptimeMillis()));
        assertEquals(1, launchLog().size());
        // One more millisecond reaches 5000 ms, when the delayed "Launching false" log must
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("Launching true (LauncherActivity)", "Launching false (LauncherActivity)"), launchLog());

        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        // This constructor builds an ACTION_MULTIPLE event (action 2) with key code 0 that carries
        // characters, which the player receives as "key 0 action 2".
        activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0));
        controller.windowFocusChanged(true);
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.pause().stop().destroy();

        // Space is key code 62 and ACTION_DOWN is 0. onLowMemory and the critical trim both arrive
        // as "lowMemory", while the UI_HIDDEN trim adds nothing. Orientation 2 is landscape, and
        // destroy arrives as "quit".
        assertEquals(Arrays.asList("start", "resume",
                "key 62 action 0", "key 0 action 2",
                "motion ACTION_DOWN", "motion ACTION_HOVER_MOVE", "windowFocusChanged true",
                "lowMemory", "lowMemory", "configurationChanged orientation 2",
                "pause", "stop", "quit"), activity.mUnityPlayer.received);
    }

    /**
     * Keeps only StartTimeStats messages that start with "Launching", in log order.
     */
    private static List<String> launchLog() {
        return ShadowLog.getLogsForTag("StartTimeStats").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("Launching")).collect(Collectors.toList());
    }
}
