/*
 * Fragment that shows a vertical list of articles and circle items in a RecyclerView, keeps it in
 * sync with events from other screens, and asks its host for more articles near the end of the
 * list. The host supplies data through refresh and refreshQuanziItems, which store the lists and
 * forward them to the adapter once the view exists. onCreateView wires the view, then registers
 * six local broadcast receivers, then builds the adapter and scroll listener. Receivers edit the
 * stored lists in place and redraw single rows or the whole list. saveData and reserveData carry
 * the scroll position and lists across a restart, and onStart reapplies them.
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

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.GuangchangArticlesAdapter;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.creash.CommonCrashData;

import java.util.List;

public class GuangchangArticlesFragment extends Fragment {

    /**
     * Assigned in initView and used by initData and onStart, so it is null until onCreateView has
     * run.
     */
    private RecyclerView rvArticles;

    /**
     * Shared by the host calls, the receivers and the adapter; receivers mutate these objects in
     * place rather than copying them.
     */
    private List<Article> mArticles;
    private List<QuanziItem> mQuanziItems;
    /**
     * Last visible row position, updated each time scrolling settles and written out by saveData;
     * after reserveData it is the row to scroll back to.
     */
    private int mCurrPosition = 0;
    /**
     * Set by reserveData and cleared by the next onStart, so restored data is applied only once.
     */
    private boolean mIsReserving = false;
    /**
     * Passed to the adapter in initData; the one-argument constructor is the only place it can
     * become false.
     */
    private boolean mIsShowFollowBtn = true;
    /**
     * Set true just before asking for more articles; the host must clear it via
     * setIsLoadMore(false) when loading ends, or no further requests are made.
     */
    private boolean mIsLoadMore = false;
    GuangchangArticlesAdapter mAdapter;


    public GuangchangArticlesFragment() {
    }

    public GuangchangArticlesFragment(boolean isShowFollowBtn) {
        mIsShowFollowBtn = isShowFollowBtn;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean mIsLoadMore) {
        this.mIsLoadMore = mIsLoadMore;
    }


    // 声明接口
    public interface OnArticlesViewScrollListener {
        void onLoadMoreArticles();
    }

    private UserArticlesFragment.OnArticlesViewScrollListener onArticlesViewScrollListener;
    // 设置监听
    public void setOnArticlesViewScrollListener(UserArticlesFragment
                                                        .OnArticlesViewScrollListener
                                                        onArticlesViewScrollListener) {
        this.onArticlesViewScrollListener = onArticlesViewScrollListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_articles, container, false);

        // initView must come first because initData uses rvArticles; the receivers from
        // initListener call mAdapter, which initData creates.
        initView(view);

        initListener();

        initData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restored lists may arrive after the adapter was built, so they are pushed again here
        // before scrolling.
        if (mIsReserving) {
            mIsReserving = false;
            if (mAdapter != null) {
                mAdapter.refreshArticlesAndQuanziItems(mArticles, mQuanziItems);
            }
            // Scrolling is deferred to the first layout pass so the rows exist when
            // scrollToPosition runs; the listener stays attached, but isFirst stops it acting
            // again.
            rvArticles.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                boolean isFirst = true;
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    // 只执行一次
                    if (isFirst) {
                        rvArticles.scrollToPosition(mCurrPosition);
                        isFirst = false;
                        Log.e("UserArticlesFragment", "跳转成功"+mCurrPosition);
                    }
                }
            });
        }
    }

    LocalBroadcastManager mLBM;
    BroadcastReceiver mArticleDetailLikeReceiver;
    BroadcastReceiver mArticleDetailCollectReceiver;
    BroadcastReceiver mArticleDetailCommentedReceiver;
    BroadcastReceiver mFollowClickedReceiver;
    BroadcastReceiver mArticleDeletedReceiver;
    BroadcastReceiver mJoinQuanziReceiver;

    private void initView(View view) {
        rvArticles = view.findViewById(R.id.rv_articles);
    }

    private void initListener() {
        // Receivers are registered on each onCreateView and unregistered in onDestroyView.
        mLBM = LocalBroadcastManager.getInstance(getContext());

        // 广播
        mJoinQuanziReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mQuanziItems != null) {
                    boolean isJoin = intent.getBooleanExtra("isJoin", false);
                    String quanziId = intent.getStringExtra("quanziId");
                    // Stops at the first item whose id matches and refreshes the whole circle
                    // list; an unknown id changes nothing.
                    for (QuanziItem quanziItem : mQuanziItems) {
                        if (quanziItem.getQuanziId().equals(quanziId)) {
                            quanziItem.setJoined(isJoin);
                            mAdapter.refreshQuanziItems(mQuanziItems);
                            break;
                        }
                    }
                }
            }
        };
        mLBM.registerReceiver(mJoinQuanziReceiver, new IntentFilter("join_quanzi_clicked"));

        mArticleDetailLikeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries the whole updated Article; only its like count and liked
                // flag are copied onto the listed object with the same id.
                Article article = (Article) intent.getSerializableExtra("article");
                if (mArticles != null) {
                    int i = 0;
                    // i tracks the list index so that only the matching row is redrawn.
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
        mLBM.registerReceiver(mArticleDetailLikeReceiver, new IntentFilter("article_like_clicked"
        ));
        mArticleDetailCollectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Same matching as the like receiver, but copies the collect count and collected
                // flag.
                Article article = (Article) intent.getSerializableExtra("article");
                if (mArticles != null) {
                    int i = 0;
                    for (Article listedArticle : mArticles) {
                        if (listedArticle.getArticleId().equals(article.getArticleId())) {
                            listedArticle.setCollectCount(article.getCollectCount());
                            listedArticle.setCollected(article.isCollected());
                            // 更新数据
                            mAdapter.refreshItem(mArticles, i);
                            Log.e("TAG", "收藏"+i);
                            break;
                        }
                        i++;
                    }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailCollectReceiver, new IntentFilter
                ("article_collect_clicked"));

        mArticleDetailCommentedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the comment count is copied; other fields of the matching article are left
                // as they are.
                Article article = (Article) intent.getSerializableExtra("article");
                if (mArticles != null) {
                    int i = 0;
                    for (Article listedArticle : mArticles) {
                        if (listedArticle.getArticleId().equals(article.getArticleId())) {
                            listedArticle.setCommentCount(article.getCommentCount());
                            // 更新数据
                            mAdapter.refreshItem(mArticles, i);
                            break;
                        }
                        i++;
                    }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailCommentedReceiver, new IntentFilter
                ("article_commented"));

        mFollowClickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mArticles != null) {
                    String userId = intent.getStringExtra("user_id");
                    boolean isFollow = intent.getBooleanExtra("is_follow", false);
                    int i=0;
                    // No break here: every article by the same user gets the new follow state, and
                    // each of those rows is redrawn.
                    for (Article article : mArticles) {
                        if (article.getUserId().equals(userId)) {
                            article.setFollowUser(isFollow);
                            mAdapter.refreshItem(mArticles, i);
                        }
                        i++;
                    }
                }

            }
        };
        mLBM.registerReceiver(mFollowClickedReceiver, new IntentFilter
                ("follow_clicked"));

        mArticleDeletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mArticles != null) {
                    // The break right after remove is required, because continuing a for-each
                    // after removing from the list would throw ConcurrentModificationException.
                    for (Article listedArticle : mArticles) {
                        if (listedArticle.getArticleId().equals(intent.getStringExtra("articleId"))) {
                            mArticles.remove(listedArticle);
                            break;
                        }
                    }
                    // The whole list is refreshed even if no article id matched.
                    mAdapter.refresh(mArticles);
                }
            }
        };
        mLBM.registerReceiver(mArticleDeletedReceiver, new IntentFilter("article_deleted"));
    }



    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvArticles.setLayoutManager(layoutManager);

        mAdapter = new GuangchangArticlesAdapter(mIsShowFollowBtn);
        rvArticles.setAdapter(mAdapter);
        mAdapter.refreshArticlesAndQuanziItems(mArticles, mQuanziItems);

        rvArticles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Load more fires when at most three rows remain below the last visible one.
            private static final int THRESHOLD_LOAD_MORE = 3;
            private boolean hasLoadMore = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag clears hasLoadMore, so each new gesture may check again.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hasLoadMore = false;
                }
                // The check runs when scrolling settles or stops, not while a finger is dragging;
                // mIsLoadMore blocks a second request between SETTLING and IDLE.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING &&
                        !hasLoadMore && !mIsLoadMore) {
                    LinearLayoutManager layoutManager
                            = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    mCurrPosition = lastVisibleItem;
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    // Rows left below the last visible one: with 20 rows and last visible position
                    // 16, 20 - 16 - 1 = 3, which triggers loading; at position 15 it is 4, which
                    // does not.
                    int remainingItemCount = totalItemCount - lastVisibleItem - 1;
                    if (remainingItemCount <= THRESHOLD_LOAD_MORE
                            && onArticlesViewScrollListener != null) {
                        mIsLoadMore = true;
                        onArticlesViewScrollListener.onLoadMoreArticles();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Stores the list even before the view exists, so initData can hand it to the adapter later;
     * start is passed through to the adapter unchanged.
     */
    public void refresh(List<Article> articles, int start) {
        mArticles = articles;
        if (mAdapter != null) {
            mAdapter.refresh(articles,start);
        }
    }

    /**
     * Replaces the stored list that the receivers search, so later broadcasts act on this new
     * list.
     */
    public void refresh(List<Article> articles) {
        mArticles = articles;
        if (mAdapter != null) {
            mAdapter.refresh(articles);
        }
    }

    /**
     * Like refresh, the list is kept for a later initData if the adapter does not exist yet.
     */
    public void refreshQuanziItems(List<QuanziItem> quanziItems) {
        mQuanziItems = quanziItems;
        if (mAdapter != null) {
            mAdapter.refreshQuanziItems(quanziItems);
        }
    }


    /**
     * 保存数据
     * */
    public void saveData(CommonCrashData commonCrashData) {
        // Only the scroll position is written; the lists are read back from the same object in
        // reserveData.
        commonCrashData.setCurrArticlesPos(mCurrPosition);
    }

    /**
     * 恢复数据
     * */
    public void reserveData(CommonCrashData commonCrashData) {
        // Must run before onStart so that the flag set here makes onStart push the lists and
        // scroll to this position.
        mCurrPosition = commonCrashData.getCurrArticlesPos();
        mIsReserving = true;
        mArticles = commonCrashData.getArticles();
        mQuanziItems = commonCrashData.getQuanziItems();
        Log.e("UserArticlesFragment", "已经恢复");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLBM is null if onCreateView never ran; all six receivers are registered together in
        // initListener, so they are removed together here.
        if (mLBM != null) {
            mLBM.unregisterReceiver(mArticleDetailLikeReceiver);
            mLBM.unregisterReceiver(mArticleDetailCollectReceiver);
            mLBM.unregisterReceiver(mArticleDetailCommentedReceiver);
            mLBM.unregisterReceiver(mFollowClickedReceiver);
            mLBM.unregisterReceiver(mArticleDeletedReceiver);
            mLBM.unregisterReceiver(mJoinQuanziReceiver);
        }
    }
}
