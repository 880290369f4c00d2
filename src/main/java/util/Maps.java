/*
 * Builds a HashMap from key and value arguments that alternate.
 */
package util;

import java.util.HashMap;

public class Maps {

    /** A map of the given keys and values, in pairs. */
    public static HashMap<String, String> hashMapOf(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        // A repeated key keeps its later value, and an odd count throws on the key left without a
        // value.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
