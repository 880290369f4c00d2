package com.matkit.theme7.activity;

import android.app.Activity;

/**
 * The category screen that the start-up screen proceeds to.
 */
public class Theme7CategoryActivity extends Activity {
}
