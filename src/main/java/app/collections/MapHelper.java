/*
 * Returns a new mutable HashMap holding only key mapped to value; a null key or value is stored as
 * given.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps built in one call.
 */
public class MapHelper {

    public static Map<String, String> of(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
