/*
 * Binds a list of Article objects into RecyclerView rows. Each row shows the author, a relative
 * time, a clipped body, distance, counters, images and circle tags. Callers pass the list in
 * through the refresh overloads, which swap the backing reference and send the matching change
 * notice; onBindViewHolder then reads it by position. Like, collect and follow handlers change the
 * Article in place and the views first, then hand the request to task classes; collect toggles and
 * deletions are also sent as local broadcasts so other screens can sync. Most actions check the
 * saved login flag and open the fast-login page when it is false.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ArticleDetailActivity;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.controller.activity.UserInfoIntroduceActivity;
import com.garlania.huoxing.controller.service.ArticleCollectTask;
import com.garlania.huoxing.controller.service.ArticleLikeTask;
import com.garlania.huoxing.controller.service.FollowUserTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//显示文章列表（参数：isShowFollowBtn 来判断显示文章列表项是否有关注按钮）
public class ArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder from the parent view and used by every click handler, Glide and
     * the tag views built at bind time. Binding relies on a holder having been created first,
     * which RecyclerView does before any bind.
     */
    private Context mContext;
    /**
     * Starts as true but is always replaced by the constructor argument. It only affects rows for
     * other users' posts.
     */
    private boolean mIsShowFollowBtn = true;//是否要显示关注按钮
    /**
     * Holds the caller's list by reference, not as a copy; the refresh methods replace it, and it
     * may become null. Handlers change Article objects inside it in place, so a like or follow
     * survives rebinding until the caller passes a new list.
     */
    List<Article> articleList = new ArrayList<>();
    /**
     * Taken from the application context so it does not depend on any row's context. Used only by
     * the collect handlers; the delete path fetches its own instance.
     */
    LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());


    /**
     * The flag is fixed for the adapter's lifetime; there is no setter.
     */
    public ArticlesAdapter(boolean isShowFollowBtn) {
        mIsShowFollowBtn = isShowFollowBtn;
    }

    //刷新从 start 开始新加的 articles 数据
    public void refresh(List<Article> articles, int start) {
        // Expects the full list with new items appended from index start. For example, 20 rows
        // before and 30 now with start = 20 notifies 10 inserted rows at 20..29. A null list
        // empties the data but sends no notice.
        articleList = articles;
        if (articles != null)
            notifyItemRangeInserted(start, articles.size() - start);
    }

    //刷新 position 处的 article 数据
    public void refreshItem(List<Article> articles, int position) {
        // Replaces the whole list but redraws only the single row at position, so the other rows
        // must be unchanged. A null list clears the data without any notice.
        articleList = articles;
        if (articles != null)
            notifyItemRangeChanged(position, 1);
    }

    /**
     * Full replace that always redraws everything. With null, getItemCount then reports 0.
     */
    public void refresh(List<Article> datas) {
        articleList = datas;
        //update all items
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here because the bind and click code needs one and the adapter
        // is built without any.
        mContext = parent.getContext();
        // The parent is passed so the row gets correct layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_list, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list, which the refresh methods allow, counts as an empty list.
        return articleList == null ? 0 : articleList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever creates ArticleViewHolder.
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
        //获取数据
        Article article = articleList.get(position);
        articleViewHolder.userName.setText(article.getUserName());
        //时间格式转化
        long timeStamp = article.getCreateTimeStamp();
        // The stored stamp is in milliseconds, while TimeUtil takes seconds. Integer division
        // truncates, so 90,900 ms becomes 90 s.
        long timeStamp_s = timeStamp / 1000;
        articleViewHolder.time.setText(TimeUtil.getChatTimeStr(timeStamp_s));
        // Bodies longer than 150 characters show their first 150 plus a details marker. A
        // 200-character body shows 150 characters plus the suffix, and one of exactly 150 is shown
        // whole; a null body goes straight to setText.
        if (article.getDetail() != null && article.getDetail().length() > 150)
            articleViewHolder.detail.setText(article.getDetail().substring(0, 150) + "  ... (详情)");
        else
            articleViewHolder.detail.setText(article.getDetail());
        // The distance value is shown as given, followed by the km unit, with no rounding here.
        articleViewHolder.distance.setText(article.getDistance() + "km");
        // Adding to an empty string turns the numeric count into text, so it is not passed to the
        // setText overload that takes a string resource id.
        articleViewHolder.likesCount.setText("" + article.getLikesCount());
        articleViewHolder.commentsCount.setText("" + article.getCommentCount());
        articleViewHolder.collectsCount.setText("" + article.getCollectCount());

        //当 item 是自己发的文章时，显示个人设置按钮（删除文章按钮），关注按钮隐藏
        if (MyUtils.MyUserId.equals(article.getUserId())) {
            articleViewHolder.tvFollowBtn.setVisibility(View.GONE);
            articleViewHolder.tvMyArticleSettingBtn.setVisibility(View.VISIBLE);//显示 删除文章的按钮
        } else {
            // Rows are recycled, so both buttons get an explicit visibility in every branch.
            // Otherwise a row reused from one of the user's own posts would keep the delete
            // button.
            articleViewHolder.tvMyArticleSettingBtn.setVisibility(View.GONE);
            //是否显示关注按钮由mIsShowFollowBtn决定，显示后根据状态变色
            if (mIsShowFollowBtn) {
                // A followed author's button is hidden, so the gray followed styling set below is
                // only seen after a tap in the follow handler, which changes the style but not the
                // visibility; the next bind then hides the button.
                articleViewHolder.tvFollowBtn.setVisibility(article.isFollowUser() ? View.GONE : View.VISIBLE);
                articleViewHolder.tvFollowBtn.setBackgroundResource(article.isFollowUser() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
                articleViewHolder.tvFollowBtn.setText(article.isFollowUser() ? "已关注" : "+关注");
                articleViewHolder.tvFollowBtn.setTextColor(article.isFollowUser() ? Color.GRAY : Color.WHITE);
            } else {
                articleViewHolder.tvFollowBtn.setVisibility(View.GONE);
            }
        }


        // Listeners are installed again on every bind so they capture this position's article.
        // This one can only fire while the button is visible, which means on own posts.
        articleViewHolder.tvMyArticleSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    //只有自己发的文章可以删除
                    PopupMenu menu = new PopupMenu(mContext, v);
                    menu.getMenuInflater().inflate(R.menu.article_menu, menu.getMenu());
                    // Only the delete item is handled; any other menu item does nothing.
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.delete_article) {
                                //弹窗确认
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                // The dialog has an empty title, so only the confirmation message
                                // is shown.
                                builder.setTitle("");
                                builder.setMessage("确定要删除帖子吗？");
                                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The server request runs in the background, and the
                                        // broadcast is sent at once without waiting for a reply.
                                        // List screens therefore drop the post even if the request
                                        // later fails.
                                        executeDeleteArticleTask(article.getArticleId());
                                        //广播，让文章列表删除该帖子
                                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                                        // Receivers must register for this exact action string and
                                        // read the id under the articleId key.
                                        Intent intent = new Intent("article_deleted");
                                        intent.putExtra("articleId", article.getArticleId());
                                        lbm.sendBroadcast(intent);
                                    }
                                });
                                // The cancel button does nothing beyond closing the dialog.
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                // The dialog is built again on every menu click, so it always
                                // captures the current row's article.
                                builder.show();
                            }

                            return false;
                        }
                    });
                    menu.show();
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });

        //设置点赞图标、收藏图标与点赞收藏事件
        if (article.isLiked())
            articleViewHolder.ivLike.setImageResource(R.drawable.icon_zan_selected);
        else
            articleViewHolder.ivLike.setImageResource(R.drawable.icon_zan_no_select);
        // Both icons are set from the article flags on every bind, because a recycled row would
        // otherwise show the previous article's state.
        if (article.isCollected())
            articleViewHolder.ivCollect.setImageResource(R.drawable.icon_collect_selected);
        else
            articleViewHolder.ivCollect.setImageResource(R.drawable.icon_collect_no_select);

        //点击评论数 或 评论按钮 进入文章详情页
        articleViewHolder.commentsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment count opens the detail screen with isStartFromCommentBtn set
                // to true, so the screen knows it was opened for commenting.
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("article", article);
                    intent.putExtra("isStartFromCommentBtn", true);
                    mContext.startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });
        // This duplicates the comment-count handler so the icon behaves the same; any change must
        // be made in both places.
        articleViewHolder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("article", article);
                    intent.putExtra("isStartFromCommentBtn", true);
                    mContext.startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });

        //点击文章详情（摘要） 进入文章详情页
        articleViewHolder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other actions, opening the detail from the body needs no login, and
                // it passes false for the comment flag.
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("article", article);
                intent.putExtra("isStartFromCommentBtn", false);
                mContext.startActivity(intent);
            }
        });

        // 设置用户头像
        Glide.with(mContext)
                .load(article.getUserPhoto())
                .override(100, 100)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_photo_small)
                .error(R.drawable.default_photo_small)
                .into(articleViewHolder.userPhoto);


        //点击头像进入用户页面
        articleViewHolder.userPhoto.setOnClickListener(new View.OnClickListener() {
            // The avatar is loaded by Glide just above, using the placeholder and error drawable.
            // Tapping it opens the author's page, keyed by userId.
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(mContext, UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", article.getUserId());
                    mContext.startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });

        //点赞数和点赞按钮
        articleViewHolder.likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    //判断文章是否被该用户点过赞
                    if (article.isLiked()) {
                        // The toggle is optimistic. It flips the flag, moves the count by one and
                        // swaps the icon, then sends the request, whose result is never applied
                        // back. For example, 5 not liked becomes 6 liked after one tap, and a
                        // second tap returns it to 5.
                        article.setLiked(false);
                        article.setLikesCount(article.getLikesCount() - 1);
                        articleViewHolder.ivLike.setImageResource(R.drawable.icon_zan_no_select);
                        //data，网络发送取消点赞请求
                        ArticleLikeTask.executeCancelLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    } else {
                        article.setLiked(true);
                        article.setLikesCount(article.getLikesCount() + 1);
                        //视图
                        articleViewHolder.ivLike.setImageResource(R.drawable.icon_zan_selected);
                        //data，网络发送点赞请求
                        ArticleLikeTask.executeLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    }
                    //更新like count视图
                    articleViewHolder.likesCount.setText("" + article.getLikesCount());
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });
        // This is the same like toggle as the count handler, so a tap on either view works. The
        // two bodies must be kept in step.
        articleViewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    //判断文章是否被该用户点过赞
                    if (article.isLiked()) {
                        article.setLiked(false);
                        article.setLikesCount(article.getLikesCount() - 1);
                        articleViewHolder.ivLike.setImageResource(R.drawable.icon_zan_no_select);
                        //data，网络发送取消点赞请求
                        ArticleLikeTask.executeCancelLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    } else {
                        article.setLiked(true);
                        article.setLikesCount(article.getLikesCount() + 1);
                        articleViewHolder.ivLike.setImageResource(R.drawable.icon_zan_selected);
                        //data，网络发送点赞请求
                        ArticleLikeTask.executeLikeArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    }
                    articleViewHolder.likesCount.setText("" + article.getLikesCount());
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });

        //收藏数和收藏按钮
        articleViewHolder.collectsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collect toggle follows the same optimistic pattern as likes: local flag,
                // count and icon first, then the task request.
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    //判断文章是否被该用户收藏过
                    if (article.isCollected()) {
                        //dataset
                        article.setCollected(false);
                        article.setCollectCount(article.getCollectCount() - 1);
                        //视图
                        articleViewHolder.ivCollect.setImageResource(R.drawable.icon_collect_no_select);
                        //data，网络发送取消收藏请求
                        ArticleCollectTask.executeCancelCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    } else {
                        article.setCollected(true);
                        article.setCollectCount(article.getCollectCount() + 1);
                        articleViewHolder.ivCollect.setImageResource(R.drawable.icon_collect_selected);
                        //data，网络发送收藏请求
                        ArticleCollectTask.executeCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    }
                    articleViewHolder.collectsCount.setText("" + article.getCollectCount());

                    //本地广播，同步收藏状态
                    Intent intent = new Intent("article_collect_clicked");
                    intent.putExtra("article", article);
                    mLBM.sendBroadcast(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });
        // This duplicates the collect-count handler, broadcast included, so the icon and the count
        // behave the same.
        articleViewHolder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    //判断文章是否被该用户收藏过
                    if (article.isCollected()) {
                        //dataset
                        article.setCollected(false);
                        article.setCollectCount(article.getCollectCount() - 1);
                        //视图
                        articleViewHolder.ivCollect.setImageResource(R.drawable.icon_collect_no_select);
                        //data，网络发送取消收藏请求
                        ArticleCollectTask.executeCancelCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    } else {
                        article.setCollected(true);
                        article.setCollectCount(article.getCollectCount() + 1);
                        articleViewHolder.ivCollect.setImageResource(R.drawable.icon_collect_selected);
                        //data，网络发送收藏请求
                        ArticleCollectTask.executeCollectArticleTask(article.getArticleId(), MyUtils.MyUserId);
                    }
                    articleViewHolder.collectsCount.setText("" + article.getCollectCount());

                    //本地广播，同步收藏状态
                    Intent intent = new Intent("article_collect_clicked");
                    intent.putExtra("article", article);
                    mLBM.sendBroadcast(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });

        articleViewHolder.tvFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    // The follow toggle sends "0" to unfollow and "1" to follow for this article's
                    // author. Only this row's Article is changed; other rows by the same author
                    // keep their old flag until the caller passes new data.
                    if (article.isFollowUser()) {
                        //dataset
                        article.setFollowUser(false);
                        //视图
                        articleViewHolder.tvFollowBtn.setText("+关注");
                        // The button style is switched by hand to match the new state, since the
                        // row is not rebound after the tap.
                        articleViewHolder.tvFollowBtn.setBackgroundResource(R.drawable.btn_tv_bg);
                        articleViewHolder.tvFollowBtn.setTextColor(Color.WHITE);

                        //data ，网络操作取消关注
                        FollowUserTask.execute("0", article.getUserId());
                    } else {
                        article.setFollowUser(true);
                        //视图
                        articleViewHolder.tvFollowBtn.setText("已关注");
                        // The button stays visible after following; bind hides it the next time
                        // this row is drawn.
                        articleViewHolder.tvFollowBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                        articleViewHolder.tvFollowBtn.setTextColor(Color.GRAY);
                        //data ，网络操作执行关注
                        FollowUserTask.execute("1", article.getUserId());
                    }
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });

        //展示每条文章的对应的图片
        new MyArticleImagesView(mContext, articleViewHolder.itemView, article.getImages());

        //显示每条文章的对应的圈子
        showPartQuanzi(articleViewHolder, article);
    }

    //显示所有圈子tag
    private void showAllQuanziTag(ArticleViewHolder articleViewHolder, Article article) {
        // The container is cleared first so that expanding never adds tags on top of the collapsed
        // set.
        articleViewHolder.flQuanzi.removeAllViews();
        // Names and ids are read with the same index, so getQuanziIds must hold at least as many
        // entries as getQuanziNames.
        if (article.getQuanziNames() != null && article.getQuanziNames().size() > 0) {
            for (int i = 0; i < article.getQuanziNames().size(); i++) {
                String quanziName = article.getQuanziNames().get(i);

                TextView textView = new TextView(mContext);
                textView.setBackgroundResource(R.drawable.bg_gray_line_box);
                // Padding and margins are raw pixel values, while the text size below is in sp.
                textView.setPadding(25, 15, 25, 15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 15, 10);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.DKGRAY);
                textView.setTextSize(12);//sp
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText("# " + quanziName);
                // The id is copied into a local for each tag so each listener opens its own circle
                // and not the last one.
                String quanziId = article.getQuanziIds().get(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                            //进入圈子详情页
                            Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                            intent.putExtra("quanziId", quanziId);
                            mContext.startActivity(intent);
                        } else {
                            MyUtils.goToFastLoginPage(mContext);
                        }
                    }
                });
                articleViewHolder.flQuanzi.addView(textView);
            }
            // A collapse label is added after the full set, but only when at least one tag exists.
            // It rebuilds the short form.
            TextView textView = new TextView(mContext);
            textView.setText("  收起");
            textView.setTextColor(Color.GRAY);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPartQuanzi(articleViewHolder, article);
                }
            });
            articleViewHolder.flQuanzi.addView(textView);

        }
    }

    //显示部分圈子tag（最多6个，其余折叠）
    private void showPartQuanzi(ArticleViewHolder articleViewHolder, Article article) {
        // This runs on every bind, and the container is cleared each time so recycled rows never
        // pile up tags from a previous article.
        articleViewHolder.flQuanzi.removeAllViews();
        Random random = new Random();
        if (article.getQuanziNames() != null && article.getQuanziNames().size() > 0) {
            for (int i = 0; i < article.getQuanziNames().size(); i++) {
                // Indexes 0 to 5 are drawn, so at most six tags appear. With 8 names, six tags are
                // drawn plus an expand label; with exactly 6, the loop ends with no label.
                if (i > 5) {
                    TextView textView = new TextView(mContext);
                    textView.setText("...展开");
                    textView.setTextColor(Color.GRAY);
                    textView.setTextSize(12);
                    textView.setGravity(Gravity.CENTER);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAllQuanziTag(articleViewHolder, article);
                        }
                    });
                    articleViewHolder.flQuanzi.addView(textView);
                    // Returning after the expand label stops the loop, so only one label is added
                    // and no later names are drawn.
                    return;
                }
                String quanziName = article.getQuanziNames().get(i);

                TextView textView = new TextView(mContext);
                textView.setBackgroundResource(R.drawable.bg_gray_line_box);
                textView.setPadding(25, 15, 25, 15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 15, 10);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.DKGRAY);
                textView.setTextSize(12);//sp
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText("# " + quanziName);
                // Each tag opens its own circle through this captured id, as in the expanded form.
                String quanziId = article.getQuanziIds().get(i);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                            //进入圈子详情页
                            Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                            intent.putExtra("quanziId", quanziId);
                            mContext.startActivity(intent);
                        } else {
                            MyUtils.goToFastLoginPage(mContext);
                        }
                    }
                });
                articleViewHolder.flQuanzi.addView(textView);
            }
        }
    }


    /**
     * Sends the delete request for one article. Nothing in the UI reads its result; the row is
     * removed through the broadcast sent by the caller.
     */
    private void executeDeleteArticleTask(String articleId) {

        // The job runs on the model's shared thread pool. It only builds the request and enqueues
        // it, and OkHttp then makes the call on its own threads.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new client is built for every delete rather than a shared one being reused.
                OkHttpClient okHttpClient = new OkHttpClient();
                String data = "";

                // Only articleId is URL-encoded. The catch is needed because this encode overload
                // declares a checked exception, although every Java platform must support UTF-8.
                try {
                    data = "myUserId=" + MyUtils.MyUserId +
                            "&articleId=" + URLEncoder.encode(articleId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The body is sent with the form content type defined in MyUtils, to match the
                // key=value&key=value string built above.
                RequestBody requestBody = RequestBody.Companion.create(data, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/delete_article")
                        .post(requestBody)
                        .build();
                // Logs the request's method and URL at error level under its own tag.
                Log.e("Delete_Article_Url", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        // A failed request is only logged; the post has already been removed on
                        // screen, and nothing retries.
                        Log.e("TAG", "Like_Article_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        // The response body is never read. Closing it releases the connection back
                        // to the client.
                        response.close();
                    }
                });
            }
        });
    }
}
