/*
 * Receives the result of the notification-read API call. A failure goes to ErrorReporter with the
 * notification id as request text, the endpoint path and the tag. Success and the b and d hooks do
 * nothing beyond the cast in onSuccess.
 */
package app.shopify.callbacks;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.Map;

public class NotificationReadCallback implements ApiCallback {
    public final String notificationId;
    public final String tag;

    public NotificationReadCallback(CheckoutStepController checkoutStepController, String notificationId, String tag) {
        this.notificationId = notificationId;
        this.tag = tag;
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map headers) {
        // The request text has the form notificationId:<id>; a null id appends the literal text
        // null.
        ErrorReporter.report(new StringBuilder("notificationId:").append(this.notificationId).toString(),
                apiException, "Acmeshop", "/api/notification/read/", this.tag);
    }

    @Override
    public void onSuccess(Object obj, int statusCode, Map headers) {
        Void result = (Void) obj;
    }

    @Override
    public void b(long bytes, long total, boolean done) {
    }

    @Override
    public void d(long bytes, long total, boolean done) {
    }
}
