/*
 * Holds a variant id and its option values; options starts empty, and getOptions returns the live
 * list as a raw List, so translation edits it in place.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A product variant: its id and its option values, in the order of the product's variant types.
 */
public class Variant {
    public String id;
    public List<VariantOption> options = new ArrayList<>();

    public Variant(String id) {
        this.id = id;
    }

    public List getOptions() {
        return options;
    }
}
