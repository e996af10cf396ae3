/*
 * A RecyclerView adapter that shows one header row followed by one card per article, with adapter
 * position 0 always the header and position p mapping to article index p - 1. The refresh methods
 * swap in a new list reference and notify the view, adding 1 to positions because of the header.
 * Card click handlers change the bound Article object in place (like, collect and follow), update
 * that card's views directly and start a server task without waiting for it. The circle tag row
 * shows the first eleven tags plus an expander, and it switches between that short form and the
 * full list.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ArticleDetailActivity;
import com.garlania.huoxing.controller.activity.NearbyQuanziActivity;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.controller.activity.QuanziSearchActivity;
import com.garlania.huoxing.controller.activity.UserInfoIntroduceActivity;
import com.garlania.huoxing.controller.service.ArticleCollectTask;
import com.garlania.huoxing.controller.service.ArticleLikeTask;
import com.garlania.huoxing.controller.service.FollowUserTask;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are of two kinds, HeaderViewHolder for the header and GuangchangArticleViewHolder for
 * the cards, and onBindViewHolder chooses the binding by checking the holder's class.
 */
public class GuangchangArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used by every click handler, Glide call and
     * created TextView, so it is null until the first holder has been created.
     */
    private Context mContext;
    private FragmentManager mFragmentManager = null;
    /**
     * When false, the follow button is hidden on every card, whoever wrote the article.
     */
    private boolean mIsShowFollowBtn = true;
    /**
     * Replaced by reference in the refresh methods, and it may become null; getItemCount and the
     * header's empty check both allow for null.
     */
    List<Article> mArticleList = new ArrayList<>();
    /**
     * Given to the nested nearby-circles adapter each time the header is bound.
     */
    List<QuanziItem> mQuanziItems = new ArrayList<>();
    /**
     * Differs from the default type that super.getItemViewType returns for the article rows, which
     * is how onCreateViewHolder tells the two layouts apart.
     */
    private int TYPE_HEADER = 1001;

    public GuangchangArticlesAdapter(boolean isShowFollowBtn) {
        mIsShowFollowBtn = isShowFollowBtn;
    }

    /**
     * Meant for appending: articleList should keep the earlier articles at the same indices. For
     * example, a list that grows from 10 to 15 with positionStart 10 reports 5 rows inserted
     * starting at adapter position 11. With null, only the reference is stored and nothing is
     * notified.
     */
    public void refresh(List<Article> articleList, int positionStart) {
        mArticleList = articleList;
        if (articleList != null) {
            // Adds 1 to skip the header row; the articles from positionStart on are new rows.
            this.notifyItemRangeInserted(positionStart + 1, articleList.size() - positionStart);
        }
    }

    /**
     * positionStart is the list index of the one article that changed, so index 3 redraws adapter
     * position 4 and nothing else.
     */
    public void refreshItem(List<Article> articleList, int positionStart) {
        mArticleList = articleList;
        if (articleList != null) {
            this.notifyItemRangeChanged(positionStart+1, 1);
        }
    }

    /**
     * A full redraw, which also rebinds the header so its empty-list placeholder matches the new
     * list.
     */
    public void refresh(List<Article> articleList) {
        mArticleList = articleList;
        notifyDataSetChanged();
    }

    /**
     * Rebinding everything makes the header create a new nested adapter that holds the new circle
     * list.
     */
    public void refreshQuanziItems(List<QuanziItem> quanziItems) {
        mQuanziItems = quanziItems;
        notifyDataSetChanged();
    }

    public void refreshArticlesAndQuanziItems(List<Article> articleList, List<QuanziItem> quanziItems) {
        this.mArticleList = articleList;
        this.mQuanziItems = quanziItems;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        mContext = parent.getContext();
        if (viewType == TYPE_HEADER) {
            // A null root means the layout_* attributes of the inflated root are not taken from a
            // parent.
            itemView = LayoutInflater.from(mContext).inflate(R.layout.header_guangchang_nearby_quanzi,null);
            return new HeaderViewHolder(itemView);

        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_article_list,null);
            return new GuangchangArticleViewHolder(itemView);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {

        if (rvHolder instanceof GuangchangArticleViewHolder) {
            final GuangchangArticleViewHolder finalHolder = (GuangchangArticleViewHolder) rvHolder;
            // Subtracts 1 for the header, so adapter position 1 shows the article at index 0.
            final Article article = mArticleList.get(position - 1);
            finalHolder.userName.setText(article.getUserName());

            long createTimeStamp = article.getCreateTimeStamp();
            // Milliseconds become whole seconds before formatting, so 90500 becomes 90.
            long createTimeStampSeconds = createTimeStamp / 1000;

            finalHolder.time.setText(TimeUtil.getChatTimeStr(createTimeStampSeconds));
            // A detail of 200 characters shows its first 150 followed by the marker, and a click
            // on the text opens the full article.
            if (article.getDetail().length() > 150) {
                finalHolder.detail.setText(article.getDetail().substring(0, 150) + "  ... (详情)");

            } else {
                finalHolder.detail.setText(article.getDetail());
            }
            finalHolder.distance.setText(article.getDistance() + "km");
            finalHolder.likesCount.setText(article.getLikesCount() + "");
            finalHolder.commentsCount.setText(article.getCommentCount() + "");
            finalHolder.collectsCount.setText(article.getCollectCount() + "");
            // 如果用户id和当前登录用户的id相同，或不要求显示时，不显示关注按钮
            if (!MyUtils.MyUserId.equals(article.getUserId()) && mIsShowFollowBtn) {
                // The button is visible only while not following. After a follow click in this
                // bind it stays visible in its gray "已关注" style until the row is bound again, and
                // then it is hidden.
                finalHolder.tvFollowBtn.setVisibility(article.isFollowUser()?View.GONE:View.VISIBLE);
                finalHolder.tvFollowBtn.setBackgroundResource(article.isFollowUser()?R.drawable.btn_tv_bg_gray:R.drawable.btn_tv_bg);
                finalHolder.tvFollowBtn.setText(article.isFollowUser()?"已关注":"+关注");
                finalHolder.tvFollowBtn.setTextColor(article.isFollowUser()? Color.GRAY : Color.WHITE);
            } else {
                finalHolder.tvFollowBtn.setVisibility(View.GONE);
            }
            // 点赞状态
            if (article.isLiked()) {
                finalHolder.ivLike.setImageResource(R.drawable.icon_zan_selected);
            } else {
                finalHolder.ivLike.setImageResource(R.drawable.icon_zan_no_select);
            }
            // 收藏状态
            if (article.isCollected()) {
                finalHolder.ivCollect.setImageResource(R.drawable.icon_collect_selected);
            } else {
                finalHolder.ivCollect.setImageResource(R.drawable.icon_collect_no_select);
            }
            // 点击评论按钮
            finalHolder.commentsCount.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("article", article);
                    intent.putExtra("isStartFromCommentBtn", true);
                    mContext.startActivity(intent);


                }
            });

            finalHolder.ivComment.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("article", article);
                    intent.putExtra("isStartFromCommentBtn", true);
                    mContext.startActivity(intent);
                }
            });

            // 点击文章内容的时候，启动文章详细内容页面
            finalHolder.detail.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("article", article);
                    intent.putExtra("isStartFromCommentBtn", false);
                    mContext.startActivity(intent);
                }
            });
            // 加载用户头像
            Glide.with(mContext).load(article.getUserPhoto())
                    .override(100, 100)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_photo_small)
                    .error(R.drawable.default_photo_small)
                    .into(finalHolder.userPhoto);
            // 点击用户头像时,跳转到用户主页
            finalHolder.userPhoto.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", article.getUserId());
                    mContext.startActivity(intent);
                }
            });

            // 给每个点赞按钮添加单击实现、给点赞数字添加单击实现
            finalHolder.likesCount.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (article.isLiked()) {
                        article.setLiked(false);
                        // Example: 5 likes while liked becomes 4 and unliked, and another click
                        // brings it back to 5 and liked.
                        article.setLikesCount(article.getLikesCount()-1);
                        finalHolder.ivLike.setImageResource(R.drawable.icon_zan_no_select);
                        ArticleLikeTask.executeCancelLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    } else {
                        article.setLiked(true);
                        article.setLikesCount(article.getLikesCount()+1);
                        finalHolder.ivLike.setImageResource(R.drawable.icon_zan_selected);
                        ArticleLikeTask.executeLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    }
                    finalHolder.likesCount.setText(article.getLikesCount()+"");
                }
            });

            finalHolder.ivLike.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (article.isLiked()) {
                        article.setLiked(false);
                        article.setLikesCount(article.getLikesCount()-1);
                        finalHolder.ivLike.setImageResource(R.drawable.icon_zan_no_select);
                        ArticleLikeTask.executeCancelLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    } else {
                        article.setLiked(true);
                        article.setLikesCount(article.getLikesCount()+1);
                        finalHolder.ivLike.setImageResource(R.drawable.icon_zan_selected);
                        ArticleLikeTask.executeLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    }
                    finalHolder.likesCount.setText(article.getLikesCount()+"");
                }
            });
            // 收藏按钮、收藏数字的单击实现
            finalHolder.collectsCount.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (article.isCollected()) {
                        article.setCollected(false);
                        article.setCollectCount(article.getCollectCount()-1);
                        finalHolder.ivCollect.setImageResource(R.drawable.icon_collect_no_select);
                        ArticleCollectTask.executeCancelCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    } else {
                        article.setCollected(true);
                        article.setCollectCount(article.getCollectCount()+1);
                        finalHolder.ivCollect.setImageResource(R.drawable.icon_collect_selected);
                        ArticleCollectTask.executeCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    }
                    finalHolder.collectsCount.setText(article.getCollectCount()+"");
                }
            });

            finalHolder.ivCollect.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (article.isCollected()) {
                        article.setCollected(false);
                        article.setCollectCount(article.getCollectCount()-1);
                        finalHolder.ivCollect.setImageResource(R.drawable.icon_collect_no_select);
                        ArticleCollectTask.executeCancelCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    } else {
                        article.setCollected(true);
                        article.setCollectCount(article.getCollectCount()+1);
                        finalHolder.ivCollect.setImageResource(R.drawable.icon_collect_selected);
                        ArticleCollectTask.executeCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    }
                    finalHolder.collectsCount.setText(article.getCollectCount()+"");
                }
            });

            // Sends "1" to follow and "0" to unfollow the article's author. Only this card's views
            // change, and other cards are redrawn only when they are bound again.
            finalHolder.tvFollowBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // 已关注则取消关注，未关注则关注
                    // 关注状态发送给服务器
                    if (article.isFollowUser()) {
                        article.setFollowUser(false);
                        finalHolder.tvFollowBtn.setText("+关注");
                        finalHolder.tvFollowBtn.setBackgroundResource(R.drawable.btn_tv_bg);
                        finalHolder.tvFollowBtn.setTextColor(Color.WHITE);
                        FollowUserTask.execute("0", article.getUserId());
                    } else {

                        article.setFollowUser(true);
                        finalHolder.tvFollowBtn.setText("已关注");
                        finalHolder.tvFollowBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                        finalHolder.tvFollowBtn.setTextColor(Color.GRAY);
                        FollowUserTask.execute("1", article.getUserId());
                    }
                }
            });

            // 显示图片
            new MyArticleImagesView(mContext, finalHolder.itemView, article.getImages());
            // 显示相关的圈子tag标签
            showPartQuanzi(finalHolder, article);

        } else if (rvHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) rvHolder;
            // 点击更多链接和附近链接进入“附近圈子”的activity
            holder.tvNearbyQuanziBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            NearbyQuanziActivity.class);
                    mContext.startActivity(intent);
                }
            });
            holder.ivNearbyQuanziBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            NearbyQuanziActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // 是广场页面上的附近圈子的adapter
            GuangchangNearbyQuanziAdapter nearbyQuanziAdapter = new GuangchangNearbyQuanziAdapter(
                    mContext, mQuanziItems);
            holder.lvNearbyQuanzi.setAdapter(nearbyQuanziAdapter);
            // 进入搜索附近圈子的界面
            holder.ivQuanziSearchBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, QuanziSearchActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // When the list is null or empty, getItemCount is 1 and the header is the only row, so
            // this placeholder is what the user sees in place of cards.
            if (mArticleList == null || mArticleList.size() == 0) {
                holder.llEmptyArticles.setVisibility(View.VISIBLE);
            } else {
                holder.llEmptyArticles.setVisibility(View.GONE);
            }
            // Same rule for the nearby circles: null or empty shows the placeholder.
            if (mQuanziItems == null || mQuanziItems.size() == 0) {
                holder.llEmptyQuanzi.setVisibility(View.VISIBLE);

            } else {
                holder.llEmptyQuanzi.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and all other positions use the default type that the
        // article cards share.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return super.getItemViewType(position);
        }
    }
    @Override
    public int getItemCount() {
        // Adds one row for the header, so 3 articles give 4 rows and a null list gives 1.
        return mArticleList != null ? mArticleList.size() + 1 : 1;
    }

    /**
     * 默认只显示前面部分圈子tag标签，其余的显示为“...展开”符号，默认不展开
     */
    private void showPartQuanzi(final GuangchangArticleViewHolder holder, final Article article) {
        // Clears earlier tags first, since the holder may have shown another article, or the
        // expanded form, before.
        holder.flQuanzi.removeAllViews();
        if (article.getQuanziNames() != null && article.getQuanziNames().size() > 0) {
            for (int i = 0; i < article.getQuanziNames().size(); i++) {

                // The check runs before index i is drawn, so indices 0 to 10 become tags and at
                // index 11 the expander is added and the loop stops. 15 names give 11 tags and the
                // expander, while 11 names give all 11 with no expander.
                if (i > 10) {
                    TextView tv = new TextView(mContext);
                    tv.setText("...展开");
                    tv.setTextColor(Color.GRAY);
                    tv.setTextSize(12);
                    tv.setGravity(Gravity.CENTER);
                    tv.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            showAllQuanziTag(holder, article);
                        }
                    });
                    holder.flQuanzi.addView(tv);
                    break;
                }
                String quanziName = article.getQuanziNames().get(i);
                TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.bg_gray_line_box);
                // Padding and margins are raw pixel values, while setTextSize(12) is in scaled
                // pixels.
                tv.setPadding(23, 12, 23, 12);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 6, 10, 6);
                tv.setLayoutParams(params);

                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.DKGRAY);
                tv.setTextSize(12);
                tv.setText("# " + quanziName);
                // Circle ids are read by the same index as the names, so getQuanziIds must hold at
                // least as many entries as getQuanziNames.
                final String quanziId = article.getQuanziIds().get(i);
                // A tap on a tag opens that circle's detail page, using the id captured for this
                // tag.
                tv.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,
                                QuanziDetailActivity.class);
                        intent.putExtra("quanziId", quanziId);
                        mContext.startActivity(intent);
                    }
                });

                holder.flQuanzi.addView(tv);

            }
        }
    }

    /**
     * 显示全部的圈子tag标签
     */
    private void showAllQuanziTag(final GuangchangArticleViewHolder holder, final Article article) {
        // Draws every tag and then a collapse label that calls showPartQuanzi again. The expanded
        // state is not stored anywhere, so a later rebind of this holder shows the short form
        // again.
        holder.flQuanzi.removeAllViews();
        if (article.getQuanziNames() != null && article.getQuanziNames().size() > 0) {
            for (int i = 0; i < article.getQuanziNames().size(); i++) {
                String quanziName = article.getQuanziNames().get(i);
                TextView tv = new TextView(mContext);
                tv.setBackgroundResource(R.drawable.bg_gray_line_box);
                tv.setPadding(23, 12, 23, 12);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 6, 10, 6);
                tv.setLayoutParams(params);

                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.DKGRAY);
                tv.setTextSize(12);
                tv.setText("# " + quanziName);
                final String quanziId = article.getQuanziIds().get(i);
                tv.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,
                                QuanziDetailActivity.class);
                        intent.putExtra("quanziId", quanziId);
                        mContext.startActivity(intent);
                    }
                });

                holder.flQuanzi.addView(tv);

            }
            // The collapse label is added only when the article has at least one circle name,
            // because it sits inside the non-empty check.
            TextView tv = new TextView(mContext);
            tv.setText("  收起");
            tv.setTextColor(Color.GRAY);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    showPartQuanzi(holder, article);
                }
            });
            holder.flQuanzi.addView(tv);
        }
    }
}
