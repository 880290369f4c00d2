// Stands in for the Shopify Mobile Buy SDK's GraphClient: sends storefront queries to one shop.
package graph;

import calls.PendingQueryRequest;
import calls.PendingRequest;

public class RequestClient {
    /** The storefront API version the queries are written for. */
    public static final String VERSION = "2023-01";

    public final String shopDomain;
    public final String accessToken;

    /** shopDomain is the host (and port) of the shop, accessToken its storefront access token. */
    public RequestClient(String shopDomain, String accessToken) {
        this.shopDomain = shopDomain;
        this.accessToken = accessToken;
    }

    public QueryRequestHandle query(com.shopify.buy3.b_2.g8_2 query) {
        return new PendingQueryRequest(this, query);
    }

    public RequestHandle mutate(com.shopify.buy3.b_2.h6_2 mutation) {
        return new PendingRequest(this, mutation);
    }
}
