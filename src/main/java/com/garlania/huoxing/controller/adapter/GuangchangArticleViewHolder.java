/*
 * Holds the views of one article item in a RecyclerView. Each view is looked up once, when the
 * holder is built, and the adapter then fills the public fields directly on every bind, so binding
 * does not repeat findViewById calls. The fields cover the author's name and photo, time, text,
 * distance, like, comment and collect counts with their icons, a follow button, and a flexbox row.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.google.android.flexbox.FlexboxLayout;

class GuangchangArticleViewHolder extends RecyclerView.ViewHolder{
    public TextView userName;
    public TextView time;
    public TextView detail;
    public TextView likesCount;
    public TextView commentsCount;
    public TextView collectsCount;
    public ImageView ivLike;
    public ImageView ivComment;
    public ImageView ivCollect;
    public TextView tvFollowBtn;
    public ImageView userPhoto;
    /**
     * Looked up by the id tl_quanzi.
     */
    public FlexboxLayout flQuanzi;
    public TextView distance;
    /**
     * Each lookup returns null if the inflated layout lacks that id, so the item layout must
     * define all thirteen ids.
     */
    public GuangchangArticleViewHolder(@NonNull View itemView) {
        super(itemView);
        userName = itemView.findViewById(R.id.tv_user_name);
        time = itemView.findViewById(R.id.tv_time);
        detail = itemView.findViewById(R.id.tv_article_detail);
        distance = itemView.findViewById(R.id.tv_article_distance);
        likesCount = itemView.findViewById(R.id.tv_likes);
        commentsCount = itemView.findViewById(R.id.tv_comments);
        collectsCount = itemView.findViewById(R.id.tv_collect);
        ivLike = itemView.findViewById(R.id.iv_like);
        ivComment = itemView.findViewById(R.id.iv_comment);
        ivCollect = itemView.findViewById(R.id.iv_collect);
        tvFollowBtn = itemView.findViewById(R.id.btn_article_follow);
        userPhoto = itemView.findViewById(R.id.iv_article_user_photo);
        flQuanzi = itemView.findViewById(R.id.tl_quanzi);
    }
}
