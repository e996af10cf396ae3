/*
 * Shows one article with its author header, images, circle tags, like, collect and follow
 * controls, and a list of comments. The article arrives as a Serializable intent extra and is
 * shown at once, while a detail request fetches its comments. Network calls run on the global
 * thread pool through OkHttp, and their results return through a Handler: message 1001 rebuilds
 * the comment list from the fetched article, and 1002 re-sorts and refreshes it after a post or a
 * page load. New comments and replies are typed in an input dialog and sent to a text check. They
 * are posted only when the TEXT_CHECK_COMPLETED receiver reports a pass, and mMyComment carries
 * the pending comment between those steps. Likes, collects, follows, deletes and comments are
 * mirrored to other screens through local broadcasts, and most actions send a logged-out user to
 * the fast-login page instead.
 */
package com.garlania.huoxing.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.MyArticleImagesView;
import com.garlania.huoxing.controller.service.ArticleCollectTask;
import com.garlania.huoxing.controller.service.ArticleLikeTask;
import com.garlania.huoxing.controller.service.FollowUserTask;
import com.garlania.huoxing.controller.service.UserBasicInfoTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.Comment;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.CommentsSort;
import com.garlania.huoxing.utils.InputDialogForFeedBack;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.ResourcesCensor;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fields are read and written both on the UI thread and on OkHttp callback threads. Changes to
 * mComments from callbacks are routed through handler, so the adapter only sees list changes on
 * the UI thread.
 */
public class ArticleDetailActivity extends FragmentActivity {
    private ListView lvComments;
    private ImageView ivBackBtn, ivDeleteBtn,ivSettingBtn, ivCollect, ivLike, ivUserPhoto;
    private EditText etWriteComment;
    private MyCommentListAdapter mMyCommentListAdapter;
    private Article mArticle;
    private TextView tvUserName, tvDetail, tvDistance, btnFollow, tvCommentsCount, tvLikesCount, tvCollectsCount, tvTime, tvLoadMoreComments;
    private FlexboxLayout flQuanzi;
    private RelativeLayout rlArticleDetailHeader;
    private RelativeLayout llEmptyLoading;
    /**
     * Holds the most recently opened input dialog, so the text-check receiver can dismiss it after
     * a pass and onDestroy can close it.
     */
    private InputDialogForFeedBack commentDialog = null;
    /**
     * Comes from the intent. When true, setArticleDetailData scrolls past the article header to
     * the first comment once comments arrive.
     */
    private boolean mIsStartFromCommentBtn = false;

    /**
     * Backing list for the adapter. The adapter reads this field on every call, so assigning a new
     * list and calling notifyDataSetChanged is enough to show it.
     */
    private LinkedList<Comment> mComments = new LinkedList<>();
    /**
     * Pending comment. The dialog callback sets its text and parent, executeReqPostCommentTask
     * adds author and time, and the server reply adds its id before it is inserted at the head of
     * mComments.
     */
    private Comment mMyComment = new Comment();
    /**
     * Page index sent to get_article_comment. It starts at 0 and is incremented before each
     * load-more request, so the first tap on the footer asks for page 1.
     */
    private int mCommentsListPage = 0;
    /**
     * Page size sent with each comment request, and also the threshold below which a returned page
     * counts as the last one.
     */
    private int mCommentListSize = 3;
    /**
     * Cleared when a comment page comes back with state 0, null, or fewer than mCommentListSize
     * items.
     */
    private boolean mCanLoadedMore = true;

    /**
     * Created in initData. onStop unregisters the receiver and onResume registers it again.
     */
    LocalBroadcastManager mLBM;
    BroadcastReceiver mTextCheckCompletedReceiver;

    /**
     * Built during construction on the main thread, so both messages run on the UI thread.
     * Background callbacks send 1001 or 1002 here to touch views. Returning true marks every
     * message as handled, including unknown codes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1001:
                    setArticleDetailData();
                    break;
                case 1002:
                    refreshComments();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * Unregistering here keeps text-check results from being handled while the screen is not
     * visible. onResume registers the receiver again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop","ArticleDetailActivity");
        if(mLBM!=null) mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LocalBroadcastManager keeps a separate record for each registerReceiver call.
        // Re-registering the receiver added in initData without removing it first would deliver
        // each check result twice. Removing a receiver that is not registered does nothing, so the
        // same two steps also work when returning after onStop.
        if(mLBM!=null && mTextCheckCompletedReceiver!=null){
            mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
            mLBM.registerReceiver(mTextCheckCompletedReceiver, new IntentFilter("TEXT_CHECK_COMPLETED"));
        }

    }

    /**
     * Header and footer are added here, before initData sets the adapter, which the ListView on
     * older platform versions requires.
     */
    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivDeleteBtn = findViewById(R.id.iv_delete_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        lvComments = findViewById(R.id.lv_comments);
        tvLikesCount = findViewById(R.id.tv_likes_count);
        tvCollectsCount = findViewById(R.id.tv_collects_count);
        ivLike = findViewById(R.id.iv_zan_article);
        ivCollect = findViewById(R.id.iv_collect_article);
        etWriteComment = findViewById(R.id.et_write_comment);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);

        // The header is inflated without a parent, so it takes ListView layout params when added.
        // Its child views must be looked up through headerView, not the activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_article_detail, null);
        tvUserName = headerView.findViewById(R.id.tv_user_name);
        tvDetail = headerView.findViewById(R.id.tv_article_detail);
        tvDistance = headerView.findViewById(R.id.tv_article_distance);
        ivUserPhoto = headerView.findViewById(R.id.iv_article_user_photo);
        btnFollow = headerView.findViewById(R.id.btn_article_follow);
        tvCommentsCount = headerView.findViewById(R.id.tv_comment_count);
        tvTime = headerView.findViewById(R.id.tv_time);
        flQuanzi = headerView.findViewById(R.id.tl_quanzi);
        rlArticleDetailHeader = headerView.findViewById(R.id.rl_article_detail_header);
        // The header occupies list position 0, so comments start at position 1 in the ListView
        // while the adapter still counts from 0.
        lvComments.addHeaderView(headerView);
        // The load-more footer is built in code. setArticleDetailData or refreshComments removes
        // it once the article's comment count is no larger than the number of loaded comments.
        tvLoadMoreComments = new TextView(this);
        tvLoadMoreComments.setPadding(30, 20, 30, 30);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        tvLoadMoreComments.setLayoutParams(params);
        tvLoadMoreComments.setGravity(Gravity.CENTER);
        tvLoadMoreComments.setTextColor(getResources().getColor(R.color.my_blue));
        tvLoadMoreComments.setTextSize(12);
        tvLoadMoreComments.setText("-- 加载更多 --");
        tvLoadMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances the page before the request, so successive taps ask for pages 1, 2, 3
                // at mCommentListSize each.
                mCommentsListPage++;
                executeArticleCommentsTask();
            }
        });
        lvComments.addFooterView(tvLoadMoreComments);
    }

    private void initListener() {

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The delete icon is only made visible for the user's own article in initData. A
        // logged-out tap goes to login instead of the dialog.
        ivDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ArticleDetailActivity.this);
                    builder.setTitle("");
                    builder.setMessage("确定要删除帖子吗？");
                    builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request is only queued on the thread pool. The broadcast
                            // and finish happen right away without waiting for the server's reply,
                            // so other screens drop the article by its id immediately.
                            executeDeleteArticleTask();
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                            Intent intent = new Intent("article_deleted");
                            intent.putExtra("articleId",mArticle.getArticleId());
                            localBroadcastManager.sendBroadcast(intent);
                            finish();
                        }
                    });

                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
                else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
            }
        });

        ivSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    // The popup is anchored to the tapped settings icon. Only the feedback item
                    // opens a screen, and returning false leaves the click unconsumed.
                    PopupMenu popupMenu = new PopupMenu(ArticleDetailActivity.this, v);
                    popupMenu.getMenuInflater().inflate(R.menu.feedback_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if(item.getItemId() == R.id.item_feedback){
                                Intent intent = new Intent(ArticleDetailActivity.this, FeedbackActivity.class);
                                intent.putExtra("articleId",mArticle.getArticleId()); // 被反馈的帖子 Id
                                startActivity(intent);
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                }
                else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);

            }
        });

        ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    Intent intent = new Intent(ArticleDetailActivity.this, UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", mArticle.getUserId());
                    startActivity(intent);
                }
                else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);

            }
        });

        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    Intent intent = new Intent(ArticleDetailActivity.this, UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", mArticle.getUserId());
                    startActivity(intent);
                }
                else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);

            }
        });

        // Toggles the like optimistically: state, count and icon change locally before the request
        // is queued. For example, a liked article with 10 likes becomes unliked with 9, and the
        // cancel task is sent. The ivLike listener repeats this logic, so the two must be changed
        // together.
        tvLikesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    if (mArticle.isLiked()) {
                        mArticle.setLiked(false);
                        mArticle.setLikesCount(mArticle.getLikesCount() - 1);
                        ivLike.setImageResource(R.drawable.icon_zan_no_select);
                        ArticleLikeTask.executeCancelLikeArticleTask(mArticle.getArticleId(), MyUtils.MyUserId);
                    }
                    else {
                        mArticle.setLiked(true);
                        mArticle.setLikesCount(mArticle.getLikesCount() + 1);
                        ivLike.setImageResource(R.drawable.icon_zan_selected);
                        ArticleLikeTask.executeLikeArticleTask(mArticle.getArticleId(), MyUtils.MyUserId);
                    }
                    tvLikesCount.setText(mArticle.getLikesCount() + "");
                }
                else {
                    MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
                    return;
                }
                // Reached only when logged in, because the else branch returns. The whole
                // Serializable article is sent, so listening screens can copy both the like flag
                // and the new count.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                Intent intent = new Intent("article_like_clicked");
                intent.putExtra("article", mArticle);
                localBroadcastManager.sendBroadcast(intent);

            }
        });

        // Same toggle and broadcast as the tvLikesCount listener, so tapping either the icon or
        // the count behaves identically.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    if (mArticle.isLiked()) {
                        mArticle.setLiked(false);
                        mArticle.setLikesCount(mArticle.getLikesCount() - 1);
                        ivLike.setImageResource(R.drawable.icon_zan_no_select);
                        ArticleLikeTask.executeCancelLikeArticleTask(mArticle.getArticleId(), MyUtils.MyUserId);
                    }
                    else {
                        mArticle.setLiked(true);
                        mArticle.setLikesCount(mArticle.getLikesCount() + 1);
                        ivLike.setImageResource(R.drawable.icon_zan_selected);
                        ArticleLikeTask.executeLikeArticleTask(mArticle.getArticleId(), MyUtils.MyUserId);
                    }
                    tvLikesCount.setText(mArticle.getLikesCount() + "");
                }
                else {
                    MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
                    return;
                }
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                Intent intent = new Intent("article_like_clicked");
                intent.putExtra("article", mArticle);
                localBroadcastManager.sendBroadcast(intent);

            }
        });

        // Collect toggle following the same optimistic pattern as likes: flip the flag, adjust the
        // count by one, swap the icon, queue the matching task, then broadcast the updated
        // article.
        tvCollectsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    if (mArticle.isCollected()) {
                        mArticle.setCollected(false);
                        mArticle.setCollectCount(mArticle.getCollectCount() - 1);
                        ivCollect.setImageResource(R.drawable.icon_collect_no_select);
                        ArticleCollectTask.executeCancelCollectArticleTask(mArticle.getArticleId(), MyUtils.MyUserId);
                    }
                    else {
                        mArticle.setCollected(true);
                        mArticle.setCollectCount(mArticle.getCollectCount() + 1);
                        ivCollect.setImageResource(R.drawable.icon_collect_selected);
                        ArticleCollectTask.executeCollectArticleTask(mArticle.getArticleId(), MyUtils.MyUserId);
                    }
                    tvCollectsCount.setText(mArticle.getCollectCount() + "");
                }
                else {
                    MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
                    return;
                }
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                Intent intent = new Intent("article_collect_clicked");
                intent.putExtra("article", mArticle);
                localBroadcastManager.sendBroadcast(intent);

            }
        });

        // Same collect toggle as the tvCollectsCount listener, kept in step with it.
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    if (mArticle.isCollected()) {
                        mArticle.setCollected(false);
                        mArticle.setCollectCount(mArticle.getCollectCount() - 1);
                        ivCollect.setImageResource(R.drawable.icon_collect_no_select);
                        ArticleCollectTask.executeCancelCollectArticleTask(mArticle.getArticleId(), MyUtils.MyUserId);
                    }
                    else {
                        mArticle.setCollected(true);
                        mArticle.setCollectCount(mArticle.getCollectCount() + 1);
                        ivCollect.setImageResource(R.drawable.icon_collect_selected);
                        ArticleCollectTask.executeCollectArticleTask(mArticle.getArticleId(), MyUtils.MyUserId);
                    }
                    tvCollectsCount.setText(mArticle.getCollectCount() + "");
                }
                else {
                    MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
                    return;
                }
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                Intent intent = new Intent("article_collect_clicked");
                intent.putExtra("article", mArticle);
                localBroadcastManager.sendBroadcast(intent);

            }
        });


        // Following applies at once with FollowUserTask "1". Unfollowing first asks for
        // confirmation, and only the dialog's positive button clears the flag, restores the follow
        // styling and sends "0".
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    if (mArticle.isFollowUser()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ArticleDetailActivity.this);
                        builder.setTitle("");
                        builder.setMessage("确定要取消关注吗？");
                        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mArticle.setFollowUser(false);
                                btnFollow.setText("+关注");
                                btnFollow.setBackgroundResource(R.drawable.btn_tv_bg);
                                btnFollow.setTextColor(Color.WHITE);
                                FollowUserTask.execute("0", mArticle.getUserId());
                            }
                        });

                        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();

                    }
                    else {
                        mArticle.setFollowUser(true);
                        btnFollow.setText("已关注");
                        btnFollow.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                        btnFollow.setTextColor(Color.GRAY);
                        FollowUserTask.execute("1", mArticle.getUserId());
                    }
                }
                else {
                    MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
                    return;
                }
                // Sends the author's id with the article's follow flag as it stands at this
                // moment, for other screens showing the same user.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                Intent intent = new Intent("follow_clicked");
                intent.putExtra("user_id", mArticle.getUserId());
                intent.putExtra("is_follow",mArticle.isFollowUser());
                localBroadcastManager.sendBroadcast(intent);

            }
        });
    }

    /**
     * Order matters here. The adapter is installed with the empty list first, the detail request
     * is started, and the header is then filled from the intent article so it shows immediately.
     * The request later replaces only the comments.
     */
    private void initData() {
        mMyCommentListAdapter = new MyCommentListAdapter();
        lvComments.setAdapter(mMyCommentListAdapter);
        // Every field below reads this extra, so the screen needs an Article under the key
        // "article".
        mArticle = (Article) getIntent().getSerializableExtra("article");
        mIsStartFromCommentBtn = getIntent().getBooleanExtra("isStartFromCommentBtn", false);
        executeReqArticleDetailTask();
        // On the user's own article, delete is shown and follow and settings are hidden. Otherwise
        // settings is shown, and the follow button is visible only while the author is not yet
        // followed.
        if (mArticle != null && MyUtils.MyUserId.equals(mArticle.getUserId())) {
            btnFollow.setVisibility(View.GONE);
            ivDeleteBtn.setVisibility(View.VISIBLE);
            ivSettingBtn.setVisibility(View.GONE);

        }
        else {
            btnFollow.setVisibility(mArticle.isFollowUser() ? View.GONE : View.VISIBLE);
            btnFollow.setText(mArticle.isFollowUser() ? "已关注" : "+关注");
            btnFollow.setBackgroundResource(mArticle.isFollowUser() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
            btnFollow.setTextColor(mArticle.isFollowUser() ? Color.GRAY : Color.WHITE);
            ivDeleteBtn.setVisibility(View.GONE);
            ivSettingBtn.setVisibility(View.VISIBLE);

        }

        // Icons and counts start from the intent copy. The click listeners then keep them in step
        // with mArticle.
        if (mArticle.isLiked()) ivLike.setImageResource(R.drawable.icon_zan_selected);
        else ivLike.setImageResource(R.drawable.icon_zan_no_select);
        if (mArticle.isCollected()) ivCollect.setImageResource(R.drawable.icon_collect_selected);
        else ivCollect.setImageResource(R.drawable.icon_collect_no_select);
        tvLikesCount.setText(mArticle.getLikesCount() + "");
        tvCollectsCount.setText(mArticle.getCollectCount() + "");
        tvUserName.setText(mArticle.getUserName());
        tvDetail.setText(mArticle.getDetail());
        tvDistance.setText(mArticle.getDistance() + "km");
        tvCommentsCount.setText("全部留言-" + mArticle.getCommentCount());
        // The creation time is in milliseconds, while TimeUtil is given seconds. Integer division
        // drops the remainder, so 1500 ms becomes 1.
        long createTimeSecond = mArticle.getCreateTimeStamp() / 1000l;
        tvTime.setText(TimeUtil.getChatTimeStr(createTimeSecond));
        Glide.with(this)
                .load(mArticle.getUserPhoto())
                .override(200,200)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_photo_small)
                .into(ivUserPhoto);
        // Clearing first means a second call rebuilds the circle chips instead of appending
        // duplicates.
        flQuanzi.removeAllViews();
        if (mArticle.getQuanziNames() != null && mArticle.getQuanziNames().size() > 0) {
            for (int i = 0; i < mArticle.getQuanziNames().size(); i++) {
                String quanziName = mArticle.getQuanziNames().get(i);
                TextView tv = new TextView(this);
                tv.setBackgroundResource(R.drawable.bg_gray_line_box);
                tv.setPadding(23, 12, 23, 12);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.setMargins(0, 6, 10, 6);
                tv.setLayoutParams(textViewParams);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.DKGRAY);
                tv.setTextSize(12);
                tv.setText("# " + quanziName);

                // quanziIds is indexed in parallel with quanziNames. Copying the id into a
                // per-iteration local gives each chip's listener its own circle id.
                String curQuanziId = mArticle.getQuanziIds().get(i);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                            Intent intent = new Intent(ArticleDetailActivity.this, QuanziDetailActivity.class);
                            intent.putExtra("quanziId", curQuanziId);
                            startActivity(intent);
                        }
                        else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);

                    }
                });
                flQuanzi.addView(tv);
            }
        }

        // The images view is created for its effect on the header layout. No reference to it is
        // kept.
        new MyArticleImagesView(ArticleDetailActivity.this, rlArticleDetailHeader, mArticle.getImages());


        // Tapping the comment box opens the input dialog instead of typing in place. Comments
        // written this way attach directly to the article.
        etWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication()))
                {
                    commentDialog = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
                        @Override
                        public void sendStr(String commentDetail) {
                            ResourcesCensor resourcesCensor = new ResourcesCensor();
                            mMyComment = new Comment();
                            mMyComment.setCommentDetail(commentDetail);
                            mMyComment.setParentCommentId("0"); // 当直接给文章留言时，父留言 Id 为 0
                            mMyComment.setParentCommentUserId(null);
                            mMyComment.setParentCommentUserName(null);
                            // The text check receives at most the first 200 characters; for
                            // example, a 250-character comment sends characters 0 to 199. The full
                            // text stays in mMyComment.
                            resourcesCensor.textCheck(commentDetail.length() > 200 ? commentDetail.substring(0, 200) : commentDetail);
                        }
                    });
                    FragmentManager manager = getSupportFragmentManager();
                    // The article author's name is passed to the dialog for a top-level comment. A
                    // reply passes the replied-to commenter's name instead.
                    commentDialog.setArgument(mArticle.getUserName());
                    // showNow commits the dialog fragment synchronously, so it is on screen when
                    // this call returns.
                    commentDialog.showNow(manager, "parentComment");
                }
                else
                {
                    MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
                    return;
                }

            }
        });

        mLBM = LocalBroadcastManager.getInstance(ArticleDetailActivity.this);
        // Handles text-check results. Code 200 with suggestion "pass" posts mMyComment and closes
        // the dialog. Code 200 with any other suggestion only shows a toast, leaving the dialog
        // open for edits. Any other code, including the -1 default for a missing extra, shows a
        // network toast.
        mTextCheckCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int responseCode = intent.getIntExtra("code",-1);
                if (responseCode == 200)
                {
                    // The suggestion is read only after a 200 code, so only successful results
                    // need to carry it.
                    String suggestion = intent.getStringExtra("suggestion");
                    if(suggestion.equals("pass")){
                        executeReqPostCommentTask();
                        if(commentDialog!=null) commentDialog.dismiss();
                        Log.e("ProductDetailActivity", "审核通过");
                    }
                    else {
                        ArticleDetailActivity.this.showToast(ArticleDetailActivity.this, "评论中含有违规内容，请检查后重新提交");
                        Log.e("ArticleDetailActivity","审核不通过");
                    }
                }
                else
                {
                    ArticleDetailActivity.this.showToast(ArticleDetailActivity.this, "网络出了点小差，请重新提交");
                    Log.e("ArticleDetailActivity","审核网络错误");
                }

            }
        };
        // This first registration is replaced by the unregister-then-register step in onResume.
        mLBM.registerReceiver(mTextCheckCompletedReceiver,new IntentFilter("TEXT_CHECK_COMPLETED"));
        // executeReqPostCommentTask takes the commenter's name and photo from MyUtils.user and
        // uses null when it is absent. Here the basic user info is reloaded when the crash flag is
        // set and no cached user id is present.
        if(SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())
                &&(MyUtils.user==null||MyUtils.user.getUserId()==null)){
            new UserBasicInfoTask().execute();
        }
        // The loading overlay can be hidden at once because the intent copy of the article is
        // already on screen. The detail request's failure paths also hide it.
        llEmptyLoading.setVisibility(View.GONE);
    }

    /**
     * Runs on the UI thread through message 1001 after the detail request has stored the server's
     * comments in mArticle. It sorts them, installs a fresh adapter, and drops the load-more
     * footer when nothing is left. For example, a comment count of 2 with 2 comments loaded
     * removes the footer.
     */
    private void setArticleDetailData() {
        mComments = CommentsSort.sortComments(mArticle.getComments());
        mMyCommentListAdapter = new MyCommentListAdapter();
        lvComments.setAdapter(mMyCommentListAdapter);
        if (mArticle.getCommentCount() <= mComments.size()) lvComments.removeFooterView(tvLoadMoreComments);
        // Position 1 is the first comment, because the header view sits at position 0. Scrolling
        // only happens when the screen was opened from a comment button and at least one comment
        // exists.
        if(mIsStartFromCommentBtn&&mComments!=null&&mComments.size()>=1) {
            Log.e("---","------"+mComments.size());
            lvComments.setSelection(1);
        }

    }

    /**
     * Runs on the UI thread through message 1002 after a post or a page load. It stores the sorted
     * list back into mArticle, so the article_commented broadcast carries the current comments and
     * count.
     */
    private void refreshComments(){
        mComments = CommentsSort.sortComments(mComments);
        mArticle.setComments(mComments);
        mMyCommentListAdapter.notifyDataSetChanged();
        tvCommentsCount.setText("全部留言-" + mArticle.getCommentCount());
        // The footer stays while the server reports more comments than are loaded. For example, a
        // count of 7 with 3 loaded keeps it, and a count of 5 with 5 loaded removes it.
        if (mArticle.getCommentCount() <= mComments.size()) {
            lvComments.removeFooterView(tvLoadMoreComments);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
        Intent intent = new Intent("article_commented");
        intent.putExtra("article", mArticle);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Called only from the text-check receiver after a pass. It finishes mMyComment locally and
     * posts it as a form body. On success it inserts the comment with its server id and triggers a
     * refresh.
     */
    private void executeReqPostCommentTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;

                String strEntity = null;
                try {
                    // Only commentDetail is URL-encoded. The user, article and parent ids go into
                    // the form body as they are.
                    strEntity = "myUserId=" + myUserId
                            + "&articleId=" + mArticle.getArticleId()
                            + "&parentCommentId=" + mMyComment.getParentCommentId()
                            + "&commentDetail=" + URLEncoder.encode(mMyComment.getCommentDetail(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(strEntity, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/article_comment")
                        .post(requestBody)
                        .build();

                // Author, like state and time are filled in locally, so the new comment can be
                // shown without fetching it back from the server.
                mMyComment.setCommentUserId(myUserId);
                mMyComment.setCommentUserName(MyUtils.user != null ? MyUtils.user.getName() : null);
                mMyComment.setCommentUserPhoto(MyUtils.user != null ? MyUtils.user.getPhoto() : null);
                mMyComment.setLikesCount(0);
                mMyComment.setLiked(false);
                // Timestamp.toString gives a time with a fraction, such as "10:15:30.0" or
                // "10:15:30.123". Dropping the last two characters leaves "10:15:30" or
                // "10:15:30.1". Parsing stops after the seconds field, so the stored time has
                // whole-second precision. It stays 0 if parsing fails.
                long createTimeStamp = 0;
                Timestamp ts = new Timestamp(System.currentTimeMillis());
                String tsStr = ts.toString();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    createTimeStamp = dateFormat.parse(tsStr.substring(0,tsStr.length() - 2)).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mMyComment.setCreateTimeStamp(createTimeStamp);

                Log.e("Article_Comment_Url", request.toString());

                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Log.e("TAG", "Article_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(@NotNull Call call, Response response) throws IOException {
                        String content = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<String> responseObject = gson.fromJson(content, new TypeToken<ResponseObject<String>>() {
                        }.getType());
                        // State 0 means the server rejected the post. Nothing is added, and the
                        // count is unchanged.
                        if (responseObject.getState()==0) {
                            Log.e("TAG", "评论获取失败");
                        }
                        else {
                            String commentId = responseObject.getDatas();
                            mMyComment.setCommentId(commentId);
                            // The insert and message 1002 go to the same handler queue in order,
                            // so the new comment is at the head of mComments before
                            // refreshComments sorts it. The comment count is increased here on the
                            // callback thread.
                            handler.post(() -> mComments.add(0, mMyComment));
                            Log.e("TAG", "评论获取成功");
                            mArticle.setCommentCount(mArticle.getCommentCount() + 1);
                            handler.sendEmptyMessage(1002);
                        }
                    }
                });
            }
        });
    }
    /**
     * Fetches the article again, but copies only its comments into mArticle. Header fields keep
     * the values from the intent copy.
     */
    private void executeReqArticleDetailTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/article_detail?"
                        + "articleId=" + mArticle.getArticleId()
                        + "&myUserId=" + myUserId;
                Log.e("Article_Detail_Url", url);
                Request request = new Request.Builder().url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Article_Detail_Url onFailure: ");
                        // OkHttp calls this on a background thread, so the overlay and toast are
                        // switched to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast toast = Toast.makeText(ArticleDetailActivity.this,"网络出了点小差，请稍后再试",Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String content = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<Article> responseObject = gson.fromJson(content, new TypeToken<ResponseObject<Article>>() {
                        }.getType());
                        // State 0 means the server did not return the article. The overlay is
                        // hidden and a toast is shown, and no comments are set.
                        if (responseObject.getState()==0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llEmptyLoading.setVisibility(View.GONE);
                                    Toast toast = Toast.makeText(ArticleDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            });
                        }
                        else {
                            // Replaces the comments on the shared article object and then hands
                            // off to setArticleDetailData through message 1001.
                            mArticle.setComments(responseObject.getDatas().getComments());
                            Log.e("TAG", "帖子详情获取成功" + mArticle.getComments().size());
                            handler.sendEmptyMessage(1001);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads page mCommentsListPage of size mCommentListSize for this article. Whatever the
     * outcome, it ends by sending 1002 so the list and count are refreshed.
     */
    private void executeArticleCommentsTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();

                String myUserId = MyUtils.MyUserId;
                String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_article_comment?"
                        + "articleId=" + mArticle.getArticleId()
                        + "&page=" + mCommentsListPage
                        + "&size=" + mCommentListSize
                        + "&myUserId=" + myUserId;
                Log.e("Get_Article_Comment", url);
                Request request = new Request.Builder().url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Article_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String content = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<LinkedList<Comment>> responseObject = gson.fromJson(content, new TypeToken<ResponseObject<LinkedList<Comment>>>() {
                        }.getType());
                        if (responseObject.getState()==0) {
                            mCanLoadedMore = false;
                        }
                        else {
                            // A null page or one shorter than the page size marks the end. For
                            // example, with a size of 3, a page of 2 comments clears
                            // mCanLoadedMore.
                            if(responseObject.getDatas()==null ||responseObject.getDatas().size() < mCommentListSize) mCanLoadedMore = false;
                            // mComments is replaced by the sorted page on the UI thread. That
                            // replacement runs before the 1002 message sent next, because both use
                            // the same queue.
                            handler.post(() -> mComments = CommentsSort.sortComments(responseObject.getDatas()));
                        }
                        handler.sendEmptyMessage(1002);
                    }
                });
            }
        });
    }

    /**
     * Sends a comment like or unlike, with isLike "1" or "0" and all three values URL-encoded. The
     * response is closed without being read, since the row was already updated locally.
     */
    private void executeLikeArticleCommentTask(String commentId, String isLike) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                String strEntity = "";
                try {
                    strEntity = "commentId=" + URLEncoder.encode(commentId, "UTF-8")
                            + "&isLike=" + URLEncoder.encode(isLike, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(myUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(strEntity, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/like_article_comment")
                        .post(requestBody)
                        .build();

                Log.e("Like_Article_Comment", request.toString());

                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Log.e("TAG", "Like_Article_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(@NotNull Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        });
    }

    /**
     * Posts the delete request for mArticle. Only the article id is URL-encoded, and the reply is
     * closed unread. The caller broadcasts and finishes without waiting for it.
     */
    private void executeDeleteArticleTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                String strEntity = "";
                try {
                    strEntity = "myUserId=" + myUserId
                            + "&articleId=" + URLEncoder.encode(mArticle.getArticleId(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(strEntity, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/delete_article")
                        .post(requestBody)
                        .build();

                Log.e("Delete_Article_Url", request.toString());

                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Log.e("TAG", "Like_Article_Comment_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(@NotNull Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        });

    }

    /**
     * Adapter over mComments. Top-level comments and replies share one row layout, with replies
     * indented.
     */
    class MyCommentListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Null-safe, so an unset list shows as empty.
            return mComments==null?0:mComments.size();
        }

        @Override
        public Object getItem(int position) {
            return mComments==null?null:mComments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the row id. Ids are not stable across sorts or inserts.
            return position;
        }

        /**
         * Uses the view-holder pattern. Every listener is set again on each bind, because a
         * recycled row may now show a different comment. Each listener captures the final comment
         * for this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Comment comment = mComments.get(position);
            MyHolder holder;
            if(convertView==null){
                holder = new MyHolder();
                convertView = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout.item_comments, null);
                holder.llItemComments = convertView.findViewById(R.id.ll_item_comments);
                holder.tvLikeCommentCount = convertView.findViewById(R.id.tv_like_comment_count);
                holder.ivLikeComment = convertView.findViewById(R.id.iv_like_comment);
                holder.tvCommentDetail = convertView.findViewById(R.id.tv_comment_detail);
                holder.tvCommenterName = convertView.findViewById(R.id.tv_commenter_name);
                holder.ivCommenterPhoto = convertView.findViewById(R.id.iv_commenter_photo);
                holder.tvCommentTime = convertView.findViewById(R.id.tv_comment_time);
                holder.tvHuifuText = convertView.findViewById(R.id.tv_huifu_text);
                holder.tvHuifuUserName = convertView.findViewById(R.id.tv_huifu_user_name);
                convertView.setTag(holder);
            }
            else{
                holder = (MyHolder) convertView.getTag();
            }

            // The icon is reset on every bind, because a recycled row keeps the previous comment's
            // icon.
            if(comment.isLiked()) holder.ivLikeComment.setImageResource(R.drawable.icon_zan_selected);
            else holder.ivLikeComment.setImageResource(R.drawable.icon_zan_no_select);
            holder.tvLikeCommentCount.setText(comment.getLikesCount()+"");
            final MyHolder finalHolder = holder;
            // Toggles the comment like optimistically, then sends the new state: "1" after liking,
            // "0" after unliking. For example, 4 likes becomes 5 and sends "1". The ivLikeComment
            // listener repeats this logic.
            holder.tvLikeCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                        if(comment.isLiked()){
                            comment.setLiked(false);
                            comment.setLikesCount(comment.getLikesCount()-1);
                            finalHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_no_select);
                        }
                        else {
                            comment.setLiked(true);
                            comment.setLikesCount(comment.getLikesCount()+1);
                            finalHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_selected);
                        }
                        executeLikeArticleCommentTask(comment.getCommentId(), comment.isLiked()?"1":"0");
                        finalHolder.tvLikeCommentCount.setText(comment.getLikesCount()+"");
                    }else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);


                }
            });

            // Same toggle as the count label, so tapping either the icon or the count likes the
            // comment.
            holder.ivLikeComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                        if(comment.isLiked()){
                            comment.setLiked(false);
                            comment.setLikesCount(comment.getLikesCount()-1);
                            finalHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_no_select);
                        }
                        else {
                            comment.setLiked(true);
                            comment.setLikesCount(comment.getLikesCount()+1);
                            finalHolder.ivLikeComment.setImageResource(R.drawable.icon_zan_selected);
                        }
                        executeLikeArticleCommentTask(comment.getCommentId(), comment.isLiked()?"1":"0");
                        finalHolder.tvLikeCommentCount.setText(comment.getLikesCount()+"");
                    }else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
                }
            });

            Glide.with(ArticleDetailActivity.this)
                    .load(comment.getCommentUserPhoto())
                    .override(100,100)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_photo_small)
                    .error(R.drawable.default_photo_small)
                    .into(holder.ivCommenterPhoto);
            // A parent id of "0" marks a top-level comment. Anything else is a reply, which is
            // indented by 100 px and shows the parent author's name. The else branch resets both
            // for recycled rows.
            if (!comment.getParentCommentId().equals("0")) {
                holder.llItemComments.setPadding(100, 0, 0, 0);
                holder.tvHuifuText.setVisibility(View.VISIBLE);
                holder.tvHuifuUserName.setVisibility(View.VISIBLE);
                holder.tvHuifuUserName.setText(comment.getParentCommentUserName() + ":");
            } else {
                holder.llItemComments.setPadding(0, 0, 0, 0);
                holder.tvHuifuText.setVisibility(View.GONE);
                holder.tvHuifuUserName.setVisibility(View.GONE);
            }
            holder.tvCommentDetail.setText(comment.getCommentDetail());
            holder.tvCommenterName.setText(comment.getCommentUserName());
            long createTimeSecond = comment.getCreateTimeStamp() /1000l;
            holder.tvCommentTime.setText(TimeUtil.getChatTimeStr(createTimeSecond));

            // Tapping a comment's text opens a reply dialog addressed to that comment's author.
            holder.tvCommentDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                        commentDialog = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
                            @Override
                            public void sendStr(String commentDetail) {
                                ResourcesCensor resourcesCensor = new ResourcesCensor();
                                mMyComment = new Comment();
                                mMyComment.setCommentDetail(commentDetail);
                                // Replies are kept to two levels. Replying to top-level comment c3
                                // gives parent c3, and replying to c7, whose parent is c3, also
                                // gives parent c3. The parent user fields still name the author of
                                // the tapped comment.
                                mMyComment.setParentCommentId(
                                        comment.getParentCommentId().equals("0")?comment.getCommentId():comment.getParentCommentId()
                                );

                                mMyComment.setParentCommentUserId(comment.getCommentUserId());
                                mMyComment.setParentCommentUserName(comment.getCommentUserName());
                                resourcesCensor.textCheck(commentDetail.length() > 200 ? commentDetail.substring(0, 200) : commentDetail);
                            }
                        });
                        FragmentManager manager = getSupportFragmentManager();
                        commentDialog.setArgument(comment.getCommentUserName());
                        commentDialog.showNow(manager, "comment");
                    }else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);


                }
            });

            // Opens the commenter's profile. Logged-out users are sent to login instead.
            holder.ivCommenterPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                        Intent intent = new Intent(ArticleDetailActivity.this, UserInfoIntroduceActivity.class);
                        intent.putExtra("userId", comment.getCommentUserId());
                        startActivity(intent);
                    }else MyUtils.goToFastLoginPage(ArticleDetailActivity.this);
                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views. The row view stores it as its tag when first inflated.
         */
        class MyHolder {
            private RelativeLayout llItemComments;
            private TextView tvCommenterName, tvCommentDetail, tvCommentTime, tvHuifuText, tvHuifuUserName, tvLikeCommentCount;
            private ImageView ivCommenterPhoto, ivLikeComment;
        }
    }

    /**
     * Shows a short toast centered on screen, used for text-check results.
     */
    private void showToast(Context context, String text){
        Toast toast = Toast.makeText(context,text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Unregisters the text-check receiver and closes any open input dialog.
     * dismissAllowingStateLoss is used because the activity's state may already be saved by this
     * point.
     */
    @Override
    protected void onDestroy() {
        if(mLBM!=null) mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
        if(commentDialog!=null) commentDialog.dismissAllowingStateLoss();
        super.onDestroy();
    }
}
