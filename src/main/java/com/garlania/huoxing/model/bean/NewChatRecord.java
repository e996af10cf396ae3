/*
 * Pairs a user id with a list of chat message items and is Serializable so it can be passed whole.
 * Serializing it succeeds only if each list item is itself serializable.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;
import java.util.List;

public class NewChatRecord implements Serializable{

    private String userId;
    private List<ChatDetailMessageListItem> chatDetailMessageListItems;

    public NewChatRecord(String userId, List<ChatDetailMessageListItem> chatDetailMessageListItems) {
        this.userId = userId;
        this.chatDetailMessageListItems = chatDetailMessageListItems;
    }
    /**
     * Leaves userId and the list null, so readers must handle null before iterating.
     */
    public NewChatRecord(){

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ChatDetailMessageListItem> getChatDetailMessageListItems() {
        return chatDetailMessageListItems;
    }

    public void setChatDetailMessageListItems(List<ChatDetailMessageListItem> chatDetailMessageListItems) {
        this.chatDetailMessageListItems = chatDetailMessageListItems;
    }


}
