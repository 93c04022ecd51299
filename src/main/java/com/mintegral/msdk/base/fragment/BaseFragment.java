/*
 * Fragment subclass whose static check returns false in every case: when DexBridge.isSDKEnabled
 * fails it returns false at once, and otherwise it times checkInternal, which itself returns
 * false. Construction goes through the private constructor, which logs and may start a timing, and
 * then the public one stops that timing.
 */
package com.mintegral.msdk.base.fragment;

import android.support.v4.app.Fragment;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class BaseFragment extends Fragment {
	public static boolean check(){
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/base/fragment/BaseFragment;->c()Z");
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			return false;
		}
		StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/fragment/BaseFragment;->c()Z");
		boolean result = checkInternal();
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/fragment/BaseFragment;->c()Z");
		return result;
	}

	public BaseFragment() {
		// The private constructor runs first, so the measure it may start is the one stopped two
		// lines below.
		this(StartTimeStats.getInstance());
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/base/fragment/BaseFragment;-><init>()V");
		StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/fragment/BaseFragment;-><init>()V");
	}

	// The StartTimeStats parameter only tells this constructor apart from the public one.
	private BaseFragment(StartTimeStats stats) {
		super();
		Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/base/fragment/BaseFragment;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/base/fragment/BaseFragment;-><init>()V");
	}

	public static boolean checkInternal() {
		return false;
	}
}
