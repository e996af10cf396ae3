/*
 * Manages a ListView of Article entries backed by QuanziArticleListAdapter. It keeps the articles'
 * like, collect, comment and follow state in step with four local broadcasts. It tracks the scroll
 * position so it can be saved to and restored from CommonCrashData. It asks an owner-supplied
 * listener for more articles when scrolling stops near the end. createView must run first, because
 * refresh, onResume, reserveData and onDestroy use the list view, adapter and broadcast manager it
 * creates. The scroll listener must be set before the user can reach the end of the list.
 */
package com.garlania.huoxing.controller.viewpager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.QuanziArticleListAdapter;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.creash.CommonCrashData;

import java.util.List;

/**
 * Desc: 展示文章动态的页面，将布局抽取出来
 */
public class UserArticlesView {
    private List<Article> mArticles;
    QuanziArticleListAdapter mAdapter;
    BroadcastReceiver mArticleDetailLikeReceiver;
    LocalBroadcastManager mLBM;
    BroadcastReceiver mArticleDetailCollectReceiver;
    BroadcastReceiver mArticleDetailCommentedReceiver;
    BroadcastReceiver mFollowClickedReceiver;
    private Context mContext;
    private ListView lvArticles;
    /**
     * Updated on idle and touch-scroll as last visible position minus one; it is what saveData
     * stores and reserveData restores.
     */
    private int mCurrPosition = 0;
    /**
     * Load more fires once fewer than this many articles remain past the first visible row.
     */
    int mRefreshCount = 5;
    /**
     * Passed to the adapter in initData; only the two-argument constructor can turn it off.
     */
    private boolean mIsShowFollowBtn = true;

    public UserArticlesView(Context context){
        mContext = context;
    }
    public UserArticlesView(Context context, boolean isShowFollowBtn){
        mContext = context;
        mIsShowFollowBtn = isShowFollowBtn;
    }

    /**
     * Stores only the scroll position; the articles themselves are not written here.
     */
    public void saveData(CommonCrashData commonCrashData) {
        commonCrashData.setCurrArticlesPos(mCurrPosition);
    }

    /**
     * Replaces the list and redraws it if the adapter already exists. The jump to the saved
     * position is deferred to the next layout change, so it runs once the list has been laid out
     * with the restored rows. The listener stays attached, but isFirst turns every later layout
     * into a no-op.
     */
    public void reserveData(CommonCrashData commonCrashData) {
        mCurrPosition = commonCrashData.getCurrArticlesPos();
        mArticles = commonCrashData.getArticles();

        Log.e("UserArticlesView", "已经恢复");
        if(mAdapter != null){
            mAdapter.refresh(mArticles);
            Log.e("mArticles", mArticles.size() + "数量");
        }
        lvArticles.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean isFirst = true;

            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (isFirst) {
                    lvArticles.setSelection(mCurrPosition);
                    isFirst = false;
                    Log.e("UserArticlesView", "跳转成功" + mCurrPosition);
                }
            }
        });
    }
    private OnArticlesViewScrollListener onArticlesViewScrollListener;
    public void setOnArticlesViewScrollListener(OnArticlesViewScrollListener onArticlesViewScrollListener) {
        this.onArticlesViewScrollListener = onArticlesViewScrollListener;
    }
    /**
     * Needs createView to have run, since mAdapter is created in initData.
     */
    public void refresh(List<Article> articles) {
        mArticles = articles;
        mAdapter.refresh(articles);
    }
    public View createView(){
        View viewPersonal = LayoutInflater.from(mContext).inflate(R.layout.view_articles,null);
        initView(viewPersonal);
        initListener();
        initData();

        return viewPersonal;
    }

    /**
     * The like, collect and comment receivers change Article objects without redrawing, so this
     * rebind is what shows those new counts.
     */
    public void onResume() {
        mAdapter.refresh(mArticles);
    }
    private void initView(View viewPersonal) {
        lvArticles = viewPersonal.findViewById(R.id.lv_articles);
    }
    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(mContext);
        mArticleDetailLikeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Expects a serializable Article under "article". Only the first article with the
                // same id is updated.
                Article detailArticle = (Article) intent.getSerializableExtra("article");
                if(mArticles != null){
                    for (Article article : mArticles) {
                        if (article.getArticleId().equals(detailArticle.getArticleId())){
                            article.setLikesCount(detailArticle.getLikesCount());
                            article.setLiked(detailArticle.isLiked());
                            break;
                        }
                    }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailLikeReceiver, new IntentFilter("article_like_clicked"));

        mArticleDetailCollectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Article detailArticle = (Article) intent.getSerializableExtra("article");
                if(mArticles != null){
                    for (Article article : mArticles) {
                        if (article.getArticleId().equals(detailArticle.getArticleId())){
                            article.setCollectCount(detailArticle.getCollectCount());
                            article.setCollected(detailArticle.isCollected());
                            break;
                        }
                    }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailCollectReceiver, new IntentFilter("article_collect_clicked"));
        mArticleDetailCommentedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Article detailArticle = (Article) intent.getSerializableExtra("article");
                if(mArticles != null){
                    for (Article article : mArticles) {
                        if (article.getArticleId().equals(detailArticle.getArticleId())){
                            article.setCommentCount(detailArticle.getCommentCount());
                            break;
                        }
                    }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailCommentedReceiver, new IntentFilter("article_commented"));
        // Unlike the other receivers this has no break, so every article by the followed user is
        // updated, and the list is redrawn at once.
        mFollowClickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mArticles != null){
                    String followUserId = intent.getStringExtra("user_id");
                    boolean isFollow = intent.getBooleanExtra("is_follow",false);
                    for (Article article : mArticles) {
                        if(article.getUserId().equals(followUserId)){
                            article.setFollowUser(isFollow);
                        }
                    }
                    mAdapter.refresh(mArticles);
                }
            }
        };
        mLBM.registerReceiver(mFollowClickedReceiver, new IntentFilter("follow_clicked"));

        lvArticles.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // e.g. rows 3 to 7 visible gives 6.
                        mCurrPosition = view.getLastVisiblePosition() - 1;

                        // This is set from the last visible position, not from scroll direction;
                        // any idle state with more than the first row reachable counts.
                        if (view.getLastVisiblePosition() > 0) {
                            isSlidingToLast = true;
                        } else {
                            isSlidingToLast = false;
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        mCurrPosition = view.getLastVisiblePosition() - 1;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 未滑动时
                    int pos = lvArticles.getFirstVisiblePosition();// 取到现在第一个可见items的位置在列表中的位置
                    // e.g. 20 articles with the first visible row at 16 leaves 4 < 5, so more are
                    // requested. Every idle stop in that zone requests again. This needs mArticles
                    // and the listener to be non-null.
                    if ((mArticles.size() - pos) < mRefreshCount && isSlidingToLast) {
                        // 已经记录到一定量了，开始刷新记录
                        onArticlesViewScrollListener.onLoadMoreArticles();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });
    }
    /**
     * The adapter starts without data; rows appear only after refresh, reserveData or onResume
     * supply a list.
     */
    private void initData() {
         mAdapter = new QuanziArticleListAdapter(mContext, mIsShowFollowBtn);
        lvArticles.setAdapter(mAdapter);
    }


    /**
     * Unregisters all four receivers registered in initListener, so none of them keeps this object
     * alive after its screen is gone.
     */
    public void onDestroy() {
        mLBM.unregisterReceiver(mArticleDetailLikeReceiver);
        mLBM.unregisterReceiver(mArticleDetailCollectReceiver);
        mLBM.unregisterReceiver(mArticleDetailCommentedReceiver);
        mLBM.unregisterReceiver(mFollowClickedReceiver);
    }

    public interface OnArticlesViewScrollListener{
        void onLoadMoreArticles();
    }

}
