package queries;

import com.shopify.buy3.b_2.k6_2;

import q8.g_2;

/** Applied gift cards looked up as nodes. */
public class NodeFields {

    public static final g_2.Def<k6_2> DEFINITION = node -> node.on("AppliedGiftCard", g_2.Any::new, card -> card.b("lastCharacters"));
}
