/*
 * Static helper that finishes the opened checkout field and starts the next one.
 */
package querytext;

import app.shopify.callbacks.ArticleFieldsBuilder;

import com.shopify.buy3.b_2.c2_2;

/** Writes the checkout's fields into the opened checkout, closes it and starts the next field. */
public class FieldListWriter {

    public static void write(StringBuilder query, c2_2 checkout, char close, char separator, String next) {
        // The builder gets the checkout before the close, separator and next are appended, so
        // whatever it writes lands inside the open field.
        new ArticleFieldsBuilder().a(checkout);
        query.append(close).append(separator).append(next);
    }
}
