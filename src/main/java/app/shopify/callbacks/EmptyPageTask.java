package app.shopify.callbacks;

import app.callbacks.ProductPageListener;

import io.realm.x0_2;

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
        listener.onPageLoaded(new x0_2(), null, 0, false);
    }
}
