/*
 * Shows a paged, pull-to-refresh list of products of one type, fetched from a server, and shows an
 * empty view when there are none. Each fetch starts on a shared thread pool, and OkHttp parses the
 * JSON reply on its own callback thread. The result is then posted to a main-thread Handler, which
 * stops the refresh animations and swaps the content fragment. Paging state (mPage,
 * firstProductId, mRealBackCount) is shared by the refresh listener, the fragment's load-more
 * callback and the response handler. A refresh resets the paging values, while load-more only
 * advances the page.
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
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.ChangeSthProductsFragment;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChangeSthProductsActivity extends FragmentActivity {

	private ImageView ivBackBtn;
	private LinearLayout llEmptyLoading;
	private RefreshLayout smartRefreshLayout;
	private LinearLayout llPostProductBtn;
	private FragmentManager mFragmentManager;
	/**
	 * Created once and reused whenever a response leaves the list empty.
	 */
	private EmptyFragment mEmptyFragment = new EmptyFragment();
	private ChangeSthProductsFragment mChangeSthProductsFragment;
	/**
	 * Passed to the fragment at construction, but a refresh replaces this reference with the
	 * response's list, so refreshData hands the current list to the fragment again.
	 */
	private List<Product> mChangeSthProducts = new ArrayList<>();
	private ImageView ivSearchBtn;


	/**
	 * Zero-based page index sent with every request; incremented before a load-more and
	 * decremented again if that request fails.
	 */
	private int mPage = 0;
	private int mSize = 10;
	/**
	 * Id of the list's first item, sent with every request; "-1" is sent when none is recorded, as
	 * on the first load and after a refresh.
	 */
	private String firstProductId = "-1";
	/**
	 * Set from the count of the last response with data, or to 0 when its state is 0; further
	 * pages are requested only while it is above 0.
	 */
	private int mRealBackCount;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_sth_products);
		StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
		// Views must be looked up before initListener attaches listeners to them, and initData
		// starts the first fetch last.
		initView();
		initListener();
		initData();
	}

	private void initView() {
		ivBackBtn = findViewById(R.id.iv_back_btn);
		llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
		smartRefreshLayout = findViewById(R.id.smart_refresh);
		llPostProductBtn = findViewById(R.id.ll_post_change_sth_products_btn);
		ivSearchBtn = findViewById(R.id.iv_search_btn);

	}

	private void initListener() {
		ivBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));
		smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Only closes the footer after 1000 ms; the next page is actually requested from
				// the fragment's scroll callback in initData.
				refreshLayout.finishLoadMore(1000);
			}
		});

		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// With page 0 and no recorded first item, the fragment is not in load-more mode,
				// so the response replaces the list rather than extending it.
				mPage = 0;
				firstProductId = "-1";
				executeChangeSthProductsTask();
			}
		});

		llPostProductBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Posting requires a login; otherwise the user is sent to the login page.
				if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
					//如果已经登录 去发布页
					Intent intent = new Intent(ChangeSthProductsActivity.this, PostProductActivity.class);
					intent.putExtra("product_type", Constant.CHANGE_STH_PRODUCT);
					startActivity(intent);
				}else{
					//没有登录的话跳转登录页
					MyUtils.goToFastLoginPage(ChangeSthProductsActivity.this);
				}
			}
		});

		ivSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangeSthProductsActivity.this, SearchProductActivity.class);
				intent.putExtra("productType", Constant.CHANGE_STH_PRODUCT);
				startActivity(intent);
			}
		});

	}

	private void initData() {
		mChangeSthProductsFragment = new ChangeSthProductsFragment(mChangeSthProducts);
		mChangeSthProductsFragment.setOnProductsViewScrollListener(new ChangeSthProductsFragment.OnProductsViewScrollListener() {
			@Override
			public void onLoadMoreProducts() {
				// For example, if the last response had count 10, the page goes from 0 to 1 and a
				// request is made; after a state-0 response the count is 0, so only the load-more
				// flag is cleared.
				if(mRealBackCount>0){
					mPage ++;
					executeChangeSthProductsTask();
				}else{
					mChangeSthProductsFragment.setIsLoadMore(false);
				}
			}
		});

		// The loading view stays visible until the handler or the failure path hides it.
		executeChangeSthProductsTask();
	}

	/**
	 * 刷新页面数据
	 */
	private void refreshData() {
		if (mChangeSthProducts == null || mChangeSthProducts.size() == 0) {
			mFragmentManager = getSupportFragmentManager();
			//如果没有数据，则加载空页面
			mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mEmptyFragment).commitAllowingStateLoss();
		} else {
			mFragmentManager = getSupportFragmentManager();
			//显示数据页的同时刷新数据
			mFragmentManager.beginTransaction().replace(R.id.fl_main_content, mChangeSthProductsFragment).commitAllowingStateLoss();
			// Needed because after a refresh the list is a new object the fragment has not seen.
			mChangeSthProductsFragment.refreshData(mChangeSthProducts);
		}
	}

	/**
	 * Built on the main thread during activity construction, so messages sent from the network
	 * thread run on the UI thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// 1001 is the only code sent, once per successfully parsed response.
			if (msg.what == 1001) {
				if(smartRefreshLayout!=null && smartRefreshLayout.isRefreshing()){
					smartRefreshLayout.finishRefresh();
				}
				if(smartRefreshLayout!=null && smartRefreshLayout.isLoading()){
					smartRefreshLayout.finishLoadMore();
				}

				llEmptyLoading.setVisibility(View.GONE);
				refreshData();
			}
			return true;
		}
	});


	/**
	 * 请求接口并解析返回的Json，得到一个商品信息的list
	 */
	private void executeChangeSthProductsTask() {
		Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
			@Override
			public void run() {

				OkHttpClient client = new OkHttpClient();
				// An empty user id is sent as "-1".
				String userId = MyUtils.MyUserId;
				String changeSthProductsDataUrl = "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_change_sth_products?userId="+(userId.isEmpty()?"-1":userId)
						+"&cityId="+ SharedUtils.getCityId(ChangeSthProductsActivity.this)+"&lat="+ SharedUtils.getUserLat(DemoApplication.getGlobalApplication())
						+"&lng="+SharedUtils.getUserLng(DemoApplication.getGlobalApplication())+"&page="+mPage+"&size="+mSize+"&firstProductId="+firstProductId;
				Log.e("Change_Sth_Products", changeSthProductsDataUrl);
				Request request = new Request.Builder()
						.url(changeSthProductsDataUrl)
						.addHeader("Content-type","application/json; charset=utf-8")
						.build();
				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						Log.e("TAG", "Change_Sth_Products_Data_UrI onFailure: ");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(smartRefreshLayout!=null && smartRefreshLayout.isRefreshing()){
									smartRefreshLayout.finishRefresh();
								}
								if(smartRefreshLayout!=null && smartRefreshLayout.isLoading()){
									smartRefreshLayout.finishLoadMore();
								}
								// Rolls back the page bump from onLoadMoreProducts so the next
								// scroll retries it; for example, if loading page 2 fails, mPage
								// returns to 1 and the next load-more asks for 2 again.
								if (mChangeSthProductsFragment.isLoadMore()) {
									mPage--;
								}
								mChangeSthProductsFragment.setIsLoadMore(false);
								llEmptyLoading.setVisibility(View.GONE);
								Toast.makeText(ChangeSthProductsActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// The body is read on OkHttp's callback thread, not the UI thread.
						String changeSthProductsData = response.body().string();
						/*解析获得商品数据*/
						Gson gson = new Gson();
						Type type = new TypeToken<ResponseObject<List<Product>>>(){}.getType();
						ResponseObject<List<Product>> responseObject = null;
						try {
							responseObject = gson.fromJson(changeSthProductsData, type);
						} catch (JsonParseException e) {
							Log.e("TAG", "Change_Sth_Products_Data parse error", e);
						}
						// A parse error or non-success status goes through the same failure path,
						// so spinners stop, the page is rolled back and the toast appears.
						if(!response.isSuccessful() || responseObject == null){
							onFailure(call, new IOException("Change_Sth_Products_Data bad response"));
							return;
						}

						// State 0 leaves the list untouched, but the message is still sent so the
						// loading view is hidden and the content redrawn.
						if(responseObject.getState()==0){
							//没有更多数据了
							mRealBackCount = 0;
							mChangeSthProductsFragment.setIsLoadMore(false);
						}else{
							mRealBackCount = Integer.parseInt(responseObject.getCount());
							// The fragment's load-more flag decides whether the response is
							// appended to the list or replaces it, and the flag is cleared after
							// an append.
							if(!mChangeSthProductsFragment.isLoadMore()){
								//如果不是加载更多则为刷新的数据
								mChangeSthProducts = responseObject.getDatas();
							}else{
								mChangeSthProducts.addAll(responseObject.getDatas());
								mChangeSthProductsFragment.setIsLoadMore(false);
							}
						}
						handler.sendEmptyMessage(1001);
						if(mChangeSthProducts!=null&&mChangeSthProducts.size()>0){
							//记录列表的第一条数据，加载更多时沿用原先的第一条数据
							firstProductId = mChangeSthProducts.get(0).getProductId();
						}
					}
				});
			}
		});

	}

}
