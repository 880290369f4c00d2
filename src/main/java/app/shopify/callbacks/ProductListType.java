/*
 * Gson TypeToken that captures ArrayList<ListItem>, so a JSON array can be deserialized into that
 * list type.
 */
package app.shopify.callbacks;

import com.google.gson.reflect.TypeToken;
import app.model.ListItem;

import java.util.ArrayList;

public class ProductListType extends TypeToken<ArrayList<ListItem>> {
    public ProductListType(CheckoutStepController checkoutStepController) {
    }
}
