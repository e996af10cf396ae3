/*
 * Shows the products of one shop that are off sale, one page at a time, and lets the owner put a
 * product back on sale. Fetches run on the shared thread pool through OkHttp, and their results
 * are applied on the main thread through a Handler. Message 1001 hides the loading view, ends
 * pull-to-refresh and shows either the empty view or the updated list. mPage, mIsLoadedMore and
 * mRealBackCount are shared between the scroll listener, the refresh listener and the response
 * handlers. Each request captures its own page and mode, so a response that has been overtaken is
 * dropped.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.ShopProduct;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ShopUnderEdProductsActivity extends Activity {

    private ImageView ivBackBtn;
    private RecyclerView rvShopUnderEdProducts;
    private RefreshLayout smartRefreshLayout;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    /**
     * Reads mShopProducts directly, so replacing that list and then notifying is enough to show
     * new data.
     */
    private ShopProductNormalAdapter mShopProductAdapter;

    /**
     * Rows come from this list. A first or refreshed fetch replaces it with the server's list, and
     * each further page is appended to it.
     */
    private List<ShopProduct> mShopProducts = new ArrayList<>();
    private String mShopId;
    /**
     * Zero-based page index sent to the server; mSize items are asked for per page.
     */
    private int mPage = 0;
    private int mSize = 10;
    //实际上网络返回数据个数，用来判断是否是加载更多还是刷新
    private int mRealBackCount = 0;
    //当前是否正在加载更多
    private boolean mIsLoadedMore = false;

    /**
     * Created while the activity is constructed on the main thread, so posted work and messages
     * run on the main thread. Message 1001 marks the end of any fetch, whether it worked or
     * failed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==1001){
                llLoading.setVisibility(View.GONE);
                if(smartRefreshLayout.isRefreshing())smartRefreshLayout.finishRefresh();
                refreshData();
            }
            return true;
        }
    });

    private void refreshData() {
        // An empty or null list shows the empty view. Otherwise the adapter is told to rebind all
        // rows, because a refresh can replace every item.
        if(mShopProducts==null||mShopProducts.size()==0)llEmpty.setVisibility(View.VISIBLE);
        else {
            llEmpty.setVisibility(View.GONE);
            if(mShopProductAdapter!=null)mShopProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_under_ed_products);
        StatusBarUtil.setStatusBar(this,R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        rvShopUnderEdProducts = findViewById(R.id.rv_shop_under_ed_products);
        llLoading = findViewById(R.id.ll_pre_empty_loading);
        llEmpty = findViewById(R.id.ll_empty);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 0 and clears the load-more flag. Any load-more
                // still in flight then fails its staleness check and is dropped.
                mPage = 0;
                mIsLoadedMore = false;
                // A new adapter on the same list discards the bound rows; the list itself is only
                // replaced once the page-0 response arrives.
                mShopProductAdapter = new ShopProductNormalAdapter();
                rvShopUnderEdProducts.setAdapter(mShopProductAdapter);
                exeGetShopUnderEdProductsTask();
            }
        });
    }

    private void initData() {
        mShopId = getIntent().getStringExtra("shopId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvShopUnderEdProducts.setLayoutManager(linearLayoutManager);
        mShopProductAdapter = new ShopProductNormalAdapter();
        rvShopUnderEdProducts.setAdapter(mShopProductAdapter);
        rvShopUnderEdProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Number of unseen items below the last visible row at which the next page is
            // requested.
            private static final int THRESHOLD_LOAD_MORE = 10;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked once the user stops dragging, while settling or idle, so one fling does
                // not fire a request per scrolled pixel.
                if(newState!=RecyclerView.SCROLL_STATE_DRAGGING){
                    if(!mIsLoadedMore&&mRealBackCount>0){
                        int lastItemPosition = ((LinearLayoutManager)Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                        // Items left below the last visible row. For example, with 20 items and
                        // the last visible at position 9, 20 - 9 - 1 = 10, which is within the
                        // threshold, so page 1 is requested.
                        int lastItemNums = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount()-lastItemPosition-1;
                        if(lastItemNums<=THRESHOLD_LOAD_MORE){
                            mIsLoadedMore = true;
                            mPage+=1;
                            exeGetShopUnderEdProductsTask();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The first fetch for page 0; the loading view stays visible until message 1001 is
        // handled.
        exeGetShopUnderEdProductsTask();
    }

    class ShopProductNormalViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProductImage;
        public TextView tvProductName;
        public TextView tvProductPrice;
        public TextView tvUpBtn;
        public RelativeLayout rlItem;
        /**
         * The button text from the layout, kept so each bind can restore it after an earlier bind
         * set the on-sale text.
         */
        public CharSequence upBtnText;

        public ShopProductNormalViewHolder(View itemView) {
            super(itemView);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductPrice = itemView.findViewById(R.id.tv_product_price);
            tvUpBtn = itemView.findViewById(R.id.tv_up_btn);
            upBtnText = tvUpBtn.getText();
            rlItem = itemView.findViewById(R.id.rl_product_item);
        }
    }

    class ShopProductNormalAdapter extends RecyclerView.Adapter<ShopProductNormalViewHolder> {


        @Override
        public ShopProductNormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewInstance = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_under_ed_product, parent, false);
            return new ShopProductNormalViewHolder(viewInstance);
        }

        @Override
        public void onBindViewHolder(ShopProductNormalViewHolder holder, int position) {
            // Position indexes mShopProducts directly; getItemCount uses the same list, so the two
            // stay in range together.
            final ShopProduct shopProduct = mShopProducts.get(position);
            holder.tvProductName.setText(shopProduct.getProductTitle());
            holder.tvProductPrice.setText("¥"+shopProduct.getProductPrice());
            Glide.with(ShopUnderEdProductsActivity.this).load(shopProduct.getProductImage())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.default_image_color_0).error(R.color.default_image_color_0)
                    .into(holder.ivProductImage);
            // Holders are reused, so text and clickability are reset on every bind. Otherwise a
            // row once marked on sale would carry that state to another product.
            holder.tvUpBtn.setText(holder.upBtnText);
            holder.tvUpBtn.setClickable(true);
            holder.tvUpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShopUnderEdProductsActivity.this);
                    builder.setTitle("");
                    builder.setMessage("确定要重新上架商品吗？");
                    builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //提交重新上架请求
                            executeReserveUpProductTask(shopProduct.getProductId());
                            // The row is updated before the server answers. If the request fails,
                            // the failure handler sets the ban flag back and rebinds the list,
                            // which restores the button.
                            holder.tvUpBtn.setText("已上架");
                            holder.tvUpBtn.setClickable(false);
                            shopProduct.setBan(false);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            });

            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with this row's product object as the extra.
                    Intent intent = new Intent(ShopUnderEdProductsActivity.this, ShopProductDetailActivity.class);
                    intent.putExtra("shopProduct",shopProduct);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null, so the RecyclerView shows no rows instead of
            // failing.
            return mShopProducts==null?0:mShopProducts.size();
        }
    }

    private void exeGetShopUnderEdProductsTask() {
        // Page and mode are captured now, because the shared fields may change before the response
        // arrives and are compared with these values there.
        final int page = mPage;
        final boolean isLoadMore = mIsLoadedMore;
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                // An empty user id is sent as "-1". The shop id, page and size are put in the
                // query as they are.
                String targetUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_shop_under_ed_products"+"?myUserId="+(myUserId.isEmpty()?"-1":myUserId)+"&shopId="+mShopId+"&page="+page+"&size="+mSize;
                Log.e("Shop_Under_Ed_Products", targetUrl);
                Request request = new Request.Builder().url(targetUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Shop_Under_Ed_Products_Url onFailure: " );
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(isLoadMore){
                                    // A load-more failure is rolled back only if it is still the
                                    // current one. The page then goes back by one and the flag
                                    // clears, so the next scroll retries the same page; a stale
                                    // failure changes nothing.
                                    if(page!=mPage||!mIsLoadedMore)return;
                                    mPage-=1;
                                    mIsLoadedMore = false;
                                }
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body and closes it.
                        String backString = response.body().string();
                        final ResponseObject<List<ShopProduct>> responseObject;
                        try {
                            // A malformed body throws JsonParseException, and Gson returns null
                            // for an empty body. Both cases go through onFailure, so load-more
                            // rollback and message 1001 still happen.
                            responseObject = new Gson().fromJson(backString, new TypeToken<ResponseObject<List<ShopProduct>>>(){}.getType());
                        } catch (JsonParseException e) {
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        if (responseObject == null) {
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A load-more response is dropped if a refresh or a newer request
                                // has changed mPage or cleared the flag since it was sent.
                                if(isLoadMore&&(page!=mPage||!mIsLoadedMore))return;
                                if(responseObject.getState()==0){
                                    // State 0 keeps the current list and only stops further
                                    // paging. After a load-more, mIsLoadedMore also stays set
                                    // until a refresh clears it.
                                    mRealBackCount = 0;
                                }else{
                                    mRealBackCount = responseObject.getDatas().size();
                                    // A page-0 response replaces the list, and a later page is
                                    // appended. Clearing mIsLoadedMore after an append allows the
                                    // next page request.
                                    if(!isLoadMore)mShopProducts = responseObject.getDatas();
                                    else{
                                        mShopProducts.addAll(responseObject.getDatas());
                                        mIsLoadedMore = false;
                                    }
                                }
                                // This already runs on the main thread, so dispatchMessage calls
                                // handleMessage at once without queueing.
                                handler.dispatchMessage(handler.obtainMessage(1001));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends the re-list request for one product. It can only undo the optimistic row change if the
     * request fails or the server answers with a non-2xx code.
     */
    private void executeReserveUpProductTask(String productId) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String requestContent = null;
                try {
                    // The product id is encoded for the form body, and state=0 is sent with it.
                    requestContent = "productId="+ URLEncoder.encode(productId,"UTF-8")+"&state=0";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(requestContent, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/shop_product_under")
                        .post(requestBody)
                        .build();
                Log.e("Shop_Product_Under_Url", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Shop_Product_Under_Url onFailure: " );
                        // OkHttp calls back on its own thread, so the list change and the toast
                        // are posted to the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The row was shown as listed before the request; put it back.
                                for (ShopProduct shopProduct : mShopProducts) {
                                    if (shopProduct.getProductId().equals(productId)) shopProduct.setBan(true);
                                }
                                // A full rebind resets every row's button from upBtnText, which
                                // undoes the on-sale text set when the user confirmed.
                                mShopProductAdapter.notifyDataSetChanged();
                                Toast.makeText(ShopUnderEdProductsActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closing first releases the connection; the status code can still be read
                        // afterwards, and any non-2xx code goes through the same rollback as a
                        // network failure.
                        response.close();
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }
}
