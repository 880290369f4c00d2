/*
 * Serves as a Kotlin one-argument lambda whose work depends on mode. Mode 0 reads an
 * article-by-handle query response and builds an Article with its optional blog and tags. It saves
 * that article through RealmUserHelper, and ArticleSavedCallback then reports to the
 * FlagResultCallback; every failure path reports false directly instead. Any other mode configures
 * a retry policy builder whose stop condition is ProductCallback mode 1. The lambda always returns
 * Unit.
 */
package app.shopify.callbacks;

import android.text.TextUtils;
import io.realm.RealmList;

public final class ArticleCallback implements kotlin.jvm.functions.Function1 {

    /**
     * 0 handles an article response; any other value configures the retry builder.
     */
    public final int mode;
    public final FlagResultCallback callback;

    @Override
    public Object invoke(Object o1) {
        switch (this.mode){
            case 0:{
                FlagResultCallback duplicatedCallback = this.callback;
                n8.b_2 response = (n8.b_2)o1;
                // Only an n8.b_2.b_3 response is read; any other type reports false without
                // touching the data.
                if(response instanceof n8.b_2.b_3){
                    // Both the data and its n() node must be non-null before the articleByHandle
                    // field is fetched, so a reply without them reports false.
                    if( ((n8.b_2.b_3)response).a.b != null && ((com.shopify.buy3.b_2.f8_2)((n8.b_2.b_3)response).a.b).n() != null){
                        com.shopify.buy3.b_2.f_2 dp = (com.shopify.buy3.b_2.f_2) ((com.shopify.buy3.b_2.f8_2)((n8.b_2.b_3)response).a.b).n().e("articleByHandle");
                        models.Article article;
                        // An absent article ends in onResult(false), and nothing is saved.
                        if (dp == null) {
                            article = null;
                        } else {
                            article = new models.Article();
                            // The id is copied unconditionally; the text fields below are set only
                            // when their source is non-empty, so an empty title or content leaves
                            // the model's default in place.
                            article.id = dp.getId().a;
                            if (dp.n() != null && !TextUtils.isEmpty(dp.n().n())) {
                                article.imageUrl = dp.n().n();
                            }
                            if (!TextUtils.isEmpty(dp.s())) {
                                article.title = dp.s();
                            }
                            if (!TextUtils.isEmpty(dp.o())) {
                                article.content = dp.o();
                            }
                            if (!TextUtils.isEmpty(dp.q())) {
                                article.publishedAt = dp.q();
                            }
                            // The blog link is attached only when the source has a p() node,
                            // copying its id and title.
                            if (dp.p() != null) {
                                app.model.Blog blog = new app.model.Blog();
                                blog.id = dp.p().getId().a;
                                blog.title = dp.p().n();
                                article.blog = blog;
                            }
                            if (dp.r() != null) {
                                // Each tag string becomes its own Tag; a null tag list leaves
                                // article.tags unset, while an empty one gives an empty RealmList.
                                RealmList<models.Tag> tags = new RealmList<>();
                                for (String tagValue : dp.r()) {
                                    models.Tag tag = new models.Tag();
                                    tag.value = tagValue;
                                    tags.add(tag);
                                }
                                article.tags = tags;
                            }
                        }
                        if(article == null){
                            duplicatedCallback.onResult(false);
                        }else{
                            // saveArticles takes a RealmList, so the single article is wrapped in
                            // one; on this path the callback is reached only through
                            // ArticleSavedCallback.
                            RealmList<models.Article> listTempArticle = new RealmList<>();
                            listTempArticle.add(article);
                            app.callbacks.RealmUserHelper.saveArticles(listTempArticle, new tasks.ArticleSavedCallback(duplicatedCallback, article));
                        }
                    }else{
                        duplicatedCallback.onResult(false);
                    }
                }else{
                    duplicatedCallback.onResult(false);
                }
            }
            break;
            default:{
                final FlagResultCallback callback = this.callback;

                // poll until the checkout is ready
                graph.RetryPolicy.Builder builder = (graph.RetryPolicy.Builder)o1;
                // ProductCallback mode 1 shares this callback, so a readiness check that cannot
                // read its response also reports false to it.
                builder.condition = new ProductCallback(callback, 1);
                builder.delayMultiplier = 1.2f;
                builder.maxAttempts = 5;
                builder.build();
            }
            break;
        }
        return kotlin.Unit.INSTANCE;
    }

    public ArticleCallback(FlagResultCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }
}
