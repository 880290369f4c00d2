package app.model;

/**
 * A shop blog.
 */
public class Blog extends ContentItem {
}
