/*
 * Checks that views from several ad SDKs measure like ordinary views while their SDKs are on, and
 * collapse to zero size once settings text turns those SDKs off. Each view is measured with exact
 * 100 by 50 specs before and after the settings change, using the same instances.
 * PlainScrollableContainer also reports its type as 0 once disabled, both on an existing instance
 * and on a new one.
 */
package com.inmobi.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdIconView;
import com.facebook.ads.DefaultMediaViewVideoRenderer;
import com.facebook.ads.MediaViewVideoRendererWithBackgroundPlayback;
import com.google.android.gms.ads.formats.MediaView;
import com.mintegral.msdk.appwall.BottomRefreshListView;
import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.appwall.view.WallViewPager;
import com.mintegral.msdk.nativex.view.MTGNativeRollView;
import com.mintegral.msdk.offerwall.view.SoundImageView;
import com.mintegral.msdk.video.module.MintegralPlayableView;
import com.safedk.android.SafeDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollapsedViewsTest {

    private static String measure(View view) {
        // View.measure skips onMeasure when the specs are unchanged and no layout was requested;
        // both rounds use the same specs, so without this the cached 100x50 would come back.
        view.forceLayout();
        // Exact specs make a plain view measure precisely 100 by 50, so any other size comes from
        // the view's own onMeasure.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void viewsMeasureNormallyEnabledAndCollapseWhenTheirSdkIsDisabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<View> views = Arrays.asList(new MediaView(context), new PlainScrollableContainer(context, 4), new SoundImageView(context),
                new StarLevelView(context), new BottomRefreshListView(context), new WallViewPager(context),
                new MTGNativeRollView(context), new MintegralPlayableView(context), new AdIconView(context),
                new DefaultMediaViewVideoRenderer(context), new MediaViewVideoRendererWithBackgroundPlayback(context));
        for (View view : views) {
            // The class name is the failure message, so the view that broke is named.
            assertEquals(view.getClass().getName(), "100x50", measure(view));
        }
        // While enabled, the container reports the type 4 it was constructed with.
        assertEquals(4, ((PlainScrollableContainer) views.get(1)).getType());

        // The views were created before this call, so the collapse shows they read the switch on
        // every measure, not only at construction.
        SafeDK.start(context, new StringReader("com.google.ads.enabled = false\ncom.inmobi.enabled = false\n"
                + "com.mintegral.msdk.enabled = false\ncom.facebook.ads.enabled = false\n"));
        for (View view : views) {
            assertEquals(view.getClass().getName(), "0x0", measure(view));
        }
        assertEquals(0, ((PlainScrollableContainer) views.get(1)).getType());
        // Even a container built after the switch with type 4 reports 0 internally.
        assertEquals(0, new PlainScrollableContainer(context, 4).getTypeInternal());
    }
}
