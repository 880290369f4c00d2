// Stands in for the Shopify Mobile Buy SDK's graphql-support Input: an optional input field, left out, null or a value.
package graphql;

import java.util.List;

public final class StringEncoder<T> {
    /** False when the field is left out of the input. */
    public final boolean a;
    public final T b;

    private StringEncoder(boolean present, T value) {
        this.a = present;
        this.b = value;
    }

    /** The field is sent with this value; null is sent as null. */
    public static <T> StringEncoder<T> encode(T value) {
        return new StringEncoder<>(true, value);
    }

    public static <T> StringEncoder<List<T>> encodeList(List<T> values) {
        return new StringEncoder<>(true, values);
    }

    /** The field is sent with this value, or left out when it is null. */
    public static <T> StringEncoder<T> ofNullable(T value) {
        return new StringEncoder<>(value != null, value);
    }
}
