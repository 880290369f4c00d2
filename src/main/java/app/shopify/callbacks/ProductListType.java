package app.shopify.callbacks;

import app.json.TypeCapture;
import app.models.ListItem;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<ListItem> in the class signature, where it stays readable at runtime
 * despite erasure. The constructor argument is ignored.
 */
public class ProductListType extends TypeCapture<ArrayList<ListItem>> {
    public ProductListType(CheckoutStepController checkoutStepController) {
    }
}
