/*
 * Shows a feed of square articles and a short list of nearby circles inside a swipe-to-refresh
 * layout, handing all rendering to an embedded GuangchangArticlesFragment. When its view is
 * created it either reuses state handed in earlier through reserveData or reads two cached JSON
 * files from app-private storage. It reads those files again whenever local broadcasts with the
 * matching actions arrive. Pull-to-refresh and reaching the end of the list start network fetches
 * on the model's thread pool. The OkHttp callbacks store the results in fields and post message
 * codes to a Handler, which pushes the lists into the child fragment; saveData and reserveData
 * copy the paging and list state to and from a FragmentQuanziData.
 */
package com.garlania.huoxing.controller.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.creash.FragmentQuanziData;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GuangchangFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GuangchangArticlesFragment mArticlesView;
    private List<QuanziItem> mQuanziItems;
    /**
     * Set to true only by reserveData and consumed once in initData, so that state restored there
     * is shown instead of the cache files.
     */
    private boolean mIsReserving;
    FragmentQuanziData mFragmentQuanziData;
    List<Article> mArticleList;
    /**
     * Zero-based page index sent with each article request; it is reset to 0 on refresh and
     * incremented by the load-more listener.
     */
    int mPage;
    int mSize;
    /**
     * Number of articles the last page or cache reported; comparing it with mSize decides whether
     * another page is requested.
     */
    int mRealBackCount;
    /**
     * Sent as firstArticleId with every article request; it is "-1" until a list exists and again
     * after a refresh, otherwise the id of the first article held.
     */
    private String mFirstArticleId;

    LocalBroadcastManager mLBM;

    BroadcastReceiver mGuangchangArticlesLoadedReceiver;
    BroadcastReceiver mNearbyQuanziLoadedReceiver;

    public GuangchangFragment() {
        super();
        mIsReserving = false;
        mPage = 0;
        mSize = 6;
        mFirstArticleId = "-1";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener needs this context for LocalBroadcastManager, so it relies on onCreate
        // running before onCreateView.
        mContext= this.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The init steps below must keep their order: initListener attaches the refresh listener
        // to the layout that initView looks up.
        View view = inflater.inflate(R.layout.viewpager_quanzi_guangchang,null);
        Log.e("createView", "GuangchangFragment" );

        //初始化View
        initView(view);
        //初始化监听
        initListener();
        //初始化数据
        initData();

        return view;
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_quanzi);
    }

    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(mContext);
        mGuangchangArticlesLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getGuangchangArticlesCacheData();
            }
        };
        // The receiver runs the article cache reader each time a broadcast with this action is
        // delivered; LocalBroadcastManager delivers on the main thread, so the reader can touch
        // the child fragment directly.
        mLBM.registerReceiver(mGuangchangArticlesLoadedReceiver,new IntentFilter("guangchang_articles_load_completed"));
        mNearbyQuanziLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getGuangchangNearbyQuanziCacheData();
            }
        };
        // The refresh listener is attached here, after initView has set swipeRefreshLayout.
        mLBM.registerReceiver(mNearbyQuanziLoadedReceiver,new IntentFilter("nearby_quanzi_load_completed"));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        mArticlesView = new GuangchangArticlesFragment(true);
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_guangchang_articles, mArticlesView).commit();
        // The child reports when the user scrolls to the end. With mSize 6, a last page of 4 items
        // gives 4 < 6, so the flag is cleared and nothing is fetched; a full page of 6 moves mPage
        // from 0 to 1 and requests the next page.
        mArticlesView.setOnArticlesViewScrollListener(new UserArticlesFragment.OnArticlesViewScrollListener() {
            @Override
            public void onLoadMoreArticles() {
                if (mRealBackCount<mSize){
                    mArticlesView.setIsLoadMore(false);
                }else{
                    mPage++;
                    exeArticlesTask();
                }
            }
        });

        // The restore path is taken only if reserveData ran and supplied a non-null article list.
        // The flag is cleared so that a later view recreation reads the cache again, and the early
        // return skips both cache reads.
        if (mIsReserving){
            if (mArticleList!=null){
                mIsReserving = false;
                mArticlesView.reserveData(mFragmentQuanziData);
                mArticlesView.setIsLoadMore(mFragmentQuanziData.isLoadMore());
                return;
            }
        }

        // Without restored state, whatever the cache files hold is shown; each reader's boolean
        // result is ignored here.
        getGuangchangArticlesCacheData();
        getGuangchangNearbyQuanziCacheData();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // A refresh starts over from the first page with no anchor article, so the next article
        // response replaces the list instead of appending to it.
        swipeRefreshLayout.setRefreshing(true);
        mPage = 0;
        mFirstArticleId = "-1";
        //联网请求数据
        exeArticlesTask();
        // Both requests run at the same time. The spinner is stopped by message 1001 when articles
        // arrive, or by the four-second timer below, whichever comes first.
        exeQuanziItemsTask();

        //设置4秒后结束刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer may fire after message 1001 has already stopped the spinner, hence the
                // check.
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        }, 4000);
    }

    //开启子线程联网获取广场帖子
    private void exeArticlesTask() {
        // The URL is built on the pool thread, so it uses mPage and mFirstArticleId as they are
        // when the task runs.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String Guangchang_Articles_Data_Url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/quanzi_guangchang_articles?userId="+ MyUtils.MyUserId
                        +"&cityId="+SharedUtils.getCityId(DemoApplication.getGlobalApplication())
                        +"&page="+mPage+"&size="+mSize+"&firstArticleId="+mFirstArticleId;
                Log.e("Guangchang_Articles",Guangchang_Articles_Data_Url);
                Request request = new Request.Builder()
                        .url(Guangchang_Articles_Data_Url)
                        .addHeader("Content-type","application/json; charset=utf-8")
                        .build();
                Call call =okHttpClient.newCall(request);
                // enqueue runs the callbacks on OkHttp's own threads, which is why the results go
                // through the handler to reach the UI.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.e("TAG", "Guangchang_Articles_Data_Url onFailure: " );
                        // A network failure only clears the child's load-more flag; the article
                        // list and paging fields are left unchanged.
                        mArticlesView.setIsLoadMore(false);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        String responseData = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<Article>> returnArticles;
                        // A malformed body becomes null and is treated the same as a missing
                        // result.
                        try {
                            returnArticles =
                                gson.fromJson(responseData,
                                        new TypeToken<ResponseObject<List<Article>>>() {}.getType());
                        } catch (JsonParseException e) {
                            returnArticles = null;
                        }
                        if (returnArticles == null) {
                            mArticlesView.setIsLoadMore(false);
                            return;
                        }
                        // State 0 means no articles were returned; a count of 0 makes the next
                        // scroll-to-end stop instead of fetching.
                        if (returnArticles.getState()==0){
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            mRealBackCount = 0;
                            mArticlesView.setIsLoadMore(false);
                        }else if(returnArticles.getState()==1){
                            // For state 1, a load started by the child's load-more flag appends,
                            // for example 6 new items to 6 existing ones giving 12; any other load
                            // replaces the list. States other than 0 and 1 are ignored.
                            mRealBackCount = returnArticles.getDatas().size();
                            if (!mArticlesView.isLoadMore()){
                                mArticleList = returnArticles.getDatas();
                            }else{
                                mArticleList.addAll(returnArticles.getDatas());
                                mArticlesView.setIsLoadMore(false);
                            }
                            // Message 1001 makes the handler stop the spinner and push
                            // mArticleList into the child.
                            handler.sendEmptyMessage(1001);
                            if (mArticleList.size()>0){
                                mFirstArticleId = mArticleList.get(0).getArticleId();
                            }
                        }
                    }
                });
            }
        });

    }

    //开启子线程联网获取附近圈子
    private void exeQuanziItemsTask() {
        // Nearby circles always come from page 0 with size 3, so this list is never paged.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                String Nearby_Quanzi_Data_Url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/nearby_quanzi?userId="+ MyUtils.MyUserId
                        +"&cityId="+SharedUtils.getCityId(DemoApplication.getGlobalApplication())
                        +"&page=0"+"&size=3";
                Log.e("Guangchang_Articles",Nearby_Quanzi_Data_Url);
                Request request = new Request.Builder()
                        .url(Nearby_Quanzi_Data_Url)
                        .addHeader("Content-type","application/json; charset=utf-8")
                        .build();
                Call call =okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // A failure only logs, leaving mQuanziItems as it was.
                        Log.e("TAG", "Guangchang_Articles_Data_Url onFailure: " );
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        String responseData = response.body().string();
                        Gson gson = new Gson();
                        ResponseObject<List<QuanziItem>> returnQuanziItems =gson.fromJson(responseData,
                                new TypeToken<ResponseObject<List<QuanziItem>>>() {}.getType());
                        // Any state other than 0 stores the list and posts message 1002 so the
                        // handler shows it.
                        if (returnQuanziItems.getState()==0){

                        }else{
                            mQuanziItems = returnQuanziItems.getDatas();
                            handler.sendEmptyMessage(1002);
                        }
                    }
                });
            }
        });

    }

    /**
     * Reads the cached article response from app-private storage and returns true only when its
     * state is non-zero and the child was refreshed. A missing file throws an IOException that is
     * caught, so the method returns false.
     */
    private boolean getGuangchangArticlesCacheData() {
        boolean isLoaded = false;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = DemoApplication.getGlobalApplication()
                    .openFileInput("tmp_guangchang_articles.txt");
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            StringBuffer sb = new StringBuffer();
            // Lines are joined with no separators, which leaves the JSON unchanged.
            while ((line=bufferedReader.readLine())!=null){
                sb.append(line);
            }
            String responseData = sb.toString();
            Gson gson = new Gson();
            ResponseObject<List<Article>> returnArticles = gson.fromJson(responseData, new TypeToken<ResponseObject<List<Article>>>() {
            }.getType());
            if (returnArticles.getState() == 0) {
                mRealBackCount = 0;
                mArticlesView.setIsLoadMore(false);
            } else {
                // The cache path takes the count field of the response, while the network path
                // counts the returned list.
                mRealBackCount = Integer.parseInt(returnArticles.getCount());
                mArticleList = returnArticles.getDatas();
                if (mArticleList.size()>0){
                    mFirstArticleId = mArticleList.get(0).getArticleId();
                }
                Log.e("GuangchangArticlesCache", "获取帖子缓存数据，刷新" );
                mArticlesView.refresh(mArticleList);
                isLoaded = true;
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            // Each stream is closed in its own try, so an error closing one still lets the others
            // close.
            if (bufferedReader!=null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader!=null){
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isLoaded;
    }

    /**
     * Reads the cached nearby-circle response the same way and returns true only when the list was
     * pushed to the child.
     */
    private boolean getGuangchangNearbyQuanziCacheData() {
        boolean isLoaded = false;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = DemoApplication.getGlobalApplication()
                    .openFileInput("tmp_nearby_quanzi.txt");
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            StringBuffer sb = new StringBuffer();
            while ((line=bufferedReader.readLine())!=null){
                sb.append(line);
            }
            String responseData = sb.toString();
            Gson gson = new Gson();
            ResponseObject<List<QuanziItem>> returnQuanziItems = gson.fromJson(responseData, new TypeToken<ResponseObject<List<QuanziItem>>>() {
            }.getType());
            if (returnQuanziItems.getState() == 0) {
            } else {
                // Keeps at most three items, matching the size of the network request; for example
                // 5 cached items become subList(0, 3), a view over the first three.
                if (returnQuanziItems.getDatas().size()>3){
                    mQuanziItems = returnQuanziItems.getDatas().subList(0, 3);
                }else{
                    mQuanziItems = returnQuanziItems.getDatas();
                }
                mArticlesView.refreshQuanziItems(mQuanziItems);
                Log.e("NearbyQuanziCache", "获取附近圈子缓存数据，刷新" );
                isLoaded = true;
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            // One try covers all three closes, in reverse order of opening.
            try {
                if (bufferedReader!=null){
                    bufferedReader.close();
                }
                if (inputStreamReader!=null){
                    inputStreamReader.close();
                }
                if (fileInputStream!=null){
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isLoaded;
    }


    /**
     * A Handler built without a looper binds to the thread that constructs the fragment, so
     * messages posted from OkHttp threads are handled on that thread. Codes 1001 and 1002 push the
     * article list and the circle list into the child fragment.
     */
    private Handler handler  = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1001:
                    if (swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    mArticlesView.refresh(mArticleList);
                    break;
                case 1002:
                    mArticlesView.refreshQuanziItems(mQuanziItems);
                    break;
                default:
                    break;
            }

            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });



    /**
     * Copies the paging state, both lists and the child's load-more flag into the holder, then
     * lets the child store its own state. mArticlesView must already exist, which means initData
     * has run.
     */
    public void saveData(FragmentQuanziData fragmentQuanziData) {
        fragmentQuanziData.setArticleList(mArticleList);
        fragmentQuanziData.setPage(mPage);
        fragmentQuanziData.setSize(mSize);
        fragmentQuanziData.setRealBackCount(mRealBackCount);
        fragmentQuanziData.setLoadMore(mArticlesView.isLoadMore());
        fragmentQuanziData.setFirstArticleId(mFirstArticleId);
        fragmentQuanziData.setNearbyQuanziList(mQuanziItems);
        mArticlesView.saveData(fragmentQuanziData);
    }

    /**
     * Fills the fields before the view is created; initData then checks mIsReserving and the
     * restored list to skip the cache reads.
     */
    public void reserveData(FragmentQuanziData fragmentQuanziData) {
        mFragmentQuanziData = fragmentQuanziData;
        mIsReserving = true;
        mArticleList = fragmentQuanziData.getArticleList();
        mPage = fragmentQuanziData.getPage();
        mSize = fragmentQuanziData.getSize();
        mRealBackCount = fragmentQuanziData.getRealBackCount();
        mFirstArticleId = fragmentQuanziData.getFirstArticleId();
        mQuanziItems = fragmentQuanziData.getNearbyQuanziList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLBM is null if no view was ever created; otherwise both receivers registered in
        // initListener are removed, so each view creation registers and removes exactly one pair.
        if (mLBM!=null){
            mLBM.unregisterReceiver(mGuangchangArticlesLoadedReceiver);
            mLBM.unregisterReceiver(mNearbyQuanziLoadedReceiver);
        }
    }

    @Override
    public void onResume() {
        // Nothing is done here beyond the framework call; data loading is tied to view creation
        // and refresh.
        super.onResume();
    }


}
