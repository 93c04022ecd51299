/*
 * Starts the Moat analytics library with ad-ID collection and location services turned off, and
 * attaches a logging listener to a tracker made for a WebView. The two public entry points make no
 * library calls directly. Each Moat call, constructor and field write goes through a static
 * wrapper that first logs the call. The wrapper then returns early, with null or nothing, when the
 * "com.moat.analytics" SDK is disabled, and otherwise brackets the real call with StartTimeStats
 * measurements. When the SDK is disabled the whole chain short-circuits, so a null options object
 * or tracker only reaches wrappers that return before touching it.
 */
package com.bravotra.sdk.moat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.moat.analytics.mobile.mat.MoatAnalytics;
import com.moat.analytics.mobile.mat.MoatFactory;
import com.moat.analytics.mobile.mat.MoatOptions;
import com.moat.analytics.mobile.mat.TrackerListener;
import com.moat.analytics.mobile.mat.WebAdTracker;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Has only static methods and no fields, so nothing records whether Moat has already been started
 * and repeated calls are not filtered here.
 */
public class MoatManager {

    public static void StartMoatAnalytics(Context context){
        // Any other Context, such as an Application or Service, falls through with no call and no
        // log line, because the Application is taken from the Activity.
        if (context instanceof Activity) {
            // Null when Moat is disabled; the two field writers below check the same flag and
            // return before dereferencing it.
            MoatOptions options = safedk_MoatOptions_init_b9b7b1c50e23cdb57e73d7cb3bcf6b81();
            safedk_putField_Z_disableAdIdCollection_27ee05d06b6596c60d9db612e710f451(options, true);
            safedk_putField_Z_disableLocationServices_1a33527bba3cafe375c4dffb1e01e72c(options, true);
            // The options must be fully set before this call because they are handed over here;
            // getInstance yields null when disabled, but start returns before using it.
            safedk_MoatAnalytics_start_12750a4a427d53e67232b6386772dd08(safedk_MoatAnalytics_getInstance_ae1af67743e59351c2703aa61cd5ebd1(),
                    options, ((Activity) context).getApplication());
            // Logged for every Activity argument, even when the wrappers skipped the start because
            // the SDK is disabled.
            Log.d("startMoat", "Starting MoatAnalytics");
        }
    }

    /**
     * Makes a fresh factory on each call and asks it for a tracker bound to the given WebView; the
     * result is null when Moat is disabled, and nothing here starts tracking.
     */
    public static WebAdTracker createTracker(WebView view) {
        /*
         * Create a TrackerListener to let you know if tracking has started or failed
         */
        final WebAdTracker tracker = safedk_MoatFactory_createWebAdTracker_8643a458606967833e2ab7d3ab9438e8(safedk_MoatFactory_create_e9d83704f507170a284a5eec0898c9e2(),
                view);
        // The listener only writes debug log lines and ignores the string each callback receives;
        // with a null tracker this wrapper returns before calling setListener.
        safedk_WebAdTracker_setListener_cc1de914302c89b95623ba543ae28019(tracker, new TrackerListener() {

            @Override
            public void onTrackingStarted(final String ignored) {
                Log.d("MoatTracker","onTrackingStarted");
            }

            @Override
            public void onTrackingFailedToStart(final String ignored) {
                Log.d("MoatTracker","onTrackingFailedToStart");
            }

            @Override
            public void onTrackingStopped(String ignored) {
                Log.d("MoatTracker","onTrackingStopped");
            }
        });
       return tracker;
    }

    // SafeDK wrappers: each call is skipped when the SDK is disabled and timed otherwise.

    public static MoatAnalytics safedk_MoatAnalytics_getInstance_ae1af67743e59351c2703aa61cd5ebd1() {
        // The log line is written before the enabled check, so the debug log shows attempted calls
        // as well as ones actually made.
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/mat/MoatAnalytics;->getInstance()Lcom/moat/analytics/mobile/mat/MoatAnalytics;");
        // Returning null here means every caller must tolerate a missing instance while the SDK is
        // disabled.
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        // The measured span covers only the library call; the signature string later given to
        // stopMeasure is the same one given here, so edit both together.
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/mat/MoatAnalytics;->getInstance()Lcom/moat/analytics/mobile/mat/MoatAnalytics;");
        // If this throws, the exception propagates and stopMeasure is not reached.
        MoatAnalytics analytics = MoatAnalytics.getInstance();
        stats.stopMeasure("Lcom/moat/analytics/mobile/mat/MoatAnalytics;->getInstance()Lcom/moat/analytics/mobile/mat/MoatAnalytics;");
        return analytics;
    }

    /**
     * Returns without starting when disabled; when enabled, analytics is dereferenced directly and
     * must be non-null.
     */
    public static void safedk_MoatAnalytics_start_12750a4a427d53e67232b6386772dd08(MoatAnalytics analytics,
            MoatOptions options, Application application) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/mat/MoatAnalytics;->start(Lcom/moat/analytics/mobile/mat/MoatOptions;Landroid/app/Application;)V");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/mat/MoatAnalytics;->start(Lcom/moat/analytics/mobile/mat/MoatOptions;Landroid/app/Application;)V");
        analytics.start(options, application);
        stats.stopMeasure("Lcom/moat/analytics/mobile/mat/MoatAnalytics;->start(Lcom/moat/analytics/mobile/mat/MoatOptions;Landroid/app/Application;)V");
    }

    /**
     * The factory is dereferenced only after the enabled check, so a null factory from the create
     * wrapper causes no call while the SDK is disabled.
     */
    public static WebAdTracker safedk_MoatFactory_createWebAdTracker_8643a458606967833e2ab7d3ab9438e8(MoatFactory factory,
            WebView view) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/mat/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/moat/analytics/mobile/mat/WebAdTracker;");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/mat/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/moat/analytics/mobile/mat/WebAdTracker;");
        WebAdTracker tracker = factory.createWebAdTracker(view);
        stats.stopMeasure("Lcom/moat/analytics/mobile/mat/MoatFactory;->createWebAdTracker(Landroid/webkit/WebView;)Lcom/moat/analytics/mobile/mat/WebAdTracker;");
        return tracker;
    }

    /**
     * No caching: each call builds a new factory.
     */
    public static MoatFactory safedk_MoatFactory_create_e9d83704f507170a284a5eec0898c9e2() {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/mat/MoatFactory;->create()Lcom/moat/analytics/mobile/mat/MoatFactory;");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/mat/MoatFactory;->create()Lcom/moat/analytics/mobile/mat/MoatFactory;");
        MoatFactory factory = MoatFactory.create();
        stats.stopMeasure("Lcom/moat/analytics/mobile/mat/MoatFactory;->create()Lcom/moat/analytics/mobile/mat/MoatFactory;");
        return factory;
    }

    /**
     * Builds default options; the caller sets the fields it needs before passing them to start.
     */
    public static MoatOptions safedk_MoatOptions_init_b9b7b1c50e23cdb57e73d7cb3bcf6b81() {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/mat/MoatOptions;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics", "Lcom/moat/analytics/mobile/mat/MoatOptions;-><init>()V");
        MoatOptions options = new MoatOptions();
        stats.stopMeasure("Lcom/moat/analytics/mobile/mat/MoatOptions;-><init>()V");
        return options;
    }

    public static void safedk_WebAdTracker_setListener_cc1de914302c89b95623ba543ae28019(WebAdTracker tracker,
            TrackerListener listener) {
        Logger.d("MoatAnalytics|SafeDK: Call> Lcom/moat/analytics/mobile/mat/WebAdTracker;->setListener(Lcom/moat/analytics/mobile/mat/TrackerListener;)V");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/mat/WebAdTracker;->setListener(Lcom/moat/analytics/mobile/mat/TrackerListener;)V");
        tracker.setListener(listener);
        stats.stopMeasure("Lcom/moat/analytics/mobile/mat/WebAdTracker;->setListener(Lcom/moat/analytics/mobile/mat/TrackerListener;)V");
    }

    /**
     * Field writes are wrapped like method calls, with a "Field>" log tag instead of "Call>", and
     * the field signature serves as the timing label.
     */
    public static void safedk_putField_Z_disableAdIdCollection_27ee05d06b6596c60d9db612e710f451(MoatOptions options,
            boolean disableAdIdCollection) {
        Logger.d("MoatAnalytics|SafeDK: Field> Lcom/moat/analytics/mobile/mat/MoatOptions;->disableAdIdCollection:Z");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/mat/MoatOptions;->disableAdIdCollection:Z");
        options.disableAdIdCollection = disableAdIdCollection;
        stats.stopMeasure("Lcom/moat/analytics/mobile/mat/MoatOptions;->disableAdIdCollection:Z");
    }

    /**
     * Same as the ad-ID writer but for location services; StartMoatAnalytics passes true to both.
     */
    public static void safedk_putField_Z_disableLocationServices_1a33527bba3cafe375c4dffb1e01e72c(MoatOptions options,
            boolean disableLocationServices) {
        Logger.d("MoatAnalytics|SafeDK: Field> Lcom/moat/analytics/mobile/mat/MoatOptions;->disableLocationServices:Z");
        if (!DexBridge.isSDKEnabled("com.moat.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.moat.analytics",
                "Lcom/moat/analytics/mobile/mat/MoatOptions;->disableLocationServices:Z");
        options.disableLocationServices = disableLocationServices;
        stats.stopMeasure("Lcom/moat/analytics/mobile/mat/MoatOptions;->disableLocationServices:Z");
    }
}
