// Stand-in for Bugsnag Android's Event (com.bugsnag.android.Event) under its shortened name.
package com.bugsnag.android;

import app.errors.EventState;

/** One error report; its state is in a, where the on-error callbacks change it. */
public final class d_2 {
    public final EventState a;

    public d_2(Throwable error) {
        a = new EventState(error);
    }

    /** logNull(property): a null given for the property is ignored; nothing is logged here. */
    public void a(String property) {
    }
}
