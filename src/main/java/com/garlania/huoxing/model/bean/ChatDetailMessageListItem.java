/*
 * Serializable holder for one chat message row: side, kind, text, image, location text, sender
 * photo and a numeric time. The class only reads its fields and assigns none, and it does not
 * interpret the int codes for side and kind.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class ChatDetailMessageListItem implements Serializable {
    private int leftOrRight;
    private int messageType;
    private String messageText;
    private String messageImage;
    private String messageLocationText;
    private String userPhoto;
    private long messageTime;

    public int getLeftOrRight() {
        return leftOrRight;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageImage() {
        return messageImage;
    }

    public String getMessageLocationText() {
        return messageLocationText;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public long getMessageTime() {
        return messageTime;
    }

}
