// Stands in for the Shopify Mobile Buy SDK's graphql-support Directive of a query, e.g. @inContext(country:US).
package graphql;

import com.shopify.graphql.support.Query;

public final class QueryField {
    public final String name;
    /** Argument names and values in pairs; an enum value such as a country is a Query.EnumValue. */
    public final Object[] args;

    public QueryField(String name, Object... args) {
        this.name = name;
        this.args = args;
    }

    @Override
    public String toString() {
        return "@" + name + (args.length == 0 ? "" : Query.args(args));
    }
}
