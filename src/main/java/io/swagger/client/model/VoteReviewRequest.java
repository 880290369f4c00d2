package io.swagger.client.model;

/**
 * Body of POST /api/integration/productReviewVoteUp.
 */
public class VoteReviewRequest {

    public final String reviewId;

    public VoteReviewRequest(String reviewId) {
        this.reviewId = reviewId;
    }
}
