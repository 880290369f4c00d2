/*
 * Tests the profile screen against the mock storefront. Each test stores an account with token tok
 * and first name Ada in Realm, opens CommonEditProfileActivity and drives its fragment through
 * save. The queued customerUpdate reply decides the outcome: either the profile is saved, the
 * result is RESULT_OK and the screen finishes, or a dialog shows the user error. Empty names are
 * refused without any request.
 */
package com.matkit.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import app.R;
import app.TestSupport;

import com.matkit.base.activity.CommonEditProfileActivity;

import io.realm.Realm;
import model.UserAccount;

import java.util.Arrays;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen saves the name and phone with customerUpdate, or closes unsaved. */
@RunWith(RobolectricTestRunner.class)
public class CommonEditProfileFragmentTest {
    MockWebServer server;
    CommonEditProfileActivity activity;
    CommonEditProfileFragment f;
    UserAccount customer = new UserAccount();

    @Before
    public void open() throws Exception {
        TestSupport.reset();
        server = TestSupport.storefront();
        customer.accessToken = "tok";
        customer.firstName = "Ada";
        Realm.getDefaultInstance().insertOrUpdate(customer);
        activity = Robolectric.setupActivity(CommonEditProfileActivity.class);
        f = activity.fragment;
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * A null reply queues nothing; it is used for saves that must not reach the storefront.
     */
    void save(String first, String last, String phone, String reply) {
        if (reply != null) {
            server.enqueue(TestSupport.json(("{'data':{'customerUpdate':" + reply + "}}").replace('\'', '"')));
        }
        f.firstNameText.setText(first);
        f.lastNameText.setText(last);
        f.phoneText.setText(phone);
        activity.findViewById(R.id.profile_save).performClick();
    }

    @Test
    public void savedProfileIsStoredAndClosesTheScreen() throws Exception {
        assertEquals("Ada", f.firstNameText.getText().toString());
        save("Ada", "King", "44 555-0100", "{'customer':{'firstName':'Ada','lastName':'King',"
                + "'phone':'+445550100'},'customerUserErrors':[]}");
        // The reply is handled asynchronously, so success is awaited as the activity finishing.
        TestSupport.waitFor(activity::isFinishing);

        // Shows that the phone is normalised before sending: typed as 44 555-0100, it goes out as
        // +445550100. The token is passed as customerAccessToken.
        assertTrue(new JSONObject(server.takeRequest().getBody().readUtf8()).getString("query").replace('"', '\'')
                .contains("{customerUpdate(customerAccessToken:'tok',customer:{firstName:'Ada',lastName:'King',phone:'+445550100'})"
                        + "{customer{id,firstName,lastName,phone},customerUserErrors{"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The test's own UserAccount now shows the saved last name and the normalised phone.
        assertEquals("King +445550100", customer.lastName + " " + customer.phone);
    }

    @Test
    public void emptyNamesAreMarkedAndNothingIsSentThenCloseLeavesUnsaved() {
        save("", "", "", null);
        // For empty first and last names, the text of both name labels and the colour of both
        // underlines turn red.
        assertEquals(Arrays.asList(Color.RED, Color.RED, Color.RED, Color.RED), Arrays.asList(f.firstNameLabel.getCurrentTextColor(),
                f.lastNameLabel.getCurrentTextColor(), ((ColorDrawable) f.firstNameLine.getBackground()).getColor(),
                ((ColorDrawable) f.lastNameLine.getBackground()).getColor()));
        // No request was made at all, so the empty names were caught before sending.
        assertEquals(0, server.getRequestCount());

        activity.findViewById(R.id.profile_close).performClick();
        assertTrue(activity.isFinishing());
        // Closing without saving gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void userErrorIsShownAndTheScreenStaysOpen() throws Exception {
        save("Ada", "King", "1", "{'customerUserErrors':[{'message':'Phone is invalid'}]}");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // The message of the first customerUserErrors entry is shown in the dialog's alert_message
        // view.
        assertEquals("Phone is invalid", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
        assertFalse(activity.isFinishing());
        // The user error leaves the account unchanged, so no last name was set.
        assertNull(customer.lastName);
    }
}
