package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds one article item's views, found once per holder so binding avoids repeated lookups.
 */
class ArticleViewHolder extends RecyclerView.ViewHolder {
    public TextView tvFollowBtn, userName, time, detail, distance, likesCount, commentsCount, collectsCount,tvMyArticleSettingBtn;
    public ImageView userPhoto, ivLike, ivComment, ivCollect;
    public FlexboxLayout flQuanzi;
    public ArticleViewHolder(final View itemView) {
        // Each id must exist in the item layout; a missing one leaves its field null, and a view
        // of another type throws ClassCastException here.
        super(itemView);
        userName = (TextView) itemView.findViewById(R.id.tv_user_name);
        time = (TextView) itemView.findViewById(R.id.tv_time);
        detail = (TextView) itemView.findViewById(R.id.tv_article_detail);
        distance = (TextView) itemView.findViewById(R.id.tv_article_distance);
        likesCount = (TextView) itemView.findViewById(R.id.tv_likes);
        commentsCount = (TextView) itemView.findViewById(R.id.tv_comments);
        collectsCount = (TextView) itemView.findViewById(R.id.tv_collect);
        ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
        ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
        ivCollect = (ImageView) itemView.findViewById(R.id.iv_collect);
        tvFollowBtn = (TextView) itemView.findViewById(R.id.btn_article_follow);
        userPhoto = (ImageView) itemView.findViewById(R.id.iv_article_user_photo);
        flQuanzi = (FlexboxLayout) itemView.findViewById(R.id.tl_quanzi);
        tvMyArticleSettingBtn = (TextView) itemView.findViewById(R.id.tv_my_article_setting_btn);
    }
}
