/*
 * Builds the profile form and fills it from the stored customer. Save and close taps go to
 * EditProfileClickListener with kinds 0 and 1. closeListener, the hosting activity, is where the
 * end of the profile is reported. formatPhone reduces a typed number to its digits.
 */
package com.matkit.base.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.R;
import app.callbacks.RealmUserHelper;
import app.callbacks2.EditProfileClickListener;

import com.matkit.base.activity.CommonEditProfileActivity;

import io.realm.Realm;
import model.UserAccount;

/**
 * The profile screen: the signed-in customer's first name, last name and phone, saved with
 * customerUpdate by EditProfileClickListener kind 0; kind 1 closes it unsaved.
 */
public class CommonEditProfileFragment extends Fragment {
    /** Takes the focus from the inputs when saving. */
    public View focusView;
    public EditText firstNameText;
    public EditText lastNameText;
    public EditText phoneText;
    /** Turn red, with the underlines, when their name is empty. */
    public TextView firstNameLabel;
    public TextView lastNameLabel;
    public View firstNameLine;
    public View lastNameLine;
    /** The phone is typed with its country code; with this prefix it is sent as +digits (E.164). */
    public String phonePrefix = "+";
    /** The hosting screen, told when the profile closes: with the updated customer, or null. */
    public CommonEditProfileActivity closeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_fragment_edit_profile, container, false);
        focusView = root;
        firstNameText = root.findViewById(R.id.profile_first_name);
        lastNameText = root.findViewById(R.id.profile_last_name);
        phoneText = root.findViewById(R.id.profile_phone);
        firstNameLabel = root.findViewById(R.id.profile_first_name_label);
        lastNameLabel = root.findViewById(R.id.profile_last_name_label);
        firstNameLine = root.findViewById(R.id.profile_first_name_line);
        lastNameLine = root.findViewById(R.id.profile_last_name_line);
        root.findViewById(R.id.profile_save).setOnClickListener(new EditProfileClickListener(this, 0));
        root.findViewById(R.id.profile_close).setOnClickListener(new EditProfileClickListener(this, 1));
        // Casting getActivity() means this fragment works only inside CommonEditProfileActivity;
        // any other host throws ClassCastException when the view is created.
        closeListener = (CommonEditProfileActivity) getActivity();
        // The screen opens with what the profile was last saved as.
        UserAccount customer = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        // With no signed-in customer, the inputs stay empty.
        if (customer != null) {
            firstNameText.setText(customer.firstName);
            lastNameText.setText(customer.lastName);
            phoneText.setText(customer.phone);
        }
        return root;
    }

    /** The digits of the number typed, without spaces, dashes or a + of its own. */
    public String formatPhone(String phone) {
        // Every non-digit is dropped, a typed + included: "+1 555-0100" gives "15550100", which
        // phonePrefix turns into "+15550100". Text with no digits gives an empty string.
        return phone.replaceAll("[^0-9]", "");
    }
}
