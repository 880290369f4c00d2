package io.swagger.client.model;

/**
 * Reply of GET /api/integration/productReviewPaginated: one page of reviews.
 * The code only passes it on, so no fields are declared.
 */
public class ProductReviewResponseWrapper {
}
