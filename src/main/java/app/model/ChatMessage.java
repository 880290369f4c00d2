/*
 * Plain mutable holder filled field by field; every field is a String, sendDate and productPrice
 * included, so parsing and formatting fall to the reading code, and fields of unused attachment
 * kinds stay null.
 */
package app.model;

/**
 * One chat message; besides its text it can carry an image, a file, a product or an order.
 */
public class ChatMessage {
    public String sendDate;
    public String chatId;
    public String messageId;
    public String text;
    public String senderName;
    public String type;
    public String imageUrl;
    public String orderId;
    public String fileUrl;
    public String productHandle;
    public String productImage;
    public String productName;
    public String productPrice;
    public String productId;
    public String attachmentType;
}
