/*
 * One page's block settings as raw JSONObjects in list order; loadStorefrontData reads each
 * block's optional productIds array from them.
 */
package app.models;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the app's layout: the settings of each of its blocks, in the page's order.
 */
public class PageConfig {
    public List<JSONObject> blocks = new ArrayList<>();
}
