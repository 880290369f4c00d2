// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.model.AddressComponent).
package com.google.android.libraries.places.api.model;

import java.util.List;

/** One part of a place's address, e.g. name "Germany", short name "DE", types ["country", "political"]. */
public final class AddressComponent {
    public final String name;
    /** May be null. */
    public final String shortName;
    public final List<String> types;

    public AddressComponent(String name, String shortName, List<String> types) {
        this.name = name;
        this.shortName = shortName;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
