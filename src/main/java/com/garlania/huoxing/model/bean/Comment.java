/*
 * Serializable, fully mutable record of one comment, with the comment and user it replies to, its
 * author, text, creation time and like state. Every field can be set, so one held instance can be
 * updated in place as its like state or text changes.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class Comment implements Serializable {
    private String commentId;
    private String parentCommentId;
    private String commentUserId;
    private String commentUserName;
    private String commentUserPhoto;
    private String parentCommentUserId;
    private String parentCommentUserName;
    private String commentDetail;
    /**
     * A long timestamp that this class stores unchanged, with no unit or zone attached.
     */
    private long createTimeStamp;
    /**
     * setLiked does not touch this count, so code that flips the liked flag must adjust likesCount
     * separately.
     */
    private int likesCount;
    private boolean isLiked;

    public String getCommentId() {
        return commentId;
    }

    /**
     * Setters store the argument as given, including null, and no field is validated.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentUserPhoto() {
        return commentUserPhoto;
    }

    public void setCommentUserPhoto(String commentUserPhoto) {
        this.commentUserPhoto = commentUserPhoto;
    }

    public void setParentCommentUserId(String parentCommentUserId) {
        this.parentCommentUserId = parentCommentUserId;
    }

    public String getParentCommentUserName() {
        return parentCommentUserName;
    }

    public void setParentCommentUserName(String parentCommentUserName) {
        this.parentCommentUserName = parentCommentUserName;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

}
