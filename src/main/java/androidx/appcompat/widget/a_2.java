package androidx.appcompat.widget;

import app.callbacks.ProductPageListener;

import io.realm.x0_2;

/**
 * The app's own task (its name is a library package's): tells a page listener that the category
 * had no products page, as an empty last page.
 */
public final class a_2 implements Runnable {
    public final ProductPageListener listener;

    public a_2(ProductPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPageLoaded(new x0_2(), null, 0, false);
    }
}
