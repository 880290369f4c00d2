package app.shopify.callbacks;

import android.app.Activity;

/**
 * The start-up screen (the launcher), which also holds the static storefront loaders and the
 * ignorable-errors check that the reply handlers share.
 */
public class CheckoutStepController extends Activity {
}
