/*
 * A plain data holder, filled before a translation request and completed as the reply is read; it
 * has no behaviour of its own.
 */
package app.translate;

/**
 * One text sent for translation and what the reply gave for it. type, index, key and, for a
 * product's option names and values, subIndex and childIndex say where the text came from, so the
 * translation can be written back there.
 */
public class TranslationItem {
    public String type;
    public String key;
    /** Position of the content in the list that was sent. */
    public int index;
    /** Position of the variant type or variant (product), or of the line item (order). */
    public int subIndex;
    /** Position of the option inside the variant. */
    public int childIndex;
    public String text;
    /** Null until the reply is parsed. */
    public String translation;
}
