/*
 * Wraps a FrameLayout used as a media container so that each construction is logged and timed, and
 * so that its layout can be suppressed at run time. Each public constructor delegates through
 * this(...) to a private overload that takes the same view arguments plus the StartTimeStats
 * instance. The private overload runs the FrameLayout constructor, logs, and calls
 * DexBridge.startMeasureIfSDKEnabled. Control then returns to the public constructor, which logs
 * again and calls stopMeasure with its matching key. onMeasure asks DexBridge.isSDKEnabled on each
 * measure pass.
 */
package com.google.android.gms.ads.formats;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MediaView extends FrameLayout
{

    public MediaView(Context context)
    {
        // Java requires this(...) to come first, so the superclass constructor and the start call
        // both run before this body logs and stops the measurement; the extra argument selects the
        // private overload with the same view arguments.
        this(context, StartTimeStats.getInstance());
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;)V");
    }

    public MediaView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, StartTimeStats.getInstance());
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    public MediaView(Context context, AttributeSet attributeset, int defStyleAttr)
    {
        this(context, attributeset, defStyleAttr, StartTimeStats.getInstance());
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    /**
     * TargetApi only silences the lint check for the four-argument FrameLayout constructor, which
     * exists from API 21; calling this overload on an older device reaches a superclass
     * constructor that is not there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MediaView(Context context, AttributeSet attributeset, int defStyleAttr, int defStyleRes)
    {
        this(context, attributeset, defStyleAttr, defStyleRes, StartTimeStats.getInstance());
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
    }

    // Collapses the view to zero size while the ads SDK is disabled.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The check is made on every measure pass rather than cached, so each layout reflects the
        // current answer.
        if (!DexBridge.isSDKEnabled("com.google.ads"))
        {
            // Skipping super.onMeasure means the children are not measured either, and both
            // measure specs are ignored; setMeasuredDimension is still required because onMeasure
            // must record a size before returning.
            setMeasuredDimension(0, 0);
            return;
        } else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
    }

    // The private constructors start the measurement; the public ones stop it.
    private MediaView(Context context, AttributeSet attributeset, int defStyleAttr, int defStyleRes, StartTimeStats startTimeStats)
    {
        // Start is requested only after the superclass constructor returns, so the span closed by
        // the public constructor excludes FrameLayout's own setup.
        super(context, attributeset, defStyleAttr, defStyleRes);
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        DexBridge.startMeasureIfSDKEnabled("com.google.ads|Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
    }

    private MediaView(Context context, AttributeSet attributeset, int defStyleAttr, StartTimeStats startTimeStats)
    {
        super(context, attributeset, defStyleAttr);
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        DexBridge.startMeasureIfSDKEnabled("com.google.ads|Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    private MediaView(Context context, AttributeSet attributeset, StartTimeStats startTimeStats)
    {
        super(context, attributeset);
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        DexBridge.startMeasureIfSDKEnabled("com.google.ads|Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    private MediaView(Context context, StartTimeStats startTimeStats)
    {
        // Same order as the other private overloads: superclass construction, log, then start with
        // a key whose part before the pipe matches the name that onMeasure passes to isSDKEnabled.
        super(context);
        Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;)V");
        DexBridge.startMeasureIfSDKEnabled("com.google.ads|Lcom/google/android/gms/ads/formats/MediaView;-><init>(Landroid/content/Context;)V");
    }
}
