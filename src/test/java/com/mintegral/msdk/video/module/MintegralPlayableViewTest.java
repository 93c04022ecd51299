/*
 * Checks that init and preLoadData let d() return the end card URL while the Mintegral SDK is on,
 * and an empty string after settings switch it off. The view records each of the three calls in
 * both rounds, so the methods are still entered when disabled.
 */
package com.mintegral.msdk.video.module;

import static org.junit.Assert.assertEquals;

import com.safedk.android.SafeDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MintegralPlayableViewTest {

    @Test
    public void initPreloadAndEndCardReachTheEndCardView() throws Exception {
        MintegralPlayableView view = new MintegralPlayableView(RuntimeEnvironment.getApplication());
        view.endCardUrl = "end-card.html";
        view.init(RuntimeEnvironment.getApplication());
        view.preLoadData();
        assertEquals("end-card.html", view.d());

        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader("com.mintegral.msdk.enabled = false"));
        view.init(RuntimeEnvironment.getApplication());
        view.preLoadData();
        assertEquals("", view.d());
        assertEquals(Arrays.asList("init", "preLoadData", "d", "init", "preLoadData", "d"), view.calls);
    }
}
