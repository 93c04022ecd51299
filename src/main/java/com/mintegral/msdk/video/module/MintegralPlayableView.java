/*
 * A view that keeps the behaviour inherited from MintegralH5EndCardView and adds an SDK-enabled
 * check and timing around it. The overrides of d, init and preLoadData each log a line. When the
 * SDK is disabled they call the superclass directly; when it is enabled they time a safedk_
 * delegate that calls the same superclass method. onMeasure instead shrinks the view to zero size
 * when the SDK is disabled. A private constructor overload starts the construction measurement and
 * the public constructor stops it.
 */
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.util.AttributeSet;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MintegralPlayableView extends MintegralH5EndCardView {
    /**
     * The extra StartTimeStats argument only selects the private overload. Java requires that call
     * to come first, so the stop below ends the measurement the overload began.
     */
    public MintegralPlayableView(Context context) {
        this(context, StartTimeStats.getInstance());
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;)V");
    }

    /**
     * This two-argument constructor is the one Android uses when inflating the view from XML. It
     * follows the same pattern: the private overload starts the measurement and this constructor
     * stops it.
     */
    public MintegralPlayableView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, StartTimeStats.getInstance());
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    // Starts the construction time measurement that the public constructor stops
    private MintegralPlayableView(Context context, AttributeSet attributeSet, StartTimeStats stats) {
        super(context, attributeSet);
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    // Starts the construction time measurement that the public constructor stops
    private MintegralPlayableView(Context context, StartTimeStats stats) {
        super(context);
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;)V");
        DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/video/module/MintegralPlayableView;-><init>(Landroid/content/Context;)V");
    }

    /**
     * The disabled path still calls super.d() but discards the result and returns the String
     * object that DexBridge generates instead.
     */
    protected final String d() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;->d()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.d();
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/video/module/MintegralPlayableView;->d()Ljava/lang/String;");
        String result = safedk_MintegralPlayableView_d_f3033e69fb2465a93742d0ed1049cb4b();
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;->d()Ljava/lang/String;");
        return result;
    }

    /**
     * Returns exactly what the superclass d() returns; the wrapper above adds only logging and
     * timing.
     */
    protected String safedk_MintegralPlayableView_d_f3033e69fb2465a93742d0ed1049cb4b() {
        return super.d();
    }

    /**
     * Both paths end in super.init(context); enabling the SDK only adds timing around it.
     */
    public void init(Context context) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;->init(Landroid/content/Context;)V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.init(context);
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/video/module/MintegralPlayableView;->init(Landroid/content/Context;)V");
        safedk_MintegralPlayableView_init_c4bed3301bf2ba5cc49f74c006520f8f(context);
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;->init(Landroid/content/Context;)V");
    }

    public void safedk_MintegralPlayableView_init_c4bed3301bf2ba5cc49f74c006520f8f(Context context) {
        super.init(context);
    }

    /**
     * Android requires every onMeasure to call setMeasuredDimension, so the disabled path sets 0
     * by 0 instead of simply returning. This hides the view without making layout throw. There is
     * no logging or timing here, unlike the other overrides.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * As with init, both branches call super.preLoadData(), and only the enabled branch is timed.
     */
    public void preLoadData() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/video/module/MintegralPlayableView;->preLoadData()V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.preLoadData();
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/video/module/MintegralPlayableView;->preLoadData()V");
        safedk_MintegralPlayableView_preLoadData_77dd6ca6a6b1ceda8385617a7e354508();
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/video/module/MintegralPlayableView;->preLoadData()V");
    }

    public void safedk_MintegralPlayableView_preLoadData_77dd6ca6a6b1ceda8385617a7e354508() {
        super.preLoadData();
    }
}
