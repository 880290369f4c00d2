/*
 * Handles two buttons of the profile edit screen. Type 0 checks the first and last name fields and
 * marks any that are empty. When both are filled, it sends the names and the optional phone as a
 * mutation for the stored customer's access token. Any other type closes the screen through the
 * fragment's close listener. The reply is enqueued on the app's GraphQL client and handed back to
 * the fragment through a ProfileCallback.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import com.matkit.MatkitApplication;
import com.matkit.base.fragment.CommonEditProfileFragment;
import com.matkit.base.util.AppUtils;
import com.shopify.buy3.b_2.h6_2;
import com.shopify.buy3.b_2.t3_2;

import app.callbacks.RealmUserHelper;
import app.shopify.callbacks.MutationPayloadCallback;

import io.realm.Realm;

import profile.ProfileCallback;

import graph.RequestHandle;

import calls.PendingRequest;

import graphql.StringEncoder;

import args.ArgPair;

/**
 * OnClickListener that handles profile-edit button clicks.
 */
public final class EditProfileClickListener implements View.OnClickListener {

    public final CommonEditProfileFragment fragment;
    /**
     * Chosen by the caller: 0 runs the save path, and any other value runs the close path.
     */
    public final int type;

    public EditProfileClickListener(CommonEditProfileFragment commonEditProfileFragment, int type) {
        this.type = type;
        fragment = commonEditProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        RequestHandle requestHandle;
        switch (type) {
            case 0:
                CommonEditProfileFragment commonEditProfileFragment = fragment;
                commonEditProfileFragment.focusView.requestFocus();
                boolean isEmpty = TextUtils.isEmpty(commonEditProfileFragment.firstNameText.getText().toString());
                // Both name checks run even when the first one fails, so an empty first name and
                // an empty last name are marked together in one click.
                boolean isValid = true;
                if (isEmpty) {
                    commonEditProfileFragment.firstNameLabel.setTextColor(-65536);
                    commonEditProfileFragment.firstNameLine.setBackgroundColor(-65536);
                    isValid = false;
                }
                if (TextUtils.isEmpty(commonEditProfileFragment.lastNameText.getText().toString())) {
                    commonEditProfileFragment.lastNameLabel.setTextColor(-65536);
                    commonEditProfileFragment.lastNameLine.setBackgroundColor(-65536);
                    isValid = false;
                }
                if (isValid) {
                    String firstName = String.valueOf(commonEditProfileFragment.firstNameText.getText());
                    String lastName = String.valueOf(commonEditProfileFragment.lastNameText.getText());
                    String phone = String.valueOf(commonEditProfileFragment.phoneText.getText());
                    // An empty phone field is sent as null through StringEncoder.ofNullable.
                    // Otherwise phonePrefix is put in front of the number returned by formatPhone.
                    if (!TextUtils.isEmpty(phone)) {
                        phone = commonEditProfileFragment.phonePrefix + commonEditProfileFragment.formatPhone(phone);
                    } else {
                        phone = null;
                    }
                    ProfileCallback profileCallback = new ProfileCallback(commonEditProfileFragment);
                    // getCustomer must return a user here. With a null access token nothing is sent
                    // and no message is shown.
                    String accessToken = RealmUserHelper.getCustomer(Realm.getDefaultInstance()).getAccessToken();
                    // Both names are known to be non-empty at this point, while the phone may be
                    // null.
                    t3_2 input = new t3_2();
                    input.a = StringEncoder.encode(firstName);
                    input.h = StringEncoder.encode(lastName);
                    input.j = StringEncoder.ofNullable(phone);
                    if (accessToken != null) {
                        h6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.queryDirectives(), new ArgPair(accessToken, input));
                        requestHandle = MatkitApplication.instance.graphClient().mutate(mutation);
                        // The mutation result reaches ProfileCallback through MutationPayloadCallback kind 4.
                        MutationPayloadCallback callback = new MutationPayloadCallback(mutation, profileCallback, 4);
                        // The handle returned by mutate must be a PendingRequest for the enqueue
                        // call. The click returns at once, and the result arrives later through
                        // the callback.
                        PendingRequest pendingRequest = (PendingRequest) requestHandle;
                        pendingRequest.enqueue(callback);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any type other than 0 closes without checking or saving anything, and the
                // listener receives null.
                fragment.closeListener.onClose(null);
        }
    }
}
