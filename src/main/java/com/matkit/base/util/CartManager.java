/*
 * Holds the checkout behind the cart in one shared instance and stores its id under
 * "cartCheckoutId", a key separate from CheckoutSession's "checkoutId".
 */
package com.matkit.base.util;

import com.matkit.MatkitApplication;

/**
 * The cart's link to its checkout: the checkout that holds the cart, with its id kept in the
 * preferences.
 */
public class CartManager {
    private static final CartManager INSTANCE = new CartManager();

    public com.shopify.buy3.b_2.x0_2 checkout;

    public static CartManager getInstance() {
        return INSTANCE;
    }

    public void setCheckout(com.shopify.buy3.b_2.x0_2 checkout) {
        this.checkout = checkout;
        // A null checkout throws here, after the field has already been set.
        MatkitApplication.instance.preferences.edit().putString("cartCheckoutId", checkout.getId().a).apply();
    }
}
