/*
 * Immutable request body naming the single review to vote up, fixed at construction.
 */
package io.swagger.client.model;

/**
 * Body of POST /api/integration/productReviewVoteUp.
 */
public class VoteReviewRequest {

    public final String reviewId;

    public VoteReviewRequest(String reviewId) {
        this.reviewId = reviewId;
    }

    /** Error reports record the request through this. */
    @Override
    public String toString() {
        // A null id shows as null in the text.
        return "VoteReviewRequest{reviewId=" + reviewId + "}";
    }
}
