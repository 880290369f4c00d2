// Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentActivity): the platform Activity as it is.
package androidx.fragment.app;

import android.app.Activity;

/** Screens host platform fragments, so nothing is added to Activity. */
public class FragmentActivity extends Activity {
}
