// Stands in for the Shopify Mobile Buy SDK's graphql-support Error: one entry of a reply's "errors".
package q8;

public final class d_2 {
    public final String a;

    public d_2(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return a;
    }
}
