/*
 * Caches the views of one article row, looking each up by id once when a row is inflated, so
 * binding code can set text, icons and the flex row through public fields without repeated
 * lookups. It does no binding itself; callers fill these fields.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.google.android.flexbox.FlexboxLayout;

class ArticleViewHolder extends RecyclerView.ViewHolder {
    /**
     * The follow and per-article setting buttons are held as TextViews, like the counters and
     * labels.
     */
    public TextView tvFollowBtn, userName, time, detail, distance, likesCount, commentsCount, collectsCount,tvMyArticleSettingBtn;
    public ImageView userPhoto, ivLike, ivComment, ivCollect;
    public FlexboxLayout flQuanzi;
    public ArticleViewHolder(final View itemView) {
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
        // A FlexboxLayout lets the wrapped row of child views flow onto more than one line.
        flQuanzi = itemView.findViewById(R.id.tl_quanzi);
        // findViewById returns null for any id the inflated layout lacks, so a field can be null
        // here.
        tvMyArticleSettingBtn = itemView.findViewById(R.id.tv_my_article_setting_btn);
    }
}
