/*
 * Read-only chat message whose fields are reached only through one-letter getters, which return
 * the stored values unchanged. The type constant tells which kind the message is, and the text,
 * file, image, product and order fields are all plain text.
 */
package io.swagger.client.model;

/**
 * One message of a chat. Besides text it can carry an image, a file, a product or an order.
 */
public class Message {

    public enum TypeEnum {
        TEXT, IMAGE, FILE, PRODUCT, ORDER;

        /**
         * The value is the constant's name, so TEXT gives TEXT.
         */
        public String getValue() {
            return name();
        }
    }

    private String attachmentType;
    private String chatId;
    private String messageId;
    private String fileUrl;
    private String senderName;
    private String imageUrl;
    private String productHandle;
    private String orderId;
    private String productImage;
    private String productName;
    /**
     * The price is kept as the text given, not as a number, so no rounding or currency formatting
     * happens here.
     */
    private String productPrice;
    private String productId;
    /**
     * The send date is text as well; nothing in this class parses or orders it.
     */
    private String sendDate;
    private String text;
    private TypeEnum type;

    /**
     * The getters follow field order: a is attachmentType, b chatId, c messageId, and so on until
     * o, which is type.
     */
    public String a() {
        return attachmentType;
    }

    public String b() {
        return chatId;
    }

    public String c() {
        return messageId;
    }

    public String d() {
        return fileUrl;
    }

    public String e() {
        return senderName;
    }

    public String f() {
        return imageUrl;
    }

    public String g() {
        return productHandle;
    }

    public String h() {
        return orderId;
    }

    public String i() {
        return productImage;
    }

    public String j() {
        return productName;
    }

    public String k() {
        return productPrice;
    }

    public String l() {
        return productId;
    }

    public String m() {
        return sendDate;
    }

    public String n() {
        return text;
    }

    public TypeEnum o() {
        return type;
    }
}
