// Stands in for the Shopify Mobile Buy SDK's graphql-support ID: a GraphQL object id.
package q8;

public final class e_2 {
    public final String a;

    public e_2(String id) {
        this.a = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e_2 && a.equals(((e_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a;
    }
}
