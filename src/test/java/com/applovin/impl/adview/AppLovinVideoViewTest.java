/*
 * Checks with Robolectric how AppLovinVideoView measures. With no video size it matches a plain
 * VideoView, and with a 16:9 size it fits inside a square parent. When SafeDK's settings disable
 * com.applovin it measures 0x0, until settings that allow the package are loaded.
 */
package com.applovin.impl.adview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.VideoView;

import com.safedk.android.SafeDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class AppLovinVideoViewTest {

    private static String measure(View view, int width, int height) {
        // forceLayout makes measure run again, since a repeat call with the same specs would
        // otherwise reuse the last result.
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Returned as "WxH" so each assertion compares a single string.
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void fitsTheVideoToItsParentKeepingTheAspect() {
        AppLovinVideoView view = new AppLovinVideoView(RuntimeEnvironment.getApplication());
        assertEquals(measure(new VideoView(RuntimeEnvironment.getApplication()), 1000, 1000), measure(view, 1000, 1000));
        view.setVideoSize(1920, 1080);
        // 1000 × 1080 / 1920 = 562.5, giving the expected height of 562.
        assertEquals("999x562", measure(view, 1000, 1000));
    }

    @Test
    public void disabledItTakesNoSpaceAndStoresNoSize() throws Exception {
        AppLovinVideoView view = new AppLovinVideoView(RuntimeEnvironment.getApplication());
        // This replaces the process-wide settings; the key resolves to enabled false for
        // com.applovin.
        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader("com.applovin.enabled = false"));
        view.setVideoSize(1920, 1080);
        assertEquals("0x0", measure(view, 1000, 1000));
        // An empty text has no keys, so every flag falls back to true. This also leaves the shared
        // SafeDK instance fully enabled for later tests.
        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader(""));
        assertEquals("1000x1000", measure(view, 1000, 1000));
    }
}
