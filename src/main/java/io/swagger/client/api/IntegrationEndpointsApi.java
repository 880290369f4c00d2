package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.VoteReviewRequest;

/**
 * The review provider behind the backend: a page of a product's reviews, and a vote for a review.
 */
public class IntegrationEndpointsApi {

    public void productReviewPaginatedAsync(String shopifyProductId, int page, String sortKey, ApiCallback callback) {
        ApiClient.executeAsync("GET", "/api/integration/productReviewPaginated"
                        + ApiClient.query("shopifyProductId", shopifyProductId, "page", page, "sortKey", sortKey),
                null, ProductReviewResponseWrapper.class, callback);
    }

    public void productReviewVoteUpAsync(VoteReviewRequest request, ApiCallback callback) {
        ApiClient.executeAsync("POST", "/api/integration/productReviewVoteUp", request, null, callback);
    }
}
