package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.matkit.base.util.MatkitAlertDialogBuilder;

import app.R;
import app.model.InfoMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiTaskTest {

    @Test
    public void infoDialogShowsTheMessageAndOkClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Handler(Looper.getMainLooper()).post(new UiTask(activity, new InfoMessage("Saved.")));
        shadowOf(Looper.getMainLooper()).idle();
        MatkitAlertDialogBuilder dialog = (MatkitAlertDialogBuilder) ShadowDialog.getLatestDialog();
        assertEquals("INFO", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("Saved.", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        assertEquals("OK", dialog.getConfirmButton().getText().toString());
        assertEquals(View.VISIBLE, dialog.getConfirmButton().getVisibility());
        dialog.getConfirmButton().performClick();
        assertFalse(dialog.isShowing());
    }
}
