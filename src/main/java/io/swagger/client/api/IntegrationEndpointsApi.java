/*
 * Builds the backend paths under /api/integration and hands them to ApiClient. Three GETs carry
 * query parameters or none and are parsed into their reply types; the fourth call POSTs a vote.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.LoyaltyCustomerDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.VoteReviewRequest;

import app.shopify.callbacks.ReviewSortListType;

/**
 * The integrations behind the backend: a page of a product's reviews, a vote for a review, the review
 * sort options, and the customer's loyalty points.
 */
public class IntegrationEndpointsApi {

    public void productReviewPaginatedAsync(String shopifyProductId, int page, String sortKey, ApiCallback callback) {
        // page is boxed to an Integer and so always sent, while a null product id or sortKey is
        // dropped.
        ApiClient.executeAsync("GET", "/api/integration/productReviewPaginated"
                        + ApiClient.query("shopifyProductId", shopifyProductId, "page", page, "sortKey", sortKey),
                null, ProductReviewResponseWrapper.class, callback);
    }

    public void productReviewVoteUpAsync(VoteReviewRequest request, ApiCallback callback) {
        // A null reply type means onSuccess always receives null here.
        ApiClient.executeAsync("POST", "/api/integration/productReviewVoteUp", request, null, callback);
    }

    public void productReviewSortOptionsAsync(ApiCallback callback) {
        ApiClient.executeAsync("GET", "/api/integration/productReviewSortOptions", null,
                new ReviewSortListType(null).getType(), callback);
    }

    public void loyaltyLionCustomerAsync(String email, ApiCallback callback) {
        // A null email gives the bare path with no query, which is what LoyaltyLionFragment sends
        // when no account is stored.
        ApiClient.executeAsync("GET", "/api/integration/loyaltyLion/customer" + ApiClient.query("email", email), null,
                LoyaltyCustomerDto.class, callback);
    }
}
