/*
 * Maps storefront objects onto app models one at a time. Orders are picked out of a mixed node
 * list, each applied card is matched back to a code the user entered, and a page's body becomes
 * its description. Only toPage touches storage, through RealmUserHelper.savePage and only when
 * asked; the other two return fresh lists and leave storing to the caller.
 */
package util;

import app.callbacks.RealmUserHelper;
import app.model.Page;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.b_2.c_2;
import com.shopify.buy3.b_2.y6_2;

import model.GiftCardTable;
import models.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns storefront orders, applied gift cards and pages into the models the app stores.
 */
public class ModelConverter {

    /** The orders among nodes; a total without its currency is taken to be in currencyCode. */
    public static ArrayList<OrderItem> convertOrders(List nodes, String currencyCode) {
        ArrayList<OrderItem> orders = new ArrayList<>();
        // Nodes of any other type are skipped, so the result can be shorter than nodes; empty
        // nodes give an empty list.
        for (Object node : nodes) {
            if (node instanceof Storefront.Order) {
                Storefront.Order order = (Storefront.Order) node;
                Storefront.MoneyV2 total = (Storefront.MoneyV2) order.e("totalPrice");
                OrderItem item = new OrderItem();
                item.id = order.getId().a;
                item.name = (String) order.e("name");
                item.totalPrice = total == null ? null : total.n();
                // The fallback covers both a missing total and a total whose o() is null. In the
                // first case totalPrice is null as well.
                item.currencyCode = total == null || total.o() == null ? currencyCode : total.o();
                orders.add(item);
            }
        }
        return orders;
    }

    /**
     * A row for each applied card; its code is the entered code that ends with the card's last
     * characters, as the storefront returns no more of it.
     */
    public static ArrayList<GiftCardTable> toGiftCardTableList(List<c_2> cards, ArrayList codes) {
        ArrayList<GiftCardTable> rows = new ArrayList<>();
        for (c_2 card : cards) {
            GiftCardTable row = new GiftCardTable();
            row.id = card.getId().a;
            row.lastCharacters = (String) card.e("lastCharacters");
            // Null codes act as an empty list and leave code null. Matching ignores case, and each
            // match overwrites the last, so with lastCharacters "ab12" both "XYAB12" and "zzab12"
            // match and the later one in codes wins.
            for (Object code : codes == null ? new ArrayList<>() : codes) {
                if (row.lastCharacters != null && code.toString().toLowerCase().endsWith(row.lastCharacters.toLowerCase())) {
                    row.code = code.toString();
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** The page with its body as the description; saved at once when save is set. */
    public static Page toPage(y6_2 page, boolean save) {
        Page item = new Page();
        item.id = page.getId().a;
        item.title = (String) page.e("title");
        item.description = (String) page.e("body");
        if (save) {
            RealmUserHelper.savePage(item);
        }
        return item;
    }
}
