// Stands in for Shopify graphql-support's AbstractResponse: one object of a GraphQL reply.
package com.shopify.graphql.support;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AbstractResponse {
    /** Field values by GraphQL name: scalars as the JSON holds them, objects and lists read into schema classes. */
    public final HashMap<String, Object> h = new HashMap<>();

    public Object e(String field) {
        return h.get(field);
    }

    /** The class a field's value is read into, or null to keep the JSON value; the schema classes know. */
    protected abstract Class<?> type(String field, Object value);

    public AbstractResponse read(JSONObject json) throws Exception {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String field = keys.next();
            h.put(field, value(field, json.get(field)));
        }
        return this;
    }

    private Object value(String field, Object json) throws Exception {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(value(field, array.get(i)));
            }
            return list;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        Class<?> type = type(field, json);
        if (type == null) {
            return json;
        }
        if (json instanceof JSONObject) {
            return ((AbstractResponse) type.getConstructor().newInstance()).read((JSONObject) json);
        }
        // ids and enum values are built from their text
        return type.getConstructor(String.class).newInstance(String.valueOf(json));
    }
}
