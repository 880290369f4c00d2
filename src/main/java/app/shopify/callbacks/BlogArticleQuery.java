/*
 * Writes GraphQL query text for a blog into the StringBuilder held by the query passed to i, with
 * the mode fixed at construction. Mode 0 treats identifier as a blog handle and asks for the
 * article named by articleHandle, with its content, author name, title, HTML, tags, publish date,
 * blog, image and store URL. Any other mode treats identifier as a node id and asks for Blog
 * fields built by BlogFieldsDefinition. Every helper object wraps the same builder, so the text
 * comes out in call order, and each opening brace must be matched before i returns.
 */
package app.shopify.callbacks;

import com.shopify.graphql.support.Query;
import definitions.BlogFieldsDefinition;

import java.util.HashSet;

/**
 * Builds Shopify queries for a blog: an article of the blog by handle, or the blog node by id.
 */
public final class BlogArticleQuery implements com.shopify.buy3.b_2.h8_2 {
    /**
     * 0 selects the article-by-handle query; any other value selects the node query.
     */
    public final int mode;
    public final String identifier;
    public final String articleHandle;

    public BlogArticleQuery(String identifier, String articleHandle, int mode) {
        this.mode = mode;
        this.identifier = identifier;
        this.articleHandle = articleHandle;
    }

    @Override
    public final void i(com.shopify.buy3.b_2.g8_2 query) {
        switch (this.mode) {
            case 0:
                String blogHandle = this.identifier;
                String handle = this.articleHandle;
                query.b("blog");
                StringBuilder builder = query.a;
                // The argument list is only closed if it was opened, so a null blog handle yields
                // the bare blog field with no parentheses.
                boolean noArgs = true;
                HashSet arguments = new HashSet();
                if (blogHandle != null) {
                    if (!arguments.add("handle")) {
                        throw new RuntimeException("Already specified argument handle");
                    }
                    builder.append('(');
                    builder.append("handle");
                    builder.append(':');
                    Query.a(query.a, blogHandle);
                    noArgs = false;
                }
                if (!noArgs) {
                    builder.append(')');
                }
                query.a.append('{');
                StringBuilder fields;
                new com.shopify.buy3.b_2.s_2(fields = query.a).b("articleByHandle");
                fields.append("(handle:");
                // articleHandle must be non-null here, since toString is called on it.
                Query.a(fields, handle.toString());
                fields.append(')');
                fields.append('{');
                // The article wrapper and the raw appends below share one builder, so the author,
                // blog and image braces land right after their field names.
                Query<com.shopify.buy3.b_2.j_2> articleQuery = new com.shopify.buy3.b_2.j_2(fields);
                articleQuery.b("content");
                new HashSet<>();
                articleQuery.b("authorV2");
                fields.append('{');
                fields.append("name");
                fields.append('}');
                articleQuery.b("title");
                articleQuery.b("contentHtml");
                articleQuery.b("tags");
                articleQuery.b("publishedAt");
                articleQuery.b("blog");
                fields.append('{');
                new com.shopify.buy3.b_2.s_2(fields).title();
                fields.append('}');
                articleQuery.b("image");
                fields.append('{');
                com.shopify.buy3.b_2.y4_2 imageFields = new com.shopify.buy3.b_2.y4_2(fields);
                imageFields.b("id");
                imageFields.d();
                fields.append('}');
                articleQuery.b("onlineStoreUrl");
                fields.append('}');
                query.a.append('}');
                return;
            default:
                String nodeId = this.identifier;
                String blogArticleHandle = this.articleHandle;
                query.b("node");
                query.a.append("(id:");
                Query.a(query.a, nodeId);
                query.a.append(')');
                query.a.append('{');
                StringBuilder nodeBuilder;
                Query<com.shopify.buy3.b_2.k6_2> nodeQuery = new com.shopify.buy3.b_2.k6_2(nodeBuilder = query.a);
                // The article handle and 7 are passed through unchanged; what they select is left
                // to BlogFieldsDefinition.
                BlogFieldsDefinition blogFields = new BlogFieldsDefinition(blogArticleHandle, 7);
                nodeQuery.c("Blog");
                blogFields.a(new com.shopify.buy3.b_2.s_2(nodeBuilder));
                nodeBuilder.append('}');
                query.a.append('}');
                return;
        }
    }
}
