/*
 * Mutable shop values with plain getters; pageLimit is 20 until set, and the domain and token are
 * null until filled.
 */
package app.model;

/**
 * The stored shop configuration: the storefront host and token, and the page size of product lists.
 */
public class ShopSettings {
    public String shopDomain;
    public String storefrontToken;
    public int pageLimit = 20;

    public String getShopDomain() {
        return shopDomain;
    }

    public String getStorefrontToken() {
        return storefrontToken;
    }

    public int getPageLimit() {
        return pageLimit;
    }
}
