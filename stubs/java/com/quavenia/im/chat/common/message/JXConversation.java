// Stand-in for the customer-service chat SDK (com.quavenia.im.chat.common.message.JXConversation),
// which no registry serves: one conversation with its last message.
package com.quavenia.im.chat.common.message;

public class JXConversation {

    /** Kind of the last message. */
    public enum MessageType {
        TEXT, IMAGE, VOICE, VIDEO, NOTIFICATION, FILE, LOCATION, RICHTEXT
    }

    private String subject;
    private String logoUrl;
    private String body;
    private MessageType messageType;
    /** Time of the last message, ms since the epoch. */
    private long date;
    private int unreadCount;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
