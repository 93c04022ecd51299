/*
 * Hooks a native ad video renderer's lifecycle and playback callbacks up to a controller of type
 * c, which whichever constructor runs creates when com.facebook.ads is enabled. Each hook logs its
 * call, checks the SDK flag, and times its work between startMeasure and stopMeasure. Inside that
 * span it calls the superclass before or after the matching controller method. setNativeAd links
 * the controller to the ad's g() object through a listener that holds that object weakly, so
 * isPlaying updates reach it only while it is still reachable. The controller field is the only
 * shared state, and it stays null for views built while the SDK was disabled.
 */
package com.facebook.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.p.c;
import com.facebook.ads.internal.p.e;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * A MediaViewVideoRenderer whose lifecycle callbacks are passed on to a playback controller. Each
 * override first checks whether com.facebook.ads is enabled. When it is disabled, only the
 * superclass behaviour runs, with no timing and no controller call; onMeasure alone collapses the
 * view to 0x0 instead, as the other SDK views do.
 */
public final class DefaultMediaViewVideoRenderer extends MediaViewVideoRenderer {

	/**
	 * Only the constructors assign this, so a view built while the SDK was disabled never gets a
	 * controller, even if the SDK is enabled later. Every override null-checks it before use.
	 */
	@Nullable
	private c playbackController;

	/**
	 * Each of the four constructors matches one View constructor. After super runs, it creates the
	 * controller with this view and mutes only if startMeasureIfSDKEnabled returns true;
	 * stopMeasure is called either way.
	 */
	public DefaultMediaViewVideoRenderer(Context context) {
		super(context);
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;)V");
		StartTimeStats instance = StartTimeStats.getInstance();
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;)V");

		if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;)V")) {
			// The controller is built after the superclass constructor has finished, and
			// muteVolume follows it, so only views that got a controller are muted here.
			this.playbackController = new c(context, this);
			muteVolume();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;)V");
	}

	/**
	 * This is the constructor Android's layout inflater calls for views declared in XML; its setup
	 * is the same as the one-argument form.
	 */
	public DefaultMediaViewVideoRenderer(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
		StartTimeStats instance = StartTimeStats.getInstance();
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");

		if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")) {
			this.playbackController = new c(context, this);
			muteVolume();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	public DefaultMediaViewVideoRenderer(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
		StartTimeStats instance = StartTimeStats.getInstance();
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");

		if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V")) {
			this.playbackController = new c(context, this);
			muteVolume();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	/**
	 * The four-argument View constructor exists only from API 21, which TargetApi marks, so
	 * callers on older versions must use one of the other constructors.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public DefaultMediaViewVideoRenderer(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
		super(context, attributeSet, defStyle, defStyleRes);
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
		StartTimeStats instance = StartTimeStats.getInstance();
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");

		if (DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V")) {
			this.playbackController = new c(context, this);
			muteVolume();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
	}

	/**
	 * This checks the SDK flag again even though the constructors call it only after their own
	 * enabled check, so it stays a no-op if called while disabled. When enabled, it sets the
	 * volume to 0 inside its own timing span.
	 */
	private void muteVolume() {
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->b()V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->b()V");
		setVolume(0);
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->b()V");
	}

	@Override
	protected void a() {
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->a()V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			super.a();
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->a()V");
		// The superclass work runs first, then the controller's a(), both within a single timing
		// span.
		super.a();
		if (playbackController != null) {
			playbackController.a();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->a()V");
	}

	@Override
	protected void onAttachedToWindow() {
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onAttachedToWindow()V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			super.onAttachedToWindow();
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.facebook.ads",
				"Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onAttachedToWindow()V");
		// super runs first, so the superclass handles the attach before the controller's c() is
		// called.
		super.onAttachedToWindow();
		if (playbackController != null) {
			playbackController.c();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onAttachedToWindow()V");
	}

	@Override
	protected void onDetachedFromWindow() {
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onDetachedFromWindow()V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			super.onDetachedFromWindow();
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.facebook.ads",
				"Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onDetachedFromWindow()V");
		// Unlike the other hooks, the controller is called before super here, so d() runs before
		// the superclass has handled the detach.
		if (playbackController != null) {
			playbackController.d();
		}
		super.onDetachedFromWindow();
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onDetachedFromWindow()V");
	}

	@Override
	protected void setNativeAd(NativeAd nativeAd) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			super.setNativeAd(nativeAd);
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.facebook.ads",
				"Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
		// nativeAd must be non-null whenever a controller exists, because g() is called on it. g()
		// is evaluated twice: one result goes to the controller directly and the other is wrapped
		// in the weak listener.
		super.setNativeAd(nativeAd);
		if (playbackController != null) {
			// The listener only holds the ad's handler weakly
			playbackController.a(nativeAd.g(), new WeakStateListener(nativeAd.g()));
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unlike the other overrides, this one neither logs nor times its work; when enabled, it
		// leaves measurement entirely to the superclass.
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			setMeasuredDimension(0, 0);
			return;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPrepared() {
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onPrepared()V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			super.onPrepared();
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onPrepared()V");
		super.onPrepared();

		// A new listener is installed on every onPrepared call and replaces any earlier one, since
		// a view holds one OnTouchListener. Returning true means the view's own onTouchEvent is
		// not reached for touches after preparation.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Consume touches without acting on them
				return true;
			}
		});

		// The controller's b() runs only after super.onPrepared and the touch listener are in
		// place.
		if (playbackController != null) {
			playbackController.b();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onPrepared()V");
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onVisibilityChanged(Landroid/view/View;I)V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			super.onVisibilityChanged(changedView, visibility);
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.facebook.ads",
				"Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onVisibilityChanged(Landroid/view/View;I)V");
		super.onVisibilityChanged(changedView, visibility);
		// Runs on every visibility change of this view or an ancestor, whatever the new
		// visibility.
		if (playbackController != null) {
			playbackController.e();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onVisibilityChanged(Landroid/view/View;I)V");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onWindowFocusChanged(Z)V");
		if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
			super.onWindowFocusChanged(hasFocus);
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.facebook.ads",
				"Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onWindowFocusChanged(Z)V");
		// Every focus change reaches f(), whether focus was gained or lost, because hasFocus is
		// not passed on.
		super.onWindowFocusChanged(hasFocus);
		if (playbackController != null) {
			playbackController.f();
		}
		instance.stopMeasure("Lcom/facebook/ads/DefaultMediaViewVideoRenderer;->onWindowFocusChanged(Z)V");
	}

	/**
	 * Adapts c.a callbacks onto an e held through a WeakReference, so this listener does not keep
	 * that e reachable. Once the e has been collected, callbacks are dropped silently.
	 */
	private static class WeakStateListener implements c.a {
		private WeakReference<e> listenerRef;

		WeakStateListener(e listener) {
			this.listenerRef = new WeakReference<>(listener);
		}

		@Override
		public void a(boolean isPlaying) {
			// The reference is read once into a local, so the null check and the call use the same
			// object even if collection happens between them.
			e listener = listenerRef.get();
			if (listener != null) {
				// isPlaying is forwarded unchanged and the second argument is always false; for
				// example, a(true) becomes listener.a(true, false).
				listener.a(isPlaying, false);
			}
		}
	}
}
