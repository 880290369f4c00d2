/*
 * Swagger API callback for a review vote that reports success or failure to a result callback,
 * with no result values.
 */
package app.shopify.callbacks;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.VoteReviewRequest;

import java.util.Map;

public class VoteReviewCallback implements ApiCallback {

    public final VoteReviewRequest request;
    public final String source;
    public final ResultCallback callback;

    public VoteReviewCallback(VoteReviewRequest request, String source, ResultCallback callback) {
        this.request = request;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map map) {
        // The request object itself is passed as the failure context for the vote-up endpoint.
        ErrorReporter.report(request, exception, "Shopney", "/api/integration/productReviewVoteUp",
                source);
        callback.onResult(false);
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map map) {
        // The body is cast to Void and unused; success depends only on which method the client
        // calls.
        Void data = (Void) result;
        callback.onResult(true);
    }

    @Override
    public void d(long bytesWritten, long contentLength, boolean done) {
    }
}
