package app.model;

import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as the app stores and lists it. Translation overwrites title, description and the
 * option names and values in place.
 */
public class ListItem {
    @PrimaryKey
    public String id;
    public String title;
    public String description;
    public List<VariantType> variantTypes = new ArrayList<>();
    public List<Variant> variants = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List getVariantTypes() {
        return variantTypes;
    }

    public List getVariants() {
        return variants;
    }
}
