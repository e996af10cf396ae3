/*
 * Shows the signed-in user's own articles, five per page, fetched on the global thread pool with
 * OkHttp and drawn on the main thread after Handler message 1002. mArticles, the page index,
 * mFirstArticleId and the last returned count are written by the response callback and read by the
 * scroll listener and the handler. A first-page response replaces the list and a load-more
 * response appends to it. The handler then shows either the empty fragment or the articles
 * fragment.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.UserArticlesFragment;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyArticlesActivity extends FragmentActivity {
    private ImageView ivBackBtn;
    private UserArticlesFragment mUserArticlesFragment;
    private LinearLayout llEmptyLoading;
    private FragmentManager mFragmentManager = null;
    private EmptyFragment mEmptyFragment = new EmptyFragment();
    private TextView tvCreateArticleBtn;
    /**
     * Replaced by a first-page response and appended to by load-more responses; the handler reads
     * it on the main thread.
     */
    List<Article> mArticles = new ArrayList<>();
    /**
     * Number of articles in the last state-1 response, compared with the page size to decide
     * whether another page may exist.
     */
    private int mRealArticleBackCount;
    private int mReqArticlesPage = 0;
    // 每页请求数据的 size
    private int mReqArticlesSize = 5;
    /**
     * "-1" until the first non-empty response, then the id of the first article in mArticles.
     */
    private String mFirstArticleId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_articles);
        // 初始化状态栏
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        tvCreateArticleBtn = findViewById(R.id.tv_create_article_btn);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyArticlesActivity.this.finish();
            }
        });
        tvCreateArticleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyArticlesActivity.this, PostArticleActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        mUserArticlesFragment = new UserArticlesFragment(false);
        mUserArticlesFragment.setOnArticlesViewScrollListener(new UserArticlesFragment.OnArticlesViewScrollListener() {
            @Override
            public void onLoadMoreArticles() {
                // A full page means more may follow: with size 5, a last page of 5 requests
                // page+1, while a page of 3 (or a state-0 reply, which sets the count to 0) just
                // clears the load-more flag.
                if (mRealArticleBackCount >= mReqArticlesSize) {
                    mReqArticlesPage++;
                    executeMyArticlesTask();
                } else {
                    mUserArticlesFragment.setIsLoadMore(false);
                }
            }
        });
        // First request goes out with page 0, size 5 and first id "-1".
        executeMyArticlesTask();
    }

    private void executeMyArticlesTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String myUserId = MyUtils.MyUserId;
                OkHttpClient client = new OkHttpClient();
                String url = null;
                try {
                    // Every parameter is URL-encoded as UTF-8, and the current user id is sent as
                    // both otherUserId and myUserId.
                    url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/user_articles"
                            + "?otherUserId=" + URLEncoder.encode(myUserId, "UTF-8")
                            + "&myUserId=" + URLEncoder.encode(myUserId, "UTF-8")
                            + "&page=" + URLEncoder.encode(String.valueOf(mReqArticlesPage), "UTF-8")
                            + "&firstArticleId=" + URLEncoder.encode(mFirstArticleId, "UTF-8")
                            + "&size=" + URLEncoder.encode(String.valueOf(mReqArticlesSize), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run.
                    e.printStackTrace();
                }
                Log.e("User_Articles_Url", url);
                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "User_Articles_Url onFailure: ");
                        MyArticlesActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // On failure only the placeholder is hidden and a toast is shown;
                                // the article list and paging fields are left as they were.
                                llEmptyLoading.setVisibility(View.GONE);
                                Toast.makeText(MyArticlesActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //获取服务器返回的数据
                        String data = response.body().string();
                        //保存请求结果
                        Gson gson = new Gson();
                        // Only states 0 and 1 change the fields; any other state leaves them
                        // untouched but still posts 1002, which redraws the current list.
                        ResponseObject<List<Article>> responseObject = gson.fromJson(data, new TypeToken<ResponseObject<List<Article>>>() {
                        }.getType());
                        // 如果没有请求到数据
                        if (responseObject.getState() == 0) {
                            // 更新请求的信息
                            mRealArticleBackCount = 0;
                            // mIsLoadMore 置为 false
                            mUserArticlesFragment.setIsLoadMore(false);
                        } else if (responseObject.getState() == 1) {
                            // 更新请求的信息
                            mRealArticleBackCount = responseObject.getDatas().size();
                            // 更新文章数据
                            if (!mUserArticlesFragment.isLoadMore()) {
                                // Without a pending load-more the response list replaces
                                // mArticles; with one, a page of 5 is appended to the existing
                                // articles and the flag is cleared.
                                mArticles = responseObject.getDatas();
                            } else {
                                mArticles.addAll(responseObject.getDatas());
                                mUserArticlesFragment.setIsLoadMore(false);
                            }
                        }
                        // 发送消息通知主程序更新UI
                        handler.sendEmptyMessage(1002);
                        // 更新 FirstArticleId
                        if (mArticles.size() > 0)
                            mFirstArticleId = mArticles.get(0).getArticleId();
                    }
                });
            }
        });
    }

    /**
     * Created during activity construction on the main thread, so handleMessage may change views;
     * it reacts only to 1002.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1002) {
                // 移除loading图
                llEmptyLoading.setVisibility(View.GONE);
                // 加载我的文章数据
                refreshArticlesData();
            }
            return true;
        }
    });

    private void refreshArticlesData() {
        // Swaps fl_my_articles between the empty fragment and the articles fragment;
        // commitAllowingStateLoss permits the swap after the activity has saved its state.
        if (mArticles == null || mArticles.size() == 0) { // 没有文章
            mFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.replace(R.id.fl_my_articles, mEmptyFragment).commitAllowingStateLoss();
        } else { // 有我的文章
            mFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.replace(R.id.fl_my_articles, mUserArticlesFragment).commitAllowingStateLoss();
            // Hands the fragment the current list reference, which may be a new object after a
            // first-page replace.
            mUserArticlesFragment.refresh(mArticles);
        }
    }
}
