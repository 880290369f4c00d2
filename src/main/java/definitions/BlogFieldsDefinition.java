/*
 * Defines the fields fetched for a blog: its title, and, through articleByHandle with the stored
 * handle, the article's title, content, publication time, tags, image and the title of its blog.
 */
package definitions;

import com.shopify.buy3.b_2.j_2;
import com.shopify.buy3.b_2.s_2;
import com.shopify.buy3.b_2.y4_2;
import com.shopify.graphql.support.Query;

/** A blog's title and one of its articles by handle, with the fields ArticleCallback reads. */
public final class BlogFieldsDefinition implements Query.Def<s_2> {
    public final String articleHandle;

    /** kind names the definition in its group; this group has one. */
    public BlogFieldsDefinition(String articleHandle, int kind) {
        this.articleHandle = articleHandle;
    }

    @Override
    public void a(s_2 blog) {
        blog.title().field("articleByHandle", Query.args("handle", articleHandle), j_2::new,
                article -> article.title().content().publishedAt().tags().image(y4_2::d).blog(s_2::title));
    }
}
