/*
 * Tests SDK entry points with and without a SafeDK config: an analytics start that runs only from
 * an activity and with data collection off, a one-time initialiser, a millisecond clock, and a
 * fragment check that stays false.
 */
package sdkentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.aldevio.avid.library.adcolony.utils.AvidTimestamp;
import com.bravotra.sdk.moat.MoatManager;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.mintegral.msdk.base.fragment.BaseFragment;
import com.moat.analytics.mobile.mat.MoatAnalytics;
import com.moat.analytics.mobile.mat.WebAdTracker;
import com.mopub.mobileads.InneractiveUtils;
import com.safedk.android.SafeDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

    @Test
    public void moatStartsFromAnActivityWithCollectionOffAndTracksAWebView() throws Exception {
        MoatAnalytics moat = MoatAnalytics.getInstance();
        // Cleared before each start, so a non-null options value afterwards proves that this
        // particular call ran.
        moat.options = null;
        MoatManager.StartMoatAnalytics(RuntimeEnvironment.getApplication());
        // A start from the application context rather than an activity leaves the options
        // untouched.
        assertNull(moat.options);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoatManager.StartMoatAnalytics(activity);
        assertTrue(moat.options.disableAdIdCollection);
        assertTrue(moat.options.disableLocationServices);
        // The singleton keeps the activity's application rather than the activity itself.
        assertSame(activity.getApplication(), moat.application);
        WebView webView = new WebView(activity);
        WebAdTracker tracker = MoatManager.createTracker(webView);
        assertSame(webView, tracker.webView);
        assertNotNull(tracker.listener);

        moat.options = null;
        // With analytics disabled by config, start does nothing and createTracker returns null.
        SafeDK.start(activity, new StringReader("com.moat.analytics.enabled = false"));
        MoatManager.StartMoatAnalytics(activity);
        assertNull(moat.options);
        assertNull(MoatManager.createTracker(webView));
    }

    @Test
    public void fyberIsInitialisedOnlyByTheFirstCall() {
        InneractiveUtils.Initialize(RuntimeEnvironment.getApplication(), "app-1");
        InneractiveUtils.Initialize(RuntimeEnvironment.getApplication(), "app-2");
        // The second call with "app-2" is ignored: the first app ID stays and the initialise count
        // stays at 1.
        assertEquals("app-1", InneractiveAdManager.appId);
        assertEquals(1, InneractiveAdManager.initializeCount);
    }

    @Test
    public void avidClockGivesMillisecondsFromNanoTime() {
        // Both bounds use the same nanoTime-to-millisecond conversion, e.g. 5,000,000,000 ns
        // becomes 5000.0 ms, so the clock's reading must fall between them.
        double before = System.nanoTime() / 1e6;
        double now = AvidTimestamp.getCurrentTime();
        double after = System.nanoTime() / 1e6;
        assertTrue(before <= now && now <= after);
    }

    @Test
    public void fragmentCheckIsFalseEnabledOrNot() throws Exception {
        assertFalse(BaseFragment.check());
        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader("com.mintegral.msdk.enabled = false"));
        assertFalse(BaseFragment.check());
    }
}
