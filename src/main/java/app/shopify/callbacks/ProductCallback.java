/*
 * Serves as a Kotlin lambda in two roles chosen by mode. Mode 0 reads a node response and reports
 * true with the node's id and title, or false. Mode 1 is the retry condition set up by
 * ArticleCallback: it returns whether the checkout is still not ready, and it reports false to the
 * callback only when the response cannot be read.
 */
package app.shopify.callbacks;

import com.shopify.graphql.support.AbstractResponse;

public final class ProductCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final FlagResultCallback callback;

    @Override
    public final Object invoke(Object o1) {
        switch(this.mode) {
            case 0: {
                FlagResultCallback duplicatedCallback = this.callback;
                n8.b_2 response = (n8.b_2) o1;
                if (response instanceof n8.b_2.b_3) {
                    n8.b_2.b_3 res = (n8.b_2.b_3) response;
                    AbstractResponse data = res.a.b;
                    // Missing data or a missing node both give onResult(false).
                    if (data != null && ((com.shopify.buy3.b_2.f8_2) data).n() != null) {
                        com.shopify.buy3.b_2.p_2 dp = ((com.shopify.buy3.b_2.f8_2) res.a.b).n();
                        // The id is the raw string in getId().a and the title comes from the title
                        // field, passed in that order after the flag.
                        duplicatedCallback.onResult(true, dp.getId().a, (String) (dp.e("title")));
                    } else {
                        duplicatedCallback.onResult(false);
                    }
                } else {
                    duplicatedCallback.onResult(false);
                }

                return kotlin.Unit.INSTANCE;
            }
            default: {
                FlagResultCallback duplicatedCallback = this.callback;
                n8.b_2 response = (n8.b_2) o1;
                Boolean returnBool;
                // true while the checkout is not ready yet
                try {
                    // Example: ready false gives true and ready true gives false; a non-b_3
                    // response fails the cast and goes to the catch.
                    returnBool = !((Boolean) ((com.shopify.buy3.b_2.x0_2) ((com.shopify.buy3.b_2.f8_2) ((n8.b_2.b_3) response).a.b)
                            .q()).o().e("ready")).booleanValue();
                } catch (Exception e) {
                    // Any cast or null failure reports false to the callback and returns false.
                    duplicatedCallback.onResult(false);
                    returnBool = Boolean.FALSE;
                }
                return returnBool;
            }
        }
    }

    public ProductCallback(FlagResultCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }
}
