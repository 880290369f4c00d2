/*
 * Checks customer sign-in and address changes against a mocked storefront server. Each test queues
 * a canned GraphQL reply with reply(...), then calls a ShopQueries or CheckoutStepController
 * method with a Reply and blocks on await(). It then checks three things: the reply's success flag
 * and first value, the query text captured by sent(), and the UserAccount rows left in Realm.
 */
package app.shopify.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.callbacks.RealmUserHelper;

import com.shopify.buy3.b_2.i5_2;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;

import io.realm.Realm;
import model.UserAccount;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer's sign-in and addresses against the storefront. */
@RunWith(RobolectricTestRunner.class)
public class CustomerQueriesTest extends StorefrontTest {

    /**
     * Queues a successful token reply carrying the given token and always signs in with the
     * password "pw". It blocks until the callback has run, so callers can read success and values
     * straight away.
     */
    Reply signIn(String email, String token) throws Exception {
        reply("{'data':{'customerAccessTokenCreate':{'customerAccessToken':{'accessToken':'" + token + "'},'customerUserErrors':[]}}}");
        Reply reply = new Reply();
        ShopQueries.createCustomerToken(email, "pw", reply);
        return reply.await();
    }

    @Test
    public void signInStoresTheTokenForTheCustomer() throws Exception {
        // The new access token is handed back as the reply's first value.
        assertEquals("t1", signIn("a@b.c", "t1").values[0]);
        // Shows that the email and the fixed password reach the mutation's input.
        assertTrue(sent().contains("{customerAccessTokenCreate(input:{email:'a@b.c',password:'pw'}){customerAccessToken{accessToken,"));
        // signing in again replaces the token of the stored customer, another customer replaces the row
        RealmUserHelper.getCustomer(Realm.getDefaultInstance()).phone = "+1";
        // The phone set just above acts as a marker: a second sign-in with the same email must
        // keep it while the token changes.
        assertTrue(signIn("a@b.c", "t2").success);
        UserAccount customer = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        assertEquals(Arrays.asList("a@b.c", "t2", "+1"), Arrays.asList(customer.email, customer.accessToken, customer.phone));
        // A different email leaves no trace of the first customer: the phone is null and only one
        // UserAccount row remains.
        signIn("x@y.z", "t3");
        customer = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        assertEquals(Arrays.asList("x@y.z", "t3", null), Arrays.asList(customer.email, customer.accessToken, customer.phone));
        assertEquals(1, stored(UserAccount.class).size());
    }

    @Test
    public void failedSignInStoresNothing() throws Exception {
        // Two failures are queued and consumed in order: first a GraphQL user error, then an HTTP
        // 500.
        reply("{'data':{'customerAccessTokenCreate':{'customerUserErrors':[{'message':'Unidentified customer'}]}}}");
        server.enqueue(new MockResponse().setResponseCode(500));
        for (String message : Arrays.asList("Unidentified customer", "HTTP 500 Server Error")) {
            Reply reply = new Reply();
            ShopQueries.createCustomerToken("a@b.c", "bad", reply);
            assertFalse(reply.await().success);
            // Either way the failure's message arrives as the first value.
            assertEquals(message, reply.values[0]);
        }
        // The failure report is expected to name the operation, createCustomerToken.
        assertEquals("createCustomerToken", reported());
        assertTrue(stored(UserAccount.class).isEmpty());
    }

    @Test
    public void defaultAddressIsSetAndAnAddressDeleted() throws Exception {
        // The address calls take no token argument; the stored customer's "tok" must appear as
        // customerAccessToken in both queries checked below.
        UserAccount customer = new UserAccount();
        customer.accessToken = "tok";
        Realm.getDefaultInstance().insertOrUpdate(customer);
        String id = "gid://shopify/MailingAddress/1";
        reply("{'data':{'customerDefaultAddressUpdate':{'customer':{'defaultAddress':{'id':'"
                + id + "','city':'Berlin'}},'customerUserErrors':[]}}}");
        Reply reply = new Reply();
        // The address is read from JSON holding only its id, which is all the default-address
        // mutation sends.
        ShopQueries.updateCustomerAddress((i5_2) new i5_2().read(new JSONObject("{'id':'" + id + "'}")), reply);

        assertTrue(reply.await().success);
        // The first value is the returned customer, whose defaultAddress is reached through
        // AbstractResponse.e.
        assertEquals("Berlin", ((AbstractResponse) ((AbstractResponse) reply.values[0]).e("defaultAddress")).e("city"));
        assertTrue(sent().contains("{customerDefaultAddressUpdate(customerAccessToken:'tok',addressId:'" + id
                + "'){customer{id,defaultAddress{id,formatted,formattedArea,"));

        reply("{'data':{'customerAddressDelete':{'deletedCustomerAddressId':'" + id + "','customerUserErrors':[]}}}");
        Reply deleted = new Reply();
        // Deletion is given only the address id, and the token again comes from the stored
        // customer.
        CheckoutStepController.deleteCustomerAddress(new ID(id), deleted);

        assertTrue(deleted.await().success);
        assertEquals(id, ((AbstractResponse) deleted.values[0]).e("deletedCustomerAddressId"));
        assertTrue(sent().contains("{customerAddressDelete(id:'" + id + "',customerAccessToken:'tok')"
                + "{deletedCustomerAddressId,customerUserErrors{code,field,message}}}"));
    }
}
