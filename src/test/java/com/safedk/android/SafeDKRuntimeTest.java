/*
 * Tests the SafeDK runtime that reads settings text and answers per-SDK switches for the whole
 * SDK, its files and its network, along with h(). The tests also cover the start-time timings
 * logged under the StartTimeStats tag and the empty default objects built from type descriptors.
 * h() is false with the shipped settings and true after "notices = true".
 */
package com.safedk.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import com.millennialmedia.MMException;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.FilesBridge;
import com.safedk.android.internal.partials.NetworkBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SafeDKRuntimeTest {

    /**
     * Keeps only StartTimeStats messages that begin with the prefix and a space and contain " took
     * "; the space stops "com.some" from also matching a longer prefix such as "com.someone".
     */
    private static List<String> timings(String sdk) {
        return ShadowLog.getLogsForTag("StartTimeStats").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(sdk + " ") && m.contains(" took ")).collect(Collectors.toList());
    }

    @Test
    public void theAppStartReadsTheShippedSettingsAndAllowsWhatTheyDoNotName() {
        SafeDK started = SafeDK.getInstance();
        // The instance is already started against the test application before the test body runs.
        assertEquals(RuntimeEnvironment.getApplication(), started.getApplicationContext());
        assertFalse(started.h());
        // A prefix the settings never name is allowed everything.
        assertTrue(DexBridge.isSDKEnabled("com.any.sdk"));
        assertTrue(FilesBridge.isFilesEnabled("com.any.sdk"));
        assertTrue(NetworkBridge.isNetworkEnabled("com.any.sdk"));
    }

    @Test
    public void settingsTextTurnsAnSdkItsFilesOrItsNetworkOffApart() throws IOException {
        // Keys are prefix plus ".enabled", ".files" or ".network", and each switch turns off only
        // its own part for that prefix.
        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader(
                "notices = true\ncom.off.enabled = false\ncom.nofiles.files = false\ncom.nonet.network = false\n"));
        assertTrue(SafeDK.getInstance().h());
        assertFalse(DexBridge.isSDKEnabled("com.off"));
        assertTrue(FilesBridge.isFilesEnabled("com.off"));
        assertTrue(DexBridge.isSDKEnabled("com.nofiles"));
        assertFalse(FilesBridge.isFilesEnabled("com.nofiles"));
        assertTrue(NetworkBridge.isNetworkEnabled("com.nofiles"));
        assertFalse(NetworkBridge.isNetworkEnabled("com.nonet"));
        assertTrue(FilesBridge.isFilesEnabled("com.nonet"));
    }

    @Test
    public void anEnabledSdkIsTimedAndADisabledOneIsSkippedAndNotTimed() throws IOException {
        // Constructing this SDK class logs one timing, made of the prefix, the constructor's
        // descriptor and " took ".
        new MMException("timed");
        assertEquals(1, timings("com.millennialmedia").size());
        assertTrue(timings("com.millennialmedia").get(0).startsWith("com.millennialmedia Lcom/millennialmedia/MMException;-><init>(Ljava/lang/String;)V took "));

        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader("com.millennialmedia.enabled = false"));
        // Once the SDK is off, the constructor logs no timing, so the count stays at 1.
        new MMException("skipped");
        assertEquals(1, timings("com.millennialmedia").size());
    }

    @Test
    public void startMeasureSplitsAtTheFirstBarAndAStopWithoutStartDoesNothing() throws IOException {
        // The text splits at its first bar into the prefix "com.some" and the key
        // "Lsig;->a(I)V|tail", which keeps the later bar; true means a measurement started.
        assertTrue(DexBridge.startMeasureIfSDKEnabled("com.some|Lsig;->a(I)V|tail"));
        StartTimeStats.getInstance().stopMeasure("Lsig;->a(I)V|tail");
        assertEquals(1, timings("com.some").size());
        assertTrue(timings("com.some").get(0).startsWith("com.some Lsig;->a(I)V|tail took "));

        // The earlier stop used up the measurement, so a second stop for the same key logs
        // nothing, and neither does one for a key that never started.
        StartTimeStats.getInstance().stopMeasure("Lsig;->a(I)V|tail");
        StartTimeStats.getInstance().stopMeasure("Lnever;->started()V");
        assertEquals(1, timings("com.some").size());

        SafeDK.start(RuntimeEnvironment.getApplication(), new StringReader("com.some.enabled = false"));
        // A disabled prefix starts nothing and returns false, so the stop that follows logs
        // nothing.
        assertFalse(DexBridge.startMeasureIfSDKEnabled("com.some|Lsig;->b()V"));
        StartTimeStats.getInstance().stopMeasure("Lsig;->b()V");
        assertEquals(1, timings("com.some").size());
    }

    @Test
    public void emptyObjectsForEachDescriptorCallersUse() {
        // Each JVM descriptor maps to an empty instance: an Intent without an action, an empty
        // Bundle, a Binder for IBinder, "", an empty byte array and an empty Map.
        assertNull(((Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;")).getAction());
        assertTrue(((Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;")).isEmpty());
        assertTrue(DexBridge.generateEmptyObject("Landroid/os/IBinder;") instanceof Binder);
        assertEquals("", DexBridge.generateEmptyObject("Ljava/lang/String;"));
        assertArrayEquals(new byte[0], (byte[]) DexBridge.generateEmptyObject("[B"));
        assertTrue(((Map<?, ?>) DexBridge.generateEmptyObject("Ljava/util/Map;")).isEmpty());
    }
}
