/*
 * Swagger API callback for a page of product reviews that turns the outcome into a result callback
 * call.
 */
package app.shopify.callbacks;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.Map;

import models.ReviewSortKey;

public class ReviewsFetchCallback implements ApiCallback {

    public final String productId;
    public final int page;
    public final ReviewSortKey sortKey;
    public final String logSource;
    public final ResultCallback callback;

    public ReviewsFetchCallback(String productId, int page, ReviewSortKey sortKey, String logSource, ResultCallback callback) {
        this.productId = productId;
        this.page = page;
        this.sortKey = sortKey;
        this.logSource = logSource;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map map) {
        // The context string joins the request values, so product 123 and page 2 give
        // shopifyProductId:123, page2,sortKey followed by the sort key's text.
        ErrorReporter.report("shopifyProductId:" + productId + ", page" + page + ",sortKey" + sortKey,
                exception, "Shopney", "/api/integration/productReviewPaginated",
                logSource);
        callback.onResult(false);
    }

    /**
     * Upload and download progress are ignored.
     */
    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map map) {
        ProductReviewResponseWrapper data = (ProductReviewResponseWrapper) result;
        // A success with an empty body is still reported as a failure.
        if (data != null) {
            callback.onResult(true, data);
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void d(long bytesWritten, long contentLength, boolean done) {
    }
}
