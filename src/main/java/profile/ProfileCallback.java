/*
 * A callback that posts all of its handling to the main looper, so the fragment and UI are touched
 * only there. On failure, results[0] is the message text. On success, it is the updated customer
 * response, whose name and phone are copied into the stored customer before closeListener receives
 * it.
 */
package profile;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.RealmUserHelper;
import app.callbacks.UiTask;
import app.model.InfoMessage;
import app.shopify.callbacks.FlagResultCallback;

import com.matkit.base.fragment.CommonEditProfileFragment;
import com.shopify.graphql.support.AbstractResponse;

import io.realm.Realm;
import model.UserAccount;

/**
 * The customerUpdate reply (MutationPayloadCallback kind 4), on the main thread: the stored customer takes
 * the saved name and phone and the profile closes with it; a failure's message is shown and the
 * profile stays open to try again.
 */
public final class ProfileCallback implements FlagResultCallback {
    public final CommonEditProfileFragment fragment;

    public ProfileCallback(CommonEditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!success) {
                // Nothing is stored on failure, and the fragment stays open to try again.
                new UiTask(fragment.getActivity(), new InfoMessage((String) results[0])).run();
                return;
            }
            AbstractResponse reply = (AbstractResponse) results[0];
            // The write happens inside executeTransaction, since stored objects change only within
            // one; getCustomer must return the stored customer for the assignments to land.
            Realm.getDefaultInstance().executeTransaction(realm -> {
                UserAccount customer = RealmUserHelper.getCustomer(realm);
                customer.firstName = (String) reply.e("firstName");
                customer.lastName = (String) reply.e("lastName");
                customer.phone = (String) reply.e("phone");
            });
            // The close runs only after the transaction has finished, so the stored customer is
            // already updated.
            fragment.closeListener.onClose(reply);
        });
    }
}
