/*
 * Singleton that passes integer event codes to every registered listener, in registration order,
 * on the calling thread.
 */
package com.meta.android.mpg.mix.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners of the SDK's events, such as 1004 when a phone is bound.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    /**
     * Copy-on-write lets a listener register or unregister during dispatch; the loop sees the list
     * as it was when dispatch began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        // There is no duplicate check, so registering twice delivers each event twice.
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(int event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public interface Listener {
        void onEvent(int event);
    }
}
