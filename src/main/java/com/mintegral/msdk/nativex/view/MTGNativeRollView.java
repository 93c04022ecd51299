/*
 * LinearLayout that holds one RollingBCView roller and passes data, a flip listener, a width and
 * touch events on to it. Each public entry point logs and skips its work when
 * DexBridge.isSDKEnabled fails. Otherwise it wraps a public apply or handle method in a
 * StartTimeStats start and stop under one label. Each private constructor logs, starts a measure
 * and builds the roller only if that start succeeds. The public constructor that called it then
 * stops the measure.
 */
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mintegral.msdk.base.utils.ScreenUtils;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.NativeListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.List;

public class MTGNativeRollView extends LinearLayout {
	/**
	 * Created in the private constructors and sized to 90 percent of the screen width until
	 * applyFrameWidth replaces its layout params; null when the enabled check failed at
	 * construction.
	 */
	private RollingBCView rollingView;
	private Context context;
	/**
	 * Last non-null listener given to applyFilpListening, which also hands it to the roller.
	 */
	private NativeListener.FilpListener filpListener;

	public MTGNativeRollView(Context context) {
		// The private one-argument constructor chains through the public two-argument one, so a
		// single call starts and stops the two-argument measure before the one-argument measure
		// stopped here.
		this(context, StartTimeStats.getInstance());
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;)V");
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;)V");
	}

	public MTGNativeRollView(Context context, AttributeSet attrs) {
		this(context, attrs, StartTimeStats.getInstance());
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	public MTGNativeRollView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, StartTimeStats.getInstance());
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	// The StartTimeStats parameter only tells the private constructors apart from the public ones.
	private MTGNativeRollView(Context context, AttributeSet attrs, int defStyle, StartTimeStats stats) {
		super(context, attrs, defStyle);
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
		// When this returns false the constructor stops here, leaving rollingView and context
		// null.
		if (!DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"))
			return;
		// Builds the roller as the two-argument constructor does.
		this.context = context;
		rollingView = new RollingBCView(context);
		addView(rollingView);
		// The roller's width is 90 percent of ScreenUtils.getScreenWidth, truncated by the int
		// cast: a width of 1081 gives 972.9 and so 972. Its height wraps its content.
		rollingView.setLayoutParams(new LayoutParams(
				(int) (ScreenUtils.getScreenWidth(context) * 0.9), LayoutParams.WRAP_CONTENT));
		// Allows the roller to draw past its own bounds rather than being clipped to them.
		setClipChildren(false);
	}

	private MTGNativeRollView(Context context, AttributeSet attrs, StartTimeStats stats) {
		super(context, attrs);
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
		if (!DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"))
			return;
		this.context = context;
		rollingView = new RollingBCView(context);
		addView(rollingView);
		float screenWidth = ScreenUtils.getScreenWidth(context);
		rollingView.setLayoutParams(new LayoutParams(
				(int) (screenWidth * 0.9), LayoutParams.WRAP_CONTENT));
		setClipChildren(false);

	}

	private MTGNativeRollView(Context context, StartTimeStats stats) {
		// The cast picks the public (Context, AttributeSet) constructor; an uncast null would
		// match the private (Context, StartTimeStats) one too.
		this(context, (AttributeSet) null);
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;)V");
		DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;-><init>(Landroid/content/Context;)V");
	}

	// Collapses the view while the SDK is disabled.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		if(!DexBridge.isSDKEnabled("com.mintegral.msdk")){
			setMeasuredDimension(0, 0);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->onTouchEvent(Landroid/view/MotionEvent;)Z");
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			// When disabled, the base LinearLayout still handles the event, but false is returned
			// whatever it did, so this view never claims the gesture.
			super.onTouchEvent(event);
			return false;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->onTouchEvent(Landroid/view/MotionEvent;)Z");
		// When enabled, the outer layout's own handling is skipped and the event goes to the
		// roller; the roller's dispatch result becomes this method's result.
		boolean result = handleTouchEvent(event);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->onTouchEvent(Landroid/view/MotionEvent;)Z");
		return result;
	}

	/**
	 * Requires rollingView, which exists only when the constructor's enabled check passed;
	 * onTouchEvent calls this only while the SDK reports enabled.
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		return rollingView.dispatchTouchEvent(event);
	}

	public interface ViewProvider {
		View getView();
	}

	public void setData(List<Frame> frames, Context context, String unitId,
			ViewProvider bindViewlistener) {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setData(Ljava/util/List;Landroid/content/Context;Ljava/lang/String;Lcom/mintegral/msdk/nativex/view/MTGNativeRollView$a;)V");
		// Disabled: the roller is not called and no measure is started.
		if(!DexBridge.isSDKEnabled("com.mintegral.msdk")){
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setData(Ljava/util/List;Landroid/content/Context;Ljava/lang/String;Lcom/mintegral/msdk/nativex/view/MTGNativeRollView$a;)V");
		applyData(frames, context, unitId, bindViewlistener);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setData(Ljava/util/List;Landroid/content/Context;Ljava/lang/String;Lcom/mintegral/msdk/nativex/view/MTGNativeRollView$a;)V");
	}

	public void applyData(List<Frame> frames, Context context, String unitId,
			ViewProvider bindViewlistener) {
		// The list, context, unit id and provider go to the roller as given; this view checks none
		// of them.
		rollingView.setData(frames, context, unitId, bindViewlistener);

	}

	public void setFilpListening(NativeListener.FilpListener filpListener) {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFilpListening(Lcom/mintegral/msdk/out/NativeListener$FilpListener;)V");
		if(!DexBridge.isSDKEnabled("com.mintegral.msdk")){
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFilpListening(Lcom/mintegral/msdk/out/NativeListener$FilpListener;)V");
		applyFilpListening(filpListener);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFilpListening(Lcom/mintegral/msdk/out/NativeListener$FilpListener;)V");
	}

	public void applyFilpListening(NativeListener.FilpListener filpListener) {
		// A null listener is ignored, leaving any earlier listener in place both here and in the
		// roller.
		if (filpListener != null) {
			this.filpListener = filpListener;
			rollingView.setFilpListening(filpListener);
		}
	}

	public void setFrameWidth(int frameWidth) {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFrameWidth(I)V");
		if(!DexBridge.isSDKEnabled("com.mintegral.msdk")){
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFrameWidth(I)V");
		applyFrameWidth(frameWidth);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/nativex/view/MTGNativeRollView;->setFrameWidth(I)V");
	}

	public void applyFrameWidth(int frameWidth) {
		// Replaces the 90-percent width set at construction with the given width, and the height
		// still wraps content; the int is used as given, so LayoutParams constants such as
		// MATCH_PARENT also pass through.
		rollingView.setLayoutParams(new LayoutParams(frameWidth,
				LayoutParams.WRAP_CONTENT));
	}

}
