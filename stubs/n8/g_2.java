// Stands in for the Shopify Mobile Buy SDK's GraphResponse: the data and errors of one storefront reply.
package n8;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;
import java.util.List;

public final class g_2 {
    /** hasErrors: the reply holds GraphQL errors. */
    public final boolean a;
    /** The data: a QueryRoot (f8_2) for queries, a Mutation (g6_2) for mutations; null when the reply has none. */
    public final AbstractResponse b;
    public final List<Error> c;

    public g_2(AbstractResponse data, List<Error> errors) {
        this.a = !errors.isEmpty();
        this.b = data;
        this.c = errors;
    }
}
