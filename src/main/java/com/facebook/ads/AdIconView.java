/*
 * Shows a native ad's icon in a single full-size ImageView and keeps other children out once that
 * image is in place. A constructor creates the image and sets a lock flag. The addView overloads
 * then drop new views, except the overload that takes an index and layout params. Binding a
 * NativeAd or NativeBannerAd brings the image to the front, hands the view to the ad, and loads
 * the ad's icon into it, or reports that the icon is missing. Each public or package entry logs,
 * asks DexBridge whether "com.facebook.ads" is enabled, times the work through StartTimeStats and
 * delegates to an Impl method. When that check fails, addView and bringChildToFront fall through
 * to the superclass unfiltered, and onMeasure reports zero size.
 */
package com.facebook.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.p.f;
import com.facebook.ads.internal.p.g;
import com.facebook.ads.internal.s.a.y;
import com.facebook.ads.internal.s.d.a;
import com.facebook.ads.internal.s.d.b;
import com.facebook.ads.internal.view.c.d;
import com.facebook.ads.internal.view.c.e;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Shows the icon of a native ad. Once the icon view is in place, other child views are ignored.
 */
public class AdIconView extends f {

    /**
     * The icon image. It stays null if the SDK check failed during construction, because
     * initIconViewImpl then never runs.
     */
    @Nullable
    private ImageView iconImageView;
    /**
     * While true, the addView overloads without both an index and layout params ignore their view.
     * Only forceAddviewImpl clears it, and only for the length of one add.
     */
    private boolean viewAddLocked;

    public AdIconView(Context context) {
        super(context);
        // Every constructor follows this sequence: log, create the icon only if
        // startMeasureIfSDKEnabled returns true, then stop the measurement either way. The icon
        // and the lock therefore exist only when the SDK was enabled at construction time.
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;)V");
        if(DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;)V"))
            initIconView();
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;)V");
    }

    public AdIconView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        if(DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"))
            initIconView();
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    public AdIconView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        if(DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"))
            initIconView();
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdIconView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        StartTimeStats instance = StartTimeStats.getInstance();
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        if(DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V"))
            initIconView();
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
    }

    /**
     * initIconView checks the SDK a second time before timing and running initIconViewImpl, so a
     * disabled SDK leaves the view empty and unlocked.
     */
    private void initIconView() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->a()V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->a()V");
        initIconViewImpl();
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->a()V");
    }

    /**
     * bindNativeAd is shared by both ad types. The boolean decides whether icon load results are
     * passed back to the ad's g() object.
     */
    private void bindNativeAd(NativeAdBase nativeAdBase, boolean shouldOverrideClickHandler) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->a(Lcom/facebook/ads/NativeAdBase;Z)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->a(Lcom/facebook/ads/NativeAdBase;Z)V");
        bindNativeAdImpl(nativeAdBase, shouldOverrideClickHandler);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->a(Lcom/facebook/ads/NativeAdBase;Z)V");
    }

    private void bindNativeAdImpl(final NativeAdBase nativeAdBase, boolean shouldOverrideClickHandler) {
        // This goes through the overridden bringChildToFront. It reaches the superclass for
        // iconImageView because bringChildToFrontImpl accepts only that exact instance.
        bringChildToFront(iconImageView);

        // The ad receives this view before the loader is created or any load starts.
        nativeAdBase.a(this);

        // Image loader for the icon view.
        d adIconViewLoader = new d(iconImageView).a();

        // Native banner ads pass the load result on to the ad.
        if (shouldOverrideClickHandler) {
            adIconViewLoader.a(new e() {
                @Override
                public void a(boolean loaded) {
                    // The loaded flag goes to the ad unchanged, together with a fixed true. It is
                    // forwarded only for native banner ads, because the listener is attached only
                    // when shouldOverrideClickHandler is set.
                    nativeAdBase.g().a(loaded, true);
                }
            });
        }

        // Load the icon, or report that the ad has none.
        g icon = nativeAdBase.g().i();
        // If the icon exists, its a() value is handed to the loader. The result arrives later
        // through the listener above, when one is attached.
        if (icon != null) {
            adIconViewLoader.a(icon.a());
        } else {
            if (shouldOverrideClickHandler) {
                // A missing icon is reported to banner ads the same way as a failed load, a(false,
                // true), so they see one outcome for both cases.
                nativeAdBase.g().a(false, true);
            }

            // The missing icon is also recorded through a.a with the context, the "api" tag and
            // b.h. The exception message carries the value of nativeAdBase.g().f() for diagnosis.
            a.a(
                    getContext(),
                    "api",
                    b.h,
                    new Exception("Native Ad Icon is null. Loaded: " + nativeAdBase.g().f()));
        }
    }

    private void initIconViewImpl() {
        // The image is sized MATCH_PARENT in both directions so it covers the whole view.
        iconImageView = new ImageView(getContext());
        y.b(iconImageView);
        iconImageView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        // The add must come before the lock is set. This call runs through the overridden addView,
        // which would drop the icon itself if viewAddLocked were already true.
        addView(iconImageView);

        // Disallow any new views from being added to the view.
        viewAddLocked = true;
    }

    /**
     * Adds the view unless the icon view is already in place.
     *
     * @param view The view that will be added.
     * @param index The position at which to add the child or -1 to add last.
     */
    @Override
    public void addView(View view, int index) {
        // When the SDK is disabled, every addView overload adds its view directly through the
        // superclass, ignoring both the lock and the null check.
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;I)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(view, index);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;I)V");
        addViewImpl(view, index);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;I)V");
    }

    /**
     * Adds the view unless the icon view is already in place.
     *
     * @param view The view that will be added.
     */
    @Override
    public void addView(View view) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(view);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;)V");
        addViewImpl(view);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;)V");
    }

    /**
     * Adds the view unless the icon view is already in place.
     *
     * @param view The view that will be added.
     * @param width the width of the view to add
     * @param height the height of view that will added
     */
    @Override
    public void addView(View view, int width, int height) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;II)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(view, width, height);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;II)V");
        addViewImpl(view, width, height);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;II)V");
    }

    /**
     * Adds the view unless the icon view is already in place.
     *
     * @param view The view that will be added.
     * @param layoutParams LayoutParams to apply
     */
    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(view, layoutParams);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
        addViewImpl(view, layoutParams);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
    }

    /**
     * Adds any non-null view, also after the icon view is in place.
     *
     * @param view The view that will be added.
     * @param index The position at which to add the child.
     * @param layoutParams LayoutParams to apply
     */
    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        // In ViewGroup, the shorter addView overloads end by calling this one. A view accepted by
        // another overload is therefore added here, and this overload must not block it.
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(view, index, layoutParams);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
        addViewImpl(view, index, layoutParams);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->addView(Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
    }

    /**
     * Only the iconImageView can be brought to the front.
     *
     * @param child The view to bring to the front.
     */
    @Override
    public void bringChildToFront(View child) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->bringChildToFront(Landroid/view/View;)V");
        // When the SDK is disabled, any child may be raised, not just the icon.
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.bringChildToFront(child);
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->bringChildToFront(Landroid/view/View;)V");
        bringChildToFrontImpl(child);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->bringChildToFront(Landroid/view/View;)V");
    }

    @VisibleForTesting
    public void forceAddview(View view, ViewGroup.LayoutParams imageLayoutParams) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->forceAddview(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
        // Unlike addView, a disabled SDK makes this a no-op rather than a direct add.
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->forceAddview(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
        forceAddviewImpl(view, imageLayoutParams);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->forceAddview(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
    }

    @Override
    protected View getAdContentsView() {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->getAdContentsView()Landroid/view/View;");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
            return new View(SafeDK.getInstance().getApplicationContext());
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->getAdContentsView()Landroid/view/View;");
        View contentsView = getAdContentsViewImpl();
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->getAdContentsView()Landroid/view/View;");
        return contentsView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            // A disabled SDK makes the view measure 0 by 0, so it takes no space in its parent.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addViewImpl(View view, int index) {
        // A null view is dropped silently, and so is any view once the icon is in place.
        if (!viewAddLocked && view != null) {
            super.addView(view, index);
        }
    }

    public void addViewImpl(View view) {
        if (!viewAddLocked && view != null) {
            super.addView(view);
        }
    }

    public void addViewImpl(View view, int width, int height) {
        if (!viewAddLocked && view != null) {
            super.addView(view, width, height);
        }
    }

    public void addViewImpl(View view, int index, ViewGroup.LayoutParams layoutParams) {
        // Only null is dropped here; the lock is not checked. Calls that reach this point through
        // ViewGroup's internal chain from the locked overloads have already passed their own lock
        // check.
        if (view != null) {
            super.addView(view, index, layoutParams);
        }
    }

    public void addViewImpl(View view, ViewGroup.LayoutParams layoutParams) {
        if (!viewAddLocked && view != null) {
            super.addView(view, layoutParams);
        }
    }

    public void bringChildToFrontImpl(View child) {
        // Identity comparison: any other child is silently left in its current order.
        if (child == iconImageView) {
            super.bringChildToFront(child);
        }
    }

    @VisibleForTesting
    public void forceAddviewImpl(View view, ViewGroup.LayoutParams imageLayoutParams) {
        // The flag is set to true afterwards even if it was false before. On a view built while
        // the SDK was disabled, one forced add therefore locks later plain adds.
        viewAddLocked = false;

        if (view != null) {
            // This calls the overridden addView, not the superclass, so the add still goes through
            // the SDK check and the usual funnel into the index-and-params overload.
            addView(view, imageLayoutParams);
        }

        viewAddLocked = true;
    }

    protected View getAdContentsViewImpl() {
        // Returns null when initIconViewImpl never ran.
        return iconImageView;
    }

    void setNativeAdImpl(final NativeAd nativeAd) {
        // NativeAd passes false, so its icon load result is not forwarded to the ad and a missing
        // icon is only recorded.
        bindNativeAd(nativeAd, false);
    }

    void setNativeBannerAdImpl(final NativeBannerAd nativeBannerAd) {
        // NativeBannerAd passes true, so it is told whether its icon loaded, including a false
        // result when the icon is null.
        bindNativeAd(nativeBannerAd, true);
    }

    /**
     * setNativeAd is the timed entry point for NativeAd. A disabled SDK returns before any
     * binding, so the icon stays empty.
     */
    void setNativeAd(final NativeAd nativeAd) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
        setNativeAdImpl(nativeAd);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->setNativeAd(Lcom/facebook/ads/NativeAd;)V");
    }

    /**
     * setNativeBannerAd follows the same wrapper pattern as setNativeAd but leads to the
     * forwarding branch of bindNativeAdImpl.
     */
    void setNativeBannerAd(final NativeBannerAd nativeBannerAd) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/AdIconView;->setNativeBannerAd(Lcom/facebook/ads/NativeBannerAd;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdIconView;->setNativeBannerAd(Lcom/facebook/ads/NativeBannerAd;)V");
        setNativeBannerAdImpl(nativeBannerAd);
        instance.stopMeasure("Lcom/facebook/ads/AdIconView;->setNativeBannerAd(Lcom/facebook/ads/NativeBannerAd;)V");
    }
}
