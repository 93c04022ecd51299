/*
 * Handles a system broadcast and times the work. The private constructor starts a construction
 * measure and the public one stops it. onReceive wraps handleReceive in a second measure, but only
 * when the SDK is enabled. handleReceive logs the host package, registers a NATIVE_KIT listener,
 * queues a task and adds a receive callback.
 */
package com.fyber.inneractive.sdk.nativead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fyber.inneractive.sdk.core.registry.ReceiverRegistry;
import com.fyber.inneractive.sdk.core.tasks.TaskExecutor;
import com.fyber.inneractive.sdk.core.EventBus;
import com.fyber.inneractive.sdk.events.EventType;
import com.fyber.inneractive.sdk.callbacks.ReceiveCallback;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.DeviceInfo;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class IANativeKit extends BroadcastReceiver {

	public IANativeKit() {
		// The chained private constructor runs first and starts the construction measure, so the
		// stopMeasure below closes that same span, keyed by the constructor signature.
		this(StartTimeStats.getInstance());
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/nativead/IANativeKit;-><init>()V");
		StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/nativead/IANativeKit;-><init>()V");
	}

	private IANativeKit(StartTimeStats stats) {
		super();
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/nativead/IANativeKit;-><init>()V");
		// Starts the construction timing only when the SDK is enabled
		DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/nativead/IANativeKit;-><init>()V");
	}

	// Measures the time spent handling the broadcast; does nothing while the SDK is disabled
	@Override
	public void onReceive(Context ctx, Intent intent) {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/nativead/IANativeKit;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
		// Returning here skips both the measure and handleReceive, so the broadcast has no effect
		// while the SDK is disabled.
		if (!DexBridge.isSDKEnabled("com.inneractive")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.inneractive",
				"Lcom/fyber/inneractive/sdk/nativead/IANativeKit;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
		// Placed between the start and stop calls, so the measured span covers just this handling.
		handleReceive(ctx, intent);
		stats.stopMeasure("Lcom/fyber/inneractive/sdk/nativead/IANativeKit;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
	}

	/**
	 * Has no SDK-enabled check or timing of its own, so a caller other than onReceive gets
	 * neither.
	 */
	public void handleReceive(Context ctx, Intent intent) {
		IAlog.debug("IANativeKit: onReceive in package: " + DeviceInfo.getPackageName());

		ReceiverRegistry.instance.receivers.register(EventType.NATIVE_KIT, new EventListener() {
			@Override
			public void onReceive(String jsonData) {
			}
		});

		TaskExecutor.instance.execute(new Runnable() {
			@Override
			public void run() {
			}
		});

		// A new ReceiveCallback is created on every call, so each broadcast handled adds one.
		EventBus.instance.callbacks.add(new ReceiveCallback());
	}
}
