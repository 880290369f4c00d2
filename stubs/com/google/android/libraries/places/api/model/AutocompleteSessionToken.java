// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.model.AutocompleteSessionToken).
package com.google.android.libraries.places.api.model;

/** Groups the lookups of one address search; each token is a new session (identity is all it has). */
public final class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
