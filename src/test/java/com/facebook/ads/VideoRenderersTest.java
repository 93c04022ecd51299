/*
 * Robolectric tests that drive both video renderer views through one fixed lifecycle and check
 * what reaches their playback controller. runThrough reads the controller out of the renderer's
 * private field, attaches the renderer to the activity and runs posted work. It then changes
 * visibility, focus, ad, preparation and a(), and detaches, while the controller records each call
 * it receives as a string. Each test compares only the tail of that record, from the first "c"
 * onward. The background-playback test then sets its state and playing fields to check touch
 * handling, and finally turns its SDK off with settings text.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.p.c;
import com.facebook.ads.internal.p.e;
import com.safedk.android.SafeDK;
import com.safedk.android.utils.ReflectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRenderersTest {

    /**
     * A JUnit test instance is created per test method, so every test gets its own set-up
     * activity, and setContentView attaches views to a live window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sends one event at (1, 1) whose down time and event time are both now, and answers whether
     * the view consumed it.
     */
    private static boolean touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** Attaches, changes visibility and focus, sets an ad, prepares, calls a() and detaches. */
    private List<String> runThrough(MediaViewVideoRenderer renderer, NativeAd ad) {
        // The controller is read before any step so the same recorder sees every call; the cast
        // fails if the field holds something other than a c.
        c controller = (c) ReflectionHelper.getFieldValue(renderer, "playbackController");
        activity.setContentView(renderer);
        // Running the main looper lets attach-time posted work finish before the visibility and
        // focus changes are applied.
        shadowOf(Looper.getMainLooper()).idle();
        renderer.setVisibility(View.INVISIBLE);
        renderer.onWindowFocusChanged(true);
        renderer.setNativeAd(ad);
        renderer.onPrepared();
        renderer.a();
        // Replacing the content view detaches the renderer, which produces the last entries in the
        // controller's record.
        activity.setContentView(new View(activity));
        // Being the same object shows that setNativeAd hands the ad's data to the controller
        // unchanged, not a copy.
        assertSame(ad.g(), controller.adData);
        // The live list is returned, so a caller that clears it also clears the controller's own
        // record.
        return controller.calls;
    }

    @Test
    public void defaultRendererStartsMutedAndPassesItsLifecycleToTheController() {
        DefaultMediaViewVideoRenderer renderer = new DefaultMediaViewVideoRenderer(activity);
        assertEquals(0f, renderer.volume, 0f);
        e adData = new e(null, true);
        List<String> calls = runThrough(renderer, new NativeAd(adData));
        // Calls made before the first "c", such as during construction, are cut off; the default
        // renderer's record differs from the background one only in "a(e, a)" against "a(e)".
        assertEquals(Arrays.asList("c", "e", "e", "f", "a(e, a)", "b", "a", "d"), calls.subList(calls.indexOf("c"), calls.size()));
        assertTrue(touch(renderer, MotionEvent.ACTION_DOWN));

        c controller = (c) ReflectionHelper.getFieldValue(renderer, "playbackController");
        // Invoking the controller's listener directly stands in for a callback; the outcome lands
        // on the ad data as true with its flag false.
        controller.listener.a(true);
        assertEquals(Boolean.TRUE, adData.lastOutcome);
        assertEquals(Boolean.FALSE, adData.lastOutcomeFlag);
    }

    @Test
    public void backgroundRendererPlaysAtFullVolumeAndHandlesTouchesByState() throws Exception {
        MediaViewVideoRendererWithBackgroundPlayback renderer = new MediaViewVideoRendererWithBackgroundPlayback(activity);
        // Unlike the default renderer, which starts at 0, this one starts at volume 1.
        assertEquals(1f, renderer.volume, 0f);
        assertTrue(renderer.shouldAllowBackgroundPlayback());
        List<String> calls = runThrough(renderer, new NativeAd(new e(null, true)));
        assertEquals(Arrays.asList("c", "e", "e", "f", "a(e)", "b", "a", "d"), calls.subList(calls.indexOf("c"), calls.size()));

        // Because runThrough returned the live record, clearing it leaves only the calls that the
        // touches below cause.
        calls.clear();
        // With state 2 a down is consumed; with state 3 the result of a down depends on playing,
        // while an up is consumed either way.
        renderer.state = 2;
        assertTrue(touch(renderer, MotionEvent.ACTION_DOWN));
        renderer.state = 3;
        renderer.playing = true;
        assertFalse(touch(renderer, MotionEvent.ACTION_DOWN));
        assertTrue(touch(renderer, MotionEvent.ACTION_UP));
        renderer.playing = false;
        assertTrue(touch(renderer, MotionEvent.ACTION_DOWN));
        assertTrue(touch(renderer, MotionEvent.ACTION_UP));
        // The five touches above produce exactly two controller calls, both "g".
        assertEquals(Arrays.asList("g", "g"), calls);

        // Settings text applied at run time switches the SDK off, and the same renderer then
        // refuses background playback.
        SafeDK.start(activity.getApplicationContext(), new StringReader("com.facebook.ads.enabled = false"));
        assertFalse(renderer.shouldAllowBackgroundPlayback());
    }
}
