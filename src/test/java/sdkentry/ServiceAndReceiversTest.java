/*
 * Tests SDK service and broadcast-receiver entry points, first enabled and then disabled through a
 * one-line SafeDK config. The cases are a plugin service, a native-kit receiver that queues work
 * in shared singletons, a timed id-share receiver, and an orientation listener fed by
 * configuration-change broadcasts.
 */
package sdkentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.Looper;

import com.fyber.inneractive.sdk.core.EventBus;
import com.fyber.inneractive.sdk.core.registry.ReceiverRegistry;
import com.fyber.inneractive.sdk.core.tasks.TaskExecutor;
import com.fyber.inneractive.sdk.events.EventType;
import com.fyber.inneractive.sdk.nativead.IANativeKit;
import com.inmobi.commons.core.utilities.uid.ImIdShareBroadCastReceiver;
import com.mintegral.msdk.pluginFramework.a;
import com.mintegral.msdk.shell.MTGService;
import com.safedk.android.SafeDK;

import io.presage.mraid.browser.MraidBridge;
import io.presage.mraid.browser.listeners.OrientationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * For a prefix p this starts SafeDK with the single line "p.enabled = false", turning that SDK
     * off for the rest of the test.
     */
    private void disable(String sdk) throws Exception {
        SafeDK.start(app, new StringReader(sdk + ".enabled = false"));
    }

    @Test
    public void pluginServiceIsAnsweredThroughThePluginFramework() {
        // create runs onCreate; bind, start command and destroy are driven by hand below.
        ServiceController<MTGService> controller = Robolectric.buildService(MTGService.class, new Intent("load")).create();
        MTGService service = controller.get();
        IBinder binder = service.onBind(new Intent("bind"));
        assertSame(binder, a.a.a());
        // The enabled service must return START_NOT_STICKY from its start command.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent("load"), 0, 1));
        controller.destroy();
        // The call log must match this exact order; the final destroy comes from the controller.
        assertEquals(Arrays.asList("create", "bind", "bind", "startCommand load", "destroy"), a.a.calls);
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void disabledPluginServiceStopsItselfWithAnEmptyBinderAndZero() throws Exception {
        disable("com.mintegral.msdk");
        MTGService service = Robolectric.buildService(MTGService.class).create().get();
        // When disabled, the service stops itself during create.
        assertTrue(shadowOf(service).isStoppedBySelf());
        IBinder binder = service.onBind(new Intent("bind"));
        assertNotSame(a.a.a(), binder);
        // The start command returns zero, and the call log holds only the single "bind" entry,
        // with no create, start command or destroy.
        assertEquals(0, service.onStartCommand(new Intent("load"), 0, 1));
        assertEquals(Collections.singletonList("bind"), a.a.calls);
    }

    @Test
    public void nativeKitBroadcastRegistersRunsAndAddsItsCallback() throws Exception {
        // The registry, bus and executor are shared singletons that can hold entries from earlier
        // work, so counts are taken first and only the increase is checked.
        int listeners = ReceiverRegistry.instance.receivers.listeners.getOrDefault(EventType.NATIVE_KIT, Collections.emptyList()).size();
        int callbacks = EventBus.instance.callbacks.size();
        int tasks = TaskExecutor.instance.tasksRun.get();
        new IANativeKit().onReceive(app, new Intent("native"));
        assertEquals(listeners + 1, ReceiverRegistry.instance.receivers.listeners.get(EventType.NATIVE_KIT).size());
        assertEquals(callbacks + 1, EventBus.instance.callbacks.size());
        // The task runs on another thread, so this polls every 20 ms, up to 100 times (about 2 s),
        // until the run count moves.
        for (int i = 0; i < 100 && TaskExecutor.instance.tasksRun.get() == tasks; i++) {
            Thread.sleep(20);
        }
        assertEquals(tasks + 1, TaskExecutor.instance.tasksRun.get());

        // After disabling, a second broadcast changes nothing: both counts stay one above their
        // starting values.
        disable("com.inneractive");
        new IANativeKit().onReceive(app, new Intent("native"));
        assertEquals(callbacks + 1, EventBus.instance.callbacks.size());
        assertEquals(listeners + 1, ReceiverRegistry.instance.receivers.listeners.get(EventType.NATIVE_KIT).size());
    }

    @Test
    public void idShareBroadcastIsReceivedAndTimed() throws Exception {
        // Start of the StartTimeStats line written when the receiver's onReceive is timed.
        String onReceive = "com.inmobi Lcom/inmobi/commons/core/utilities/uid/ImIdShareBroadCastReceiver;->onReceive(";
        new ImIdShareBroadCastReceiver().onReceive(app, new Intent("share"));
        assertTrue(ShadowLog.getLogsForTag("StartTimeStats").stream().anyMatch(l -> l.msg.startsWith(onReceive)));
        // Clears the first log so the check after disabling sees only new lines.
        ShadowLog.clear();
        disable("com.inmobi");
        new ImIdShareBroadCastReceiver().onReceive(app, new Intent("share"));
        assertFalse(ShadowLog.getLogsForTag("StartTimeStats").stream().anyMatch(l -> l.msg.startsWith(onReceive)));
    }

    /**
     * Sets the orientation on the app's resources, broadcasts ACTION_CONFIGURATION_CHANGED, and
     * idles the main looper so registered receivers run before this returns.
     */
    private void turn(int orientation) {
        Resources resources = app.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.orientation = orientation;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyRealOrientationChangesReachTheBridgeUntilUnregistered() {
        // Sets portrait before the listener exists, so the portrait turn right after registration
        // is no change and is not reported.
        turn(Configuration.ORIENTATION_PORTRAIT);
        MraidBridge bridge = new MraidBridge();
        OrientationListener listener = new OrientationListener(app, bridge);
        turn(Configuration.ORIENTATION_PORTRAIT);
        turn(Configuration.ORIENTATION_LANDSCAPE);
        turn(Configuration.ORIENTATION_LANDSCAPE);
        turn(Configuration.ORIENTATION_PORTRAIT);
        turn(Configuration.ORIENTATION_SQUARE);
        listener.unregister();
        turn(Configuration.ORIENTATION_LANDSCAPE);
        // The three reported changes are portrait to landscape, landscape to portrait, and
        // portrait to square. The repeated landscape is skipped, square reports as "unknown", and
        // the final landscape comes after unregister, so it is not seen.
        assertEquals(Arrays.asList("landscape", "portrait", "unknown"), bridge.orientations);
    }
}
