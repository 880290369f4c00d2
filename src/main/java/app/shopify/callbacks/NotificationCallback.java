/*
 * Handles the reply to a notification-delivered request, and nothing is passed back to any caller.
 * Failure goes to ErrorReporter.report along with the api object and notificationId, then is
 * logged under the "notificationPost" tag. Success only logs the result and status code under the
 * same tag.
 */
package app.shopify.callbacks;

import android.util.Log;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.Map;

public class NotificationCallback implements ApiCallback {

    public final NotificationEndpointsApi api;
    public final String notificationId;

    public NotificationCallback(NotificationEndpointsApi api, String notificationId) {
        this.api = api;
        this.notificationId = notificationId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        ErrorReporter.report(api, e, "Shopney", "/api/notification/delivered/", notificationId);

        // Logs the reply body together with the headers and status code.
        Log.i("notificationPost", e.responseBody + " - " + responseHeaders + " - " + statusCode);
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        // String concatenation prints a null result as "null", so this line cannot throw on it.
        Log.i("notificationPost", "success" + result + " - "+ statusCode);
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {

    }
}
