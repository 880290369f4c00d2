// Stand-in for Bugsnag Android (com.bugsnag.android.Bugsnag): builds and keeps error events, sends nothing.
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Bugsnag {
    /** How many of the last events are kept. */
    private static final int KEPT = 25;

    /** The last events that every callback kept, oldest first; lock it to read while reports run. */
    public static final List<Event> events = new ArrayList<>();

    private static final List<OnErrorCallback> onErrorCallbacks = new CopyOnWriteArrayList<>();

    private Bugsnag() {
    }

    /** Runs on every later report, before the report's own callback. */
    public static void addOnError(OnErrorCallback callback) {
        onErrorCallbacks.add(callback);
    }

    /**
     * Builds an event for the error and runs the registered callbacks, then onError (may be null);
     * a callback that returns false drops the event.
     */
    public static void notify(Throwable error, OnErrorCallback onError) {
        Event event = new Event(error);
        for (OnErrorCallback callback : onErrorCallbacks) {
            if (!callback.onError(event)) {
                return;
            }
        }
        if (onError != null && !onError.onError(event)) {
            return;
        }
        // Keeps at most the 25 newest events in memory, dropping the oldest, and sends nothing,
        // unlike Bugsnag, which delivers each report to its servers.
        synchronized (events) {
            events.add(event);
            if (events.size() > KEPT) {
                events.remove(0);
            }
        }
    }
}
