/*
 * Posts each small UI task through a main-looper Handler and idles once, so the task runs as it
 * would in the app. Each test then checks the visible effect: dialog texts and buttons, finished
 * activities, a dismissed dialog, a cleared loading flag, or a permission request. ShadowDialog
 * and ShadowActivity expose the latest dialog and the last permission request for these checks.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.matkit.base.util.MatkitAlertDialogBuilder;

import app.R;
import app.callbacks2.DispatchRunnable;
import app.model.InfoMessage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The small UI tasks, posted to the main thread as the app posts them. */
@RunWith(RobolectricTestRunner.class)
public class UiTaskTest {

    /**
     * All tasks are posted before a single idle, so they run in the order given within one pass.
     */
    static void post(Runnable... tasks) {
        for (Runnable task : tasks) {
            new Handler(Looper.getMainLooper()).post(task);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes a FragmentActivity through create, start and resume.
     */
    static FragmentActivity screen() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The message text is read from R.id.alert_message in the dialog's layout.
     */
    static String message(MatkitAlertDialogBuilder dialog) {
        return ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString();
    }

    @Test
    public void infoDialogShowsTheMessageAndOkClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test expects an InfoMessage to produce an INFO dialog whose confirm button reads OK.
        post(new UiTask(activity, new InfoMessage("Saved.")));
        MatkitAlertDialogBuilder dialog = (MatkitAlertDialogBuilder) ShadowDialog.getLatestDialog();
        assertEquals("INFO", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("Saved.", message(dialog));
        assertEquals("OK", dialog.getConfirmButton().getText().toString());
        assertEquals(View.VISIBLE, dialog.getConfirmButton().getVisibility());
        // The click is expected to dismiss the dialog without another idle.
        dialog.getConfirmButton().performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitBackDismissAndLoadingDone() {
        FragmentActivity[] screens = {screen(), screen(), screen()};
        AlertDialog dialog = new AlertDialog(screens[0]);
        dialog.show();
        LoadingState state = new LoadingState();
        state.loading = true;
        // Both exit codes 0 and 1 finish their screen. DispatchRunnable finishes an activity,
        // dismisses a dialog and clears loading on a LoadingState, as the assertions below list in
        // order.
        post(new ActivityExitTask(screens[0], 0), new ActivityExitTask(screens[1], 1), new DispatchRunnable(screens[2]),
                new DispatchRunnable(dialog), new DispatchRunnable(state));
        assertEquals(Arrays.asList(true, true, true, false, false), Arrays.asList(screens[0].isFinishing(),
                screens[1].isFinishing(), screens[2].isFinishing(), dialog.isShowing(), state.loading));
    }

    @Test
    public void callPermissionIsAskedOnlyWithoutRationale() {
        FragmentActivity asking = screen();
        FragmentActivity explaining = screen();
        // No rationale is set yet, so this request is expected to ask for CALL_PHONE with request
        // code 203.
        post(new DispatchRunnable(new ApiRequest(asking)));
        // The rationale flag is set only after the first post has run, so it affects just the
        // second request.
        shadowOf(explaining.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        post(new DispatchRunnable(new ApiRequest(explaining)));
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Arrays.asList(203, Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestCode, asked.requestedPermissions[0]));
        // When a rationale is to be shown, no permission request is made.
        assertNull(shadowOf(explaining).getLastRequestedPermission());
    }

    @Test
    public void aFailedResultEndsItsDialogWithTheMessage() {
        FragmentActivity activity = screen();
        android.app.AlertDialog waiting = new android.app.AlertDialog.Builder(activity).show();
        // onResult is called straight from the test; the idle that follows runs whatever it
        // posted. The failure message comes from the first result, the waiting dialog closes and a
        // new dialog shows the message.
        new DialogResultTask(waiting, activity, true, 0).onResult(false, new Object[]{"Invalid code"});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
        assertEquals("Invalid code", message((MatkitAlertDialogBuilder) ShadowDialog.getLatestDialog()));
    }
}
