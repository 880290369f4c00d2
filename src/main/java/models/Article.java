/*
 * A stored article keyed by id that links to its blog and holds its tags in a list; the publish
 * date stays text.
 */
package models;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * A blog article as the app stores it.
 */
public class Article {
    @PrimaryKey
    public String id;
    public String imageUrl;
    public String title;
    public String content;
    public String publishedAt;
    public app.model.Blog blog;
    public RealmList<Tag> tags;
}
