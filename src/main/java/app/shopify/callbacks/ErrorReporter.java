/*
 * Builds one non-fatal Bugsnag report from a failed call. A Throwable is reported as itself, and
 * anything else is wrapped in a new Exception. The text sent as the response is chosen by the
 * failure's type.
 */
package app.shopify.callbacks;

import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;

import io.swagger.client.ApiException;

/**
 * Reports a failed request as a non-fatal error, with the request details attached by
 * BugsnagRequestMetadata.
 */
public class ErrorReporter {

    /**
     * responseOrError is the failure: an exception, or the reply that carried the errors. What the
     * server said goes into the report as the response.
     */
    public static void report(Object request, Object responseOrError, String channel, String endpoint, String requestId) {
        // Example: channel "Shopify" and endpoint "getShop" give an exception whose message is
        // "Shopify getShop failed".
        Throwable error = responseOrError instanceof Throwable ? (Throwable) responseOrError
                : new Exception(channel + " " + endpoint + " failed");
        String response = error.getMessage();
        // An ApiException with a null body falls through every branch below and keeps its own
        // message as the response.
        if (responseOrError instanceof ApiException && ((ApiException) responseOrError).responseBody != null) {
            // What the backend said, not only its status.
            response = ((ApiException) responseOrError).responseBody;
        } else if (responseOrError instanceof n8.b_2.b_3) {
            // The storefront's GraphQL error messages.
            response = String.valueOf(((n8.b_2.b_3) responseOrError).a.c);
        } else if (responseOrError instanceof n8.b_2.a_2) {
            // The a_2 failure variant wraps an exception, and that exception's message is the
            // response.
            response = ((n8.b_2.a_2) responseOrError).a.getMessage();
        } else if (!(responseOrError instanceof Throwable)) {
            // Any other non-Throwable, null included, is turned to text, so a null responseOrError
            // reports the response "null".
            response = String.valueOf(responseOrError);
        }
        // The request is sent as its String.valueOf text, and requestId may be null, as
        // MutationPayloadCallback passes it.
        Bugsnag.notify(error, new BugsnagRequestMetadata(endpoint, error.getMessage(), channel,
                String.valueOf(request), new Gson(), response, requestId));
    }
}
