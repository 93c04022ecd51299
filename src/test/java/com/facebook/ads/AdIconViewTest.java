/*
 * Checks AdIconView. It starts with one ImageView child that is its content view, ignores plain
 * addView calls, and lets addView with an index and forceAddview through. After setNativeAd, the
 * ad is registered to the view, the icon is the last child and gets the ad's image.
 * setNativeBannerAd sets lastOutcome and lastOutcomeFlag on the object the test reads. Icon
 * loading finishes asynchronously, so the tests sleep and drain the main looper until a result
 * shows.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.internal.p.e;
import com.facebook.ads.internal.p.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AdIconViewTest {

    /**
     * A PNG from the project's drawable resources, found relative to the working directory.
     */
    private static final File ICON = new File("src/main/res/drawable/mintegral_wall_star_sel.png");

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void awaitOutcome(e adData) throws InterruptedException {
        // Waits at most 100 × 50 ms, about five seconds, for lastOutcome to be set.
        for (int i = 0; i < 100 && adData.lastOutcome == null; i++) {
            Thread.sleep(50);
            // Robolectric's main looper does not run posted tasks by itself; idle runs those that
            // are due.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void buildsALockedIconViewAndLoadsTheAdsIcon() throws Exception {
        AdIconView view = new AdIconView(activity);
        ImageView icon = (ImageView) view.getChildAt(0);
        assertSame(icon, view.getAdContentsView());
        view.addView(new View(activity));
        view.addView(new View(activity), new ViewGroup.LayoutParams(1, 1));
        // Neither plain addView call added a child, so only the original ImageView remains.
        assertEquals(1, view.getChildCount());
        view.addView(new View(activity), 0, new ViewGroup.LayoutParams(1, 1));
        view.forceAddview(new View(activity), new ViewGroup.LayoutParams(1, 1));
        // The indexed addView and forceAddview both added a child, giving three.
        assertEquals(3, view.getChildCount());
        view.addView(new View(activity));
        assertEquals(3, view.getChildCount());

        // A file URI to the PNG, so the icon loads without a server.
        e adData = new e(new g(ICON.toURI().toString()), true);
        NativeAd ad = new NativeAd(adData);
        view.setNativeAd(ad);
        assertSame(view, ad.registeredView);
        assertSame(icon, view.getChildAt(view.getChildCount() - 1));
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
        // The setNativeAd path is expected to leave lastOutcome unset.
        assertNull(adData.lastOutcome);
    }

    @Test
    public void aBannerReportsTheLoadOutcomeAndAMissingIconIsReported() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The test server answers /image with the PNG's bytes.
            server.image = ICON.toPath();
            e loaded = new e(new g(server.url("/image")), true);
            new AdIconView(activity).setNativeBannerAd(new NativeBannerAd(loaded));
            awaitOutcome(loaded);
            assertEquals(Boolean.TRUE, loaded.lastOutcome);
            assertEquals(Boolean.TRUE, loaded.lastOutcomeFlag);
        }

        e noIcon = new e(null, false);
        new AdIconView(activity).setNativeBannerAd(new NativeBannerAd(noIcon));
        // Checked at once with no wait, so the outcome is expected to be set synchronously.
        assertEquals(Boolean.FALSE, noIcon.lastOutcome);
        new AdIconView(activity).setNativeAd(new NativeAd(new e(null, true)));
        // The test checks that some log line under this tag ends with the quoted text.
        assertTrue(ShadowLog.getLogsForTag("AudienceNetworkError").stream()
                .anyMatch(l -> l.msg.endsWith("Native Ad Icon is null. Loaded: true")));
    }
}
