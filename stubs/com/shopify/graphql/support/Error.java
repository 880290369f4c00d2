// Stands in for Shopify graphql-support's Error: one entry of a reply's "errors".
package com.shopify.graphql.support;

public final class Error {
    public final String a;

    public Error(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return a;
    }
}
