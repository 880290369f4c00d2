package app.shopify.callbacks;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<models.ListEntry> in its generic superclass, a type argument that
 * ArrayList.class alone cannot carry.
 */
public class ListTypeToken extends d6.a_2<ArrayList<models.ListEntry>> {}
