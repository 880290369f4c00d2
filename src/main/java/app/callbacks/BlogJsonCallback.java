/*
 * Receives the translation reply for a list of blogs, writes the translated titles and
 * descriptions into those Blog objects, and then hands the list to the next callback. The next
 * callback always gets true, so the list moves on even when it is untranslated.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.model.Blog;
import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlogJsonCallback implements ResultCallback2 {
    /**
     * Holds the TranslationItem list that was sent: ContentTranslator.translateBlogs passes its
     * item list as this argument, and parseResponse reads it.
     */
    public final ArrayList blogs;
    /**
     * Holds the Blog objects, and each translated item's index points into this list.
     */
    public final List list;
    public final ResultCallback2 next;

    public BlogJsonCallback(ArrayList blogs, List list, ResultCallback2 next) {
        this.blogs = blogs;
        this.list = list;
        this.next = next;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        if(success) {
            JSONObject jsonObject = (JSONObject) params[0];
            ArrayList<TranslationItem> blogs_translated = TranslationHelper.parseResponse(jsonObject,blogs);
            List list = this.list;
            for(TranslationItem translated : blogs_translated) {
                if(translated.type.equals("blog")) {
                    if(translated.key.equals("keyName")) {
                        String text = translated.translation;
                        ((Blog) list.get(translated.index)).setTitle(text);
                    } else if(translated.key.equals("keyDesc")) {
                        String text = translated.translation;
                        ((Blog) list.get(translated.index)).setDescription(text);
                    }
                }
            }
            next.onResult(true, list);
        } else {
            // On failure the blogs are handed on as they were.
            next.onResult(true, list);
        }
    }
}
