/*
 * Only lastCharacters is requested for each applied gift card, the same field GiftCardTable keeps.
 */
package queries;

import com.shopify.buy3.b_2.k6_2;
import com.shopify.graphql.support.Query;

/** Applied gift cards looked up as nodes. */
public class NodeFields {

    public static final Query.Def<k6_2> DEFINITION = node -> node.on("AppliedGiftCard", Query.Any::new, card -> card.b("lastCharacters"));
}
