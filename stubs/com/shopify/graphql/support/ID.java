// Stands in for Shopify graphql-support's ID: a GraphQL object id.
package com.shopify.graphql.support;

public final class ID {
    public final String a;

    public ID(String id) {
        this.a = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ID && a.equals(((ID) other).a);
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
