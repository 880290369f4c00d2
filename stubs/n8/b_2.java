// Stands in for the Shopify Mobile Buy SDK's GraphCallResult: how one storefront call ended.
package n8;

public abstract class b_2 {

    /** The shop answered: its data and GraphQL errors. */
    public static final class b_3 extends b_2 {
        public final g_2 a;

        public b_3(g_2 response) {
            this.a = response;
        }
    }

    /** No GraphQL answer: the request, the HTTP status or the reply's JSON failed. */
    public static final class a_2 extends b_2 {
        public final RuntimeException a;

        public a_2(RuntimeException error) {
            this.a = error;
        }
    }
}
