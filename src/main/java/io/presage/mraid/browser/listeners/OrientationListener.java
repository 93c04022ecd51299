/*
 * Watches device configuration changes and tells an MRAID bridge when the screen orientation
 * switches. The constructor records the current orientation, then builds and registers a receiver
 * for configuration-changed broadcasts. On each broadcast, only a differing orientation is stored
 * and its name sent to the bridge, so the starting orientation is never sent. Callers must call
 * unregister to release the receiver.
 */
package io.presage.mraid.browser.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import io.presage.mraid.browser.MraidBridge;

public final class OrientationListener {
    private final Context context;
    private final MraidBridge bridge;
    private int orientation;
    private final BroadcastReceiver receiver;

    public OrientationListener(Context context, MraidBridge bridge) {
        this.context = context;
        this.bridge = bridge;
        // Baseline for the first comparison, so a broadcast that leaves orientation unchanged
        // sends nothing.
        this.orientation = this.context.getResources().getConfiguration().orientation;
        // Reports the new orientation whenever the configuration change alters it
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                int newOrientation = receiverContext.getResources().getConfiguration().orientation;
                if (newOrientation != getOrientation(OrientationListener.this)) {
                    // Stored before dispatch because orientationName reads this field, not the
                    // broadcast's value.
                    setOrientation(OrientationListener.this, newOrientation);
                    handleConfigurationChange(OrientationListener.this);
                }
            }
        };
        // Runs after the receiver field is set, since registering earlier would hand the context a
        // null receiver.
        registerReceiver();
    }

    public static final int getOrientation(OrientationListener listener) {
        return listener.orientation;
    }

    public static final void setOrientation(OrientationListener listener, int orientation) {
        listener.orientation = orientation;
    }

    private final void registerReceiver() {
        this.context.registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    public static final void handleConfigurationChange(OrientationListener listener) {
        listener.dispatchOrientation();
    }

    private final void dispatchOrientation() {
        this.bridge.notifyOrientation(orientationName());
    }

    private final String orientationName() {
        String name;
        // Any other value is reported as "unknown".
        switch (this.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                name = "portrait";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                name = "landscape";
                break;
            default:
                name = "unknown";
                break;
        }
        return name;
    }

    /**
     * Pairs with the constructor's registration; broadcasts keep arriving until this runs.
     */
    public final void unregister() {
        this.context.unregisterReceiver(this.receiver);
    }
}
