/*
 * Thin starters for backend requests. Each method builds the request object or query values, hands
 * them to the matching swagger endpoint class, and passes a callback that carries the inputs along
 * so the callback can tell which call it answers. Every method returns at once; results arrive
 * later on ApiClient's background thread.
 */
package com.matkit.base.util;

import app.callbacks.ChatApiCallback;
import app.callbacks.MobileLoginListener;
import app.shopify.callbacks.FlagResultCallback;
import app.shopify.callbacks.LoginCallback;
import app.shopify.callbacks.ResultCallback;
import app.shopify.callbacks.ReviewsFetchCallback;
import app.shopify.callbacks.VoteReviewCallback;

import io.swagger.client.api.AuthEndpointsApi;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.VoteReviewRequest;

import models.ReviewSortKey;

/**
 * The screens' calls to the app's backend, each answered through its callback; source tags the
 * error report of a failure.
 */
public class BackendRequests {

    public static void loginMobile(String phone, MobileLoginListener listener) {
        ShopneyMobileLoginDto request = new ShopneyMobileLoginDto(phone);
        new AuthEndpointsApi().loginMobileAsync(request, new LoginCallback(request, phone, listener));
    }

    /** Replaces MatkitApplication.chats with the visitor's chats on this device. */
    public static void loadChats(String deviceId, String visitorId, FlagResultCallback callback) {
        new ChatEndpointsApi().getChatsAsync(deviceId, visitorId, new ChatApiCallback(deviceId, visitorId, callback));
    }

    public static void loadReviews(String productId, int page, ReviewSortKey sortKey, String source, ResultCallback callback) {
        // A null sortKey leaves sortKey out of the query, while page is always sent: product "42",
        // page 2 and no sort give ?shopifyProductId=42&page=2.
        new IntegrationEndpointsApi().productReviewPaginatedAsync(productId, page, sortKey == null ? null : sortKey.key,
                new ReviewsFetchCallback(productId, page, sortKey, source, callback));
    }

    public static void voteReview(String reviewId, String source, ResultCallback callback) {
        VoteReviewRequest request = new VoteReviewRequest(reviewId);
        // The vote endpoint has no reply type, so VoteReviewCallback gets null on success.
        new IntegrationEndpointsApi().productReviewVoteUpAsync(request, new VoteReviewCallback(request, source, callback));
    }
}
