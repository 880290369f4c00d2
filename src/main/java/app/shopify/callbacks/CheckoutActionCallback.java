/*
 * Routes a checkout query result to one of five handlers: order results, discount code, credit
 * card completion, gift card removal or gift card addition. Each constructor fixes kind and stores
 * that handler's arguments in first, second and third, and invoke casts them back in the same
 * order. Most handlers check a b_3 result in the same order: the response's a field, then a
 * non-empty checkoutUserErrors list, then the success path. The success paths update shared state
 * on MatkitApplication.instance or Realm before calling back.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.matkit.MatkitApplication;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import model.GiftCardTable;
import orders.OrdersResultTask;
import util.ModelConverter;

public final class CheckoutActionCallback implements Function1 {
    /**
     * Picks the handler in invoke: 0 orders, 1 discount, 2 credit card, 3 removal, and any other
     * value addition. Only the constructors set it.
     */
    public final int kind;
    /**
     * Untyped argument slots whose meaning depends on kind; for kind 3, for example, first is the
     * checkout URL, second the callback and third the token ID.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    // The constructor used decides which checkout result handler runs.
    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                return postOrdersResult((LinkedHashMap) this.first, (ResultCallback2) this.second, (com.shopify.buy3.b_2.g8_2) this.third, (n8.b_2) result);
            case 1:
                return handleDiscountCode((com.shopify.buy3.b_2.h6_2) this.first, (Activity) this.second, (FlagResultCallback) this.third, (n8.b_2) result);
            case 2:
                return handleCreditCardCheckout((ID) this.first, (com.shopify.buy3.b_2.u2_2) this.second, (FlagResultCallback) this.third, (n8.b_2) result);
            case 3:
                return handleGiftCardRemoval((com.shopify.buy3.b_2.h6_2) this.first, (FlagResultCallback) this.second, (ID) this.third, (n8.b_2) result);
            default:
                return handleGiftCardAddition((com.shopify.buy3.b_2.h6_2) this.first, (FlagResultCallback) this.second, (ArrayList) this.third, (n8.b_2) result);
        }
    }

    /**
     * Gift card addition, kind 4. The list of gift cards already held is merged with the server's
     * list when rows are written.
     */
    public CheckoutActionCallback(com.shopify.buy3.b_2.h6_2 webCheckOutUrl, FlagResultCallback callback, ArrayList existingGiftCardsList) {
        this.kind = 4;
        this.first = webCheckOutUrl;
        this.second = callback;
        this.third = existingGiftCardsList;
    }

    /**
     * Only the third parameter type (ID here, ArrayList above) separates removal from
     * addition, so a bare null third argument will not compile without a cast.
     */
    public CheckoutActionCallback(com.shopify.buy3.b_2.h6_2 webCheckOutUrl, FlagResultCallback callback, ID tokenToRemove) {
        this.kind = 3;
        this.first = webCheckOutUrl;
        this.second = callback;
        this.third = tokenToRemove;
    }

    /**
     * Discount code, kind 1. The Activity is used only to run error notices on its UI thread.
     */
    public CheckoutActionCallback(com.shopify.buy3.b_2.h6_2 webCheckOutUrl, Activity act, FlagResultCallback callback) {
        this.kind = 1;
        this.first = webCheckOutUrl;
        this.second = act;
        this.third = callback;
    }

    /**
     * Order results, kind 0. This is the only constructor that takes a ResultCallback2, which is
     * handed on to OrdersResultTask.
     */
    public CheckoutActionCallback(LinkedHashMap itemMap, ResultCallback2 callback, com.shopify.buy3.b_2.g8_2 financialStatus) {
        this.kind = 0;
        this.first = itemMap;
        this.second = callback;
        this.third = financialStatus;
    }

    /**
     * Credit card completion, kind 2. The ID and the u2_2 are used only to rebuild the request
     * passed to ErrorReporter.
     */
    public CheckoutActionCallback(ID itemJson, com.shopify.buy3.b_2.u2_2 productId, FlagResultCallback callback) {
        this.kind = 2;
        this.first = itemJson;
        this.second = productId;
        this.third = callback;
    }

    /**
     * Does no work on the result itself: it posts an OrdersResultTask to the main looper and
     * returns at once, so the task runs later on the UI thread.
     */
    private static Unit postOrdersResult(LinkedHashMap itemMap, ResultCallback2 callback, com.shopify.buy3.b_2.g8_2 financialStatus, n8.b_2 result) {
        new Handler(Looper.getMainLooper()).post(new OrdersResultTask(result, itemMap, callback, financialStatus));
        return Unit.INSTANCE;
    }

    /**
     * Has no try block, so an exception from a cast or lookup reaches the caller of invoke. On
     * success the payment entry under o() is passed with true.
     */
    private static Unit handleCreditCardCheckout(ID itemJson, com.shopify.buy3.b_2.u2_2 productId, FlagResultCallback callback, n8.b_2 result) {
        if (result instanceof n8.b_2.b_3) {
            n8.b_2.b_3 success = (n8.b_2.b_3) result;
            n8.g_2 response = success.a;
            // When a is true, the first entry of the c list supplies the value passed with false;
            // an empty c list would throw here.
            if (response.a) {
                ErrorReporter.report(ShopQueries.buildProductRequest(itemJson, productId), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                callback.onResult(false, success.a.c.get(0).a);
            } else if (!((List) ((com.shopify.buy3.b_2.g6_2) response.b).o().e("checkoutUserErrors")).isEmpty()) {
                ErrorReporter.report(ShopQueries.buildProductRequest(itemJson, productId), result, "Shopify", "checkOutCompleteWithCreditCard", null);
                // Only the first user error is passed on, through its n() value.
                callback.onResult(false,
                        ((com.shopify.buy3.b_2.g2_2) ((List) ((com.shopify.buy3.b_2.g6_2) success.a.b).o()
                        .e("checkoutUserErrors")).get(0)).n());
            } else {
                callback.onResult(true,
                        (com.shopify.buy3.b_2.e7_2) ((com.shopify.buy3.b_2.g6_2) success.a.b).o().e("payment"));
            }
        } else {
            // Any result that is not a b_3 is cast to n8.b_2.a_2, and the message of its a field
            // is passed with false.
            ErrorReporter.report(ShopQueries.buildProductRequest(itemJson, productId), result, "Shopify", "checkOutCompleteWithCreditCard", null);
            callback.onResult(false, ((n8.b_2.a_2) result).a.getMessage());
        }

        return Unit.INSTANCE;
    }

    private static Unit handleGiftCardAddition(com.shopify.buy3.b_2.h6_2 webCheckOutUrl, FlagResultCallback callback, ArrayList existingGiftCardsList, n8.b_2 result) {
        if (result instanceof n8.b_2.b_3) {
            // An exception anywhere in this branch, including the Realm writes, is reported and
            // becomes a bare false with no value.
            try {
                if (((n8.b_2.b_3) result).a.a) {
                    ErrorReporter.report(webCheckOutUrl, result, "Shopify", "addGiftCard", null);
                    callback.onResult(false, ((n8.b_2.b_3) result).a.c.get(0).a);
                } else if (!((List) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b).u()
                        .e("checkoutUserErrors")).isEmpty()) {
                    ErrorReporter.report(webCheckOutUrl, result, "Shopify", "addGiftCard", null);
                    callback.onResult(false,
                            ((com.shopify.buy3.b_2.g2_2) ((List) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b)
                            .u().e("checkoutUserErrors")).get(0)).n());
                } else {
                    // The flag is set, the shared checkout is updated and the rows are written
                    // before the callback runs, so the callback sees the new state.
                    MatkitApplication.instance.giftCardApplied = true;
                    com.shopify.buy3.b_2.q1_2 giftCardUpdate = ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b).u();
                    // F and G copy the B() and C() values of the returned checkout into the
                    // existing shared checkout object rather than replacing it.
                    MatkitApplication.instance.checkout.F(giftCardUpdate.n().B());
                    MatkitApplication.instance.checkout.G(giftCardUpdate.n().C());
                    AbstractResponse checkoutResponse = MatkitApplication.instance.checkout;
                    List<com.shopify.buy3.b_2.c_2> appliedGiftCards = giftCardUpdate.n().n();
                    // Stores the new applied gift card list in the shared checkout's h map under
                    // the appliedGiftCards key.
                    checkoutResponse.h.put("appliedGiftCards", appliedGiftCards);
                    // Rows are built from the server's applied cards together with
                    // existingGiftCardsList; insertOrUpdate below updates a row whose primary key
                    // already exists instead of failing.
                    ArrayList<GiftCardTable> giftCardTables = ModelConverter.toGiftCardTableList(giftCardUpdate.n().n(), existingGiftCardsList);
                    Realm realm = Realm.getDefaultInstance();
                    // All rows are written in one transaction begun here and ended by commitTransaction(); an
                    // empty list still opens and ends one.
                    realm.beginTransaction();
                    for (GiftCardTable giftCardTable : giftCardTables) {
                        realm.insertOrUpdate(giftCardTable);
                    }
                    realm.commitTransaction();
                    realm.close();
                    callback.onResult(true, ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b).u());
                }
            } catch (Exception e) {
                ErrorReporter.report(webCheckOutUrl, result, "Shopify", "addGiftCard", null);
                callback.onResult(false);
            }
        } else {
            ErrorReporter.report(webCheckOutUrl, result, "Shopify", "addGiftCard", null);
            callback.onResult(false, ((n8.b_2.a_2) result).a.getMessage());
        }

        return Unit.INSTANCE;
    }

    /**
     * Unlike the addition handler, the try here also wraps the non-b_3 branch, so a failing cast
     * to a_2 is reported and passed as a bare false.
     */
    private static Unit handleGiftCardRemoval(com.shopify.buy3.b_2.h6_2 webCheckOutUrl, FlagResultCallback callback, ID tokenToRemove, n8.b_2 result) {
        try {
            if (result instanceof n8.b_2.b_3) {
                if (((n8.b_2.b_3) result).a.a) {
                    ErrorReporter.report(webCheckOutUrl, result, "Shopify", "removeGiftCard", null);
                    callback.onResult(false, ((n8.b_2.b_3) result).a.c.get(0).a);
                } else if (!((List) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b).t()
                        .e("checkoutUserErrors")).isEmpty()) {
                    ErrorReporter.report(webCheckOutUrl, result, "Shopify", "removeGiftCard", null);
                    callback.onResult(false,
                            ((com.shopify.buy3.b_2.g2_2) ((List) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b)
                            .t().e("checkoutUserErrors")).get(0)).n());
                } else {
                    // giftCardApplied is cleared only when the returned checkout's n() list is
                    // empty; while cards remain, the flag is left as it was.
                    if (((com.shopify.buy3.b_2.x0_2) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b).t()
                            .e("checkout")).n().size() == 0) {
                        MatkitApplication.instance.giftCardApplied = false;
                    }

                    // The token's a field is matched against the id column. If no stored row
                    // matches, no transaction is opened and nothing is deleted.
                    String tokenId = tokenToRemove.a;
                    Realm realm = Realm.getDefaultInstance();
                    realm.checkIfValid();
                    RealmQuery query = new RealmQuery<>(realm, GiftCardTable.class);
                    query.equalTo("id", tokenId);
                    RealmObject giftCardTable = (GiftCardTable) query.findFirst();
                    if (giftCardTable != null) {
                        realm.beginTransaction();
                        giftCardTable.deleteFromRealm();
                        realm.commitTransaction();
                    }
                    realm.close();

                    // The shared checkout is replaced only after the local row has been handled,
                    // and the callback then gets true with no value.
                    MatkitApplication.instance.checkout = (com.shopify.buy3.b_2.x0_2) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b)
                            .t().e("checkout");
                    callback.onResult(true);
                }
            } else {
                ErrorReporter.report(webCheckOutUrl, result, "Shopify", "removeGiftCard", null);
                callback.onResult(false, ((n8.b_2.a_2) result).a.getMessage());
            }
        } catch (Exception e) {
            ErrorReporter.report(webCheckOutUrl, result, "Shopify", "removeGiftCard", null);
            callback.onResult(false);
        }

        return Unit.INSTANCE;
    }

    /**
     * Error notices go through DiscountErrorNotifier on the Activity's UI thread, mode 0 for the a
     * field case and mode 1 for user errors. The success callback and the exception path call back
     * on the current thread.
     */
    private static Unit handleDiscountCode(com.shopify.buy3.b_2.h6_2 webCheckOutUrl, Activity act, FlagResultCallback callback, n8.b_2 result) {
        if (result instanceof n8.b_2.b_3) {
            try {
                if (((n8.b_2.b_3) result).a.a) {
                    ErrorReporter.report(webCheckOutUrl, result, "Shopify", "applyDiscountCode", null);
                    act.runOnUiThread(new DiscountErrorNotifier(callback, result, 0));
                } else if (((n8.b_2.b_3) result).a.b != null) {
                    if (!((List) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b).q()
                            .e("checkoutUserErrors")).isEmpty()) {
                        ErrorReporter.report(webCheckOutUrl, result, "Shopify", "applyDiscountCode", null);
                        act.runOnUiThread(new DiscountErrorNotifier(callback, result, 1));
                    } else {
                        com.shopify.buy3.b_2.x0_2 checkout = (com.shopify.buy3.b_2.x0_2) ((com.shopify.buy3.b_2.g6_2) ((n8.b_2.b_3) result).a.b)
                                .q().e("checkout");
                        // The shared checkout is replaced before the discount check, so it is
                        // updated even when no discount list comes back.
                        MatkitApplication.instance.checkout = checkout;
                        // discountApplied is set and updateDiscountFlags called only when q().n()
                        // is non-null and has at least one entry; an empty list leaves the flag
                        // unchanged.
                        if (checkout.q().n() != null && checkout.q().n().size() > 0) {
                            MatkitApplication.instance.discountApplied = true;
                            ShopQueries.updateDiscountFlags(checkout);
                        }

                        callback.onResult(true, checkout);
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(webCheckOutUrl, result, "Shopify", "applyDiscountCode", null);
                callback.onResult(false);
            }
        } else {
            ErrorReporter.report(webCheckOutUrl, result, "Shopify", "applyDiscountCode", null);
            callback.onResult(false, ((n8.b_2.a_2) result).a.getMessage());
        }

        return Unit.INSTANCE;
    }
}
