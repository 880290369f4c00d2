// Stand-in for Bugsnag Android's event internals (com.bugsnag.android.EventInternal).
package com.bugsnag.android;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a report says: the error, its severity, summary, context and metadata sections. */
public final class EventInternal {

    public static final class SeverityState {
        /** A handled report starts as a warning. */
        public Severity severity = Severity.WARNING;
    }

    public static final class Metadata {
        /** Section name to its keys and values, in the order added. */
        public final Map<String, Map<String, Object>> sections = new LinkedHashMap<>();

        public void addMetadata(String section, String key, Object value) {
            // A null value is stored under its key in this stub, whereas Bugsnag removes the key
            // when given null.
            sections.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
        }
    }

    public final Throwable error;
    public final SeverityState severityState = new SeverityState();
    public final Metadata metadata = new Metadata();
    /** The error's message, or its class name when it has none. */
    public String summary;
    public String context;

    public EventInternal(Throwable error) {
        this.error = error;
        summary = error.getMessage() != null ? error.getMessage() : error.getClass().getName();
    }
}
