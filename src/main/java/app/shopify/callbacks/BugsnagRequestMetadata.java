/*
 * Bugsnag error callback that attaches details of one failed network request to an event before it
 * is sent. The constructor stores the endpoint, channel, request, response, Gson instance and
 * request id. onError then marks the event as a warning, sets its context and fills a "Request
 * Detail" metadata section from those fields.
 */
package app.shopify.callbacks;

import android.text.TextUtils;

import com.bugsnag.android.Event;
import com.bugsnag.android.EventInternal;
import com.bugsnag.android.OnErrorCallback;
import com.bugsnag.android.Severity;
import com.google.gson.Gson;

public final class BugsnagRequestMetadata implements OnErrorCallback {
    public final String endpoint;
    public final String channel;
    public final Object request;
    public final Gson gson;
    public final Object response;
    public final String requestId;

    public BugsnagRequestMetadata(String endpoint, String reason, String channel, Object request, Gson gson, Object response, String requestId) {
        this.endpoint = endpoint;
        this.channel = channel;
        this.request = request;
        this.gson = gson;
        this.response = response;
        this.requestId = requestId;
    }

    @Override
    public final boolean onError(Event event) {
        String endpoint = this.endpoint;
        String channel = this.channel;
        Object request = this.request;
        Gson gson = this.gson;
        Object response = this.response;
        String requestId = this.requestId;

        Severity warning = Severity.WARNING;
        if (warning != null) {
            EventInternal severityTarget = event.impl;
            severityTarget.severityState.severity = warning;
        } else {
            event.logNull("severity");
        }

        // The context becomes the endpoint, a space, then the event's own summary, so events are
        // grouped by endpoint.
        String context = endpoint + " " + event.impl.summary;
        EventInternal state = event.impl;
        state.context = context;
        state.metadata.addMetadata("Request Detail", "Channel", channel);

        event.impl.metadata.addMetadata("Request Detail", "Endpoint", endpoint);

        // A String request is stored as it is; any other object is stored through toString(), so
        // the request must not be null.
        if (request instanceof String) {
            event.impl.metadata.addMetadata("Request Detail", "Request", request);
        } else {
            String requestText = request.toString();
            event.impl.metadata.addMetadata("Request Detail", "Request", requestText);
        }

        // The response is serialized with Gson, so a null response is recorded as the text null.
        String responseJson = gson.toJson(response);
        event.impl.metadata.addMetadata("Request Detail", "Response", responseJson);

        // The RequestID entry is added only when requestId is neither null nor empty.
        if (!TextUtils.isEmpty(requestId)) {
            event.impl.metadata.addMetadata("Request Detail", "RequestID", requestId);
        }
        // Returning true lets Bugsnag go on and deliver the event; false would drop it.
        return true;
    }
}
