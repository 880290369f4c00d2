// Stands in for the Shopify Mobile Buy SDK's GraphResponse: the data and errors of one storefront reply.
package n8;

import java.util.List;

public final class g_2 {
    /** hasErrors: the reply holds GraphQL errors. */
    public final boolean a;
    /** The data: a QueryRoot (f8_2) for queries, a Mutation (g6_2) for mutations; null when the reply has none. */
    public final q8.a_2 b;
    public final List<q8.d_2> c;

    public g_2(q8.a_2 data, List<q8.d_2> errors) {
        this.a = !errors.isEmpty();
        this.b = data;
        this.c = errors;
    }
}
