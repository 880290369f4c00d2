// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.model.Place).
package com.google.android.libraries.places.api.model;

public final class Place {
    public final String id;
    /** May be null. */
    public final AddressComponents addressComponents;

    public Place(String id, AddressComponents addressComponents) {
        this.id = id;
        this.addressComponents = addressComponents;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
