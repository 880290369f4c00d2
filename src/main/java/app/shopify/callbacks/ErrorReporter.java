package app.shopify.callbacks;

import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;

/**
 * Reports a failed request as a non-fatal error, with the request details attached by
 * BugsnagRequestMetadata.
 */
public class ErrorReporter {

    /**
     * responseOrError is the failure: an exception, or the reply that carried the errors. Its text
     * goes into the report as the response.
     */
    public static void report(Object request, Object responseOrError, String channel, String endpoint, String requestId) {
        Throwable error = responseOrError instanceof Throwable ? (Throwable) responseOrError
                : new Exception(channel + " " + endpoint + " failed");
        String response = responseOrError instanceof Throwable ? error.getMessage() : String.valueOf(responseOrError);
        Bugsnag.notify(error, new BugsnagRequestMetadata(endpoint, error.getMessage(), channel,
                String.valueOf(request), new Gson(), response, requestId));
    }
}
