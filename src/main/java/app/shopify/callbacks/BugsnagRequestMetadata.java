package app.shopify.callbacks;

import android.text.TextUtils;

import app.errors.ErrorEventCallback;
import app.errors.EventState;

import com.bugsnag.android.Severity;
import com.google.gson.Gson;

/**
 * Adds request details to an error event: warning severity, a context that starts with the
 * endpoint, and a "Request Detail" section. The reason argument is not kept.
 */
public final class BugsnagRequestMetadata implements ErrorEventCallback {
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
    public final boolean onError(com.bugsnag.android.d_2 event) {
        String endpoint = this.endpoint;
        String channel = this.channel;
        Object request = this.request;
        Gson gson = this.gson;
        Object response = this.response;
        String requestId = this.requestId;

        Severity warning = Severity.WARNING;
        if (warning != null) {
            EventState severityTarget = event.a;
            severityTarget.severityState.severity = warning;
        } else {
            event.a("severity");
        }

        // Prefixing the endpoint separates events from different endpoints while keeping the
        // summary.
        String context = endpoint + " " + event.a.summary;
        EventState state = event.a;
        state.context = context;
        state.metadata.addMetadata("Request Detail", "Channel", channel);

        event.a.metadata.addMetadata("Request Detail", "Endpoint", endpoint);

        if (request instanceof String) {
            event.a.metadata.addMetadata("Request Detail", "Request", request);
        } else {
            // request must be non-null. A non-string is recorded through toString().
            String requestText = request.toString();
            event.a.metadata.addMetadata("Request Detail", "Request", requestText);
        }

        // Gson turns a null response into the text "null" rather than failing.
        String responseJson = gson.toJson(response);
        event.a.metadata.addMetadata("Request Detail", "Response", responseJson);

        // RequestID is left out when empty, so no blank entry appears.
        if (!TextUtils.isEmpty(requestId)) {
            event.a.metadata.addMetadata("Request Detail", "RequestID", requestId);
        }
        // Returns true for every event. Nothing here filters events out.
        return true;
    }
}
