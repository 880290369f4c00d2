/*
 * Subclassing TypeToken keeps ArrayList<CategoryDto> at run time, so Gson can turn the showcase's
 * JSON into typed category objects.
 */
package app.shopify.callbacks;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;

/**
 * The showcase as Gson reads it: the categories the start screen features. The owner is not kept.
 */
public class ShowcaseListType extends TypeToken<ArrayList<CategoryDto>> {
    public ShowcaseListType(CheckoutStepController owner) {
    }
}
