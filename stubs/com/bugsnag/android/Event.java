// Stand-in for Bugsnag Android's Event (com.bugsnag.android.Event).
package com.bugsnag.android;

/** One error report; its state is in impl, where the on-error callbacks change it. */
public final class Event {
    public final EventInternal impl;

    public Event(Throwable error) {
        impl = new EventInternal(error);
    }

    /** A null given for the property is ignored; nothing is logged here. */
    public void logNull(String property) {
    }
}
