/*
 * Holds a single point count; as an int it starts at zero and is never null.
 */
package io.swagger.client.model;

/**
 * Reply of GET /api/integration/loyaltyLion/customer: the customer's loyalty points.
 */
public class LoyaltyCustomerDto {
    public int points;
}
