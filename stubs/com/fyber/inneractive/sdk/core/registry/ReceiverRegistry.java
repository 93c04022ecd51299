/*
 * Stand-in for Fyber's receiver registry: the listeners registered per event type.
 */
package com.fyber.inneractive.sdk.core.registry;

import com.fyber.inneractive.sdk.events.EventType;
import com.fyber.inneractive.sdk.nativead.EventListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiverRegistry {

    public static final ReceiverRegistry instance = new ReceiverRegistry();

    public final Receivers receivers = new Receivers();

    public static class Receivers {
        public final Map<EventType, List<EventListener>> listeners = new ConcurrentHashMap<>();

        public void register(EventType type, EventListener listener) {
            listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }
}
