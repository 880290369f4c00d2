// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.net.PlacesClient): no network.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

public final class PlacesClient {

    /** Answers with the place registered under the id (Places.register), else the task fails. */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Place place = Places.registered(request.placeId);
        // An unknown id fails with IllegalArgumentException here, where the SDK fails with an
        // ApiException.
        return place != null
                ? new Task<>(new FetchPlaceResponse(place), null)
                : new Task<>(null, new IllegalArgumentException("No place with id " + request.placeId));
    }
}
