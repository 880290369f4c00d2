// Stands in for the Shopify Mobile Buy SDK's QueryGraphCall: what RequestClient.query returns (a calls.PendingQueryRequest).
package graph;

public interface QueryRequestHandle {
}
