/*
 * ImageView that stores a boolean sound flag and shows one of two named drawables for it. Reads
 * and writes go through getStatus and setSoundStatus. While DexBridge.isSDKEnabled fails,
 * getStatus returns false and setSoundStatus changes nothing. Otherwise they time readStatus or
 * applySoundStatus with StartTimeStats. Each public constructor runs a private one that logs and
 * may start a measure, then stops that measure itself.
 */
package com.mintegral.msdk.offerwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mintegral.msdk.base.utils.ResourceUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SoundImageView extends ImageView {
	/**
	 * Starts true, but the constructors here set no image from it; the drawable matches the flag
	 * only after applySoundStatus has run.
	 */
	private boolean status = true;
	public SoundImageView(Context context) {
		// The private constructor runs first and may start a measure; the stop call here ends it.
		this(context, StartTimeStats.getInstance());
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;)V");
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;)V");
	}
	public SoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, StartTimeStats.getInstance());
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}
	public SoundImageView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, StartTimeStats.getInstance());
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	// The StartTimeStats parameter only tells the private constructors apart from the public ones.
	private SoundImageView(Context context, AttributeSet attrs, int defStyle, StartTimeStats stats) {
		super(context, attrs, defStyle);
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
		DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
	}

	private SoundImageView(Context context, AttributeSet attrs, StartTimeStats stats) {
		super(context, attrs);
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
		DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
	}

	private SoundImageView(Context context, StartTimeStats stats) {
		// Calls the one-argument ImageView constructor directly rather than the two-argument
		// chain, so the two-argument measure is not started on this path.
		super(context);
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;)V");
		DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/offerwall/view/SoundImageView;-><init>(Landroid/content/Context;)V");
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
	
	public boolean getStatus() {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;->getStatus()Z");
		if(!DexBridge.isSDKEnabled("com.mintegral.msdk")){
			// While disabled the caller sees false even when the stored flag is true, so false
			// here does not prove the sound is off.
			return false;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/offerwall/view/SoundImageView;->getStatus()Z");
		// The measure starts only after the enabled check, so disabled calls leave StartTimeStats
		// untouched.
		boolean result = readStatus();
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;->getStatus()Z");
		return result;
	}

	public boolean readStatus() {
		// Unguarded read of the stored flag, used by getStatus between its start and stop calls.
		return status;
	}

	public void setSoundStatus(boolean status) {
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/offerwall/view/SoundImageView;->setSoundStatus(Z)V");
		if(!DexBridge.isSDKEnabled("com.mintegral.msdk")){
			// Disabled: the flag and the image keep their current values.
			return;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk",
				"Lcom/mintegral/msdk/offerwall/view/SoundImageView;->setSoundStatus(Z)V");
		applySoundStatus(status);
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/offerwall/view/SoundImageView;->setSoundStatus(Z)V");
	}

	public void applySoundStatus(boolean status) {
		this.status = status;
		// true selects the drawable named mintegral_offerwall_reward_sound_open and false the one
		// named mintegral_offerwall_reward_sound_close; each id is looked up by name with type
		// drawable on every call.
		if (this.status) {
			this.setImageResource(ResourceUtils.getResId(getContext(), "mintegral_offerwall_reward_sound_open", "drawable"));
		} else {
			this.setImageResource(ResourceUtils.getResId(getContext(), "mintegral_offerwall_reward_sound_close", "drawable"));
		}
	}

}
