/*
 * Builds and runs the square page of a pager: a list of articles whose header holds a
 * nearby-circle pager and a button. Data is not fetched here directly. Pull-to-refresh and
 * scrolling start QuanziArticleDataTask or NearbyQuanziDataTask. When the matching local broadcast
 * arrives, the page re-reads a JSON cache file and refreshes the adapters. Other broadcasts patch
 * like, collect, comment, follow and delete state inside mArticleList, and mIsLoadedMore decides
 * whether the next article cache read replaces or appends. createView must run before the other
 * public methods, because it creates the views, the adapter and the receivers they use; onDestroy
 * unregisters those receivers.
 */
package com.garlania.huoxing.controller.viewpager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.NearbyQuanziActivity;
import com.garlania.huoxing.controller.adapter.QuanziArticleListAdapter;
import com.garlania.huoxing.controller.service.NearbyQuanziDataTask;
import com.garlania.huoxing.controller.service.QuanziArticleDataTask;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.FragmentQuanziData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so initListener can pass the page itself to the
 * refresh layout; onRefresh then asks for page 0 of both lists.
 */
public class GuangchangViewPager implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * initView adds the nearby-circle header to this list, so positions the list reports count the
     * header as position 0, one ahead of the index in mArticleList.
     */
    private ListView lvGuangchangArticle;
    //附近圈子标签所在的跳转视图
    private TextView tvNearbyQuanziBtn;

    //附近的圈子列表视图部分
    private ViewPager vpNearbyQuanzi;
    //附近圈子列表。
    List<QuanziItem> mNearbyQuanziList;
    //圈子广场文章列表。
    List<Article> mArticleList;
    //文章列表的Adapter
    QuanziArticleListAdapter mAdapter;


    //viewpager相加
    List<View> mViewpagerList;
    //两个子viewPager.
    NearbyQuanziViewPager nearbyQuanziViewPager1;
    /**
     * Created only when a nearby load returns more than three items; otherwise it can stay null,
     * which onDestroy checks before use.
     */
    NearbyQuanziViewPager nearbyQuanziViewPager2;



    /**
     * 刷新广播
     */
    LocalBroadcastManager mLBM;
    /**
     * Its handler ignores the intent and re-reads the article cache file, appending or replacing
     * according to mIsLoadedMore.
     */
    BroadcastReceiver mGuangchangArticlesLoadedReceiver;
    /**
     * Registered in initNearbyQuanzi rather than initListener; each nearby-load broadcast rebuilds
     * the header pager from the cache file.
     */
    BroadcastReceiver mNearbyQuanziLoadedReceiver;

    /**
     * These five receivers change mArticleList in place after events sent elsewhere; all are
     * registered in initListener and unregistered in onDestroy.
     */
    BroadcastReceiver mArticleDetailLikeReceiver;
    BroadcastReceiver mArticleDetailCollectReceiver;
    BroadcastReceiver mArticleDetailCommentedReceiver;
    BroadcastReceiver mFollowClickedReceiver;
    BroadcastReceiver mArticleDeletedReceiver;
    //刷新控件
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Used for inflating, toasts and starting the activity; the cache files are opened through the
     * global application instead.
     */
    private Context mContext;

    /**
     * Overwritten from the page field of each article cache read; a load-more request asks for
     * mPage + 1.
     */
    int mPage = 0;
    /**
     * Page size sent with every article request, and the starting value of mRefreshCount.
     */
    int mSize = 5;
    /**
     * Item count from the count field of the last article cache read; only stored, saved and
     * restored here, not used for paging.
     */
    int mRealBackCount;

    /**
     * Page and count from the nearby cache read; onRefresh passes a literal "6" as the nearby
     * size, not mNearbyQuanziListSize.
     */
    int mNearbyQuanziListPage = 0;
    int mNearbyQuanziListSize = 6;
    int mNearbyQuanziRealCount;

    //列表剩余未显示的文章少于此数时，加载更多
    int mRefreshCount = mSize;

    //Listview在底部， 是否是加载更多， 而不是读取更新。 结果回传时，知道怎么处理。
    private boolean mIsLoadedMore = false;
    //当前文章列表第一篇的id，加载更多时传给后台
    private String mFirstArticleId = "-1";

    //记录当前ListView的位置，恢复数据时跳转到此处
    private int mPos = 0;

    /**
     * Only stores the context; no view, adapter or receiver exists until createView is called.
     */
    public GuangchangViewPager(Context context) {
        mContext = context;
    }

    /**
     * initView must run first because the listener and data steps use the views it finds; initData
     * runs last and creates mAdapter before any cache read calls refresh on it.
     */
    public View createView() {

        // Inflated with a null parent, so the root view is not attached anywhere here; the caller
        // receives it detached.
        View viewGuangchang = LayoutInflater.from(mContext).inflate(R.layout.viewpager_quanzi_guangchang,null);
        Log.e("createView", "viewGuangchang");
        initView(viewGuangchang);
        initListener();
        initData();
        return viewGuangchang;
    }

    private void initView(View view) {
        //头布局
        View guangchangHeaderView = LayoutInflater.from(mContext).inflate(R.layout.header_guangchang_nearby_quanzi, null);
        // The button and the small pager live in the header layout, so they are looked up on the
        // header view, not on the page view.
        tvNearbyQuanziBtn = guangchangHeaderView.findViewById(R.id.tv_guangchang_nearby_btn);
        vpNearbyQuanzi = guangchangHeaderView.findViewById(R.id.vp_nearby_quanzi);
        lvGuangchangArticle = view.findViewById(R.id.lv_guangchang_article);
        // The header is added before initData calls setAdapter; on older platform versions
        // addHeaderView must come before setAdapter.
        lvGuangchangArticle.addHeaderView(guangchangHeaderView);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_quanzi);
    }

    private void initData() {
        //设置listview的adapter
        mAdapter = new QuanziArticleListAdapter(mContext);
        // Set before any cache read, so getGuangchangArticlesCacheData can always call
        // mAdapter.refresh.
        lvGuangchangArticle.setAdapter(mAdapter);


        //初始化viewpager子布局的list
        mViewpagerList = new ArrayList<>();
        //初始化 附近圈子列表的 ViewPager.
        initNearbyQuanzi();


        // If the saved-state file exists the article cache is skipped, leaving mArticleList null
        // until reserveData or a load broadcast sets it; the nearby circles above are read from
        // cache in both cases.
        if( ! MyUtils.existFile("crash_fragment_quanzi_data.txt")){
            //没有保存的Fragment数据文件时，从缓存读取文章列表
            initArticleListData();
        }

    }


    private void initListener() {
        //初始化Fragment的数据更新receiver
        mLBM = LocalBroadcastManager.getInstance(mContext);
        mGuangchangArticlesLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getGuangchangArticlesCacheData();
            }
        };
        // LocalBroadcastManager.getInstance returns the one per-application manager, so this
        // second lookup gives the same object.
        mLBM = LocalBroadcastManager.getInstance(mContext);
        mLBM.registerReceiver(mGuangchangArticlesLoadedReceiver, new IntentFilter("guangchang_articles_load_completed"));


        mArticleDetailLikeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // mArticleList is null before the first cache read or reserveData, so the event is
                // dropped then.
                if (mArticleList == null) {
                    return;
                }
                // The updated Article arrives as a Serializable extra; articles are matched by id
                // and only the first match is changed. No adapter refresh is done here, so the new
                // count shows on the next refresh, such as onResume.
                Article article = (Article) intent.getSerializableExtra("article");
                for (Article articleItem : mArticleList) {
                    if (articleItem.getArticleId().equals(article.getArticleId())) {
                        articleItem.setLikesCount(article.getLikesCount());
                        articleItem.setLiked(article.isLiked());
                        break;
                    }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailLikeReceiver, new IntentFilter("article_like_clicked"));

        //收藏按钮状态刷新
        mArticleDetailCollectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Article article = (Article) intent.getSerializableExtra("article");
                if (mArticleList == null) {
                    return;
                }
                // Same id match as the like receiver, copying the collect count and collected
                // flag.
                for (Article articleItem : mArticleList) {
                    if (articleItem.getArticleId().equals(article.getArticleId())) {
                        articleItem.setCollectCount(article.getCollectCount());
                        articleItem.setCollected(article.isCollected());
                        break;
                    }
                }
            }
        };
        mLBM.registerReceiver(mArticleDetailCollectReceiver, new IntentFilter("article_collect_clicked"));

        //评论数刷新
        mArticleDetailCommentedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mArticleList == null) {
                    return;
                }
                Article article = (Article) intent.getSerializableExtra("article");
                for (Article articleItem : mArticleList) {
                    if (articleItem.getArticleId().equals(article.getArticleId())) {
                        // Only the comment count is copied; the adapter is refreshed later, as
                        // with likes.
                        articleItem.setCommentCount(article.getCommentCount());
                        break;
                    }
                }
            }
        };

        mLBM.registerReceiver(mArticleDetailCommentedReceiver, new IntentFilter("article_commented"));

        // 关注按钮状态刷新
        mFollowClickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mArticleList == null) {
                    return;
                }
                // Matched by author user id, not article id, and the loop does not stop at the
                // first hit, so every article by that user gets the new flag; is_follow defaults
                // to false when absent.
                String userId = intent.getStringExtra("user_id");
                boolean isFollow = intent.getBooleanExtra("is_follow", false);
                for (Article article : mArticleList) {
                    if (article.getUserId().equals(userId)) {
                        article.setFollowUser(isFollow);
                    }
                }
                mAdapter.refresh(mArticleList);
            }
        };
        mLBM.registerReceiver(mFollowClickedReceiver, new IntentFilter("follow_clicked"));

        //删除文章
        mArticleDeletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mArticleList == null) {
                    return;
                }
                String articleId = intent.getStringExtra("articleId");
                for (Article article : mArticleList) {
                    if (article.getArticleId().equals(articleId)) {
                        // The break right after remove leaves the for-each loop before its
                        // iterator runs again, and only the first article with that id is removed.
                        mArticleList.remove(article);
                        break;
                    }
                }

                // Runs even when no id matched, redrawing the unchanged list.
                mAdapter.refresh(mArticleList);
            }
        };
        mLBM.registerReceiver(mArticleDeletedReceiver, new IntentFilter("article_deleted"));


        //点击"附近圈子"按钮后，
        tvNearbyQuanziBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent nearbyIntent = new Intent(mContext, NearbyQuanziActivity.class);
                mContext.startActivity(nearbyIntent);
            }
        });


        lvGuangchangArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);

        //listView滑到底部后，加载更多时才调用。  向mArticlelist中加入元素。 更新adapter
        lvGuangchangArticle.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Held by the anonymous listener across callbacks and reset on every idle state.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Because the header is position 0, this is false only when nothing past
                        // the header is visible.
                        if (absListView.getLastVisiblePosition() > 0) {
                            //最后可见位置>0 时， 才加载更多。
                            isSlidingToLast = true;
                        } else {
                            isSlidingToLast = false;
                        }

                        break;
                    // 正在滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // This is the position saveData stores and reserveData scrolls back to; it
                        // changes only when a touch scroll starts, not during a fling.
                        mPos = absListView.getFirstVisiblePosition();
                        break;
                    // 手指抛向时，迅速滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }


                // This runs right after the idle case above has set isSlidingToLast.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //剩余文章少于mRefreshCount个时，加载下一页

                    int firstPos = lvGuangchangArticle.getFirstVisiblePosition();
                    // Example: with 12 articles, mRefreshCount 5 and first visible position 8, 12
                    // - 8 = 4 < 5, so the next page is requested; at position 7 the difference is
                    // 5 and nothing is sent.
                    if (mArticleList != null && mArticleList.size() - firstPos < mRefreshCount && isSlidingToLast) {
                        // Blocks repeat requests until getGuangchangArticlesCacheData appends the
                        // result and clears the flag; onRefresh also clears it.
                        if (!mIsLoadedMore) {
                            mIsLoadedMore = true;


                            // Five positional items: user id, city id, page, size, first article
                            // id; onRefresh builds the same list in the same order.
                            ArrayList<String> list = new ArrayList<>();
                            String myUserId = MyUtils.MyUserId;
                            String cityId = SharedUtils.getCityId(DemoApplication.getGlobalApplication());
                            String page = String.valueOf(mPage + 1);
                            String size = String.valueOf(mSize);
                            list.add(myUserId);
                            list.add(cityId);
                            list.add(page);
                            list.add(size);
                            // Id of the top article at the last non-empty read, or "-1" before any
                            // read.
                            list.add(mFirstArticleId);
                            new QuanziArticleDataTask().execute(list);

                        }

                    }
                }


            }

            @Override
            //可见起始item。 可见item个数。 全体数
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * 保存Guangchang数据.
     * @param fragmentQuanziData
     */
    public void saveData(FragmentQuanziData fragmentQuanziData){

        // saveData and reserveData handle the same eleven fields in pairs; mNearbyQuanziListSize
        // is not among them.
        fragmentQuanziData.setNearbyQuanziList(mNearbyQuanziList);
        fragmentQuanziData.setArticleList(mArticleList);
        fragmentQuanziData.setPage(mPage);
        fragmentQuanziData.setSize(mSize);
        fragmentQuanziData.setRealBackCount(mRealBackCount);

        fragmentQuanziData.setNearbyQuanziListPage(mNearbyQuanziListPage);
        fragmentQuanziData.setNearbyQuanziRealCount(mNearbyQuanziRealCount);

        fragmentQuanziData.setRefreshCount(mRefreshCount);
        // A load-more still pending at save time is restored as pending, so the first article
        // cache read after restoring appends instead of replacing.
        fragmentQuanziData.setLoadMore(mIsLoadedMore);
        fragmentQuanziData.setFirstArticleId(mFirstArticleId);
        fragmentQuanziData.setPos(mPos);

    }


    /**
     * 恢复guangchang数据，更新ui.
     * @param fragmentQuanziData
     */
    public void reserveData(FragmentQuanziData fragmentQuanziData) {
        // Only state is restored here; the header pager keeps what initNearbyQuanzi built and is
        // not rebuilt from mNearbyQuanziList.
        mNearbyQuanziList = fragmentQuanziData.getNearbyQuanziList();
        mArticleList = fragmentQuanziData.getArticleList();
        mPage = fragmentQuanziData.getPage();
        mSize = fragmentQuanziData.getSize();
        mRealBackCount = fragmentQuanziData.getRealBackCount();

        mNearbyQuanziListPage = fragmentQuanziData.getNearbyQuanziListPage();
        mNearbyQuanziRealCount = fragmentQuanziData.getNearbyQuanziRealCount();

        mRefreshCount = fragmentQuanziData.getRefreshCount();
        mIsLoadedMore = fragmentQuanziData.isLoadMore();

        mFirstArticleId = fragmentQuanziData.getFirstArticleId();

        mPos = fragmentQuanziData.getPos();
        // Needs createView to have run, since mAdapter and lvGuangchangArticle are created there.
        mAdapter.refresh(mArticleList);

        // setSelection waits for the first layout pass after the refresh, when the rows exist;
        // isFirst limits the jump and the completion broadcast to one time, though the listener
        // stays attached.
        lvGuangchangArticle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean isFirst = true;
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(isFirst){
                    lvGuangchangArticle.setSelection(mPos);
                    isFirst = false;

                    //回到界面，恢复聚焦完成之后，
                    LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(new Intent("GUANGCHANG_ARTICLES_JUMP_COMPLETED"));
                    Log.e("GuangchangViewPager", "已经恢复"+mPos);
                }
            }
        });

    }


    /**
     * fragment OnResume时，调用刷新
     */
    public void onResume() {
        // Redraws the like, collect and comment changes that those receivers made without
        // refreshing.
        mAdapter.refresh(mArticleList);
    }


    /**
     * 从缓存文件读取广场文章列表数据
     */
    private void initArticleListData() {

        // The boolean result is ignored; a missing or failed cache read leaves the list as it was.
        getGuangchangArticlesCacheData();
    }

    /**
     * 获取-》Cache -》广场卡片 的表
     *
     * @return 是否获取成功
     */
    private boolean getGuangchangArticlesCacheData() {

        // Declared outside the try so the finally block can close whichever streams were opened.
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            // Opened from the application's private files directory; a missing file ends in the
            // FileNotFoundException branch and returns false.
            fis = DemoApplication.getGlobalApplication().openFileInput("tmp_guangchang_articles.txt");
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);

            StringBuffer sb = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so lines are joined with no separator, which does not
            // change the meaning of JSON text.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String json = sb.toString();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a List
            // of Article inside the response wrapper.
            Type type = new TypeToken<ResponseObject<List<Article>>>() {
            }.getType();

            ResponseObject<List<Article>> responseObject = gson.fromJson(json, type);

            // State 0 returns before any field changes, so the list, page and first id stay as
            // they were.
            if (responseObject.getState() == 0) {
                return false;
            }
            // Page and count arrive as strings; non-numeric text throws NumberFormatException,
            // which none of the catch blocks below handle.
            mPage = Integer.parseInt(responseObject.getPage());
            mRealBackCount = Integer.parseInt(responseObject.getCount());


            // false replaces the list with the new page; true appends it and clears the flag so
            // scrolling can ask again. Example: 10 shown plus a page of 5 gives 15.
            if (!mIsLoadedMore) {
                Log.e("GuangchangViewPager", "刷新数据");
                mArticleList = responseObject.getDatas();
            } else {
                Log.e("GuangchangViewPager", "加载更多");
                mArticleList.addAll(responseObject.getDatas());
                mIsLoadedMore = false;
            }

            // Left unchanged for an empty list; after an append the first item stays the same, so
            // the id does too.
            if (!mArticleList.isEmpty()) {
                mFirstArticleId = mArticleList.get(0).getArticleId();
            }
            mAdapter.refresh(mArticleList); //Adapter数组已经更新到界面

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip the
            // others.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after the file was parsed and the adapter refreshed.
        return true;
    }


    /**
     * 初始化附近圈子
     */
    private void initNearbyQuanzi() {

        // Reads whatever nearby cache exists at creation, with a toast when the file is missing,
        // unreadable or reports state 0; the receiver below repeats the same read on later
        // broadcasts.
        if (!getGuangchangNearbyQuanziCacheData()) {
            Toast.makeText(mContext, "无附近的圈子数据", Toast.LENGTH_SHORT).show();
        }

        mNearbyQuanziLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (!getGuangchangNearbyQuanziCacheData()) {
                    Toast.makeText(mContext, "无附近的圈子数据", Toast.LENGTH_SHORT).show();
                }
            }
        };
        mLBM = LocalBroadcastManager.getInstance(mContext);
        mLBM.registerReceiver(mNearbyQuanziLoadedReceiver, new IntentFilter("nearby_quanzi_load_completed"));
    }

    /**
     * 获取 广场界面（附近的圈子）cache缓存
     *
     * @return 是否获取成功
     */
    private boolean getGuangchangNearbyQuanziCacheData() {

        // Same reading steps as the article cache reader, but one try wraps all three closes in
        // the finally block.
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            fis = DemoApplication.getGlobalApplication().openFileInput("tmp_nearby_quanzi.txt");
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);

            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String json = sb.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<ResponseObject<List<QuanziItem>>>() {
            }.getType();

            ResponseObject<List<QuanziItem>> responseObject = gson.fromJson(json, type);

            // On state 0 the page, count, list and pager are left unchanged.
            if (responseObject.getState() == 0) {
                return false;
            }
            mNearbyQuanziListPage = Integer.parseInt(responseObject.getPage());
            mNearbyQuanziRealCount = Integer.parseInt(responseObject.getCount());
            mNearbyQuanziList = responseObject.getDatas();

            // Cleared before rebuilding, so each load replaces the header pages instead of adding
            // to them.
            mViewpagerList.clear();
            //初始化两个圈子viewpager. 然后提交给 vp
            nearbyQuanziViewPager1 = new NearbyQuanziViewPager(mContext);
            View firstPageView = nearbyQuanziViewPager1.createView();
            // The first page gets up to three items: with 6 items it shows indices 0 to 2, with 2
            // items only 0 and 1; an empty list still yields one empty page.
            nearbyQuanziViewPager1.setListData(mNearbyQuanziList.subList(0,  Math.min(mNearbyQuanziList.size(), 3)));
            mViewpagerList.add(firstPageView);

            // Every item from index 3 on goes to the second page, so with 6 items it shows 3 to 5;
            // no third page is made.
            if (mNearbyQuanziList.size() > 3) {
                nearbyQuanziViewPager2 = new NearbyQuanziViewPager(mContext);
                View secondPageView = nearbyQuanziViewPager2.createView();
                nearbyQuanziViewPager2.setListData(mNearbyQuanziList.subList(3, mNearbyQuanziList.size()));
                mViewpagerList.add(secondPageView);
            }

            // A new adapter is set on each load, so the pager reads the rebuilt mViewpagerList
            // from the start.
            vpNearbyQuanzi.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {

                    return mViewpagerList.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Pages are built in advance, so this only attaches and returns them;
                    // isViewFromObject compares by identity because the returned object is the
                    // view itself.
                    container.addView(mViewpagerList.get(position));
                    return mViewpagerList.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // The bound check covers mViewpagerList having been cleared and rebuilt
                    // shorter while an old page is still being removed.
                    if (mViewpagerList.size() > position) {
                        container.removeView(mViewpagerList.get(position));
                    }
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // With one try around all three closes, an exception closing br skips closing isr and
            // fis.
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    /**
     * Called by the pull gesture; it only starts the two tasks, and the lists change later through
     * the load broadcasts.
     */
    @Override
    public void onRefresh() {


        swipeRefreshLayout.setRefreshing(true);


        Log.e("GuangchangViewPager", "onRefresh");
        // Cleared so the next article cache read replaces the list with page 0 instead of
        // appending.
        mIsLoadedMore = false;

        //刷新广场文章列表(第0页)以及附近圈子
        ArrayList<String> list = new ArrayList<>();
        String myUserId = MyUtils.MyUserId;
        String cityId = SharedUtils.getCityId(DemoApplication.getGlobalApplication());
        String page = String.valueOf(0);
        String size = String.valueOf(mSize);
        list.add(myUserId);
        list.add(cityId);
        list.add(page);
        list.add(size);
        // "-1" is the same first-article id mFirstArticleId holds before any load.
        list.add("-1");
        new QuanziArticleDataTask().execute(list);

        page = String.valueOf(0);
        list = new ArrayList<>();
        list.add(myUserId);
        list.add(cityId);
        list.add(page);
        // The nearby request has four items, with no first-id entry and a fixed size of "6".
        list.add("6");
        new NearbyQuanziDataTask().execute(list);

        //200ms后结束刷新动画
        final Handler handler = new Handler();
        // The spinner is stopped on this timer, not when either task's data arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        },200);


    }


    /**
     * Unregisters all seven receivers; the mLBM null check covers a call made before createView.
     */
    public void onDestroy() {

        //注销注册的本地本广播
        if (mLBM != null) {
            mLBM.unregisterReceiver(mGuangchangArticlesLoadedReceiver);
            mLBM.unregisterReceiver(mNearbyQuanziLoadedReceiver);
            mLBM.unregisterReceiver(mArticleDetailLikeReceiver);
            mLBM.unregisterReceiver(mArticleDetailCollectReceiver);
            mLBM.unregisterReceiver(mArticleDetailCommentedReceiver);
            mLBM.unregisterReceiver(mFollowClickedReceiver);
            mLBM.unregisterReceiver(mArticleDeletedReceiver);

        }

        // Child pages exist only after a successful nearby cache read, hence the null checks.
        if (nearbyQuanziViewPager1 != null) {
            nearbyQuanziViewPager1.onDestroy();
        }
        if (nearbyQuanziViewPager2 != null) {
            nearbyQuanziViewPager2.onDestroy();
        }

    }

}
