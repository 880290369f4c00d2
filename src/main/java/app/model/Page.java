package app.model;

/**
 * A shop page.
 */
public class Page extends ContentItem {
}
