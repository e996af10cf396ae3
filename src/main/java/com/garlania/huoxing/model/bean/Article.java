/*
 * Models one article: author details, text, images, distance, creation timestamp, counters, the
 * current user's like, collect and follow flags, the linked quanzi, and a list of comments.
 * Identity and content fields have only getters. The counters, flags and comment list also have
 * setters, so those are the parts code can change on an existing instance. Serializable lets a
 * whole article be passed as one object, which also requires the list contents to be serializable.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Article implements Serializable {
    private String articleId;
    private String userId;
    private String userName;
    private String userPhoto;
    private String detail;
    private List<String> images;
    private String distance;
    /**
     * A long timestamp; its unit is not fixed anywhere in this class.
     */
    private long createTimeStamp;
    private int likesCount;
    private int commentCount;
    private int collectCount;
    /**
     * The boolean fields keep the is prefix, while their accessors drop it, for example isLiked()
     * and setLiked(boolean); anything that maps by field name sees isLiked, isCollected and
     * isFollowUser.
     */
    private boolean isLiked;
    private boolean isCollected;
    private boolean isFollowUser;
    /**
     * quanziIds and quanziNames are separate lists with no check here that they have the same
     * length or matching order.
     */
    private List<String> quanziIds;
    private List<String> quanziNames;
    private LinkedList<Comment> comments;

    public String getArticleId() {
        return articleId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getDetail() {
        return detail;
    }

    public List<String> getImages() {
        return images;
    }

    public String getDistance() {
        return distance;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * The counter setters store the value as given, with no bound check, so a like or unlike is
     * reflected only when the caller passes the updated count.
     */
    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isFollowUser() {
        return isFollowUser;
    }

    public void setFollowUser(boolean followUser) {
        isFollowUser = followUser;
    }

    public List<String> getQuanziIds() {
        return quanziIds;
    }

    public List<String> getQuanziNames() {
        return quanziNames;
    }

    public LinkedList<Comment> getComments() {
        return comments;
    }

    /**
     * Replaces the whole list reference rather than copying it, so later changes to the passed
     * list show through getComments.
     */
    public void setComments(LinkedList<Comment> comments) {
        this.comments = comments;
    }

}
