/*
 * Binds a list of Article objects to the rows of an AdapterView, each row showing the author, a
 * relative time, a shortened body, circle tags, a distance, counts, a follow button and an image
 * grid. getView inflates or reuses a row, caches its child views in a MyHolder tag, fills them
 * from the Article at that position, and attaches click listeners that open the detail, user or
 * circle screens. Like, collect and follow clicks change the shared Article object in place and
 * update the row at once. They then call ArticleLikeTask, ArticleCollectTask or FollowUserTask
 * with the ids involved and send a local broadcast carrying the new state. Circle tags switch
 * between a collapsed view (showPartQuanzi) and a full view (showAllQuanziTag), and each rebuilds
 * the FlexboxLayout from scratch.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ArticleDetailActivity;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.controller.activity.UserInfoIntroduceActivity;
import com.garlania.huoxing.controller.service.ArticleCollectTask;
import com.garlania.huoxing.controller.service.ArticleLikeTask;
import com.garlania.huoxing.controller.service.FollowUserTask;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuanziArticleListAdapter extends BaseAdapter {

    /**
     * Overwritten with the parent's context on every getView, so the constructor value only
     * matters before the first row is bound.
     */
    private Context mContext;
    /**
     * Defaults to true; the two-argument constructor lets a screen hide the follow button on every
     * row.
     */
    private boolean mIsShowFollowBtn = true;
    /**
     * Row data; refresh replaces it and may set it to null, which getCount treats as an empty
     * list.
     */
    List<Article> articleList = new ArrayList<Article>();

    public QuanziArticleListAdapter(Context context) {
        this.mContext = context;
    }

    public QuanziArticleListAdapter(Context context, boolean isShowFollowBtn) {
        this.mContext = context;
        this.mIsShowFollowBtn = isShowFollowBtn;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws; passing null shows
     * no rows.
     */
    public void refresh(List<Article> data) {
        articleList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articleList == null ? 0 : articleList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleList == null ? null : articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a refresh that reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners and Glide below use this context, which is the hosting view's context rather
        // than the one given to the constructor.
        mContext = parent.getContext();
        MyHolder holder = null;
        // Only reached when getCount is above zero, so the list is non-null here.
        final Article article = articleList.get(position);
        // A null convertView means a fresh row: inflate it and cache the child lookups in a tag; a
        // recycled row reuses that cached holder.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article_list, null);
            holder.userName = convertView.findViewById(R.id.tv_user_name);
            holder.time = convertView.findViewById(R.id.tv_time);
            holder.detail = convertView.findViewById(R.id.tv_article_detail);
            holder.distance = convertView.findViewById(R.id.tv_article_distance);
            holder.likes = convertView.findViewById(R.id.tv_likes);
            holder.comments = convertView.findViewById(R.id.tv_comments);
            holder.collects = convertView.findViewById(R.id.tv_collect);
            holder.tvFollowBtn = convertView.findViewById(R.id.btn_article_follow);
            holder.userPhoto = convertView.findViewById(R.id.iv_article_user_photo);
            holder.recyclerViewImages = convertView.findViewById(R.id.rl_article_detail_header);
            holder.tlQuanzi = convertView.findViewById(R.id.tl_quanzi);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        holder.userName.setText(article.getUserName());
        // The stored timestamp is divided by 1000 before formatting, e.g. 5000 becomes 5.
        long ts = article.getCreateTimeStamp() / 1000;
        holder.time.setText(TimeUtil.getChatTimeStr(ts));
        // Bodies longer than 70 characters are cut to their first 70 plus a tap-for-details
        // suffix; a 100-character body therefore shows 70 characters and the suffix.
        if (article.getDetail().length() > 70) {
            holder.detail.setText(article.getDetail().substring(0, 70) + "  ... (详情)");
        } else {
            holder.detail.setText(article.getDetail());
        }
        // Expand state is not stored, so every bind resets the tags to the collapsed view.
        showPartQuanzi(holder, article);
        holder.distance.setText("<" + article.getDistance());
        holder.likes.setText(article.getLikesCount() + "");
        holder.comments.setText(article.getCommentCount() + "");
        holder.collects.setText(article.getCollectCount() + "");
        // The button is shown only for other users' articles when follow buttons are enabled, and
        // it is hidden once the author is already followed; the text is still set so a later
        // toggle starts from the right label.
        if (!MyUtils.MyUserId.equals(article.getUserId()) && mIsShowFollowBtn) {
            holder.tvFollowBtn.setVisibility(article.isFollowUser() ? View.GONE : View.VISIBLE);
            holder.tvFollowBtn.setText(article.isFollowUser() ? "已关注" : "+关注");
        } else {
            holder.tvFollowBtn.setVisibility(View.GONE);
        }

        /*点赞  收藏 */
        Drawable drawable;
        // Icons come from the article's current flags, so a recycled row never keeps the previous
        // article's like or collect state.
        if (article.isLiked()) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_zan_selected);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_zan_no_select);
        }
        //setCompoundDrawables 需要先调用 setBounds()，否则图标不会显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.likes.setCompoundDrawables(drawable, null, null, null);
        Drawable collectDrawable;
        if (article.isCollected()) {
            collectDrawable = mContext.getResources().getDrawable(R.drawable.collect);
        } else {
            collectDrawable = mContext.getResources().getDrawable(R.drawable.collect_unselect);
        }
        //setCompoundDrawables 需要先调用 setBounds()，否则图标不会显示
        collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
        holder.collects.setCompoundDrawables(collectDrawable, null, null, null);
        /*评论*/
        holder.comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                // The Article is passed as an intent extra, so it must be Serializable or
                // Parcelable.
                intent.putExtra("article", article);
                // Tells the detail screen whether it was entered from the comment button (true) or
                // from the body text (false).
                intent.putExtra("isStartFromCommentBtn", true);
                mContext.startActivity(intent);
            }
        });
        /*详情*/
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("article", article);
                intent.putExtra("isStartFromCommentBtn", false);
                mContext.startActivity(intent);
            }
        });

        // The avatar is loaded at 200x200 and center-cropped, with the default photo shown while
        // loading and on failure.
        Glide.with(mContext)
                .load(article.getUserPhoto())
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.default_photo_small)
                .error(R.drawable.default_photo_small)
                .into(holder.userPhoto);

        /*头像点击*/
        holder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserInfoIntroduceActivity.class);
                intent.putExtra("userId", article.getUserId());
                mContext.startActivity(intent);
            }
        });

        // holder is reassigned above, so a final copy is needed for the anonymous listeners to
        // capture it.
        final MyHolder finalHolder = holder;
        /*点赞*/
        holder.likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like locally before calling the task: a liked article with 5 likes
                // becomes unliked with 4, gets the unselected icon and triggers the cancel call.
                if (article.isLiked()) {
                    article.setLiked(false);
                    article.setLikesCount(article.getLikesCount() - 1);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_zan_no_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    finalHolder.likes.setCompoundDrawables(drawable, null, null, null);
                    ArticleLikeTask.executeCancelLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                } else {
                    article.setLiked(true);
                    article.setLikesCount(article.getLikesCount() + 1);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_zan_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    finalHolder.likes.setCompoundDrawables(drawable, null, null, null);
                    ArticleLikeTask.executeLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                }
                // The count is read after the change, so the text matches the icon just set.
                finalHolder.likes.setText(article.getLikesCount() + "");
                // Receivers of this action get the already mutated article, so they see the new
                // flag and count.
                LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                Intent intent = new Intent("article_like_clicked");
                intent.putExtra("article", article);
                mLocalBroadcastManager.sendBroadcast(intent);
            }
        });
        /*收藏*/
        holder.collects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the like handler: the collected flag, the count and the icon flip
                // together before the collect or cancel call.
                if (article.isCollected()) {
                    article.setCollected(false);
                    article.setCollectCount(article.getCollectCount() - 1);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.collect_unselect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    finalHolder.collects.setCompoundDrawables(drawable, null, null, null);
                    ArticleCollectTask.executeCancelCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                } else {
                    article.setCollected(true);
                    article.setCollectCount(article.getCollectCount() + 1);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    finalHolder.collects.setCompoundDrawables(drawable, null, null, null);
                    ArticleCollectTask.executeCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                }
                finalHolder.collects.setText(article.getCollectCount() + "");
                LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                Intent intent = new Intent("article_collect_clicked");
                intent.putExtra("article", article);
                mLocalBroadcastManager.sendBroadcast(intent);
            }
        });
        /*关注*/
        holder.tvFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FollowUserTask receives "0" to unfollow and "1" to follow, along with the
                // author's id.
                if (article.isFollowUser()) {
                    article.setFollowUser(false);
                    // Only the label changes here; the button's visibility is recomputed the next
                    // time this row is bound.
                    finalHolder.tvFollowBtn.setText("+关注");
                    FollowUserTask.execute("0", article.getUserId());
                } else {
                    article.setFollowUser(true);
                    finalHolder.tvFollowBtn.setText("已关注");
                    FollowUserTask.execute("1", article.getUserId());
                }
                LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                Intent intent = new Intent("follow_clicked");
                intent.putExtra("user_id", article.getUserId());
                // Carries the follow state after the toggle, so receivers can update other rows by
                // the same author.
                intent.putExtra("is_follow", article.isFollowUser());
                mLocalBroadcastManager.sendBroadcast(intent);
            }
        });


        /*------------------- Article Images Show -----------------------*/
        int spanCount = 3;
        // A new three-column grid manager and image adapter are set on every bind, so a recycled
        // row never keeps another article's images.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount, GridLayoutManager.VERTICAL, false);
        holder.recyclerViewImages.setLayoutManager(gridLayoutManager);


        final ArticleImagesAdapter articleImagesAdapter = new ArticleImagesAdapter(article.getImages());
        holder.recyclerViewImages.setAdapter(articleImagesAdapter);
        /*------------------- Article Images Show -----------------------*/
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    class MyHolder {
        private TextView userName;
        private ImageView userPhoto;
        private TextView distance;
        private TextView time;
        private TextView detail;
        private  TextView likes;
        private TextView comments;
        private TextView collects;
        private TextView tvFollowBtn;
        private RecyclerView recyclerViewImages;
        private FlexboxLayout tlQuanzi;
    }


    /**
     * Rebuilds the tag area with every circle name, then adds a collapse control that switches
     * back to showPartQuanzi; removeAllViews first keeps repeated toggles from stacking tags.
     */
    private void showAllQuanziTag(final MyHolder holder, final Article article){
        holder.tlQuanzi.removeAllViews();
        holder.tlQuanzi.setPadding(10, 10, 10, 10);
        Random random = new Random();
        if (article.getQuanziNames() != null && article.getQuanziNames().size() > 0) {
            for (int i = 0; i < article.getQuanziNames().size(); i++) {
                final String quanziName = article.getQuanziNames().get(i);
                final TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.bg_quanzi_tag);
                tv.setPadding(15, 10, 15, 10);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 6, 10, 6);
                tv.setLayoutParams(lp);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.GRAY);
                tv.setTextSize(12);
                tv.setText("#" + quanziName);
                // Ids are read at the same index as the names, so getQuanziIds must be at least as
                // long as getQuanziNames.
                final String quanziId = article.getQuanziIds().get(i);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到圈子详情页
                        Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                        intent.putExtra("quanziId", quanziId);
                        mContext.startActivity(intent);
                    }
                });
                holder.tlQuanzi.addView(tv);
            }
            // Added only when there is at least one tag; tapping it restores the collapsed view of
            // the same row.
            final TextView stretchTv = new TextView(mContext);
            stretchTv.setText("  收起");
            stretchTv.setTextColor(Color.LTGRAY);
            stretchTv.setTextSize(12);
            stretchTv.setGravity(Gravity.CENTER);
            stretchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPartQuanzi(holder,article);
                }
            });
            holder.tlQuanzi.addView(stretchTv);
        }
    }

    /**
     * Rebuilds the tag area with at most 11 tags (indices 0 to 10) and, if more exist, an expand
     * control that switches to showAllQuanziTag.
     */
    private void showPartQuanzi(final MyHolder holder, final Article article){
        holder.tlQuanzi.removeAllViews();
        holder.tlQuanzi.setPadding(10, 10, 10, 10);
        Random random = new Random();
        if (article.getQuanziNames() != null && article.getQuanziNames().size() > 0) {
            for (int i = 0; i < article.getQuanziNames().size(); i++) {
                /*文章最多显示11个圈子标签，其余的折起，点击展开文字，展示全部圈子标签*/
                if (i > 10) {
                    TextView stretchTv = new TextView(mContext);
                    stretchTv.setText("...展开");
                    stretchTv.setTextColor(Color.LTGRAY);
                    stretchTv.setTextSize(12);
                    stretchTv.setGravity(Gravity.CENTER);
                    stretchTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAllQuanziTag(holder, article);
                        }
                    });
                    holder.tlQuanzi.addView(stretchTv);
                    break;
                }
                final String quanziName = article.getQuanziNames().get(i);
                final TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.bg_quanzi_tag);
                tv.setPadding(15, 10, 15, 10);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 6, 10, 6);
                tv.setLayoutParams(lp);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.GRAY);
                tv.setTextSize(12);
                tv.setText("#" + quanziName);
                // As in the full view, the id comes from the same index as the name, and tapping
                // the tag opens that circle's detail screen.
                final String quanziId = article.getQuanziIds().get(i);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到圈子详情页
                        Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                        intent.putExtra("quanziId", quanziId);
                        mContext.startActivity(intent);
                    }
                });
                holder.tlQuanzi.addView(tv);
            }
        }
    }
}
