// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.Places): knows only registered places.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Places {
    /** The places a lookup can find, by id; there is no other source. */
    private static final Map<String, Place> places = new ConcurrentHashMap<>();

    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        // Needs no Places.initialize call and ignores the context, while the SDK throws when it
        // has not been initialized.
        return new PlacesClient();
    }

    /** Makes the place findable under its id. */
    public static void register(Place place) {
        places.put(place.id, place);
    }

    public static Place registered(String placeId) {
        return places.get(placeId);
    }
}
