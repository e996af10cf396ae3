/*
 * Shows a two-pane category picker: a left list of level-one categories, and a right list of
 * level-two sections that each hold a three-column grid of level-three categories. On create it
 * fetches the whole category list over HTTP from a pool thread, stores it in mCategories, and
 * posts a message to a main-thread Handler. That Handler groups the items in dealCategoriesData
 * and builds both adapters. Tapping a level-one item stores its id and refetches; the second
 * message type clears and regroups the shared lists before notifying the right-hand adapter. The
 * "from" extra decides whether a level-three tap opens a product page or returns the choice to the
 * caller.
 */
package com.garlania.huoxing.controller.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Category;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.dao.RecommendCategoryDao;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布商品页面点击商品分类跳转带页面；
 * 主页中选择商品分类；
 */
public class ProductsCategoryActivity extends Activity {

    /**
     * Message codes for the Handler: 1001 follows the first fetch and builds both adapters, and
     * 1002 follows a fetch triggered by a level-one tap and only reloads the data behind the
     * existing adapters.
     */
    private static final int NOTIFY_CATEGORY_DATA = 1001;
    private static final int NOTIFY_CATEGORY_CONTAIN_DATA = 1002;
    private ImageView ivBackBtn;
    private TextView tvSearchBtn;
    private RecyclerView rvCategoryLevelOne;
    private RecyclerView rvCategoryContain;
    private RelativeLayout rlLoading;
    /**
     * Both adapters are created in refreshCategoryData, so refreshCategoryContainData, which
     * notifies mCategoryContainListAdapter, must only run after the first NOTIFY_CATEGORY_DATA
     * message has been handled.
     */
    CategoryLevelOneListAdapter mCategoryLevelOneListAdapter;
    CategoryContainListAdapter mCategoryContainListAdapter;

    /**
     * True when the "from" extra equals "OPEN_CATEGORY_FROM_HOME"; it controls the search button's
     * visibility and what a level-three tap does.
     */
    private boolean mIsFromHome = true;
    /**
     * Level-one items in the order they arrive from the server; this list backs the left-hand
     * RecyclerView.
     */
    private List<Category> mCategoryLevelOne = new ArrayList<>();
    /**
     * key：二级分类id，value：三级分类数据
     */
    private Map<String,List<Category>> mCategoryContainDataMap = new HashMap<>();

    /**
     * Holds one list per map entry, in the HashMap's iteration order rather than the server's
     * order; position i of the right-hand adapter shows the i-th list.
     */
    private List<List<Category>> mCategoryLevelThreeData = new ArrayList<>();

    /**
     * Sent as the query parameter of every fetch and compared with each level-one id to paint the
     * selected row red; it is replaced when the user taps a level-one row.
     */
    private String mCategoryLevelOneId= "1";//默认选中的一级分类id

    // 所有分类数据
    private List<Category> mCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_category);

        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // The order matters: initListener and initData use views found by initView, and initData
        // starts the fetch whose result fills both RecyclerViews.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvSearchBtn = findViewById(R.id.tv_search);
        rvCategoryLevelOne = findViewById(R.id.rv_category_level_one);
        rvCategoryContain = findViewById(R.id.rv_category_contain);

        rlLoading = findViewById(R.id.rl_loading);
    }

    private void initListener(){
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Search is only reachable when the page is opened from the home screen, because initData
        // hides this button otherwise.
        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductsCategoryActivity.this, SearchProductActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initData() {
        String from = getIntent().getStringExtra("from");
        // Any other value of the extra switches the page into pick-and-return mode.
        mIsFromHome = from.equals("OPEN_CATEGORY_FROM_HOME");
        if(!mIsFromHome){
            tvSearchBtn.setVisibility(View.GONE);
        }else {
            tvSearchBtn.setVisibility(View.VISIBLE);
        }

        // Starts empty, so nothing is grouped until a successful response replaces it.
        mCategories = new ArrayList<>();

        // 每次打开分类页面都需要请求一次数据，刷新上次数据
        executeCategoryDataTask();
    }

    /**
     * Runs on the first load: it groups mCategories into the shared lists, then attaches new
     * layout managers and adapters to both RecyclerViews. The derived lists start empty, so no
     * clearing is needed here.
     */
    private void refreshCategoryData(){
        dealCategoriesData();

        LinearLayoutManager levelOneLayoutManager = new LinearLayoutManager(this);
        rvCategoryLevelOne.setLayoutManager(levelOneLayoutManager);
        mCategoryLevelOneListAdapter = new CategoryLevelOneListAdapter();
        rvCategoryLevelOne.setAdapter(mCategoryLevelOneListAdapter);

        LinearLayoutManager containLayoutManager = new LinearLayoutManager(this);
        rvCategoryContain.setLayoutManager(containLayoutManager);
        mCategoryContainListAdapter = new CategoryContainListAdapter();
        rvCategoryContain.setAdapter(mCategoryContainListAdapter);
    }

    /**
     * Reload path after a level-one tap. The three derived collections are cleared first because
     * dealCategoriesData only appends; without clearing, the new rows would be added after the old
     * ones.
     */
    private void refreshCategoryContainData(){
        mCategoryLevelOne.clear();
        mCategoryContainDataMap.clear();
        mCategoryLevelThreeData.clear();
        dealCategoriesData();

        mCategoryContainListAdapter.notifyDataSetChanged();
    }

    /**
     * Groups the flat list by getCategoryLevel. For example, A (level 1, id 1), B (level 2, id
     * 10), C and D (level 3, parent 10) and E (level 2, id 11) give mCategoryLevelOne = [A] and
     * map {10: [C, D], 11: []}. That produces two sections, and the second has no grid items.
     * Items with any other level are ignored.
     */
    private void dealCategoriesData(){
        for (Category category:mCategories){
            String categoryId = category.getCategoryId();
            String parentCategoryId = category.getParentCategoryId();
            int categoryLevel = category.getCategoryLevel();
            switch (categoryLevel){
                //一级分类
                case 1:
                    mCategoryLevelOne.add(category);
                    break;
                //二级分类
                case 2:
                    // Gives every level-two id its own section, even when it has no children.
                    mCategoryContainDataMap.put(categoryId, new ArrayList<>());
                    break;
                //三级分类
                case 3:
                    // A level-three item whose parent id was not seen as level two still gets a
                    // bucket keyed by that parent id, so the get on the next line never returns
                    // null.
                    if(!mCategoryContainDataMap.containsKey(parentCategoryId)){
                        mCategoryContainDataMap.put(parentCategoryId, new ArrayList<>());
                    }
                    mCategoryContainDataMap.get(parentCategoryId).add(category);
                    break;
            }
        }

        // Flattens the buckets into an index-addressable list for the RecyclerView, so the section
        // order follows the HashMap and not the response.
        for(Map.Entry<String,List<Category>> entry :mCategoryContainDataMap.entrySet()){
            List<Category> value = entry.getValue();
            mCategoryLevelThreeData.add(value);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Runs on the shared pool thread from Model, and OkHttp's enqueue delivers its callbacks on
     * its own worker threads. UI changes are therefore routed back through runOnUiThread or the
     * Handler.
     */
    private void executeCategoryDataTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String ProductCategoryUrl = null;
                // URLEncoder.encode with "UTF-8" does not throw in practice, since every Java
                // platform supports UTF-8; the catch only satisfies the checked exception.
                try {
                    // 中文编码utf8
                    ProductCategoryUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/product_category?categoryLevelOneId="+
                            URLEncoder.encode(mCategoryLevelOneId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Product_Category_Url",ProductCategoryUrl);
                Request request = new Request.Builder().url(ProductCategoryUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8").build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("TAG", "Product_Category_Url onFailure: ");
                        // Hides the loading layout and shows a toast on the main thread. This runs
                        // both for network errors and when onResponse rejects a response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlLoading.setVisibility(View.GONE);
                                Toast.makeText(ProductsCategoryActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once as a string; Gson then maps it to a ResponseObject
                        // holding a list of Category.
                        String responseData = response.body().string();
                        Type type = new TypeToken<ResponseObject<List<Category>>>() {
                        }.getType();
                        ResponseObject<List<Category>> responseObject = null;
                        try {
                            responseObject = new Gson().fromJson(responseData, type);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Three cases are all handled like a network failure: a non-success
                        // status, a body Gson could not parse (responseObject stays null), or a
                        // missing datas field.
                        if (!response.isSuccessful() || responseObject == null || responseObject.getDatas() == null) {
                            onFailure(call, new IOException("Unexpected response " + response.code()));
                            return;
                        }
                        // Replaces the whole list; it is read later on the main thread when the
                        // Handler processes the message.
                        mCategories = responseObject.getDatas();

                        handler.sendEmptyMessage(NOTIFY_CATEGORY_DATA);
                    }
                });
            }
        });
    }

    /**
     * Performs the same request and checks as executeCategoryDataTask, but inserts the id without
     * URL encoding. It ends with NOTIFY_CATEGORY_CONTAIN_DATA, so only the data behind the
     * existing adapters is reloaded.
     */
    private void executeCategoryContainDataTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String ProductCategoryUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/product_category?categoryLevelOneId="+mCategoryLevelOneId;
                Log.e("Product_Category_Url",ProductCategoryUrl);
                Request request = new Request.Builder().url(ProductCategoryUrl)
                        .addHeader("Content-type", "application/json; charset=utf-8").build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("TAG", "Product_Category_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlLoading.setVisibility(View.GONE);
                                Toast.makeText(ProductsCategoryActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseData = response.body().string();
                        Type type = new TypeToken<ResponseObject<List<Category>>>() {
                        }.getType();
                        ResponseObject<List<Category>> responseObject = null;
                        try {
                            responseObject = new Gson().fromJson(responseData, type);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        if (!response.isSuccessful() || responseObject == null || responseObject.getDatas() == null) {
                            onFailure(call, new IOException("Unexpected response " + response.code()));
                            return;
                        }
                        mCategories = responseObject.getDatas();

                        handler.sendEmptyMessage(NOTIFY_CATEGORY_CONTAIN_DATA);
                    }
                });
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. Both cases regroup the data first, then hide the loading layout and show the
     * right-hand list again. Returning true marks the message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case NOTIFY_CATEGORY_DATA:
                    refreshCategoryData();
                    rlLoading.setVisibility(View.GONE);
                    rvCategoryContain.setVisibility(View.VISIBLE);
                    break;
                case NOTIFY_CATEGORY_CONTAIN_DATA:
                    refreshCategoryContainData();
                    rlLoading.setVisibility(View.GONE);
                    rvCategoryContain.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    });

    /*-------------------一级分类RecyclerView-------------------*/

    private class CategoryLevelOneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_level_one_list, parent, false);
            return new CategoryLevelOneHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
            // mCategoryLevelOne is cleared and refilled by refreshCategoryContainData, and binding
            // reads it directly by position.
            Category category = mCategoryLevelOne.get(position);
            CategoryLevelOneHolder holder = (CategoryLevelOneHolder) rvHolder;

            //设置文字颜色
            if(category.getCategoryId().equals(mCategoryLevelOneId)){
                // Only the row whose id matches mCategoryLevelOneId is red and all others are
                // light grey, so rebinding after a tap moves the highlight.
                holder.tvCategoryName.setTextColor(getResources().getColor(R.color.my_red));
            }else {
                holder.tvCategoryName.setTextColor(Color.LTGRAY);
            }

            holder.tvCategoryName.setText(category.getCategoryName());
            holder.tvCategoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 从网络请求二级三级分类数据
                    mCategoryLevelOneId = category.getCategoryId();

                    executeCategoryContainDataTask();

                    // Rebinds every row so the red highlight moves to the tapped row before the
                    // new data arrives. The loading layout then covers the right-hand side until
                    // the Handler hides it.
                    notifyDataSetChanged();
                    rlLoading.setVisibility(View.VISIBLE);
                    rvCategoryContain.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCategoryLevelOne == null ? 0 : mCategoryLevelOne.size();
        }
    }

    /**
     * Holds the single name TextView of a level-one row.
     */
    private class CategoryLevelOneHolder extends RecyclerView.ViewHolder {
        public TextView tvCategoryName;

        public CategoryLevelOneHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
        }

    }

    /*-------------------二级/三级分类RecyclerView-------------------*/

    private class CategoryContainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Overwritten on every bind with the bucket for that position. Each nested adapter keeps
         * its own reference, so this field only reflects the last bound bucket.
         */
        private List<Category> categories;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_contain_list, parent, false);
            return new CategoryContainHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
            //三级分类数据
            categories = mCategoryLevelThreeData.get(position);
            CategoryContainHolder holder = (CategoryContainHolder) rvHolder;
            // The section title is the parent name of the first level-three child; an empty bucket
            // gets an empty title.
            holder.tvLevelTwoName.setText(categories.isEmpty() ? "" : categories.get(0).getParentCategoryName());

            // Each bind makes a fresh three-column vertical grid and a new nested adapter for this
            // bucket, because a recycled holder may previously have shown another section.
            GridLayoutManager layoutManager = new GridLayoutManager(ProductsCategoryActivity.this.getParent(), 3
                    , RecyclerView.VERTICAL, false);
            holder.recyclerView.setLayoutManager(layoutManager);
            CategoryThreeAdapter adapter = new CategoryThreeAdapter(categories);
            holder.recyclerView.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            return mCategoryLevelThreeData == null ? 0 : mCategoryLevelThreeData.size();
        }

        /**
         * Grid adapter for one level-three bucket; it keeps the same list object it is given
         * rather than a copy.
         */
        private class CategoryThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

            private final List<Category> categories;

            CategoryThreeAdapter(List<Category> categories) {
                this.categories = categories;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category_contain_grid_view, parent, false);
                return new CategoryThreeHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
                Category category = categories.get(position);
                CategoryThreeHolder holder = (CategoryThreeHolder) rvHolder;
                holder.tvName.setText(category.getCategoryName());
                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转对应三级分类数据页面
                        if(mIsFromHome){
                            // Home mode opens ProductsCategoryEdActivity with the chosen id under
                            // "categoryId", then records the category through
                            // RecommendCategoryDao.
                            Intent intent = new Intent(ProductsCategoryActivity.this, ProductsCategoryEdActivity.class);
                            intent.putExtra("categoryId", category.getCategoryId());
                            startActivity(intent);
                            //添加分类推荐到数据库
                            new RecommendCategoryDao(ProductsCategoryActivity.this).addCategory(category);

                        }else {
                            // Pick mode returns the chosen id and name to the calling activity
                            // under the two POST_PRODUCT_SELECT_CATEGORY keys with RESULT_OK, then
                            // closes this page.
                            Intent intent = new Intent();
                            intent.putExtra("POST_PRODUCT_SELECT_CATEGORY_ID", category.getCategoryId());
                            intent.putExtra("POST_PRODUCT_SELECT_CATEGORY_NAME", category.getCategoryName());
                            setResult(RESULT_OK, intent);
                            ProductsCategoryActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return categories == null ? 0 : categories.size();
            }

        }

        /**
         * Holds the name TextView of one grid cell.
         */
        private class CategoryThreeHolder extends RecyclerView.ViewHolder {

            public TextView tvName;

            public CategoryThreeHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_category_name);
            }
        }
    }

    /**
     * Holds a section's level-two title and the nested grid RecyclerView, both of which
     * CategoryContainListAdapter fills on every bind.
     */
    private class CategoryContainHolder extends RecyclerView.ViewHolder {

        private TextView tvLevelTwoName;
        private RecyclerView recyclerView;

        public CategoryContainHolder(View itemView) {
            super(itemView);
            tvLevelTwoName = itemView.findViewById(R.id.tv_category_level_two_name);
            recyclerView = itemView.findViewById(R.id.rv_category_contain_grid_view);
        }
    }

}
