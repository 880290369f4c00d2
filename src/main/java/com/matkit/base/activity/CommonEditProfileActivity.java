/*
 * Hosts the profile fragment in the window's content view. The fragment calls onClose, which sets
 * the result by whether a customer came back and then finishes.
 */
package com.matkit.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.matkit.base.fragment.CommonEditProfileFragment;

/** Shows the profile screen; it finishes when the profile closes, RESULT_OK once it was saved. */
public class CommonEditProfileActivity extends Activity {
    public CommonEditProfileFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new CommonEditProfileFragment();
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** customer: the updated customer, or null when the profile closed unsaved. */
    public void onClose(Object customer) {
        // For example, onClose(null) gives RESULT_CANCELED, and any customer object gives
        // RESULT_OK.
        setResult(customer == null ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}
