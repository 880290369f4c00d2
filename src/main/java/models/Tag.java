package models;

/**
 * One tag of an article.
 */
public class Tag {
    public String value;
}
