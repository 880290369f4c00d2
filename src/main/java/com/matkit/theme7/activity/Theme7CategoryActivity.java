/*
 * Hosts a Theme7CategoryFragment and feeds it the category named by the Intent's "collectionId"
 * and "title" extras. This happens both at creation and whenever a new Intent reaches the running
 * activity. Each time, a new CategoryResultHandler reports a successful CategoryResult to the
 * fragment.
 */
package com.matkit.theme7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.listeners.CategoryResultHandler;
import app.model.CategoryResult;

import com.matkit.theme7.fragment.Theme7CategoryFragment;

/**
 * The category screen that the start-up screen proceeds to. The Intent names the category:
 * extras "collectionId" and "title". Opened again (single top), it shows the new category and
 * keeps the filters picked.
 */
public class Theme7CategoryActivity extends Activity {
    public Theme7CategoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new Theme7CategoryFragment();
        // commitNow runs the add at once instead of queueing it.
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        showCategory(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would still return the first Intent.
        setIntent(intent);
        showCategory(intent);
    }

    void showCategory(Intent intent) {
        new CategoryResultHandler(fragment).onResult(true,
                new CategoryResult(intent.getStringExtra("collectionId"), intent.getStringExtra("title")));
    }
}
