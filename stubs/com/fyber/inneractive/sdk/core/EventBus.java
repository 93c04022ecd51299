/*
 * Stand-in for Fyber's event bus: the receive callbacks added to it.
 */
package com.fyber.inneractive.sdk.core;

import com.fyber.inneractive.sdk.callbacks.ReceiveCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    public static final EventBus instance = new EventBus();

    public final List<ReceiveCallback> callbacks = new CopyOnWriteArrayList<>();
}
