/*
 * Shows a vertical list of Article items and keeps it in step with changes made on other screens,
 * which arrive as local broadcasts for likes, collects, comments, follows and deletions. The host
 * supplies data through refresh and is told through OnArticlesViewScrollListener when a downward
 * scroll is released within five items of the end. Only setIsLoadMore(false) clears mIsLoadMore,
 * so no further request fires until the host calls it. For crash recovery, saveData writes out the
 * last visible position, and reserveData stores a list and position that onStart applies once.
 * Receivers are registered in onCreateView and unregistered in onDestroyView.
 */
package com.garlania.huoxing.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ArticlesAdapter;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.creash.CommonCrashData;
import com.garlania.huoxing.model.bean.creash.FragmentQuanziData;

import java.util.List;

public class UserArticlesFragment extends Fragment{
    private RecyclerView rvArticles;

    /**
     * Set to the last visible item each time scrolling goes idle or a load check runs; saveData
     * writes this value out and onStart scrolls back to it.
     */
    private int mCurrPosition = 0; // 当前浏览的帖子位置
    /**
     * Set by reserveData and consumed by the next onStart, so a restore is applied only once.
     */
    private boolean mIsReserving = false; // 是否需要恢复数据
    private boolean mIsShowFollowBtn = true; // 是否需要关注功能 默认true
    /**
     * True from the moment a load-more request is sent until the host calls setIsLoadMore(false);
     * while true, the scroll listener sends no second request.
     */
    private boolean mIsLoadMore = false; // 是否加载更多的标志位

    /**
     * The same list object is handed to the adapter, and the receivers change its items in place
     * before refreshing rows by index.
     */
    private List<Article> mArticles;
    ArticlesAdapter mAdapter;

    LocalBroadcastManager mLBM;
    BroadcastReceiver mArticleDetailLikeReceiver;
    BroadcastReceiver mArticleDetailCollectReceiver;
    BroadcastReceiver mArticleDetailCommentedReceiver;
    BroadcastReceiver mFollowClickedReceiver;
    BroadcastReceiver mArticleDeletedReceiver;

    private OnArticlesViewScrollListener onArticlesViewScrollListener;

    public UserArticlesFragment() {

    }

    /**
     * Read only in initData when the adapter is built, so it must be passed before the view is
     * created.
     */
    public UserArticlesFragment(boolean isShowFollowBtn){
        this.mIsShowFollowBtn = isShowFollowBtn;
    }

    // 回到顶端
    public void goTop() {
        if (rvArticles != null) {
            rvArticles.scrollToPosition(0);
        }
    }


    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean mIsLoadMore) {
        this.mIsLoadMore = mIsLoadMore;
    }

    public void setOnArticlesViewScrollListener(OnArticlesViewScrollListener onArticlesViewScrollListener) {
        this.onArticlesViewScrollListener = onArticlesViewScrollListener;
    }

    public interface OnArticlesViewScrollListener{
        void onLoadMoreArticles();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles,container,false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restored data is pushed into the adapter here. The scroll is deferred to the first
        // layout change so that it runs after the restored rows are laid out, and isFirst stops
        // later layouts from jumping back to that position.
        if (mIsReserving) {
            mIsReserving = false;
            if (mAdapter != null) {
                mAdapter.refresh(mArticles);
            }
            rvArticles.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                boolean isFirst = true;
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (isFirst) {
                        rvArticles.scrollToPosition(mCurrPosition);
                        isFirst = false;
                        Log.e("UserArticlesFragment", "跳转成功" + mCurrPosition);
                    }
                }
            });
        }
    }

    private void initView(View view){
        rvArticles = view.findViewById(R.id.rv_articles);
    }

    private void initListener(){
        // 帖子详情页面中的点赞
        mLBM = LocalBroadcastManager.getInstance(getContext());
        mArticleDetailLikeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast must carry a non-null Article under "article"; a null one would
                // throw at getArticleId below.
                Article article = (Article) intent.getSerializableExtra("article");
                if (mArticles != null) {
                        // i follows the index of listedArticle so refreshItem redraws only the
                        // matching row; for example, a match on the third item refreshes position
                        // 2. The break stops the loop at the first match.
                        int i = 0;
                        for (Article listedArticle : mArticles) {
                            if (listedArticle.getArticleId().equals(article.getArticleId())) {
                                listedArticle.setLikesCount(article.getLikesCount());
                                listedArticle.setLiked(article.isLiked());
                                mAdapter.refreshItem(mArticles, i);
                                break;
                            }
                            i++;
                        }

                }
            }
        };
        mLBM.registerReceiver(mArticleDetailLikeReceiver, new IntentFilter("article_like_clicked"));
        mArticleDetailCollectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Same lookup as the like receiver, but it copies the collect count and collected
                // flag.
                Article article = (Article) intent.getSerializableExtra("article");
                if (mArticles != null) {
                    int i = 0;
                        for (Article listedArticle : mArticles) {
                            if (listedArticle.getArticleId().equals(article.getArticleId())) {
                                listedArticle.setCollectCount(article.getCollectCount());
                                listedArticle.setCollected(article.isCollected());
                                mAdapter.refreshItem(mArticles,i);
                                Log.e("TAG", "收藏" + i);
                                break;
                            }
                            i++;
                        }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailCollectReceiver, new IntentFilter("article_collect_clicked"));

        mArticleDetailCommentedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the comment count is copied; likes and collects stay as listed.
                Article article = (Article) intent.getSerializableExtra("article");
                if (mArticles != null) {
                    int i = 0;
                        for (Article listedArticle : mArticles) {
                            if (listedArticle.getArticleId().equals(article.getArticleId())) {
                                listedArticle.setCommentCount(article.getCommentCount());
                                mAdapter.refreshItem(mArticles,i);
                                break;
                            }
                            i++;
                        }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailCommentedReceiver, new IntentFilter("article_commented"));

        mFollowClickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mArticles != null) {
                    String id = intent.getStringExtra("user_id");
                    boolean isFollow = intent.getBooleanExtra("is_follow", false);
                    int i = 0;
                    // There is no break here, so every article by that user is updated. For
                    // example, posts at positions 0 and 4 by the same author both get the new
                    // follow state and are both redrawn.
                    for (Article listedArticle : mArticles) {
                        if (listedArticle.getUserId().equals(id)) {
                            listedArticle.setFollowUser(isFollow);
                            mAdapter.refreshItem(mArticles, i);
                        }
                        i++;
                    }
                }
            }
        };
        mLBM.registerReceiver(mFollowClickedReceiver, new IntentFilter("follow_clicked"));

        mArticleDeletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    // The article is removed by id. The break right after remove is needed because
                    // continuing the for-each would make the iterator throw
                    // ConcurrentModificationException. The whole adapter is then refreshed because
                    // later positions shift by one, and this refresh also runs when no id matched.
                    String articleId = intent.getStringExtra("articleId");
                    if (mArticles != null) {
                        for ( Article listedArticle : mArticles) {
                            if (listedArticle.getArticleId().equals(articleId)) {
                                mArticles.remove(listedArticle);
                                break;
                            }
                        }
                        mAdapter.refresh(mArticles);
                    }
            }
        };
        mLBM.registerReceiver(mArticleDeletedReceiver, new IntentFilter("article_deleted"));
    }

    /**
     * The adapter gets the current mArticles at once, which may already have been set by refresh
     * or reserveData before the view existed.
     */
    private void initData(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvArticles.setLayoutManager(layoutManager);

        mAdapter = new ArticlesAdapter(mIsShowFollowBtn);
        rvArticles.setAdapter(mAdapter);
        mAdapter.refresh(mArticles);
        rvArticles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This is the number of items still below the last visible one at or under which a
            // load is requested.
            private static final int THRESHOLD_LOAD_MORE = 5;

            // Records the direction of the latest scroll step; a released scroll triggers a load
            // only if the last movement went toward the end.
            private boolean mIsToBottom = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mCurrPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
                // A load is requested only when the last step moved down, the finger is off the
                // screen (settling or idle), and no load is in flight.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadMore) {
                    // 只有滑动到底端时该监听才起作用
                    // 只有松手时才能进行加载，经过判断是否到达底部，否则不进行任何操作
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    int currPos = ((LinearLayoutManager)manager).findLastVisibleItemPosition();
                    // 更新位置
                    mCurrPosition = currPos;
                    int totalCount = recyclerView.getAdapter().getItemCount() ;

                    // Example: with 20 items and last visible position 14, 20-14-1 is 5, which is
                    // not over 5, so loading proceeds; at position 13 the result is 6 and the
                    // method returns.
                    if (totalCount -currPos -1 > THRESHOLD_LOAD_MORE) {
                        // 判断还剩多少未滑到底部，超过THRESHOLD_LOAD_MORE则不加载
                        return;
                    }
                    // The flag is raised only when a listener exists, so without one it never
                    // becomes stuck at true.
                    if (onArticlesViewScrollListener != null) {
                        mIsLoadMore = true;
                        onArticlesViewScrollListener.onLoadMoreArticles();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    mIsToBottom = true;
                } else { // 上滑
                    mIsToBottom = false;
                }
            }
        });
    }


    // 适配不同来源的数据
    public void refresh(List<Article> articles, int start){
        // Both refresh overloads store the list first, so later broadcasts and onStart work on the
        // newest data.
        mArticles = articles;
        // Before onCreateView there is no adapter; the stored list is picked up by initData
        // instead.
        if (mAdapter != null) {
            mAdapter.refresh(articles, start);
        }
    }

    public void refresh(List<Article> articles){
        mArticles = articles;
        if (mAdapter != null) {
            mAdapter.refresh(articles);
        }
    }

    public void saveData(CommonCrashData commonCrashData) {
        commonCrashData.setCurrArticlesPos(mCurrPosition);
    }

    /**
     * Writes nothing unless isFollowerArticles is true.
     */
    public void saveData(FragmentQuanziData data, boolean isFollowerArticles ) {
        if (isFollowerArticles) {
            data.setCurrFollowerArticlesPos(mCurrPosition);
        }
    }

    /**
     * Takes effect at the next onStart, where the list is pushed into the adapter and the view
     * scrolls to the saved position.
     */
    public void reserveData(CommonCrashData commonCrashData) {
        mCurrPosition = commonCrashData.getCurrArticlesPos();
        mIsReserving = true;
        mArticles = commonCrashData.getArticles();
        Log.e("UserArticlesFragment", "已经恢复");
    }


    public void reserveData(int currPos, List<Article> articles) {
        mCurrPosition = currPos;
        mIsReserving = true;
        mArticles = articles;
        Log.e("UserArticlesFragment", "已经恢复2");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLBM stays null if the view was never created, and then there is nothing to unregister.
        if (mLBM != null) {
            // 取消广播注册
            mLBM.unregisterReceiver(mArticleDetailLikeReceiver);
            mLBM.unregisterReceiver(mArticleDetailCollectReceiver);
            mLBM.unregisterReceiver(mArticleDetailCommentedReceiver);
            mLBM.unregisterReceiver(mFollowClickedReceiver);
            mLBM.unregisterReceiver(mArticleDeletedReceiver);
        }
    }

}
