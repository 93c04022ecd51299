package com.jirbo.adcolony;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AdColonyException extends RuntimeException
{
    public AdColonyException(String message)
    {
        // beginInit runs first, then resolveMessage starts the measure, then stopMeasure runs
        // after construction.
        this(message, beginInit("AdColony|SafeDK: Execution> Lcom/jirbo/adcolony/AdColonyException;-><init>(Ljava/lang/String;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/jirbo/adcolony/AdColonyException;-><init>(Ljava/lang/String;)V");
    }

    private AdColonyException(String message, StartTimeStats stats)
    {
        // resolveMessage is the argument to super, so its log and measure start run before the
        // superclass constructor. When disabled, the exception still builds, but it carries a
        // fixed message instead of the caller's.
        super(resolveMessage(message));
    }

    // Logs the call and fetches the timing instance before delegating to another constructor.
    private static StartTimeStats beginInit(String message)
    {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    // Replaces the message when the SDK is disabled.
    private static String resolveMessage(String message)
    {
        Logger.d("AdColony|SafeDK: Execution> Lcom/jirbo/adcolony/AdColonyException;-><init>(Ljava/lang/String;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.jirbo.adcolony|Lcom/jirbo/adcolony/AdColonyException;-><init>(Ljava/lang/String;)V"))
        {
            return "SafeDK: SDK com.jirbo.adcolony has been disabled";
        }
        return message;
    }
}
