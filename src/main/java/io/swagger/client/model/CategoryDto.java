/*
 * Read-only category with a name and a collection id, exposed through b() and c(), with no
 * setters.
 */
package io.swagger.client.model;

/**
 * A category of the backend, tied to a storefront collection by that collection's id.
 */
public class CategoryDto {

    private String name;
    private String shopifyCollectionId;

    public String b() {
        return name;
    }

    public String c() {
        return shopifyCollectionId;
    }
}
