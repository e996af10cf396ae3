/*
 * Shows the results of a product search as a paged list, choosing one of four search sources from
 * the launching Intent: a keyword, a quanzi id, a category id or a product type. Each
 * execute...Task method builds a GET URL from the user id, city, location, keyword and paging
 * values, runs it on the shared thread pool through OkHttp, and reads the reply into a
 * ResponseObject with Gson. A reply with state 1 either replaces mSearchedProductsList or appends
 * to it, depending on the fragment's load-more flag, and the handler then updates the screen on
 * the main thread. onStop writes the paging state to a private file as JSON, initData reads it
 * back when the crash flag is set and the file exists, and onDestroy deletes the file.
 */
package com.garlania.huoxing.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.UserProductsFragment;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.ProductSearchActivityData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fields such as mSearchedProductsList, mRealBackCount and mPage are written from OkHttp callback
 * threads and from the main thread, and are read on the main thread when the handler messages run.
 */
public class SearchedProductsShowActivity extends FragmentActivity {
 private TextView tvSearchProductName;
 private LinearLayout llRangeSelect, llEmptyLoading;
 private TextView tvSelectCityRangeBtn, tvSelectNoBtn;
 private ProgressBar pbLoading;
 private ImageView ivBackBtn;

 /**
  * Snapshot built fresh in every onStop and then serialised; it is not read back from this field.
  */
 ProductSearchActivityData mProductSearchActivityData;
 /**
  * Name of a file in the app's private files area: written by SaveCrashData in onStop, opened with
  * openFileInput in startReserveCrashData, and deleted in onDestroy.
  */
 String mCrashDataFile = "crash_product_search_activity_data.txt";

 /**
  * Within this class it is only set by the restore path, so its value just makes the round trip
  * through the crash file.
  */
 int mCurrentListPos = 0;

 private FragmentManager mFragmentManager = null;

 private UserProductsFragment mProductsView;
 private EmptyFragment mEmptyFragment = new EmptyFragment();

 /**
  * Zero-based page index sent as the page parameter. The range buttons reset it to 0, and each
  * accepted load-more request adds 1 before the next request is built.
  */
 private int mPage = 0;
 /**
  * Page size sent as the size parameter; the restore path can overwrite it with the saved value.
  */
 private int mSize = 10;
 /**
  * A value of 0 stops paging: onLoadMoreProducts only advances mPage while this is above 0, so a
  * state 0 reply or an empty page ends loading for the current search.
  */
 private int mRealBackCount;              // 实际返回的结果数目
 /**
  * Not used for requests here; it is only saved to and restored from the crash file.
  */
 int mRefreshCount = 10;

 private String mKeyWord = null;
 /**
  * Results shown by the fragment. The first page replaces this reference with the list from the
  * reply, and each later page is added to the end with addAll.
  */
 private List<Product> mSearchedProductsList = new ArrayList<>();

 private int mTag = 0;               //标记搜索来源
 //0 关键字
 //1 圈子 (quanziId)
 //2 分类 (categoryId)
 //3 商品类型 (productType)

 private String mQuanziId;
 private String mCategoryId;
 /**
  * 0 means no product type was given, which matches the default used with getIntExtra in initData.
  */
 private int mProductType = 0;

 //标记是否是距离不限
 private boolean mIsNoRange = false;

 /**
  * Created while the activity object is constructed, so its messages run on the main thread's
  * looper. Code that runs on OkHttp callback threads posts here instead of touching views
  * directly.
  */
 private Handler handler = new Handler(new Handler.Callback() {
  @Override
  public boolean handleMessage(Message msg) {
   switch (msg.what) {
    // Sent after a first-page reply or a state 0 reply: hides both loading indicators, then
    // refreshData picks the empty fragment or the product list.
    case 1001:
     pbLoading.setVisibility(View.GONE);
     llEmptyLoading.setVisibility(View.GONE);
     refreshData();
     break;
    // Sent after a later page has been appended, so the fragment redraws with the longer list.
    case 1002:
     refreshMore();
     break;
   }
   // Returning true marks the message as handled.
   return true;
  }
 });


 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  // The layout must be set before initView looks up views, initListener needs those views, and
  // initData runs last because it uses both the views and the fragment.
  setContentView(R.layout.activity_product_searched_show);

  StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

  initView();
  initListener();
  initData();
 }

 private void initView() {
  ivBackBtn = findViewById(R.id.iv_back_btn);
  tvSearchProductName = findViewById(R.id.tv_search_product);

  llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
  llRangeSelect = findViewById(R.id.ll_range_select);
  tvSelectCityRangeBtn = findViewById(R.id.tv_city_btn);
  tvSelectNoBtn = findViewById(R.id.tv_all_btn);
  pbLoading = findViewById(R.id.pb_loading);
 }

 private void initListener() {
  // Limits results to the user's area. It shows the spinner, starts again from page 0, and runs
  // the ranged search for the current source. Tag 1 has no case here, because initData hides the
  // range row for quanzi searches.
  tvSelectCityRangeBtn.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    pbLoading.setVisibility(View.VISIBLE);
    mIsNoRange = false;
    // Drops the shown results; the first-page reply then sets the list anew.
    mSearchedProductsList = new ArrayList<Product>();

    // Highlights this button and greys out the other one, so the pair shows which mode is active.
    tvSelectCityRangeBtn.setBackgroundResource(R.drawable.btn_tv_bg);
    tvSelectCityRangeBtn.setTextColor(getResources().getColor(R.color.white));

    tvSelectNoBtn.setBackgroundResource(R.drawable.bg_gray_box);
    tvSelectNoBtn.setTextColor(getResources().getColor(R.color.my_gray_1));

    mPage = 0;

    switch (mTag) {
     case 0:
      executeSearchProductTask(mKeyWord);
      break;
     case 2:
      executeSearchCategoryProductTask(mKeyWord, mCategoryId);
      break;
     case 3:
      executeSearchProductByTypeTask(mKeyWord, mProductType);
      break;
    }

    // Results restart from page 0, so the list is scrolled back to its top.
    mProductsView.goTop();
   }
  });

  // Removes the distance limit: mIsNoRange is set to true, so later load-more requests also use
  // the NoRange methods with noRange=1.
  tvSelectNoBtn.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    pbLoading.setVisibility(View.VISIBLE);
    mIsNoRange = true;
    mSearchedProductsList = new ArrayList<Product>();

    tvSelectCityRangeBtn.setBackgroundResource(R.drawable.bg_gray_box);
    tvSelectCityRangeBtn.setTextColor(getResources().getColor(R.color.my_gray_1));

    tvSelectNoBtn.setBackgroundResource(R.drawable.btn_tv_bg);
    tvSelectNoBtn.setTextColor(getResources().getColor(R.color.white));

    mPage = 0;

    switch (mTag) {
     case 0:
      executeSearchProductTaskNoRange(mKeyWord);
      break;
     case 2:
      executeSearchCategoryProductTaskNoRange(mKeyWord, mCategoryId);
      break;
     case 3:
      executeSearchProductByTypeTaskNoRange(mKeyWord, mProductType);
      break;
    }

    mProductsView.goTop();
   }
  });

  ivBackBtn.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
   }
  });

  // Tapping the search text reopens SearchProductActivity with the current keyword and source id,
  // and finishes this screen, so Back does not return to the old results.
  tvSearchProductName.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent searchProductIntent = new Intent(SearchedProductsShowActivity.this, SearchProductActivity.class);
    searchProductIntent.putExtra("keyWord", mKeyWord);
    searchProductIntent.putExtra("isHint", false);

    // Tag 0 adds no extra, so the new search screen is keyword-only.
    switch (mTag) {
     case 1:
      searchProductIntent.putExtra("quanziId", mQuanziId);
      break;
     case 2:
      searchProductIntent.putExtra("categoryId", mCategoryId);
      break;
     case 3:
      searchProductIntent.putExtra("productType", mProductType);
      break;
    }

    startActivity(searchProductIntent);
    finish();
   }
  });
 }

 private void initData() {
  // The keyword is later URL-encoded for every request, so each search path relies on this extra
  // being present.
  mKeyWord = getIntent().getStringExtra("keyWord");
  tvSearchProductName.setText(mKeyWord);

  // Order of precedence: a quanzi id wins over a category id, then a non-zero product type;
  // otherwise the search is by keyword. The range row is hidden only for quanzi searches, which
  // have no NoRange variant.
  if (getIntent().getStringExtra("quanziId") != null) {
   mTag = 1;
   mQuanziId = getIntent().getStringExtra("quanziId");
   llRangeSelect.setVisibility(View.GONE);
  } else if (getIntent().getStringExtra("categoryId") != null) {
   mTag = 2;
   mCategoryId = getIntent().getStringExtra("categoryId");
   llRangeSelect.setVisibility(View.VISIBLE);
  } else if (getIntent().getIntExtra("productType", 0) != 0) {
   mTag = 3;
   mProductType = getIntent().getIntExtra("productType", 0);
   llRangeSelect.setVisibility(View.VISIBLE);
  } else {
   mTag = 0;
   llRangeSelect.setVisibility(View.VISIBLE);
  }

  // The product fragment is always added first. refreshData can later swap it for the empty
  // fragment and back, and the load-more listener and the restore path both call into this
  // instance. commit() schedules the transaction to run later on the main thread.
  mProductsView = new UserProductsFragment();

  mFragmentManager = getSupportFragmentManager();
  mFragmentManager.beginTransaction().add(R.id.fl_main_content, mProductsView).commit();

  // Called by the fragment when the list is scrolled near its end. For example, if page 2 returned
  // 10 items, mRealBackCount is 10, so mPage becomes 3 and the same source and range mode are
  // requested again. If the last page returned nothing, it only clears the fragment's load-more
  // flag.
  mProductsView.setOnProductsViewScrollListener(new UserProductsFragment.OnProductsViewScrollListener() {
   @Override
   public void onLoadMoreProducts() {

    if (mRealBackCount > 0) {
     mPage++;

     switch (mTag) {
      case 0:
       if (mIsNoRange) {
        executeSearchProductTaskNoRange(mKeyWord);
       } else {
        executeSearchProductTask(mKeyWord);
       }
       break;
      case 1:
       executeSearchQuanziProductTask(mKeyWord, mQuanziId);
       break;
      case 2:
       if (mIsNoRange) {
        executeSearchCategoryProductTaskNoRange(mKeyWord, mCategoryId);
       } else {
        executeSearchCategoryProductTask(mKeyWord, mCategoryId);
       }
       break;
      case 3:
       if (mIsNoRange) {
        executeSearchProductByTypeTaskNoRange(mKeyWord, mProductType);
       } else {
        executeSearchProductByTypeTask(mKeyWord, mProductType);
       }
       break;
     }
    } else {
     mProductsView.setIsLoadMore(false);
    }
   }
  });

  // The saved state is restored only when both the global crash flag is set and the file exists.
  // Otherwise the first page is fetched for the chosen source, always in ranged mode.
  if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication()) && MyUtils.existFile(mCrashDataFile)) {
   startReserveCrashData(mCrashDataFile);
  } else {
   switch (mTag) {
    case 0:
     executeSearchProductTask(mKeyWord);
     break;
    case 1:
     executeSearchQuanziProductTask(mKeyWord, mQuanziId);
     break;
    case 2:
     executeSearchCategoryProductTask(mKeyWord, mCategoryId);
     break;
    case 3:
     executeSearchProductByTypeTask(mKeyWord, mProductType);
     break;
   }
  }
 }

 /**
  * An empty or null list replaces the content with EmptyFragment. Otherwise the product fragment
  * goes back in and is refreshed with the full list. commitAllowingStateLoss lets the swap happen
  * even if the reply arrives after the activity state was saved, for example after onStop.
  */
 private void refreshData() {
  if (mSearchedProductsList == null || mSearchedProductsList.size() == 0) {
   // Looks up the manager again; it is the same support manager that initData stored.
   mFragmentManager = getSupportFragmentManager();
   mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mEmptyFragment).commitAllowingStateLoss();
  } else {
   mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mProductsView).commitAllowingStateLoss();
   mProductsView.refresh(mSearchedProductsList);
  }
 }

 private void refreshMore() {
  // Passes the whole accumulated list, not just the newest page.
  mProductsView.refreshMore(mSearchedProductsList);
 }

 /**
  * Search filtered by product type. Network work runs on the shared pool. mPage and mSize are read
  * on the pool thread when the URL is built, so they must already be updated before this is
  * called.
  */
 private void executeSearchProductByTypeTask(String keyWord, int productType) {
  Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
   @Override
   public void run() {
    OkHttpClient okHttpClient = new OkHttpClient();
    String searchProductsByTypeUrl = null;
    String userId = MyUtils.MyUserId;
    // An empty MyUtils.MyUserId is sent as -1, so the myUserId parameter is never blank.
    if (userId.isEmpty()) {
     userId = "-1";
    }
    // Text values are URL-encoded as UTF-8, while page and size are appended as plain integers.
    // UTF-8 is a charset every Java platform must support, so the catch branch is not expected to
    // run.
    try {
     searchProductsByTypeUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_products_by_type?myUserId="
             + URLEncoder.encode(userId, "UTF-8") + "&cityId="
             + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
             + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8")
             + "&productType=" + URLEncoder.encode(String.valueOf(productType), "UTF-8")
             + "&page=" + mPage + "&size=" + mSize;
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }

    Log.e("Search_Products_By_Type", searchProductsByTypeUrl);

    // Plain GET request; the JSON content-type header is sent with it, even though the request has
    // no body.
    Request request = new Request.Builder().url(searchProductsByTypeUrl)
            .addHeader("Content-type", "application/json; charset=utf-8")
            .build();

    // enqueue runs the callbacks on an OkHttp thread, so view changes go through runOnUiThread or
    // the handler.
    okHttpClient.newCall(request).enqueue(new Callback() {
     @Override
     public void onFailure(Call call, IOException e) {
      Log.e("TAG", "Search_Products_By_Type_Url onFailure: ");
      // On a network failure both the spinner and the loading overlay are hidden before the toast,
      // so the screen does not stay in a loading state.
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        pbLoading.setVisibility(View.GONE);
        llEmptyLoading.setVisibility(View.GONE);
        Toast.makeText(SearchedProductsShowActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
       }
      });
     }

     @Override
     public void onResponse(Call call, Response response) throws IOException {
      String responseText = response.body().string();
      Gson gson = new Gson();
      ResponseObject<List<Product>> responseObject = gson.fromJson(responseText,
              new TypeToken<ResponseObject<List<Product>>>() {
              }.getType());

      // State 0 sets mRealBackCount to 0 so scrolling stops asking for pages. It then renders the
      // current list, which shows EmptyFragment if nothing has been loaded yet.
      if (responseObject.getState() == 0) {
       // 重新获取refreshData状态回来后的加载更多操作，设置状态码为false
       mProductsView.setIsLoadMore(false);
       mRealBackCount = 0;
       handler.sendEmptyMessage(1001);
      } else if (responseObject.getState() == 1) {
       // The size of this page decides whether the next scroll to the end may request another
       // page.
       mRealBackCount = responseObject.getDatas().size();
       // The fragment's load-more flag tells which kind of request this reply answers: false means
       // a first page that replaces the list, true means a further page to append.
       if (!mProductsView.isLoadMore()) {
        mSearchedProductsList = responseObject.getDatas();
        handler.sendEmptyMessage(1001);
       } else {
        final List<Product> moreDatas = responseObject.getDatas();
        mProductsView.setIsLoadMore(false);
        // Here the append and the redraw both run on the main thread via post. The other search
        // methods append on the callback thread and then send message 1002.
        handler.post(new Runnable() {
         @Override
         public void run() {
          mSearchedProductsList.addAll(moreDatas);
          refreshMore();
         }
        });
       }
      }
     }
    });
   }
  });
 }

 /* 搜索分类商品Name */
 private void executeSearchCategoryProductTask(final String keyWord, final String categoryId) {
  // Search within a category. The URL, paging and reply handling match the product-type search,
  // but a failure here hides only the loading overlay, not pbLoading.
  Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
   @Override
   public void run() {
    OkHttpClient okHttpClient = new OkHttpClient();
    String searchProductUrl = null;
    String userId = MyUtils.MyUserId;

    // Same fallback to -1 for an empty user id as in the other searches.
    if (userId.isEmpty()) {
     userId = "-1";
    }

    try {
     searchProductUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_product_category_ed?myUserId="
             + URLEncoder.encode(userId, "UTF-8") + "&cityId="
             + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
             + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8")
             + "&categoryId=" + URLEncoder.encode(categoryId, "UTF-8")
             + "&page=" + mPage + "&size=" + mSize;
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }

    Log.e("Search_Product_Category", searchProductUrl);

    Request request = new Request.Builder().url(searchProductUrl)
            .addHeader("Content-type", "application/json; charset=utf-8")
            .build();

    okHttpClient.newCall(request).enqueue(new Callback() {
     @Override
     public void onFailure(Call call, IOException e) {
      Log.e("TAG", "Search_Product_Url onFailure: ");
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        llEmptyLoading.setVisibility(View.GONE);
        Toast.makeText(SearchedProductsShowActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
       }
      });
     }

     @Override
     public void onResponse(Call call, Response response) throws IOException {
      String responseText = response.body().string();
      Gson gson = new Gson();
      ResponseObject<List<Product>> responseObject = gson.fromJson(responseText,
              new TypeToken<ResponseObject<List<Product>>>() {
              }.getType());

      // State 0: clears the load-more flag and stops further paging, then renders the current
      // list.
      if (responseObject.getState() == 0) {
       // 重新获取refreshData状态回来后的加载更多操作，设置状态码为false
       mProductsView.setIsLoadMore(false);
       mRealBackCount = 0;
       handler.sendEmptyMessage(1001);
      } else if (responseObject.getState() == 1) {
       mRealBackCount = responseObject.getDatas().size();
       if (!mProductsView.isLoadMore()) {
        mSearchedProductsList = responseObject.getDatas();
        handler.sendEmptyMessage(1001);
       } else {
        // Appends on the callback thread and clears the load-more flag before 1002 asks the main
        // thread to redraw.
        mSearchedProductsList.addAll(responseObject.getDatas());
        mProductsView.setIsLoadMore(false);
        handler.sendEmptyMessage(1002);
       }
      }
     }
    });
   }
  });
 }

 /* 搜索圈子商品Name */
 private void executeSearchQuanziProductTask(final String keyWord, final String quanziId) {
  // Search within a quanzi, used only for tag 1. It is the only source without a NoRange variant,
  // since its range row is hidden.
  Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
   @Override
   public void run() {
    OkHttpClient okHttpClient = new OkHttpClient();
    String searchQuanZiProductUrl = null;
    String userId = MyUtils.MyUserId;

    if (userId.isEmpty()) {
     userId = "-1";
    }

    try {
     // The quanzi id is encoded like the other text values; initData only selects this path when
     // that extra is non-null.
     searchQuanZiProductUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_quanzi_product?myUserId=" + URLEncoder.encode(userId, "UTF-8")
             + "&cityId=" + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
             + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8")
             + "&quanziId=" + URLEncoder.encode(quanziId, "UTF-8")
             + "&page=" + mPage
             + "&size=" + mSize;
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }

    Log.e("Search_Quanzi_Product", searchQuanZiProductUrl);

    Request request = new Request.Builder().url(searchQuanZiProductUrl)
            .addHeader("Content-type", "application/json; charset=utf-8")
            .build();

    okHttpClient.newCall(request).enqueue(new Callback() {
     @Override
     public void onFailure(Call call, IOException e) {
      Log.e("TAG", "Search_Product_Url onFailure: ");
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        llEmptyLoading.setVisibility(View.GONE);
        Toast.makeText(SearchedProductsShowActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
       }
      });
     }

     @Override
     public void onResponse(Call call, Response response) throws IOException {
      String responseText = response.body().string();
      Gson gson = new Gson();
      ResponseObject<List<Product>> responseObject = gson.fromJson(responseText,
              new TypeToken<ResponseObject<List<Product>>>() {
              }.getType());
      // Same reply handling as the other sources: state 0 ends paging, and state 1 replaces or
      // appends the list depending on the fragment's flag.
      if (responseObject.getState() == 0) {
       // 重新获取refreshData状态回来后的加载更多操作，设置状态码为false
       mProductsView.setIsLoadMore(false);
       mRealBackCount = 0;
       handler.sendEmptyMessage(1001);
      } else if (responseObject.getState() == 1) {
       mRealBackCount = responseObject.getDatas().size();
       if (!mProductsView.isLoadMore()) {
        mSearchedProductsList = responseObject.getDatas();
        handler.sendEmptyMessage(1001);
       } else {
        mSearchedProductsList.addAll(responseObject.getDatas());
        mProductsView.setIsLoadMore(false);
        handler.sendEmptyMessage(1002);
       }
      }
     }
    });
   }
  });
 }

 /* 搜索商品Name */
 private void executeSearchProductTask(final String keyWord) {
  // Keyword-only search in ranged mode, used for tag 0 on first load, on the city button and on
  // ranged load-more.
  Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
   @Override
   public void run() {
    OkHttpClient okHttpClient = new OkHttpClient();
    String searchProductUrl = null;
    String userId = MyUtils.MyUserId;

    if (userId.isEmpty()) {
     userId = "-1";
    }

    try {
     // Its URL has no source id. The NoRange variant differs only by adding noRange=1.
     searchProductUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_product?myUserId=" + URLEncoder.encode(userId, "UTF-8")
             + "&cityId=" + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
             + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8") + "&page=" + mPage + "&size=" + mSize;
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }

    Log.e("Search_Product_Url", searchProductUrl);

    Request request = new Request.Builder().url(searchProductUrl)
            .addHeader("Content-type", "application/json; charset=utf-8")
            .build();

    okHttpClient.newCall(request).enqueue(new Callback() {
     @Override
     public void onFailure(Call call, IOException e) {
      Log.e("TAG", "Search_Product_Url onFailure: ");
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        llEmptyLoading.setVisibility(View.GONE);
        Toast.makeText(SearchedProductsShowActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
       }
      });
     }

     @Override
     public void onResponse(Call call, Response response) throws IOException {
      String responseText = response.body().string();
      Gson gson = new Gson();
      ResponseObject<List<Product>> responseObject = gson.fromJson(responseText,
              new TypeToken<ResponseObject<List<Product>>>() {
              }.getType());
      // A state other than 0 or 1 matches neither branch, so no message is sent and the screen
      // stays as it is.
      if (responseObject.getState() == 0) {
       // 重新获取refreshData状态回来后的加载更多操作，设置状态码为false
       mProductsView.setIsLoadMore(false);
       mRealBackCount = 0;
       handler.sendEmptyMessage(1001);
      } else if (responseObject.getState() == 1) {
       mRealBackCount = responseObject.getDatas().size();
       if (!mProductsView.isLoadMore()) {
        mSearchedProductsList = responseObject.getDatas();
        handler.sendEmptyMessage(1001);
       } else {
        mSearchedProductsList.addAll(responseObject.getDatas());
        mProductsView.setIsLoadMore(false);
        handler.sendEmptyMessage(1002);
       }
      }
     }
    });
   }
  });
 }

 /**
  * Overridden with an empty body and no call to super, so the framework's default saving of view
  * and fragment state is not performed. Paging state is kept through the crash file instead.
  */
 @Override
 protected void onSaveInstanceState(Bundle outState) {

 }

 /**
  * Runs each time the activity stops, so the file always holds the latest search state and the
  * next restore can rebuild the screen without a network call.
  */
 @Override
 protected void onStop() {
  super.onStop();
  Log.e("onStop", "ProductSearchActivity");

  mProductSearchActivityData = new ProductSearchActivityData();
  // Records whether a load-more request was still pending, so the restore path can tell whether
  // the next reply should append.
  mProductSearchActivityData.setLoadMore(mProductsView.isLoadMore());
  mProductSearchActivityData.setPage(mPage);
  mProductSearchActivityData.setProducts(mSearchedProductsList);
  mProductSearchActivityData.setSize(mSize);
  mProductSearchActivityData.setRealBackCount(mRealBackCount);
  mProductSearchActivityData.setRefreshCount(mRefreshCount);
  mProductSearchActivityData.setKeyWord(mKeyWord);
  mProductSearchActivityData.setCurrProductsPos(mCurrentListPos);
  mProductSearchActivityData.setQuanziId(mQuanziId);
  mProductSearchActivityData.setCategoryId(mCategoryId);
  mProductSearchActivityData.setTag(mTag);
  mProductSearchActivityData.setProductType(mProductType);

  if (mProductsView != null) {
   // Lets the fragment add its own state to the same snapshot before it is serialised.
   mProductsView.saveData(mProductSearchActivityData);
  }

  // The whole snapshot, product list included, becomes one JSON string that overwrites the file's
  // contents via SaveCrashData.
  Gson gson = new GsonBuilder().create();
  String crashData = gson.toJson(mProductSearchActivityData);

  SaveCrashData.saveData(mCrashDataFile, crashData);
 }

 /**
  * Rebuilds the screen from the file written in onStop instead of issuing a search. It reads the
  * whole file, parses it with Gson into ProductSearchActivityData, and copies every saved field
  * back.
  */
 private void startReserveCrashData(String crashDataFileName) {
  InputStreamReader inputStreamReader = null;
  FileInputStream fis = null;
  BufferedReader bufferedReader = null;

  try {
   fis = DemoApplication.getGlobalApplication().openFileInput(crashDataFileName);
   inputStreamReader = new InputStreamReader(fis, StandardCharsets.UTF_8);
   bufferedReader = new BufferedReader(inputStreamReader);
   StringBuffer sb = new StringBuffer();
   // Lines are joined without separators. Gson's toJson writes compact output without line breaks,
   // so nothing is lost here.
   for (String s = ""; (s = bufferedReader.readLine()) != null; ) {
    sb.append(s);
   }
   String crashData = sb.toString();
   ProductSearchActivityData productSearchActivityData = new Gson().fromJson(crashData, new TypeToken<ProductSearchActivityData>() {
   }.getType());

   // The saved values, including mTag, override what initData derived from the Intent. The range
   // row's visibility still follows the Intent.
   mProductsView.setIsLoadMore(productSearchActivityData.isLoadMore());
   mPage = productSearchActivityData.getPage();
   mSize = productSearchActivityData.getSize();

   mSearchedProductsList = productSearchActivityData.getProducts();
   mRealBackCount = productSearchActivityData.getRealBackCount();
   mRefreshCount = productSearchActivityData.getRefreshCount();
   mKeyWord = productSearchActivityData.getKeyWord();
   mCurrentListPos = productSearchActivityData.getCurrProductsPos();
   mQuanziId = productSearchActivityData.getQuanziId();
   mCategoryId = productSearchActivityData.getCategoryId();
   mProductType = productSearchActivityData.getProductType();
   mTag = productSearchActivityData.getTag();

   // The title is set again because the saved keyword may differ from the Intent extra.
   tvSearchProductName.setText(mKeyWord);

   if (mProductsView != null) {
    // Hands the snapshot to the fragment, the counterpart of saveData in onStop.
    mProductsView.reserveData(productSearchActivityData);
   }

   // No request is in flight on this path, so the loading overlay is hidden straight away.
   llEmptyLoading.setVisibility(View.GONE);
  } catch (IOException e) {
   e.printStackTrace();
  } finally {
   // Closed in reverse order of opening. Each close has its own try, so one failure does not skip
   // the others.
   if (bufferedReader != null) {
    try {
     bufferedReader.close();
    } catch (IOException e) {
     e.printStackTrace();
    }
   }
   if (inputStreamReader != null) {
    try {
     inputStreamReader.close();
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
 }

 /**
  * Keyword search with noRange=1. It is used for tag 0 after the "all" button, both for the first
  * page and for load-more.
  */
 private void executeSearchProductTaskNoRange(final String keyWord) {
  Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
   @Override
   public void run() {
    OkHttpClient okHttpClient = new OkHttpClient();
    String searchProductUrl = null;
    String userId = MyUtils.MyUserId;

    // Empty user id falls back to -1, as in the ranged search.
    if (userId.isEmpty()) {
     userId = "-1";
    }

    try {
     // Same endpoint as executeSearchProductTask; only the noRange=1 parameter differs.
     searchProductUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_product?myUserId=" + URLEncoder.encode(userId, "UTF-8")
             + "&cityId=" + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
             + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8")
             + "&noRange=1&page=" + mPage + "&size=" + mSize;
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }

    Log.e("Search_Product_Url", searchProductUrl);

    Request request = new Request.Builder().url(searchProductUrl)
            .addHeader("Content-type", "application/json; charset=utf-8")
            .build();

    okHttpClient.newCall(request).enqueue(new Callback() {
     @Override
     public void onFailure(Call call, IOException e) {
      Log.e("TAG", "Search_Product_Url onFailure: ");
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        llEmptyLoading.setVisibility(View.GONE);
        Toast.makeText(SearchedProductsShowActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
       }
      });
     }

     @Override
     public void onResponse(Call call, Response response) throws IOException {
      String responseText = response.body().string();
      Gson gson = new Gson();
      ResponseObject<List<Product>> responseObject = gson.fromJson(responseText,
              new TypeToken<ResponseObject<List<Product>>>() {
              }.getType());
      // Reply handling matches the ranged keyword search, so switching modes keeps the same paging
      // rules.
      if (responseObject.getState() == 0) {
       // 重新获取refreshData状态回来后的加载更多操作，设置状态码为false
       mProductsView.setIsLoadMore(false);
       mRealBackCount = 0;
       handler.sendEmptyMessage(1001);
      } else if (responseObject.getState() == 1) {
       mRealBackCount = responseObject.getDatas().size();
       if (!mProductsView.isLoadMore()) {
        mSearchedProductsList = responseObject.getDatas();
        handler.sendEmptyMessage(1001);
       } else {
        mSearchedProductsList.addAll(responseObject.getDatas());
        mProductsView.setIsLoadMore(false);
        handler.sendEmptyMessage(1002);
       }
      }
     }
    });
   }
  });
 }

 /**
  * Category search without the distance limit, reached from the "all" button or from load-more
  * while mIsNoRange is true.
  */
 private void executeSearchCategoryProductTaskNoRange(final String keyWord, final String categoryId) {
  Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
   @Override
   public void run() {
    OkHttpClient okHttpClient = new OkHttpClient();
    String searchProductUrl = null;
    String userId = MyUtils.MyUserId;

    if (userId.isEmpty()) {
     userId = "-1";
    }

    try {
     // Same endpoint as the ranged category search, with noRange=1 added before the paging values.
     searchProductUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_product_category_ed?myUserId="
             + URLEncoder.encode(userId, "UTF-8") + "&cityId="
             + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
             + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8")
             + "&categoryId=" + URLEncoder.encode(categoryId, "UTF-8")
             + "&noRange=1&page=" + mPage + "&size=" + mSize;
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }

    Log.e("Search_Product_Category", searchProductUrl);

    Request request = new Request.Builder().url(searchProductUrl)
            .addHeader("Content-type", "application/json; charset=utf-8")
            .build();

    okHttpClient.newCall(request).enqueue(new Callback() {
     @Override
     public void onFailure(Call call, IOException e) {
      Log.e("TAG", "Search_Product_Url onFailure: ");
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        llEmptyLoading.setVisibility(View.GONE);
        Toast.makeText(SearchedProductsShowActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
       }
      });
     }

     @Override
     public void onResponse(Call call, Response response) throws IOException {
      String responseText = response.body().string();
      Gson gson = new Gson();
      ResponseObject<List<Product>> responseObject = gson.fromJson(responseText,
              new TypeToken<ResponseObject<List<Product>>>() {
              }.getType());

      // State 0 clears the load-more flag and sets mRealBackCount to 0, so the listener stops
      // paging this category.
      if (responseObject.getState() == 0) {
       // 重新获取refreshData状态回来后的加载更多操作，设置状态码为false
       mProductsView.setIsLoadMore(false);
       mRealBackCount = 0;
       handler.sendEmptyMessage(1001);
      } else if (responseObject.getState() == 1) {
       mRealBackCount = responseObject.getDatas().size();
       if (!mProductsView.isLoadMore()) {
        mSearchedProductsList = responseObject.getDatas();
        handler.sendEmptyMessage(1001);
       } else {
        mSearchedProductsList.addAll(responseObject.getDatas());
        mProductsView.setIsLoadMore(false);
        handler.sendEmptyMessage(1002);
       }
      }
     }
    });
   }
  });
 }

 /**
  * Product-type search without the distance limit. Unlike its ranged counterpart, it appends on
  * the callback thread and then sends 1002.
  */
 private void executeSearchProductByTypeTaskNoRange(String keyWord, int productType) {
  Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
   @Override
   public void run() {
    OkHttpClient okHttpClient = new OkHttpClient();
    String searchProductsByTypeUrl = null;
    String userId = MyUtils.MyUserId;
    if (userId.isEmpty()) {
     userId = "-1";
    }
    try {
     // Same endpoint as executeSearchProductsByTypeTask, with noRange=1 added.
     searchProductsByTypeUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/search_products_by_type?myUserId="
             + URLEncoder.encode(userId, "UTF-8") + "&cityId="
             + URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()), "UTF-8")
             + "&lat=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLat(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&lng=" + URLEncoder.encode(String.valueOf(SharedUtils.getUserLng(DemoApplication.getGlobalApplication())), "UTF-8")
             + "&keyWord=" + URLEncoder.encode(keyWord, "UTF-8")
             + "&productType=" + URLEncoder.encode(String.valueOf(productType), "UTF-8")
             + "&noRange=1&page=" + mPage + "&size=" + mSize;
    } catch (UnsupportedEncodingException e) {
     e.printStackTrace();
    }

    Log.e("Search_Products_By_Type", searchProductsByTypeUrl);

    Request request = new Request.Builder().url(searchProductsByTypeUrl)
            .addHeader("Content-type", "application/json; charset=utf-8")
            .build();

    okHttpClient.newCall(request).enqueue(new Callback() {
     @Override
     public void onFailure(Call call, IOException e) {
      // Failure here hides only the loading overlay and shows the toast.
      Log.e("TAG", "Search_Products_By_Type_Url onFailure: ");
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        llEmptyLoading.setVisibility(View.GONE);
        Toast.makeText(SearchedProductsShowActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
       }
      });
     }

     @Override
     public void onResponse(Call call, Response response) throws IOException {
      String responseText = response.body().string();
      Gson gson = new Gson();
      ResponseObject<List<Product>> responseObject = gson.fromJson(responseText,
              new TypeToken<ResponseObject<List<Product>>>() {
              }.getType());

      // Same state handling as the other searches: 0 ends paging, and 1 replaces or appends based
      // on the fragment's flag.
      if (responseObject.getState() == 0) {
       // 重新获取refreshData状态回来后的加载更多操作，设置状态码为false
       mProductsView.setIsLoadMore(false);
       mRealBackCount = 0;
       handler.sendEmptyMessage(1001);
      } else if (responseObject.getState() == 1) {
       mRealBackCount = responseObject.getDatas().size();
       if (!mProductsView.isLoadMore()) {
        mSearchedProductsList = responseObject.getDatas();
        handler.sendEmptyMessage(1001);
       } else {
        mSearchedProductsList.addAll(responseObject.getDatas());
        mProductsView.setIsLoadMore(false);
        handler.sendEmptyMessage(1002);
       }
      }
     }
    });
   }
  });
 }

 /**
  * A normal destroy deletes the saved state, so the next launch starts a fresh search. The file
  * only survives if the process ends without onDestroy, which is the case the restore in initData
  * handles.
  */
 @Override
 protected void onDestroy() {
  super.onDestroy();

  // 清理缓存数据
  DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
 }
}
