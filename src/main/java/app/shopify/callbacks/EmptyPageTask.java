/*
 * Runnable that calls onPageLoaded with a new empty RealmList, null, zero and false, so the
 * listener gets a result holding no products.
 */
package app.shopify.callbacks;

import app.callbacks.ProductPageListener;

import io.realm.RealmList;

/**
 * Tells a page listener that the category had no products page, as an empty last page.
 */
public final class EmptyPageTask implements Runnable {
    public final ProductPageListener listener;

    public EmptyPageTask(ProductPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPageLoaded(new RealmList(), null, 0, false);
    }
}
