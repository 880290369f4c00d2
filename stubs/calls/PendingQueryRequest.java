// Stands in for the Shopify Mobile Buy SDK's GraphCall of a query.
package calls;

import graph.QueryRequestHandle;
import graph.RequestClient;

public class PendingQueryRequest extends PendingRequest implements QueryRequestHandle {
    public PendingQueryRequest(RequestClient client, com.shopify.buy3.b_2.g8_2 query) {
        super(client, query);
    }
}
