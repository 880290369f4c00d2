/*
 * Writes the checkoutLineItemsReplace mutation text into the writer's StringBuilder, and through i
 * registers the same line items with the payload definition. The checkout id is read from the
 * shared application checkout when g runs, so that checkout must be set before g is called.
 */
package app.shopify.callbacks;

import com.matkit.MatkitApplication;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CheckoutLineItemsReplaceMutation implements com.shopify.buy3.b_2.h8_2, com.shopify.buy3.b_2.i6_2 {
    public final ArrayList lineItems;

    @Override
    public void g(com.shopify.buy3.b_2.h6_2 writer) {
        List lineItems = this.lineItems;
        ID checkoutId = MatkitApplication.instance.checkout.getId();
        writer.b("checkoutLineItemsReplace");
        StringBuilder sb = writer.a;
        sb.append("(");
        sb.append("lineItems");
        sb.append(":");
        sb.append('[');
        String sep = "";

        // sep starts empty and becomes a comma after the first item, so two items are written as
        // [a,b] with no leading or trailing comma.
        for(Iterator iterator = lineItems.iterator(); iterator.hasNext(); sep = ",") {
            com.shopify.buy3.b_2.w1_2 lineItem = (com.shopify.buy3.b_2.w1_2)iterator.next();
            writer.a.append(sep);
            lineItem.a(sb);
        }

        writer.a.append(']');
        StringBuilder builder = writer.a.append(",");
        builder.append("checkoutId");
        builder = builder.append(":");
        Query.a(builder, checkoutId.a);
        writer.a.append(')');
        writer.a.append('{');
        StringBuilder fields = writer.a;
        // The selection ends with userErrors holding code, field and message;
        // CheckoutUpdateCallback mode 1 reads back the checkout and userErrors fields of
        // checkoutLineItemsReplace.
        querytext.FieldListWriter.write(fields, querytext.FieldOpenWriter.write(fields, "checkout", '{'), '}', ',', "userErrors");
        fields.append('{').append("code").append(',').append("field");
        fields.append(',').append("message").append('}');
        writer.a.append('}');
    }

    @Override
    public void i(com.shopify.buy3.b_2.g8_2 builder) {
        builder.f(this.lineItems, queries.LineItemsReplacePayload.DEFINITION);
    }

    public CheckoutLineItemsReplaceMutation(ArrayList lineItems, int index) {
        super();
        this.lineItems = lineItems;
    }
}
