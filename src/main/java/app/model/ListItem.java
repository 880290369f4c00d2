/*
 * Adds the option names and variants to ContentItem, both starting as empty lists; the getters
 * return the live lists as raw List, so edits through them change this product.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as the app stores and lists it. Translation overwrites title, description and the
 * option names and values in place.
 */
public class ListItem extends ContentItem {
    public List<VariantType> variantTypes = new ArrayList<>();
    public List<Variant> variants = new ArrayList<>();

    public List getVariantTypes() {
        return variantTypes;
    }

    public List getVariants() {
        return variants;
    }
}
