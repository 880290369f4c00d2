/*
 * Subclassing TypeToken keeps the type ArrayList<ReviewSortKey> at run time, which Gson needs to
 * build a typed list.
 */
package app.shopify.callbacks;

import com.google.gson.reflect.TypeToken;

import models.ReviewSortKey;

import java.util.ArrayList;

/**
 * The review sort options as Gson reads them. The owner is not kept.
 */
public class ReviewSortListType extends TypeToken<ArrayList<ReviewSortKey>> {
    public ReviewSortListType(CheckoutStepController owner) {
    }
}
