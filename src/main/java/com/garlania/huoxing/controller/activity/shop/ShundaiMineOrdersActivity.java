/*
 * Shows the current user's orders from the shop API in a paged RecyclerView with pull-to-refresh.
 * onCreate wires the views, listeners and adapter, then fetches page 0. The refresh gesture resets
 * to page 0, and scrolling downward near the end of the list requests the next page. Each fetch
 * builds its request on the global thread pool, OkHttp delivers the reply on its own thread, and
 * the result is posted to the main-thread handler, which replaces or appends to mShundaiOrders.
 * Message 1001 then hides the loading view, ends the refresh or load-more animation and redraws
 * the list or empty view, with mPage, mIsLoadedMore and mRealBackCount shared by the scroll
 * listener, refresh listener and callbacks.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the list and paging state in fields so the adapter, scroll listener and network callbacks
 * all read the same values; mShundaiOrders may be swapped for a new list object on a page-0 reply,
 * so nothing should hold on to an older reference to it.
 */
public class ShundaiMineOrdersActivity extends Activity {

    private ImageView ivBackBtn;
    /**
     * Starts empty rather than null so getItemCount and refreshData work before the first reply;
     * after a page-0 reply it is the list parsed from the server, and later pages are appended
     * into that same object.
     */
    private List<ShopOrder> mShundaiOrders=new ArrayList<>();
    
    private RecyclerView rvMyShundaiOrders;
    private LinearLayout llLoading;
    private LinearLayout llEmpty;
    private ShundaiOrderAdapter mMyShundaiOrderAdapter;
    private RefreshLayout smartRefreshLayout;

    //分页
    private int mPage=0;
    /**
     * Page size sent as the size query parameter; the first request uses page 0, and each further
     * page raises mPage by one.
     */
    private int mSize=10;

    /**
     * Number of orders in the last parsed reply, set to 0 when the reply cannot be parsed, has
     * state 0 or has no data; the scroll listener only asks for another page while this is above
     * 0, so an empty page stops further paging until a refresh brings back data.
     */
    private int mRealBackCount=0;

    /**
     * True from the moment a next-page request starts until its reply is merged or it fails; it
     * both blocks a second page request and tells the reply handler to append rather than replace.
     */
    private boolean mIsLoadedMore=false; //是否加载更多

    /**
     * Created on the main thread during field setup, so its callback and every runnable posted to
     * it run on the UI thread, which is where the list and paging fields are changed.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 1001 is the one message meaning a fetch has finished, whether it succeeded or
            // failed; any other message is consumed and ignored.
            if(msg.what==1001){
                llLoading.setVisibility(View.GONE);
                // Only the animation that started this fetch is ended; the first load from
                // onCreate has neither running and only hides the loading view.
                if(smartRefreshLayout.isRefreshing()){
                    smartRefreshLayout.finishRefresh();
                }else if(smartRefreshLayout.isLoading()){
                    smartRefreshLayout.finishLoadMore();
                }
                refreshData();
            }
            return true;
        }
    });

    /**
     * Shows the empty view when there are no orders and tells the adapter to rebind every row,
     * since the list may have been replaced or extended by any number of items.
     */
    private void refreshData() {
        if(mShundaiOrders==null || mShundaiOrders.size()==0){
           llEmpty.setVisibility(View.VISIBLE);
        }else{
            llEmpty.setVisibility(View.GONE);
        }
        // The adapter is created in initData and stays set afterwards; this check only guards a
        // call made before that.
        if(mMyShundaiOrderAdapter!=null){
            mMyShundaiOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shundai_orders);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // The order matters: initListener and initData use the views found by initView, and
        // initData starts the first request only after the adapter exists, so the reply always has
        // an adapter to notify.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        this.ivBackBtn=findViewById(R.id.iv_back_btn);
        this.rvMyShundaiOrders=findViewById(R.id.rv_my_shundai_orders);
        this.llLoading=findViewById(R.id.ll_pre_empty_loading);
        this.llEmpty=findViewById(R.id.ll_empty);
        this.smartRefreshLayout=findViewById(R.id.smart_refresh);
    }

    private void initListener() {
        // header设置
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(ShundaiMineOrdersActivity.this)
                .setAccentColorId(R.color.my_red_alpha)
                .setPrimaryColorId(R.color.my_white));
        // A refresh goes back to page 0 and clears the load-more flag, so the reply replaces the
        // whole list instead of being appended.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPage = 0;
                mIsLoadedMore = false;
                executeRequireMyShundaiOrders();
            }
        });

        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(ShundaiMineOrdersActivity.this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pull-up loading does not fetch here; it only ends the footer animation after
                // 1000 ms, and further pages come from the RecyclerView scroll listener below.
                refreshLayout.finishLoadMore(1000);
            }
        });

        this.ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        this.rvMyShundaiOrders.setLayoutManager(linearLayoutManager);
        //设置适配器
        mMyShundaiOrderAdapter=new ShundaiOrderAdapter();
        this.rvMyShundaiOrders.setAdapter(mMyShundaiOrderAdapter);

        this.rvMyShundaiOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the last scroll step moved toward the end of the list, so upward
            // scrolling never triggers a page request.
            private boolean mIsToBottom=false;
            private static final int THRESHOLD_LOAD_MORE = 10;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked when a gesture settles or flings rather than while the finger is still
                // dragging, and only when no page request is in flight and the last reply returned
                // at least one order.
                if(mIsToBottom && newState!=RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadedMore && mRealBackCount>0){
                    int lastVisibleItemPosition=((LinearLayoutManager)(Objects.requireNonNull(recyclerView.getLayoutManager()))).findLastVisibleItemPosition();
                    int totalCount=Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
                    // Counts the items below the last visible one; with 20 items and position 9
                    // last visible, 20 - 9 - 1 = 10 is within the threshold of 10, so the next
                    // page is requested.
                    if(totalCount-lastVisibleItemPosition-1<=THRESHOLD_LOAD_MORE){
                        // The flag is set before the request so further scroll events cannot start
                        // a second request for the same page.
                        mIsLoadedMore=true;
                        mPage++;
                        executeRequireMyShundaiOrders();

                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero or less, including any upward scroll, clears the flag.
                if(dy>0){
                    mIsToBottom=true;
                }else{
                    mIsToBottom=false;
                }
            }
        });
        // First load, for page 0; the loading view stays visible until message 1001 hides it.
        executeRequireMyShundaiOrders();
    }
    
    /**
     * mPage and mSize are read on the pool thread when the URL is built, so callers set them
     * before calling, as the refresh and scroll handlers do.
     */
    private void executeRequireMyShundaiOrders() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client=new OkHttpClient();
                // The page, the size and the user id from MyUtils.MyUserId are all sent as query
                // parameters.
                String getUrl="http://203.0.113.10:8080/HuoXing_war_exploded/api/get_my_shundai_orders?page="+mPage+"&size="+mSize+"&userId="+ MyUtils.MyUserId;
                Log.e("Get_My_Shundai_Orders",getUrl);
                Request getReq=new Request.Builder()
                        .url(getUrl)
                        .addHeader("Content-type","application/json; charset=utf-8")
                        .build();
                Call call=client.newCall(getReq);
                // enqueue returns at once and delivers the reply on an OkHttp thread, so each
                // callback posts its work to the handler instead of touching fields or views
                // directly.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.e("TAG","Get_My_Shundai_Orders_Url onFailure: ");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed next-page request undoes the page increment and clears
                                // the flag, so the next scroll near the end asks for the same page
                                // again; a failed refresh keeps the list already shown.
                                if(mIsLoadedMore){
                                    mPage--;
                                    mIsLoadedMore=false;
                                }
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is read and parsed on the network thread so that only the
                        // finished result is handed to the UI thread.
                        String responseBody=response.body().string();
                        ResponseObject<List<ShopOrder>> parsed=null;
                        try{
                            parsed=new Gson().fromJson(responseBody,new TypeToken<ResponseObject<List<ShopOrder>>>(){}.getType());
                        }catch(JsonParseException ex){
                            Log.e("TAG","Get_My_Shundai_Orders parse error: "+ex.getMessage());
                        }
                        // Copied to a final local so the posted runnable can capture it.
                        final ResponseObject<List<ShopOrder>> ro=parsed;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null result, a state of 0 or a missing data list count as no
                                // orders; the list shown so far is left as it was.
                                if(ro==null || ro.getState()==0 || ro.getDatas()==null){
                                    mRealBackCount=0;
                                }else{
                                    mRealBackCount=ro.getDatas().size();
                                    // For page 0 the server list replaces the old one; for later
                                    // pages it is appended and the load-more flag cleared, so a
                                    // second page of 10 after a first page of 10 leaves 20 rows.
                                    if(!mIsLoadedMore){//没有加载更多
                                        mShundaiOrders=ro.getDatas();
                                    }else{
                                        mShundaiOrders.addAll(ro.getDatas());
                                        mIsLoadedMore=false;
                                    }
                                }
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Binds rows straight from the activity's mShundaiOrders field, so it reflects whichever list
     * object the field holds at bind time.
     */
    private class ShundaiOrderAdapter extends RecyclerView.Adapter<ShundaiOrderViewHolder>{
        @NonNull
        @Override
        public ShundaiOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shundai_order, parent, false);
            return new ShundaiOrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShundaiOrderViewHolder holder, int position) {
            // Rows are recycled, so every view property changed below for one order is reset
            // either in the other branches or before the state switch.
            ShopOrder shopOrder=mShundaiOrders.get(position);
            
            holder.tvAddress.setText("("+shopOrder.getBuyerUserAddress()+")" + shopOrder.getBuyerUserAddressDetail());
            holder.tvShundaiPrice.setText("顺带赚 "+shopOrder.getShundaiPrice()+" 元");
            // With at least one product, the first product's image is loaded at 300 by 300 pixels
            // with a fixed colour as placeholder and error image.
            if(shopOrder.getOrderProducts()!=null && shopOrder.getOrderProducts().size()>0){
                Glide.with(ShundaiMineOrdersActivity.this)
                        .load(shopOrder.getOrderProducts().get(0).getProductImage())
                        .override(300, 300)
                        .placeholder(R.color.default_image_color_2)
                        .error(R.color.default_image_color_2)
                        .centerCrop()
                        .into(holder.ivImage);
            }else{
                // Without products, the colour resource is chosen by position modulo 10, so
                // position 23 uses default_image_color_3 and the colours repeat every ten rows.
                switch(position%10){
                    case 0:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_0)
                                .error(R.color.default_image_color_0)
                                .into(holder.ivImage);
                        break;
                    case 1:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_1)
                                .error(R.color.default_image_color_1)
                                .into(holder.ivImage);
                        break;
                    case 2:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_2)
                                .error(R.color.default_image_color_2)
                                .into(holder.ivImage);
                        break;
                    case 3:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_3)
                                .error(R.color.default_image_color_3)
                                .into(holder.ivImage);
                        break;
                    case 4:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_4)
                                .error(R.color.default_image_color_4)
                                .into(holder.ivImage);
                        break;
                    case 5:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_5)
                                .error(R.color.default_image_color_5)
                                .into(holder.ivImage);
                        break;
                    case 6:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_6)
                                .error(R.color.default_image_color_6)
                                .into(holder.ivImage);
                        break;
                    case 7:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_7)
                                .error(R.color.default_image_color_7)
                                .into(holder.ivImage);
                        break;
                    case 8:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_8)
                                .error(R.color.default_image_color_8)
                                .into(holder.ivImage);
                        break;
                    case 9:
                        Glide.with(ShundaiMineOrdersActivity.this)
                                .load("")
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(Priority.IMMEDIATE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.color.default_image_color_9)
                                .error(R.color.default_image_color_9)
                                .into(holder.ivImage);
                        break;
                }
            }

            // Resets the row to its gray, unclickable look before the state switch, because a
            // recycled row may still carry the red style or clickable state of an order bound
            // earlier.
            holder.tvToDetailTag.setVisibility(View.GONE);
            holder.tvBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
            holder.tvBtn.setTextColor(Color.GRAY);
            holder.rlItem.setClickable(false);
            // States 0, 2, 5, 6 and 7 only change the label, 3 and 4 depend on who took the order,
            // 8 and 9 get their own gray box and text colour, and any other value falls to
            // default.
            switch(shopOrder.getOrderState()){
                case 0:
                    holder.tvBtn.setText("被抢先一步了");
                    break;
                case 2:
                    holder.tvBtn.setText("正在申请中");
                    break;
                case 3:
                case 4:
                    // Only a state 3 or 4 order whose shundai user id equals the current user id
                    // becomes clickable with the red style and the detail tag; other users' orders
                    // in these states get the same label as state 0.
                    if(shopOrder.getShundaiUserId()!=null && shopOrder.getShundaiUserId().equals(MyUtils.MyUserId)){
                        holder.rlItem.setClickable(true);
                        holder.tvBtn.setText("等待买家确认收货");
                        holder.tvBtn.setBackgroundResource(R.drawable.bg_red_box);
                        holder.tvBtn.setTextColor(Color.WHITE);
                        holder.tvToDetailTag.setVisibility(View.VISIBLE);
                        holder.rlItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到订单详情
                                Intent shunDaiMsgDetailIntent=new Intent(ShundaiMineOrdersActivity.this, ShopOrderMsgDetailActivity.class);
                                // Passes the order this row was bound to, so the detail screen
                                // opens on exactly that order.
                                shunDaiMsgDetailIntent.putExtra("shopOrder",shopOrder);
                                ShundaiMineOrdersActivity.this.startActivity(shunDaiMsgDetailIntent);
                            }
                        });
                    }else{
                        holder.tvBtn.setText("被抢先一步了");
                    }
                    break;

                case 5:
                    holder.tvBtn.setText("退货中");
                    break;
                case 6:
                    holder.tvBtn.setText("退货中");
                    break;
                case 7:
                    holder.tvBtn.setText("已退货");
                    break;
                case 8:
                case 9:
                    holder.tvBtn.setText("交易完成");
                    holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);
                    holder.tvBtn.setTextColor(getResources().getColor(R.color.my_gray_2,null));
                    break;
                default:
                    holder.tvBtn.setText("被抢先一步了");
                    break;
            }
            // Only the last five characters of the id are shown, so an id of ABCDEFGH12345 becomes
            // 12345, and ids of five or fewer characters are shown whole.
            String shopOrderId=shopOrder.getShopOrderId();
            if(shopOrderId.length()>5){
                shopOrderId=shopOrderId.substring(shopOrderId.length()-5);
            }
            holder.tvOrderId.setText("编号："+shopOrderId);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the field is null.
            return mShundaiOrders==null?0:mShundaiOrders.size();
        }
    }

    /**
     * Looks up each child view once when the row is created, so onBindViewHolder only sets values
     * on them.
     */
    private class ShundaiOrderViewHolder extends RecyclerView.ViewHolder{
        public TextView tvAddress;
        public TextView tvShundaiPrice;
        public TextView tvBtn;
        public ImageView ivImage;
        public TextView tvToDetailTag;
        public RelativeLayout rlItem;
        public TextView tvOrderId;

        public ShundaiOrderViewHolder(View view){
            super(view);
            this.tvAddress=view.findViewById(R.id.tv_address);
            this.tvShundaiPrice=view.findViewById(R.id.tv_shundai_price);
            this.tvBtn=view.findViewById(R.id.tv_btn);
            this.ivImage=view.findViewById(R.id.iv_product_image);
            this.tvToDetailTag=view.findViewById(R.id.tv_to_detail_tag);
            this.rlItem=view.findViewById(R.id.rl_item);
            this.tvOrderId=view.findViewById(R.id.tv_order_id);
        }
    }
}
