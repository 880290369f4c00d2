/*
 * Mutable option value; setTitle lets translation overwrite it in place without building a new
 * option.
 */
package app.model;

/**
 * One option value of a variant, for example "M".
 */
public class VariantOption {
    public String title;

    public VariantOption(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
