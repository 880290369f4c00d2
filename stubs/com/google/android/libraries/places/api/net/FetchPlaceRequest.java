// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.net.FetchPlaceRequest).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

/** Asks for one place by id; the lookup answers with the whole place, so no field list is taken. */
public final class FetchPlaceRequest {
    public final String placeId;
    /** May be null. */
    public final AutocompleteSessionToken sessionToken;

    public FetchPlaceRequest(String placeId, AutocompleteSessionToken sessionToken) {
        this.placeId = placeId;
        this.sessionToken = sessionToken;
    }
}
