/*
 * Abstract frame layout for scrollable native ad content that stores an integer type given at
 * construction, and leaves item placement to subclasses through layoutItem. Each entry point first
 * checks whether the com.inmobi SDK is enabled. When it is disabled, getType returns 0, onMeasure
 * sets a zero size, and the constructors leave type at its default. The public constructors call
 * beginInit inside their delegation call, so logging runs before FrameLayout's constructor. They
 * stop the timing measure only after the private constructor returns.
 */
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public abstract class NativeScrollableContainer extends FrameLayout {
    /**
     * Subclasses place one item of the data model at position index out of count using the view
     * adapter. They receive an int mapping supplied by the caller.
     */
    abstract void layoutItem(NativeDataModel dataModel, NativeViewAdapter viewAdapter, int index, int count, IntTransform intTransform);

    /**
     * Single int-to-int method, so callers can supply it as a lambda.
     */
    interface IntTransform {
        int transform(int value);
    }

    private int type;

    public final int getType() {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/NativeScrollableContainer;->getType()I");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ads/NativeScrollableContainer;->getType()I");
        // The real read lives in getTypeInternal. Overriding it changes what getType returns,
        // while the timing still wraps the call.
        int result = getTypeInternal();
        instance.stopMeasure("Lcom/inmobi/ads/NativeScrollableContainer;->getType()I");
        return result;
    }

    public int getTypeInternal() {
        return this.type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            // A disabled SDK collapses the view to 0x0. Skipping super is allowed here because
            // setMeasuredDimension meets onMeasure's contract.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public NativeScrollableContainer(Context context) {
        // The StartTimeStats argument only selects the private overload. Evaluating it logs before
        // the superclass constructor runs.
        this(context, beginInit("inMobi|SafeDK: Execution> Lcom/inmobi/ads/NativeScrollableContainer;-><init>(Landroid/content/Context;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/inmobi/ads/NativeScrollableContainer;-><init>(Landroid/content/Context;)V");
    }

    public NativeScrollableContainer(Context context, int type) {
        this(context, type, beginInit("inMobi|SafeDK: Execution> Lcom/inmobi/ads/NativeScrollableContainer;-><init>(Landroid/content/Context;I)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/inmobi/ads/NativeScrollableContainer;-><init>(Landroid/content/Context;I)V");
    }

    private NativeScrollableContainer(Context context, int type, StartTimeStats stats) {
        super(context);
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/NativeScrollableContainer;-><init>(Landroid/content/Context;I)V");
        // Returns early when the SDK is disabled, so type stays 0 instead of taking the passed
        // value.
        if (!DexBridge.startMeasureIfSDKEnabled("com.inmobi|Lcom/inmobi/ads/NativeScrollableContainer;-><init>(Landroid/content/Context;I)V")) {
            return;
        }
        this.type = type;
    }

    private NativeScrollableContainer(Context context, StartTimeStats stats) {
        super(context);
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/ads/NativeScrollableContainer;-><init>(Landroid/content/Context;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.inmobi|Lcom/inmobi/ads/NativeScrollableContainer;-><init>(Landroid/content/Context;)V")) {
            return;
        }
        this.type = 0;
    }

    // Logs the call and fetches the timing instance before delegating to another constructor.
    private static StartTimeStats beginInit(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }
}
