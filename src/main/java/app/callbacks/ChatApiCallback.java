/*
 * Handles the reply to a chats request. On success it turns each returned Chat and its Messages
 * into ChatItem and ChatMessage objects, stores the new list on the application and posts a
 * ChatUpdateEvent. On failure it reports the error with the device id, request id and visitor,
 * then tells the FlagResultCallback false. The two byte-count callbacks ignore their arguments.
 */
package app.callbacks;

import app.events.ChatUpdateEvent;
import app.model.ChatItem;
import app.model.ChatMessage;
import io.realm.Realm;
import model.UserAccount;
import app.shopify.callbacks.ErrorReporter;
import app.shopify.callbacks.FlagResultCallback;

import com.matkit.MatkitApplication;
import com.matkit.base.util.AppUtils;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatApiCallback implements ApiCallback {
    /**
     * Both ids are used only in the failure report.
     */
    public final String deviceId, requestId;
    public final FlagResultCallback callback;

    public ChatApiCallback(String deviceId, String requestId, FlagResultCallback callback) {
        this.deviceId = deviceId;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // The visitor is the saved customer's email or, when no customer is saved, the stored
        // email preference, which is empty when absent.
        String visitorId;
        UserAccount userAccount = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        if(userAccount == null) {
            visitorId = MatkitApplication.instance.preferences.getString("email","");
        } else {
            visitorId = userAccount.getEmail();
        }
        // Only deviceId and visitorId carry values; the other fields are written as the literal
        // text null.
        String logMessage = "deviceId:"+deviceId+", itemId:null, "
                +"status:null, type:null, updateDate:null, visitorId:"
                +visitorId;
        ErrorReporter.report(logMessage,
                e,
                "DemoStore",
                "/api/chats",
                requestId);
        callback.onResult(false);
    }

    @Override
    public void b(long bytesRead, long contentLength, boolean done) { }

    @Override
    public void onSuccess(Object data, int statusCode, Map responseheaders) {
        // A null data list skips the update and the event, and counts as failure.
        List<Chat> chats = (List<Chat>) data;
        MatkitApplication application = MatkitApplication.instance;
        if(chats != null) {
            // The list is built fresh and replaces application.chats as a whole, so chats missing
            // from this reply disappear.
            ArrayList<ChatItem> chatItems = new ArrayList<>();
            for(Chat chat : chats) {
                ChatItem chatItem = new ChatItem();
                chatItem.id = chat.a();
                chatItem.visitorId = chat.f();
                if(chat.c() != null) {
                    chat.c().toString();
                }
                List<Message> messages = chat.b();
                ArrayList<ChatMessage> messageItems = new ArrayList<>();
                // The message list is looped over without a null check, so each chat must come
                // with a non-null message list.
                for(Message message : messages) {
                    ChatMessage messageItem = new ChatMessage();
                    // A missing send date becomes an empty string instead of null, and the message
                    // type below is handled the same way.
                    if(message.m() != null) {
                        messageItem.sendDate = message.m().toString();
                    } else {
                        messageItem.sendDate = "";
                    }
                    messageItem.chatId = message.b();
                    messageItem.messageId = message.c();
                    messageItem.text = message.n();
                    messageItem.senderName = message.e();
                    messageItem.type = message.o() != null ? message.o().getValue() : "";
                    messageItem.imageUrl = message.f();
                    messageItem.orderId = message.h();
                    messageItem.fileUrl = message.d();
                    messageItem.productHandle = message.g();
                    messageItem.productImage = message.i();
                    messageItem.productName = message.j();
                    messageItem.productPrice = message.k();
                    // The product id goes through AppUtils.normalizeId, the same normalization
                    // ContentTranslator uses when it matches collection ids to categories.
                    messageItem.productId = AppUtils.normalizeId(message.l());
                    messageItem.attachmentType = message.a();
                    messageItems.add(messageItem);
                }
                chatItem.messages = messageItems;
                if(chat.e() != null) {
                    chat.e().getValue();
                }
                chatItem.itemId = chat.d();
                chatItems.add(chatItem);
            }
            // The list is stored before the event is posted, so a subscriber that reacts to
            // ChatUpdateEvent reads the new chats.
            application.chats = chatItems;
            EventBus.getDefault().post(new ChatUpdateEvent("update"));
            // Success carries an empty string as its only parameter.
            callback.onResult(true,"");
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void d(long bytesWritten, long contentLength, boolean done) { }
}
