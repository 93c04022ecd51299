/*
 * Extends MediaViewVideoRenderer with a helper of type c, and calls the helper at each step of the
 * view's life: construction, binding a native ad, preparation, attach, detach, visibility and
 * window focus changes. Each overridden callback logs, then checks DexBridge.isSDKEnabled for the
 * package. When that check passes, it runs a safedk_-prefixed body between StartTimeStats start
 * and stop calls, and that body pairs the parent method with a helper call. When the check fails,
 * it calls only the parent. The helper is built only in the constructors, and only when
 * DexBridge.startMeasureIfSDKEnabled returns true, so the bodies that use it depend on that
 * earlier outcome.
 */
package com.facebook.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.p.c;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Final, so no subclass can change the order in which the parent callbacks and the helper calls
 * run.
 */
public final class MediaViewVideoRendererWithBackgroundPlayback extends MediaViewVideoRenderer {
    /**
     * Assigned only inside the private constructors, after startMeasureIfSDKEnabled returns true;
     * otherwise it stays null. Every safedk_ body that dereferences it is reached only behind an
     * isSDKEnabled check.
     */
    private c playbackController;

    /**
     * The four-argument View constructor exists only from API 21, so callers on older devices must
     * use one of the shorter constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MediaViewVideoRendererWithBackgroundPlayback(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        // StartTimeStats.getInstance() is passed only to select the private overload, which
        // ignores it. The measurement that startMeasureIfSDKEnabled opens there is closed two
        // lines below, after the whole body has run.
        this(context, attributeSet, defStyle, defStyleRes, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
    }

    /**
     * Parameter stats is unused; it only gives this overload a signature distinct from the public
     * one.
     */
    private MediaViewVideoRendererWithBackgroundPlayback(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes, StartTimeStats stats) {
        super(context, attributeSet, defStyle, defStyleRes);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        // unmuteVolume() needs the helper in place, so the helper is built before it is called.
        if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V")) {
            this.playbackController = new c(context, this);
            unmuteVolume();
        }
    }

    /**
     * Same sequence as the four-argument pair: delegate with the stats marker, log, then stop the
     * measurement that the private constructor opened.
     */
    public MediaViewVideoRendererWithBackgroundPlayback(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    private MediaViewVideoRendererWithBackgroundPlayback(Context context, AttributeSet attributeSet, int defStyle, StartTimeStats stats) {
        super(context, attributeSet, defStyle);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V")) {
            this.playbackController = new c(context, this);
            unmuteVolume();
        }
    }

    /**
     * Same delegate, log and stop sequence for the two-argument form that layout inflation uses.
     */
    public MediaViewVideoRendererWithBackgroundPlayback(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    private MediaViewVideoRendererWithBackgroundPlayback(Context context, AttributeSet attributeSet, StartTimeStats stats) {
        super(context, attributeSet);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")) {
            this.playbackController = new c(context, this);
            unmuteVolume();
        }
    }

    /**
     * Same sequence for construction from code with only a Context.
     */
    public MediaViewVideoRendererWithBackgroundPlayback(Context context) {
        this(context, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;)V");
    }

    private MediaViewVideoRendererWithBackgroundPlayback(Context context, StartTimeStats stats) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;)V");
        if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;-><init>(Landroid/content/Context;)V")) {
            this.playbackController = new c(context, this);
            unmuteVolume();
        }
    }

    /**
     * Runs setVolume(1.0f) through the safedk_..._b_ body, timed, and only when isSDKEnabled
     * holds; otherwise it does nothing. The constructors call it only after the helper has been
     * assigned.
     */
    private void unmuteVolume() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->b()V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->b()V");
            safedk_MediaViewVideoRendererWithBackgroundPlayback_b_0c80cbed1ac13102ea44497b7573a812();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->b()V");
        }
    }

    /**
     * The parent's a() runs first, so the helper's a() sees whatever state the parent left.
     */
    protected void safedk_MediaViewVideoRendererWithBackgroundPlayback_a_a805c1a87c2f46e5d16f7a56de10eb6a() {
        super.a();
        this.playbackController.a();
    }

    /**
     * A constant true. shouldAllowBackgroundPlayback returns it only on the enabled path.
     */
    public boolean safedk_MediaViewVideoRendererWithBackgroundPlayback_shouldAllowBackgroundPlayback_f5a351e79aa05814083a2332a5d5e001() {
        return true;
    }

    /**
     * The parent attaches first, so playbackController.c() runs against an already-attached view.
     */
    protected void safedk_MediaViewVideoRendererWithBackgroundPlayback_onAttachedToWindow_06687ed35b8e9551ab805c8ad189b01c() {
        super.onAttachedToWindow();
        this.playbackController.c();
    }

    /**
     * This reverses the attach order. playbackController.d() runs while the view is still attached,
     * before the parent detaches it.
     */
    protected void safedk_MediaViewVideoRendererWithBackgroundPlayback_onDetachedFromWindow_623864fedcc5c6d3b2bd358ab34bea45() {
        this.playbackController.d();
        super.onDetachedFromWindow();
    }

    /**
     * The parent handles the change first. Helper e() gets no arguments, so neither changedView
     * nor visibility is passed on to it.
     */
    protected void safedk_MediaViewVideoRendererWithBackgroundPlayback_onVisibilityChanged_ff09a6774fa4a76fbc64a1b233556f15(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.playbackController.e();
    }

    /**
     * The listener is installed only after the parent's onPrepared. Each call replaces any
     * listener set earlier through setOnTouchListener, including one set by the app.
     */
    public void safedk_MediaViewVideoRendererWithBackgroundPlayback_onPrepared_58756fbf421d815ec7ec82fb4926775e() {
        super.onPrepared();
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Both a first finger and an extra finger going down count as a press.
                // ACTION_MOVE, ACTION_UP, ACTION_CANCEL and the other actions count as non-press.
                boolean pressed = motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN
                        || motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN;
                // Any state other than 3 consumes every event without reaching the helper, so none
                // of the branches below act until getState() returns 3.
                if (getState() != 3) {
                    return true;
                }
                boolean isPlaying = isPlaying();
                // A press during playback calls playbackController.g() and returns false, so the event
                // is not consumed and passes on to other handlers.
                if (pressed && isPlaying) {
                    playbackController.g();
                    return false;
                } else if (pressed || isPlaying) {
                    return true;
                } else {
                    // A non-press event while not playing, for example ACTION_UP after a paused
                    // video, calls playbackController.g() and is consumed.
                    playbackController.g();
                    return true;
                }
            }
        });
        // Helper b() runs after the listener is set, so touches can already reach g() by the time
        // b() is called.
        this.playbackController.b();
    }

    /**
     * The parent binds the ad first, then the helper receives nativeAd.g(). The ad is dereferenced
     * right after super, so this body needs a non-null argument.
     */
    protected void safedk_MediaViewVideoRendererWithBackgroundPlayback_setNativeAd_8d48d51266671cb2c9690eb0982fc965(NativeAd nativeAd) {
        super.setNativeAd(nativeAd);
        this.playbackController.a(nativeAd.g());
    }

    /**
     * The parent handles focus first. Helper f() gets no argument, so it is called the same way on
     * gaining and on losing focus.
     */
    public void safedk_MediaViewVideoRendererWithBackgroundPlayback_onWindowFocusChanged_daf814227aad2c2874c314cb0e845aa5(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.playbackController.f();
    }

    /**
     * Overrides the parent's a(). On the enabled path it is timed and adds helper a() after
     * super.a().
     */
    @Override
    protected void a() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->a()V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->a()V");
            safedk_MediaViewVideoRendererWithBackgroundPlayback_a_a805c1a87c2f46e5d16f7a56de10eb6a();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->a()V");
            return;
        }
        // When disabled, the helper is never used, so this path works even though
        // playbackController was never set.
        super.a();
    }

    /**
     * Enabled, it returns true. Disabled, the parent method still runs, but its result is
     * discarded and false is returned.
     */
    @Override
    public boolean shouldAllowBackgroundPlayback() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->shouldAllowBackgroundPlayback()Z");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->shouldAllowBackgroundPlayback()Z");
            boolean allowed = safedk_MediaViewVideoRendererWithBackgroundPlayback_shouldAllowBackgroundPlayback_f5a351e79aa05814083a2332a5d5e001();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->shouldAllowBackgroundPlayback()Z");
            return allowed;
        }
        super.shouldAllowBackgroundPlayback();
        return false;
    }

    /**
     * The callback wrappers from here on share one shape. The return after the timed body keeps
     * the parent from running a second time, because the body already calls super.
     */
    @Override
    protected void onAttachedToWindow() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onAttachedToWindow()V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onAttachedToWindow()V");
            safedk_MediaViewVideoRendererWithBackgroundPlayback_onAttachedToWindow_06687ed35b8e9551ab805c8ad189b01c();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onAttachedToWindow()V");
            return;
        }
        super.onAttachedToWindow();
    }

    /**
     * On the enabled path the helper's d() runs before the parent's detach, in contrast to attach,
     * where the parent runs first.
     */
    @Override
    protected void onDetachedFromWindow() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onDetachedFromWindow()V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onDetachedFromWindow()V");
            safedk_MediaViewVideoRendererWithBackgroundPlayback_onDetachedFromWindow_623864fedcc5c6d3b2bd358ab34bea45();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onDetachedFromWindow()V");
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onVisibilityChanged(Landroid/view/View;I)V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onVisibilityChanged(Landroid/view/View;I)V");
            safedk_MediaViewVideoRendererWithBackgroundPlayback_onVisibilityChanged_ff09a6774fa4a76fbc64a1b233556f15(changedView, visibility);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onVisibilityChanged(Landroid/view/View;I)V");
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * On the disabled path no touch listener is installed and helper b() is skipped, so touches
     * get the parent's handling only.
     */
    @Override
    public void onPrepared() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onPrepared()V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onPrepared()V");
            safedk_MediaViewVideoRendererWithBackgroundPlayback_onPrepared_58756fbf421d815ec7ec82fb4926775e();
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onPrepared()V");
            return;
        }
        super.onPrepared();
    }

    /**
     * On the disabled path nativeAd.g() is never called and the helper never learns of the ad.
     */
    @Override
    protected void setNativeAd(NativeAd nativeAd) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
            safedk_MediaViewVideoRendererWithBackgroundPlayback_setNativeAd_8d48d51266671cb2c9690eb0982fc965(nativeAd);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
            return;
        }
        super.setNativeAd(nativeAd);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onWindowFocusChanged(Z)V");
        if (DexBridge.isSDKEnabled("com.facebook.ads")) {
            StartTimeStats.getInstance().startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onWindowFocusChanged(Z)V");
            safedk_MediaViewVideoRendererWithBackgroundPlayback_onWindowFocusChanged_daf814227aad2c2874c314cb0e845aa5(hasFocus);
            StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaViewVideoRendererWithBackgroundPlayback;->onWindowFocusChanged(Z)V");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Not logged or timed. When disabled, the view measures 0 by 0 whatever specs it is given, so
     * it takes no space in layout. When enabled, the parent measures it normally.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sets volume 1.0f without reading the current volume. It is reached only through
     * unmuteVolume, so only from the constructors.
     */
    private void safedk_MediaViewVideoRendererWithBackgroundPlayback_b_0c80cbed1ac13102ea44497b7573a812() {
        setVolume(1.0f);
    }
}
