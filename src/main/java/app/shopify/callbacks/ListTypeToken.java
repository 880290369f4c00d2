/*
 * Lets Gson read JSON into an ArrayList of ListEntry despite type erasure.
 */
package app.shopify.callbacks;

import java.util.ArrayList;

public class ListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<models.ListEntry>> {}
