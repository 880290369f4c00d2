/*
 * Writes a fixed GraphQL field selection: requiresShipping, title, the product's title, amount and
 * currency code for both priceV2 and compareAtPriceV2, and an image selection.
 */
package app.shopify.callbacks;

public class ProductFieldsWriter implements com.shopify.buy3.b_2.d8_2 {
    @Override
    public void a(com.shopify.buy3.b_2.c8_2 writer) {
        writer.b("requiresShipping");
        writer.b("title");
        writer.b("product");
        writer.a.append('{');
        new com.shopify.buy3.b_2.w7_2(writer.a).b("title");
        writer.a.append('}');
        writer.b("priceV2");
        writer.a.append('{');
        writer.a.append("amount").append(',').append("currencyCode");
        writer.a.append('}');
        writer.b("compareAtPriceV2");
        writer.a.append('{');
        writer.a.append("amount").append(',').append("currencyCode");
        writer.a.append('}');
        // The image selection body is written by y4_2.d() into the same builder, between the
        // braces.
        writer.b("image");
        writer.a.append('{');
        (new com.shopify.buy3.b_2.y4_2(writer.a)).d();
        writer.a.append('}');
    }



}
