/*
 * Turns a flat list of comments into thread order: each top-level comment is followed by its
 * replies, and each reply by its own replies, depth first.
 */
package com.garlania.huoxing.utils;

import com.garlania.huoxing.model.bean.Comment;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 对帖子评论的排序类
 */
public class CommentsSort {
    /**
     * 对评论进行排序
     *
     * @param comments 待排序的评论
     * @return 排序之后的评论
     */
    public static LinkedList<Comment> sortComments(LinkedList<Comment> comments) {
        if (comments == null) {
            return new LinkedList<>();
        }
        LinkedList<Comment> retComments = new LinkedList<>();
        for (Comment comment : comments) {
            // "0" marks a top-level comment; a reply whose parent is not in the list is never
            // reached and is dropped, and a null parent ID makes equals throw.
            if (comment.getParentCommentId().equals("0")) {
                retComments.add(comment);
            }
        }
        ListIterator<Comment> outlistIterator = retComments.listIterator();
        while (outlistIterator.hasNext()) {
            String commentId = outlistIterator.next().getCommentId();
            int added = 0;
            for (Comment comment : comments) {
                if (comment.getParentCommentId().equals(commentId)) {
                    // add inserts just before the cursor, so children land right after their
                    // parent, and stepping back added times makes next() visit them too: roots A
                    // and B, with A1 and A2 under A and A1a under A1, give A, A1, A1a, A2, B.
                    outlistIterator.add(comment);
                    added++;
                }
            }
            while (added-- > 0) {
                outlistIterator.previous();
            }
        }
        return retComments;
    }
}
