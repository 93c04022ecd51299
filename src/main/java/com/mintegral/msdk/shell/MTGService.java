/*
 * An Android service that passes each lifecycle callback to a.a, wrapped in a check on whether the
 * SDK is enabled and in a timing measurement. When the SDK is enabled, onBind, onCreate, onDestroy
 * and onStartCommand each start a measurement, call a matching safedk_ method that forwards to
 * a.a, and then stop the measurement. When it is disabled, they skip a.a, and onBind, onCreate and
 * onStartCommand also call stopSelf. The override of the base class's a() builds the plugin object
 * from a new c.
 */
package com.mintegral.msdk.shell;

import android.content.Intent;
import android.os.IBinder;

import com.mintegral.msdk.base.utils.h;
import com.mintegral.msdk.mtgdownload.c;
import com.mintegral.msdk.pluginFramework.PluginService;
import com.mintegral.msdk.pluginFramework.a;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MTGService extends PluginService {
    /**
     * The StartTimeStats argument only selects the private overload, and Java requires that call
     * to come first, so the stop below ends the measurement that overload started; the stop is
     * called whether or not the SDK was enabled.
     */
    public MTGService() {
        this(StartTimeStats.getInstance());
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;-><init>()V");
    }

    // Starts the construction time measurement that the public constructor stops
    private MTGService(StartTimeStats stats) {
        super();
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.mintegral.msdk|Lcom/mintegral/msdk/shell/MTGService;-><init>()V");
    }

    @Override
    public final a a() {
        a plugin = null;
        try {
            plugin = new a(new a.a(new c()));
        } catch (Exception e) {
            h.c("Download", "Find Provider Error", e);
        }
        return plugin;
    }
    /**
     * When the SDK is disabled, the service stops itself and returns the object DexBridge
     * generates for IBinder instead of the binder from a.a.a().
     */
    public IBinder onBind(Intent intent) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            stopSelf();
            return (IBinder) DexBridge.generateEmptyObject("Landroid/os/IBinder;");
        }
        // Only the delegate call is timed; the log line and the enabled check happen before the
        // measurement starts.
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/shell/MTGService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        IBinder binder = safedk_MTGService_onBind_570220577d96a28f6f6b3123ccbb54fd(intent);
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        return binder;
    }

    public IBinder safedk_MTGService_onBind_570220577d96a28f6f6b3123ccbb54fd(Intent intent) {
        return a.a.a();
    }

    /**
     * On the disabled path, super.onCreate() still runs before stopSelf, so the base service is
     * set up even though a.a.b() is skipped.
     */
    public void onCreate() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;->onCreate()V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.onCreate();
            stopSelf();
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/shell/MTGService;->onCreate()V");
        safedk_MTGService_onCreate_dca3d5f9e3e56878fc0e4fb64b4f1245();
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;->onCreate()V");
    }

    public void safedk_MTGService_onCreate_dca3d5f9e3e56878fc0e4fb64b4f1245() {
        // The base class setup finishes before a.a.b() is called, so a.a.b() always runs on a
        // created service.
        super.onCreate();
        a.a.b();
    }

    public void onDestroy() {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;->onDestroy()V");
        // When the SDK is disabled, only super.onDestroy() runs and a.a.c() is skipped.
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            super.onDestroy();
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/shell/MTGService;->onDestroy()V");
        safedk_MTGService_onDestroy_ae19b3ec6b6a540cd5235971226ec777();
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;->onDestroy()V");
    }

    public void safedk_MTGService_onDestroy_ae19b3ec6b6a540cd5235971226ec777() {
        a.a.c();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/shell/MTGService;->onStartCommand(Landroid/content/Intent;II)I");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            // The base class's return value is discarded; after stopSelf asks the system to end
            // the service, START_STICKY_COMPATIBILITY is returned in its place.
            super.onStartCommand(intent, flags, startId);
            stopSelf();
            // a.a.a(intent) is skipped entirely.
            return START_STICKY_COMPATIBILITY;
        }
        StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/shell/MTGService;->onStartCommand(Landroid/content/Intent;II)I");
        int result = safedk_MTGService_onStartCommand_dbe22e94bc12de196a4946ebfceb637e(intent, flags, startId);
        StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/shell/MTGService;->onStartCommand(Landroid/content/Intent;II)I");
        return result;
    }

    /**
     * The start mode given back to the system comes from a.a.a(intent), and the intent, which can
     * be null when the system restarts a sticky service, is passed on unchanged.
     */
    public int safedk_MTGService_onStartCommand_dbe22e94bc12de196a4946ebfceb637e(Intent intent, int flags, int startId) {
        return a.a.a(intent);
    }
}
