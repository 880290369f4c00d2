/*
 * Appends the field name and the open character, then returns a new c2_2 built on the same
 * builder.
 */
package querytext;

import com.shopify.buy3.b_2.c2_2;

/** Opens a checkout field of a payload: field{ and the checkout's id. */
public class FieldOpenWriter {

    public static c2_2 write(StringBuilder query, String field, char open) {
        query.append(field).append(open);
        return new c2_2(query);
    }
}
