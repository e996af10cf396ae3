/*
 * Shows a two-column staggered grid of products: the home feed when the nav index is 0, otherwise
 * one category's feed, fetched page by page with OkHttp on the pool from
 * Model.getInstance().getGlobalThreadPool(). Response callbacks parse JSON with Gson into
 * ResponseObject, store the result in mHomeProductsList and send message 1001 (replace) or 1002
 * (append) to a Handler that pushes the list into ProductsAdapter. Scrolling down near the end
 * sets mIsLoadedMore and calls loadMore, which advances mPage; that flag decides whether the next
 * response replaces or appends. The home tab can also be filled from a cached file, at first
 * creation or when a local broadcast announces the file was written. saveData and reserveData copy
 * paging state to and from a FragmentHomeData so a recreated fragment can redraw and scroll back
 * in onStart.
 */
package com.garlania.huoxing.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ProductsAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.FragmentHomeData;
import com.garlania.huoxing.utils.HomeProductsData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeProductsFragment extends Fragment {
    /**
     * Returns the flag that loadData clears and reserveData restores, so it tells whether this
     * instance has requested data yet.
     */
    public boolean isFirst(){return mIsFirst;}
    /**
     * Set only by reserveData and consumed once in onStart, which redraws the restored list and
     * scrolls to the saved position.
     */
    private boolean mIsReserving = false;
    /**
     * Read in initData, only for the home tab, to decide whether to fill the grid from the cache
     * file.
     */
    private boolean mIsFirst = true;//表示这是第一次进入 则不加载数据
    private RecyclerView rvProductsShow;
    private ProductsAdapter mProductAdapter = null;
    /**
     * Written from OkHttp callback threads and read by the Handler refreshes; a first page
     * replaces it, a load-more page is appended with addAll, and refreshMoreData then hands the
     * whole list to the adapter.
     */
    private List<Product> mHomeProductsList;
    private String mPostalCode;
    /**
     * True while a load-more request is in flight, which blocks another trigger from scrolling; it
     * also makes the next response append rather than replace.
     */
    private boolean mIsLoadedMore = false;
    private int mSize = 15;
    /**
     * The home feed increments this before every request, so its first request asks for page 1; a
     * category's loadData resets it to 0.
     */
    private int mPage = 0;
    /**
     * Last product id of the current list, sent to the home endpoint as firstProductId; stays "-1"
     * until a home response or the cache sets it.
     */
    private String mFirstProductId = "-1";
    /**
     * Highest last-visible position, recorded on each qualifying scroll-state change and restored
     * by reserveData for the scroll-back in onStart.
     */
    private int mCurrentProductPosition = 0;
    /**
     * Count parsed from the server reply; a state-0 reply sets it to 0, and loadMore only runs
     * while it is above 0.
     */
    private int mRealBackCount;
    private int mHomeCategoryNavIndex;
    /**
     * Tab shown according to the latest loadData call; the refresh indicator is only finished when
     * it equals mHomeCategoryNavIndex.
     */
    private int mCurrentHomeCategoryNavIndex;
    private RefreshLayout mSmartRefreshLayout;
    LocalBroadcastManager mLBM;
    BroadcastReceiver mProductsLoadedReceiver;
    /**
     * Bound to the looper of the thread that constructs the fragment, so network callbacks reach
     * the adapter through this Handler and not from their own thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1001:
                    //主要解析处理数据 刷新adapter
                    refreshData();
                    break;
                case 1002:
                    refreshMoreData();
                    break;
            }
            return true;
        }
    });
    /**
     * Jumps straight to the start, then the smooth scroll settles at the top.
     */
    public void goTop(){
        if(rvProductsShow!=null){
            rvProductsShow.scrollToPosition(0);
            rvProductsShow.smoothScrollToPosition(0);
        }
    }
    /**
     * Must be called before onCreateView: initData passes mHomeProductsList to the adapter and
     * tests the nav index. The refresh layout belongs to the host; this fragment only finishes it.
     */
    public void setArgument(List<Product> productList, int homeCategoryNavIndex, String postalCode, RefreshLayout smartRefreshLayout) {
        mHomeProductsList = productList;
        mHomeCategoryNavIndex = homeCategoryNavIndex;
        mPostalCode = postalCode;
        mSmartRefreshLayout = smartRefreshLayout;
    }

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: initListener configures the RecyclerView that initView looks
        // up, and initData attaches the adapter after the layout manager is set.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_home_products, null);
        initView(view);
        initListener();
        initData();
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs only after reserveData; the layout listener scrolls once, on the first layout pass
        // after the refresh, when the restored items exist to scroll to.
        if (mIsReserving) {
            mIsReserving = false;
            refreshData();
            rvProductsShow.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                boolean isFirst = true;
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (isFirst) {
                        rvProductsShow.scrollToPosition(mCurrentProductPosition);
                        isFirst = false;
                        Log.e("UserProductsFragment", "跳转成功" + mCurrentProductPosition);
                    }
                }
            });
        }
    }

    private void initView(@NonNull View view) {

        rvProductsShow = view.findViewById(R.id.rv_home_products_view);
    }

    private void initListener() {
        Context context = getContext();
        Objects.requireNonNull(context);
        // Registered here for each created view and unregistered in onDestroyView, so
        // registrations stay paired.
        mLBM = LocalBroadcastManager.getInstance(context);
        mProductsLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On the "products_load_completed" broadcast the cached home feed is reread and,
                // when its state is nonzero, replaces this fragment's list.
                if (getProductsCacheData()) {
                    Log.e("mProductsLoadedReceiver", "服务器端商品数据加载完成广播（写到本地文件了）");
                }
            }
        };
        mLBM.registerReceiver(mProductsLoadedReceiver, new IntentFilter("products_load_completed"));
        int columnCount = 2;
        // The empty override skips the superclass cleanup that runs when the RecyclerView leaves
        // its window, so the grid keeps its layout state across detach.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
            }
        };
        rvProductsShow.setLayoutManager(layoutManager);//初始化rv
        //图片之间的间隔
        rvProductsShow.addItemDecoration(new SpacesItemDecoration(10));
        rvProductsShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;
            //当recyclerView状态改变时调用，在这里我们主要处理当滑动到底部时自动加载更多
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts when the last scroll moved down or when scrolling comes to rest.
                if (isSlidingToLast || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    //得到当前显示的最后一个item的位置
                    int[] lastVisiblePositions = new int[layoutManager.getSpanCount()];
                    // Each span reports its own last visible position, and the largest is the
                    // furthest item shown; spans at [13, 14] give 14.
                    int maxElem = getMaxElem(layoutManager.findLastVisibleItemPositions(lastVisiblePositions));
                    mCurrentProductPosition = maxElem;
                    // Loads more only near the end on a downward scroll with no request pending;
                    // with 30 items and maxElem 28 the gap is 2, which triggers if
                    // HomeProductsData.mRefreshCount were 5.
                    if ((layoutManager.getItemCount() - maxElem) < HomeProductsData.mRefreshCount && isSlidingToLast && !mIsLoadedMore) {
                        // A state-0 reply zeroes mRealBackCount, which stops further page requests
                        // from scrolling.
                        if (mRealBackCount > 0) {
                            mIsLoadedMore = true;//加载更多动作开始
                            loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0表示 向下滑动 ，dy<0 表示向上滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }

            // Returns Integer.MIN_VALUE for an empty array; here the array has one slot per span,
            // two in all.
            private int getMaxElem(int[] arr) {
                int size = arr.length;
                int maxVal = Integer.MIN_VALUE;
                for (int i = 0; i < size; i++) {
                    if (arr[i] > maxVal)
                        maxVal = arr[i];
                }
                return maxVal;
            }
        });
    }

    private void initData() {
        /**
         * adapter传入当前容器和数据源
         */
        mProductAdapter = new ProductsAdapter(getContext(), mHomeProductsList,false);

        rvProductsShow.setAdapter(mProductAdapter);//绑定适配器显示

        // Only the home tab reads the cache on first creation; category tabs stay empty until
        // loadData.
        if (mIsFirst && mHomeCategoryNavIndex == 0) {
            if (getProductsCacheData()) {
                Log.e("initData", "获取缓存数据");
            }
        }
    }

    private void refreshData() {
        // An empty or missing list leaves the adapter unchanged, so an empty reply keeps the items
        // already shown.
        if (mHomeProductsList != null && mHomeProductsList.size() > 0) {
            if (mProductAdapter != null) {
                mProductAdapter.refresh(mHomeProductsList);//适配器刷新商品
            }
        }
    }

    private void refreshMoreData() {
        if (mHomeProductsList != null && mHomeProductsList.size() > 0) {
            if (mProductAdapter != null) {
                // Gets the full list after addAll, not just the new page.
                mProductAdapter.refreshMore(mHomeProductsList);
            }
        }
    }

    private void finishRefreshOnMain() {
        // Posted to the Handler because OkHttp calls back off the thread that owns the views; the
        // indicator is finished only if this fragment's tab is current and it is spinning.
        handler.post(() -> {
            if (mCurrentHomeCategoryNavIndex == mHomeCategoryNavIndex && mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * For the home tab the page keeps advancing and firstProductId carries the last seen id, e.g.
     * page 1, then 2 on loadMore; a category tab restarts at page 0. mIsLoadedMore is normally
     * false here, so the reply replaces the list.
     */
    public void loadData(int currentCategoryNavIndex) {
        mIsFirst = false;
        //1.0 准备数据
        mCurrentHomeCategoryNavIndex = currentCategoryNavIndex;
        if (mHomeCategoryNavIndex == 0) {
            //主页显示的商品
            mPage += 1;
            executeProductsTask();
        } else {//分类页面显示的商品
            mPage = 0;
            executeCategoryProductTask();
        }
    }

    /**
     * The scroll listener has already set mIsLoadedMore, so the reply is appended to the current
     * list.
     */
    private void loadMore() {
        Log.e("加载更多", "---");
        if (mHomeCategoryNavIndex == 0) {
            mPage += 1;
            executeProductsTask();
        } else {
            mPage += 1;
            executeCategoryProductTask();
        }
    }

    private void executeProductsTask() {
        Model.getInstance().getGlobalThreadPool().execute(() -> {

            OkHttpClient client = new OkHttpClient();
            String myUserId = MyUtils.MyUserId;
            // Query carries the user id ("-1" when empty), city, page, size, stored coordinates
            // and the last product id.
            String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/new_home_products_2?userId=" + (myUserId.isEmpty() ? "-1" : myUserId) +
                    "&cityId=" + SharedUtils.getCityId(DemoApplication.getGlobalApplication()) + "&page=" + mPage + "&size=" + mSize + "&lat=" +
                    SharedUtils.getUserLat(DemoApplication.getGlobalApplication()) + "&lng=" +
                    SharedUtils.getUserLng(DemoApplication.getGlobalApplication()) + "&firstProductId=" + mFirstProductId;
            Log.e("New_Products_Data_UrI", url);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-type", "application/json; charset=utf-8")
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.d("TAG", "New_Products_Data_UrI onFailure: ");
                    mIsLoadedMore = false;
                    finishRefreshOnMain();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The body is read as one string and parsed into the same ResponseObject shape
                    // used by the cache file.
                    String string = response.body().string();
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseObject<List<Product>>>() {
                    }.getType();
                    ResponseObject<List<Product>> responseObject = gson.fromJson(string, type);
                    // State 0 means no data: the list is left as it is, the load-more flag is
                    // cleared and mRealBackCount drops to 0.
                    if (responseObject.getState() == 0) {
                        mIsLoadedMore = false;
                        mRealBackCount = 0;
                    } else {
                        // Count arrives as a string and is parsed into an int.
                        mRealBackCount = Integer.parseInt(responseObject.getCount());//服务器实际返回的数字
                        if (!mIsLoadedMore) {
                            // A fresh page replaces the list reference; message 1001 redraws it on
                            // the Handler's thread.
                            mHomeProductsList = responseObject.getDatas();//刚加载完的数据
                            handler.sendEmptyMessage(1001);
                        } else {
                            //实现最底下的加载更多
                            mHomeProductsList.addAll(responseObject.getDatas());
                            // Cleared after the append so the next scroll near the end can request
                            // another page.
                            mIsLoadedMore = false;
                            handler.sendEmptyMessage(1002);
                        }
                    }
                    // Runs on every reply: with 15 items the id at index 14 becomes the next
                    // firstProductId.
                    if (mHomeProductsList != null && mHomeProductsList.size() > 0) {
                        mFirstProductId = mHomeProductsList.get(mHomeProductsList.size() - 1).getProductId();
                        Log.e("mFirstProductId", mFirstProductId +"--"+ mHomeProductsList.size());
                    }
                    //加载数据完全
                    finishRefreshOnMain();
                }
            });

        });
    }

    /**
     * Same flow as the home feed, but the category id comes from MyUtils.homeProductCategoriesNav
     * at this fragment's nav index and mFirstProductId is neither sent nor updated.
     */
    public void executeCategoryProductTask() {
        Model.getInstance().getGlobalThreadPool().execute(() -> {
            OkHttpClient client = new OkHttpClient();
            String myUserId = MyUtils.MyUserId;
            String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/product_category_ed?" +
                    "myUserId=" + (myUserId.isEmpty() ? "-1" : myUserId) +
                    "&categoryId=" + MyUtils.homeProductCategoriesNav.get(mHomeCategoryNavIndex).getCategoryId() +
                    "&cityId=" + SharedUtils.getCityId(DemoApplication.getGlobalApplication()) +
                    "&lat=" + SharedUtils.getUserLat(DemoApplication.getGlobalApplication()) +
                    "&lng=" + SharedUtils.getUserLng(DemoApplication.getGlobalApplication()) +
                    "&page=" + mPage + "&size=" + mSize;
            Log.e("Product_Category_Ed_", url);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-type", "application/json; charset=utf-8")
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.e("TAG", "Product_Category_Ed_Url onFailure: ");
                    mIsLoadedMore = false;
                    finishRefreshOnMain();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseObject<List<Product>>>() {
                    }.getType();
                    ResponseObject<List<Product>> responseObject = gson.fromJson(string, type);

                    // State 0 zeroes mRealBackCount so scrolling requests no further pages, and
                    // clears mIsFirst.
                    if (responseObject.getState() == 0) {
                        mRealBackCount = 0;
                        mIsFirst = false;
                    } else {
                        mRealBackCount = Integer.parseInt(responseObject.getCount());
                        if (!mIsLoadedMore) {
                            mHomeProductsList = responseObject.getDatas();
                            handler.sendEmptyMessage(1001);
                        } else {
                            //实现最底下的加载更多
                            mHomeProductsList.addAll(responseObject.getDatas());
                            mIsLoadedMore = false;
                            handler.sendEmptyMessage(1002);
                        }
                    }
                    //加载数据完全
                    finishRefreshOnMain();
                }
            });

        });
    }

    /**
     * Reads tmp_home_products.txt from app-private storage, joins its lines (line breaks are
     * dropped, which JSON tolerates) and parses it like a network reply. Returns true only when
     * the state is nonzero; a missing file raises IOException and yields false.
     */
    public boolean getProductsCacheData() {
        Log.e("mHomeProductsList", "获取缓存数据");

        FileInputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuffer sb = null;
        boolean isSuccess = false;
        try {
            is = DemoApplication.getGlobalApplication().openFileInput("tmp_home_products.txt");
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            sb = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            String json = sb.toString();
            Gson gson = new Gson();
            Type type = new TypeToken<ResponseObject<List<Product>>>() {
            }.getType();
            ResponseObject<List<Product>> responseObject = gson.fromJson(json, type);
            // State 0 leaves the current list untouched and returns false.
            if (responseObject.getState() == 0) {
                mIsLoadedMore = false;
            } else {
                mRealBackCount = Integer.parseInt(responseObject.getCount());//服务器实际返回的数字
                mHomeProductsList = responseObject.getDatas();//刚加载完的数据
                if (mHomeProductsList != null && mHomeProductsList.size() > 0) {
                    mFirstProductId = mHomeProductsList.get(mHomeProductsList.size() - 1).getProductId();
                    Log.e("mFirstProductId", mFirstProductId +"--"+ mHomeProductsList.size());

                }
                // Posted even when the list is empty; refreshData then does nothing.
                handler.sendEmptyMessage(1001);
                //加载数据完全
                if (mCurrentHomeCategoryNavIndex == mHomeCategoryNavIndex) {
                    if (mSmartRefreshLayout.isRefreshing()) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                }
                isSuccess = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            // Each stream is closed in its own try so one failing close cannot skip the others.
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
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returning from finally discards any exception still propagating, including Gson
            // parse errors, so the caller sees the last value of isSuccess.
            return isSuccess;
        }
    }
    /**
     * Copies paging and scroll state into the holder so reserveData can rebuild this fragment
     * later.
     */
    public void saveData(FragmentHomeData fragmentHomeData){
        fragmentHomeData.setHomeProductsList(mHomeProductsList);
        fragmentHomeData.setFirst(mIsFirst);
        fragmentHomeData.setLoadMore(mIsLoadedMore);
        fragmentHomeData.setRealBackCount(mRealBackCount);
        fragmentHomeData.setSize(mSize);
        fragmentHomeData.setPage(mPage);
        fragmentHomeData.setFirstProductId(mFirstProductId);
        fragmentHomeData.setCurrentProductPosition(mCurrentProductPosition);
        Log.e("---",""+mCurrentProductPosition);
    }
    /**
     * Meant to run before onStart; setting mIsReserving makes onStart redraw the restored list and
     * scroll back to mCurrentProductPosition.
     */
    public void reserveData(FragmentHomeData fragmentHomeData){
        mHomeProductsList = fragmentHomeData.getHomeProductsList();
        mIsFirst = fragmentHomeData.isFirst();
        mIsLoadedMore = fragmentHomeData.isLoadMore();
        mRealBackCount = fragmentHomeData.getRealBackCount();
        mSize = fragmentHomeData.getSize();
        mPage = fragmentHomeData.getPage();
        mFirstProductId = fragmentHomeData.getFirstProductId();
        mCurrentProductPosition = fragmentHomeData.getCurrentProductPosition();
        mIsReserving = true;
        Log.e("HomeProductsFragment", "已经恢复");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the Glide requests made during preloading; cleared in onDetach.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLBM != null) {
            // Pairs with the registration in initListener.
            mLBM.unregisterReceiver(mProductsLoadedReceiver);
        }
    }

    /**
     * Adds fixed pixel spacing around every grid item: twice the space on the left and right, six
     * times below, none above.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space * 2;
            outRect.right = space * 2;
            outRect.bottom = space * 6;
            outRect.top = 0;
        }
    }

    public interface OnProductsLoadMoreListener {
        void onLoadMoreProducts();
    }

    private OnProductsLoadMoreListener onProductsLoadMoreListener;

    /**
     * Stores the callback that hosts register for load-more events.
     */
    public void setOnProductsLoadMoreListener(OnProductsLoadMoreListener onProductsLoadMoreListener) {
        this.onProductsLoadMoreListener = onProductsLoadMoreListener;
    }

    private void showToast(Context context, String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        // Centered rather than at the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Attaches a Glide preloader that, while scrolling, fetches images up to 10 positions ahead at
     * a square width × width size.
     */
    private void preLoadImage() {
        FixedPreloadSizeProvider<String> sizeProvider =
                new FixedPreloadSizeProvider<>(width, width);
        MyPreloadModelProvider myPreloadModelProvider = new MyPreloadModelProvider();
        RecyclerViewPreloader<String> preloader = new RecyclerViewPreloader<>(
                Glide.with(mContext), myPreloadModelProvider, sizeProvider, 10);
        rvProductsShow.addOnScrollListener(preloader);
    }
    /**
     * Used for both dimensions of the preload size.
     */
    int width = MyUtils.HOME_PRODUCT_ITEM_WIDTH;
    /**
     * Indexed by adapter position in getPreloadItems; a null or empty url at a position means
     * nothing is preloaded there.
     */
    private List<String> preLoadImages = new ArrayList<>();

    private class MyPreloadModelProvider implements ListPreloader.PreloadModelProvider<String> {

        @Override
        public List<String> getPreloadItems(int position) {
            // A position with no entry in preLoadImages makes get throw.
            String url = preLoadImages.get(position);
            if (TextUtils.isEmpty(url)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(url);
        }

        @Nullable
        @Override
        public RequestBuilder<Drawable> getPreloadRequestBuilder(@NonNull String item) {
            // Uses the Context stored in onAttach, so it needs the fragment to be attached.
            return Glide.with(mContext).load(item);
        }
    }
}
