/*
 * Mutable option name; setTitle lets translation overwrite it in place without building a new
 * type.
 */
package app.model;

/**
 * The name of a product option, for example "Size".
 */
public class VariantType {
    public String title;

    public VariantType(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
