package androidx.core.view;

import app.shopify.callbacks.ArticleFieldsBuilder;

import com.matkit.MatkitApplication;
import com.shopify.buy3.b_2.e9_2;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.i6_2;

/**
 * The app's own mutation (its name is a library package's): the shipping rate chosen for the
 * current checkout (checkoutShippingLineUpdate).
 */
public final class a_2 implements i6_2 {
    public final e9_2 rate;

    public a_2(e9_2 rate) {
        this.rate = rate;
    }

    @Override
    public void g(h6_2 mutation) {
        mutation.checkoutShippingLineUpdate(MatkitApplication.instance.checkout.getId(), (String) rate.e("handle"), ArticleFieldsBuilder.PAYLOAD);
    }
}
