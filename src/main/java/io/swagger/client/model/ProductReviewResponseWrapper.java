/*
 * One page of reviews plus the flag that ends paging; each review carries an id, author, title,
 * body and rating.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Reply of GET /api/integration/productReviewPaginated: one page of reviews; last says no page follows.
 */
public class ProductReviewResponseWrapper {
    public List<Review> reviews;
    public boolean last;

    public static class Review {
        public String id;
        public String author;
        /**
         * The rating is an int, so an absent value reads as zero.
         */
        public int rating;
        public String title;
        public String body;
    }
}
