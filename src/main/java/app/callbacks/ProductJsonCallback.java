/*
 * Writes a translation reply into one product and passes it on. Title and description are set
 * directly, variant type titles are found by subIndex, and variant option titles by subIndex and
 * childIndex. Items whose type is not product are skipped. The next callback receives the product
 * with true, whether or not the request succeeded.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.model.ListItem;
import app.model.Variant;
import app.model.VariantOption;
import app.model.VariantType;
import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductJsonCallback implements ResultCallback2 {
    /**
     * Holds the items built for this product, which parseResponse reads.
     */
    public final ArrayList list;
    public final ListItem product;
    public final ResultCallback2 next;

    public ProductJsonCallback(ArrayList list, ListItem product,
                               ResultCallback2 next) {
        this.list = list;
        this.product = product;
        this.next = next;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        if(success) {
            JSONObject jsonObject = (JSONObject) params[0];
            ArrayList<TranslationItem> collections_translated =
                    TranslationHelper.parseResponse(jsonObject,list);
            // The item index is not read, because every item refers to this one product.
            ListItem product = this.product;
            for(TranslationItem translated : collections_translated) {
                if(translated.type.equals("product")) {
                    if(translated.key.equals("keyName")) {
                        product.setTitle(translated.translation);
                    } else if(translated.key.equals("keyDesc")) {
                        product.setDescription(translated.translation);
                    } else if(translated.key.equals("keyVariantType")) {
                        // subIndex is a position in getVariantTypes(), and an out-of-range value
                        // makes get throw.
                        VariantType variantType =
                                (VariantType) product.getVariantTypes().get(translated.subIndex);
                        variantType.setTitle(translated.translation);
                    } else if(translated.key.equals("keyVariantInfo")) {
                        // Example: subIndex 2 and childIndex 0 retitle the first option of the
                        // third variant.
                        VariantOption variantValue =
                                (VariantOption) ((Variant) product.getVariants().get(translated.subIndex))
                                .getOptions().get(translated.childIndex);
                        variantValue.setTitle(translated.translation);
                    }
                }
            }
            next.onResult(true, product);
        } else {
            next.onResult(true, product);
        }
    }
}
