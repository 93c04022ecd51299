/*
 * Tests activities from several SDKs. Every touch is first logged by DetectTouchUtils as "Last
 * user touch" with its action and coordinates, then dispatched as usual. Each activity's
 * constructor is timed in the StartTimeStats log while its SDK is enabled. Once the SDKs are
 * switched off the constructors are no longer timed, yet touches are still logged and delivered.
 * InterstitialActivity is the exception: it answers to a different prefix and, once that prefix is
 * switched off, finishes as soon as it is created, without logging its lifecycle.
 */
package com.safedk.android.analytics.brandsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.unity.FBUnityAppLinkActivity;
import com.facebook.unity.FBUnityDeepLinkingActivity;
import com.ironsource.sdk.controller.InterstitialActivity;
import com.jirbo.adcolony.AdColonyFullscreen;
import com.safedk.android.SafeDK;
import com.unity3d.ads.adunit.AdUnitSoftwareActivity;
import com.unity3d.ads.adunit.AdUnitTransparentSoftwareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SdkActivitiesTest {

    /**
     * Order matters: the disabled-SDK test takes the first five, leaving out InterstitialActivity,
     * whose switch is "com.supersonicads".
     */
    private static final List<Class<? extends Activity>> ACTIVITIES = Arrays.asList(FBUnityAppLinkActivity.class,
            FBUnityDeepLinkingActivity.class, AdUnitSoftwareActivity.class, AdUnitTransparentSoftwareActivity.class,
            AdColonyFullscreen.class, InterstitialActivity.class);

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Touches one of the activity's views and answers whether that view received it. */
    private static boolean touchReachesView(Activity activity, float x) {
        List<MotionEvent> seen = new ArrayList<>();
        View view = new View(activity);
        view.setOnTouchListener((v, event) -> seen.add(event));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        boolean handled = activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
        return handled && seen.size() == 1;
    }

    @Test
    public void everyTouchReachesDetectTouchUtilsThenNormalDispatch() {
        for (Class<? extends Activity> type : ACTIVITIES) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // Timing keys use the constructor's JVM descriptor, for example
            // "Lcom/jirbo/adcolony/AdColonyFullscreen;-><init>()V took ".
            String constructor = "L" + type.getName().replace('.', '/') + ";-><init>()V took ";
            assertTrue(type.getName(), logs("StartTimeStats").stream().anyMatch(m -> m.contains(constructor)));
            assertTrue(type.getName(), touchReachesView(activity, 10));
            // Action 0 is ACTION_DOWN, and the coordinates are logged as floats, so x 10 appears
            // as "10.0".
            assertTrue(logs("DetectTouchUtils").get(0).startsWith("Last user touch: action 0 at (10.0, 300.0)"));
            // Clearing the log keeps each activity's checks from seeing the previous activity's
            // entries.
            ShadowLog.clear();
        }
    }

    @Test
    public void touchesStillReachBothWhenTheSdksAreDisabled() throws Exception {
        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader("com.facebook.enabled = false\n"
                + "com.unity3d.ads.enabled = false\ncom.jirbo.adcolony.enabled = false\n"));
        for (Class<? extends Activity> type : ACTIVITIES.subList(0, 5)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            assertTrue(type.getName(), touchReachesView(activity, 30));
            assertTrue(logs("DetectTouchUtils").get(0).startsWith("Last user touch: action 0 at (30.0, 300.0)"));
            // No timing message mentions the class in slash form at all, not only its constructor.
            assertFalse(logs("StartTimeStats").stream().anyMatch(m -> m.contains(type.getName().replace('.', '/'))));
            ShadowLog.clear();
        }
    }

    @Test
    public void interstitialOpensWhenEnabledAndFinishesAtOnceWhenDisabled() throws Exception {
        ActivityController<InterstitialActivity> opened = Robolectric.buildActivity(InterstitialActivity.class).setup();
        assertFalse(opened.get().isFinishing());
        opened.pause();
        // Only onCreate, onResume and onPause are logged by the activity, in that order.
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause"), logs("ControllerActivity"));

        ShadowLog.clear();
        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader("com.supersonicads.enabled = false"));
        // Only create is run: with its SDK off, the activity is already finishing and logs no
        // lifecycle step.
        InterstitialActivity closed = Robolectric.buildActivity(InterstitialActivity.class).create().get();
        assertTrue(closed.isFinishing());
        assertTrue(logs("ControllerActivity").isEmpty());
        // The touch result is not checked here, but even the finishing activity still logs the
        // touch first.
        touchReachesView(closed, 40);
        assertTrue(logs("DetectTouchUtils").get(0).startsWith("Last user touch: action 0 at (40.0, 300.0)"));
    }
}
