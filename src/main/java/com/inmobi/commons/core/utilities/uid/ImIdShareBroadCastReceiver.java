/*
 * Broadcast receiver whose receive path only logs and records timing. onReceive checks the
 * com.inmobi SDK switch, and only when it is enabled does it time a call to onReceiveInternal,
 * whose body is empty. The public constructor logs through beginInit before delegating. The
 * private constructor starts a measure, which the public one stops afterwards.
 */
package com.inmobi.commons.core.utilities.uid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

@Deprecated
public class ImIdShareBroadCastReceiver extends BroadcastReceiver {
    public ImIdShareBroadCastReceiver() {
        this(beginInit("inMobi|SafeDK: Execution> Lcom/inmobi/commons/core/utilities/uid/ImIdShareBroadCastReceiver;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/inmobi/commons/core/utilities/uid/ImIdShareBroadCastReceiver;-><init>()V");
    }

    private ImIdShareBroadCastReceiver(StartTimeStats stats) {
        super();
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/commons/core/utilities/uid/ImIdShareBroadCastReceiver;-><init>()V");
        // The boolean result is discarded, because this constructor has no fields whose setting
        // would depend on it.
        DexBridge.startMeasureIfSDKEnabled("com.inmobi|Lcom/inmobi/commons/core/utilities/uid/ImIdShareBroadCastReceiver;-><init>()V");
    }

    // Logs the call and fetches the timing instance before delegating to another constructor.
    private static StartTimeStats beginInit(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/commons/core/utilities/uid/ImIdShareBroadCastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi",
                "Lcom/inmobi/commons/core/utilities/uid/ImIdShareBroadCastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        // Handling added by overriding onReceiveInternal runs between startMeasure and
        // stopMeasure, so its time is recorded.
        onReceiveInternal(ctx, intent);
        instance.stopMeasure("Lcom/inmobi/commons/core/utilities/uid/ImIdShareBroadCastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    }

    /**
     * Empty body, so broadcasts delivered while the SDK is enabled are received and dropped.
     */
    public void onReceiveInternal(Context ctx, Intent intent) {
    }
}
