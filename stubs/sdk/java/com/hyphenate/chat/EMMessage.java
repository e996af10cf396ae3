// Stand-in for the Hyphenate chat SDK's EMMessage: one single-chat message from the current user,
// kept by EMChatManager's local store.
package com.hyphenate.chat;

public class EMMessage {

    /**
     * Only four types exist here; the SDK's enum also has voice, video, file and custom messages.
     */
    public enum Type {
        TXT, IMAGE, LOCATION, CMD
    }

    private final Type mType;
    private String mFrom;
    private String mTo;
    private EMMessageBody mBody;
    private long mMsgTime = System.currentTimeMillis();

    EMMessage(Type type) {
        mType = type;
        mFrom = EMClient.getInstance().getCurrentUser();
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        EMMessage message = new EMMessage(Type.TXT);
        message.setTo(toUser);
        message.addBody(new EMTextMessageBody(content));
        return message;
    }

    public void setTo(String to) {
        mTo = to;
    }

    public void addBody(EMMessageBody body) {
        mBody = body;
    }

    public Type getType() {
        return mType;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    void setSaved(String from, long msgTime) {
        mFrom = from;
        mMsgTime = msgTime;
    }
}
