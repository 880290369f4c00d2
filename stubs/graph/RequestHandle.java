// Stands in for the Shopify Mobile Buy SDK's MutationGraphCall: what RequestClient.mutate returns (a calls.PendingRequest).
package graph;

public interface RequestHandle {
}
