/*
 * Shows one category's products in a two-column staggered grid, filled page by page from a server
 * request. The category id arrives in the launching intent. executeTask sends the request on the
 * shared thread pool through OkHttp and parses the reply into mSearchedProductsList. It then posts
 * message 1001 to handler, which hides the loading view and calls refreshData on the main thread.
 * The scroll listener asks for the next page near the bottom. mPage, mIsLoadedMore and
 * mRealBackCount tie the listener to the response callbacks: a request is made only while none is
 * pending and the last page came back full.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ProductsAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.HomeProductsData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProductsCategoryEdActivity extends Activity {

    private ImageView ivBackBtn;
    private RecyclerView rvProductsShow;
    private TextView tvSearch;
    private RelativeLayout rlLoading;
    private LinearLayout llEmpty;

    /**
     * Read from the "categoryId" intent extra in initData; sent as a query parameter and forwarded
     * to the search screen.
     */
    private String mCategoryId;
    private List<Product> mSearchedProductsList;
    private ProductsAdapter mProductAdapter;

    /**
     * Zero-based page index; raised before each load-more request and lowered again if that
     * request fails, so a retry asks for the same page.
     */
    private int mPage = 0;
    private int mSize = 10;
    /**
     * Size of the last page the server returned; paging goes on only while this is at least mSize.
     * Starting at 10 lets the first scroll check pass; a reply of 7 items stops further requests.
     */
    private int mRealBackCount = 10;
    int mRefreshCount = 10; // 剩余几条再刷新

    /**
     * True from the moment a next-page request is sent until its items are added or it fails; it
     * blocks duplicate requests and tells onResponse to append rather than replace.
     */
    private boolean mIsLoadedMore = false;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_ed);
        StatusBarUtil.setStatusBar(this ,R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);
        // initListener uses the views found here, so the order matters; initData runs last because
        // its request result needs the recycler view and adapter.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn=findViewById(R.id.iv_back_btn);

        rvProductsShow=findViewById(R.id.rv_home_products_view);
        tvSearch=findViewById(R.id.tv_search_product);
        rlLoading=findViewById(R.id.ll_pre_empty_loading);
        llEmpty=findViewById(R.id.ll_empty);
    }

    private void initListener() {
        // 后退按钮
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 点击搜索查询按钮
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Passes the current category id on to SearchProductActivity under the same extra
               // key.
               Intent intent=new Intent(ProductsCategoryEdActivity.this,SearchProductActivity.class);
               intent.putExtra("categoryId",mCategoryId);
               startActivity(intent);
            }
        });

        //布局：流式布局
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        rvProductsShow.setLayoutManager(manager);
        // 配置间距
        rvProductsShow.addItemDecoration(new SpacesItemDecoration(18));

        // 配置加载更多
        rvProductsShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the most recent onScrolled step moved the content downward.
            boolean isSlidingToLast = false;


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

                // The inner test also needs isSlidingToLast, so in effect the check runs on any
                // scroll-state change that follows a downward scroll.
                if (isSlidingToLast||newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获得每一组最后一条下标
                    int[] lastVisiblePositions =
                            layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    int maxPos = getMaxElem(lastVisiblePositions);
                    // The threshold comes from HomeProductsData.mRefreshCount, not this class's
                    // field. Example: with 30 items and a highest visible position of 25, 30 - 25
                    // = 5 rows remain, and a request starts if 5 is below that threshold.
                    if ((layoutManager.getItemCount() - maxPos) < HomeProductsData.mRefreshCount && isSlidingToLast && !mIsLoadedMore) {
                        // A page shorter than mSize means the server has nothing further, so no
                        // request is made.
                        if (mRealBackCount >= mSize) {
                            mIsLoadedMore = true;
                            mPage++;
                            executeTask();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //大于0表示正在向下滚动，小于等于0表示停止或向上滚动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }

            // 找出所有组最后一条那个位置最大的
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
       mCategoryId=getIntent().getStringExtra("categoryId");
       // The request is only queued here; its items reach the adapter later through handler and
       // refreshData, not through the list created below.
       executeTask();
       mSearchedProductsList = new ArrayList<>();
       mProductAdapter=new ProductsAdapter(this,mSearchedProductsList,false);
       rvProductsShow.setAdapter(mProductAdapter);
    }

    private void refreshData() {
        // 如果这一坨都没有数据在这个区域，那么就直接显示空页面
        if(mSearchedProductsList==null||mSearchedProductsList.size()==0){
            llEmpty.setVisibility(View.VISIBLE);
            rvProductsShow.setVisibility(View.GONE);
        }else{
            // 本地数据更新
            mProductAdapter.refreshMore(mSearchedProductsList);
        }
    }

    /**
     * Created during field initialisation on the main thread, so messages are handled there.
     * Message 1001 is sent after every response, whether or not it parsed.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(msg.what==1001){
                rlLoading.setVisibility(View.GONE);
                refreshData();
            }
            return true;
        }
    });

    private void executeTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new client is built for every page request.
                OkHttpClient okHttpClient=new OkHttpClient();

                // Text values go through encodeParam; page and size are ints and are appended
                // directly. City id and coordinates come from SharedUtils.
                String Product_Category_Ed_Url="http://203.0.113.10:8080/HuoXing_war_exploded/api/product_category_ed?" +
                        "myUserId="+ encodeParam(MyUtils.MyUserId)+
                        "&categoryId="+encodeParam(mCategoryId)+
                        "&cityId="+encodeParam(SharedUtils.getCityId(DemoApplication.getGlobalApplication()))+
                        "&lat="+encodeParam(SharedUtils.getUserLat(DemoApplication.getGlobalApplication()))+
                        "&lng="+encodeParam(SharedUtils.getUserLng(DemoApplication.getGlobalApplication()))+
                        "&page="+mPage+
                        "&size="+mSize;
                Log.e("Product_Category_Ed_Url",Product_Category_Ed_Url);
                Request request=new Request.Builder()
                        .url(Product_Category_Ed_Url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                // OkHttp calls these callbacks on its own thread, so UI changes in onFailure are
                // moved to runOnUiThread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.d("TAG","Product_Category_Ed_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlLoading.setVisibility(View.GONE);
                                // Undoes the page step taken by the scroll listener, so the next
                                // scroll near the bottom asks for the same page again.
                                if (mIsLoadedMore) {
                                    mIsLoadedMore = false;
                                    mPage--;
                                }
                                Toast.makeText(ProductsCategoryEdActivity.this,"网络出了点小差",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        String body=response.body().string();
                        Gson gson=new Gson();
                        Type newType= new TypeToken<ResponseObject<List<Product>>>(){}.getType();
                        ResponseObject<List<Product>> responseObject=null;
                        try {
                            responseObject=gson.fromJson(body,newType);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // A parse error, state 0 or null data leaves the list and counters as they
                        // are, but the handler message below still goes out and hides the loading
                        // view.
                        if(responseObject!=null&&responseObject.getState()!=0&&responseObject.getDatas()!=null){
                            mRealBackCount=responseObject.getDatas().size();
                            // This runs on the OkHttp thread: a first load replaces the list
                            // reference with the server's list, while a load-more appends to it
                            // and clears the pending flag.
                            if(!mIsLoadedMore){
                                mSearchedProductsList=responseObject.getDatas();
                            }else{
                                mSearchedProductsList.addAll(responseObject.getDatas());
                                mIsLoadedMore=false;
                            }
                        }
                        handler.sendEmptyMessage(1001);
                    }
                });
            }
        });
    }

    /**
     * String.valueOf turns null into the text "null" before encoding. Java always supports UTF-8,
     * so the fallback that returns the raw text is not expected to run.
     */
    private static String encodeParam(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * Adds the same pixel gap on all four sides of every grid item.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;
            outRect.top=space;
        }
    }
}
