/*
 * Shows three lists of circles on one scrolling page: the circles the user has joined, recently
 * visited circles, and recommended nearby circles. At view creation it wires views and adapters,
 * reads cached JSON from app-private files, then registers local broadcast receivers that re-read
 * those caches when a load completes and patch the joined list when a join or leave is broadcast.
 * Pull-to-refresh starts background HTTP requests; their callbacks replace the backing lists and
 * post message 1001 (joined list) or 1002 (recommended list) to a main-thread handler, which
 * redraws the matching list. Results from the detail screen update the join state and member count
 * of matching recommended items.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.controller.adapter.MyJoinQuanziListAdapter;
import com.garlania.huoxing.controller.adapter.RecentQuanziItemsAdapter;
import com.garlania.huoxing.controller.adapter.RecommendQuanziItemsAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyJoinQuanziFragment extends Fragment {

    /**
     * Scrolls the outer NestedScrollView, since the inner lists cannot scroll vertically; it needs
     * onCreateView to have run, because nestedScrollView is only set in initView.
     */
    public void goTop(){
        nestedScrollView.smoothScrollTo(0,0);
    }

    /**
     * Backing list of joined circles, created in initData and handed to mAdapter; cache and
     * network results replace the field wholesale, and the join receiver edits it in place, so
     * refreshMyJoinQuanziData always passes the current reference.
     */
    private List<QuanziItem> mMyJoinQuanziList;
    private MyJoinQuanziListAdapter mAdapter;
    private RecyclerView rvMyJoinQuanzi;
private NestedScrollView nestedScrollView;
    private RefreshLayout smartRefreshLayout;
    private RecyclerView rvRecommendQuanzi;
    /**
     * Starts as an empty list so the recommended adapter and onActivityResult have a list before
     * any cache or network result arrives.
     */
    private List<QuanziItem> mNearbyQuanziList = new ArrayList<>();
    private RecommendQuanziItemsAdapter mRecommendQuanziAdapter;

    private LinearLayout llEmptyNearbyQuanzi;
    private TextView tvRecommendQuanzi;
    public RecyclerView rvRecentQuanzi;
    public TextView tvMyJoin;
    public TextView tvRecent;

    private List<QuanziItem> mRecentQuanziItems;


    /**
     * All three receivers are registered in initListener and unregistered in onDestroyView, so
     * they only act while the view exists.
     */
    BroadcastReceiver mMyJoinQuanziLoadedReceiver;
    BroadcastReceiver mJoinQuanziReceiver;
    BroadcastReceiver mNearbyQuanziLoadedReceiver;
    LocalBroadcastManager mLBM;

    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_quanzi_my_join, null);

        Log.e("MyJoinQuanziFragment", "-----1--------");
        // The order matters: initData uses the views found by initView, and initListener sets a
        // click listener on mRecommendQuanziAdapter, which only exists after initData.
        initView(view);
        initData();
        initListener();
        return view;


    }

    private void initView(final View view) {
        rvMyJoinQuanzi = view.findViewById(R.id.rv_quanzi_my_join);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_quanzi);
        rvRecommendQuanzi = view.findViewById(R.id.rv_recommend_quanzi);
        tvRecommendQuanzi = view.findViewById(R.id.tv_recommend_quanzi);
        llEmptyNearbyQuanzi = view.findViewById(R.id.ll_empty_nearby_quanzi);
        rvRecentQuanzi = view.findViewById(R.id.rv_recent_quanzi);

        tvMyJoin = view.findViewById(R.id.tv_my_join);
        tvRecent = view.findViewById(R.id.tv_recent);
nestedScrollView=view.findViewById(R.id.nested_scroll_view);

    }



    private void initListener() {
        // LocalBroadcastManager delivers on the main thread, so these receivers can touch the
        // lists and views directly.
        mLBM = LocalBroadcastManager.getInstance(mContext);

        // Unregisters itself after the first successful cache read, so later completion broadcasts
        // are ignored; a failed read leaves it listening for the next one.
        mMyJoinQuanziLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(getMyJoinQuanziCacheData()){
                    mLBM.unregisterReceiver(mMyJoinQuanziLoadedReceiver);
                }
            }
        };
        mLBM.registerReceiver(mMyJoinQuanziLoadedReceiver, new IntentFilter("my_join_quanzi_load_completed"));


        // Stays registered: every completion broadcast re-reads the nearby cache file and posts
        // 1002.
        mNearbyQuanziLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getGuangchangNearbyQuanziCacheData();
            }
        };
        mLBM.registerReceiver(mNearbyQuanziLoadedReceiver, new IntentFilter("nearby_quanzi_load_completed"));

        // With an id and isJoin true, an existing entry moves to the front (replaced by the
        // broadcast item when one is sent) or a new item is inserted at the front; with isJoin
        // false the entry is removed; with no id the whole list is reloaded from the server.
        // Example: [A,B,C] plus join of B with item B2 gives [B2,A,C].
        mJoinQuanziReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isJoin=intent.getBooleanExtra("isJoin",false);
                String quanziId=intent.getStringExtra("quanziId");
                QuanziItem quanzi= (QuanziItem) intent.getSerializableExtra("quanzi");
                if(quanziId!=null){
                    if(isJoin){
                         boolean isInList=false;
                        for (QuanziItem item:mMyJoinQuanziList) {
                            if(item.getQuanziId().equals(quanziId)){
                                isInList=true;
                                // Removing and adding while iterating is followed at once by
                                // break, so the iterator is never advanced again after the list
                                // changes.
                                mMyJoinQuanziList.remove(item);
                                mMyJoinQuanziList.add(0, quanzi!=null?quanzi:item);
                                refreshMyJoinQuanziData();
                                break;
                            }
                        }
                        // A join broadcast whose id is not in the list and that carries no item
                        // object leaves the list unchanged.
                        if(quanzi!=null){
                            if(isInList==false) {
                                mMyJoinQuanziList.add(0, quanzi);
                                refreshMyJoinQuanziData();
                            }
                        }
                    }else {
                        for(QuanziItem item:mMyJoinQuanziList){
                            if(item.getQuanziId().equals(quanziId)){
                                mMyJoinQuanziList.remove(item);
                                break;
                            }
                        }
                        // Redraws even when no entry matched the id.
                        refreshMyJoinQuanziData();
                    }

                }else {
                    exeMyJoinQuanzi();
                }

            }
        };
        mLBM.registerReceiver(mJoinQuanziReceiver, new IntentFilter("join_quanzi_clicked"));

        // Logged-in users open the detail screen with request code 1001, which onActivityResult
        // checks; everyone else is sent to the login page.
        mRecommendQuanziAdapter.setOnItemClickListener(new RecommendQuanziItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(QuanziItem quanziItem) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    Intent intent=new Intent(getContext(), QuanziDetailActivity.class);
                    intent.putExtra("quanzi",quanziItem);
                    startActivityForResult(intent,1001);
                }else {
                    MyUtils.goToFastLoginPage(getContext());
                }
            }
        });
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRefresh();

            }
        });


    }



    private void initData() {

        Log.e("MyJoinQuanziFragment", "-----2--------");

        mMyJoinQuanziList = new ArrayList<>();


        // Vertical scrolling is turned off so the list does not scroll by itself and the outer
        // NestedScrollView moves the whole page.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mAdapter = new MyJoinQuanziListAdapter(mContext, mMyJoinQuanziList);

        rvMyJoinQuanzi.setLayoutManager(layoutManager);
        rvMyJoinQuanzi.setAdapter(mAdapter);



    //设置推荐圈子的适配器
        LinearLayoutManager manager=new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecommendQuanziAdapter = new RecommendQuanziItemsAdapter(mNearbyQuanziList);
        rvRecommendQuanzi.setLayoutManager(manager);
        rvRecommendQuanzi.setAdapter(mRecommendQuanziAdapter);

        //设置最近访问的适配器
        refreshRecentQuanzi();

        // Both cache reads run synchronously on the main thread here, so stored data is queued for
        // display before any network request is made.
        getMyJoinQuanziCacheData();

        getGuangchangNearbyQuanziCacheData();
    }

    /**
     * Reads the recent items afresh and builds a new adapter on each call; when there are none
     * only the heading is hidden and the list view is left as it was.
     */
    private void refreshRecentQuanzi(){

        mRecentQuanziItems= MyUtils.getMyRecentQuanziItems();

        LinearLayoutManager manager=new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        if(mRecentQuanziItems!=null&& mRecentQuanziItems.size()!=0) {
            tvRecent.setVisibility(View.VISIBLE);
            RecentQuanziItemsAdapter adapter = new RecentQuanziItemsAdapter(mRecentQuanziItems);
            rvRecentQuanzi.setLayoutManager(manager);
            rvRecentQuanzi.setAdapter(adapter);

        }else {
            tvRecent.setVisibility(View.GONE);
        }
    }

    /**
     * The heading is shown only when the joined list has at least one item.
     */
    private void refreshMyJoinQuanziData(){
        mAdapter.refreshData(mMyJoinQuanziList);
        if (mMyJoinQuanziList!=null&&mMyJoinQuanziList.size()!=0){
          tvMyJoin.setVisibility(View.VISIBLE);

        }else {
            tvMyJoin.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null list shows the placeholder layout and gives the adapter a new empty list.
     */
    private void refreshRecommendQuanziData(){

        if(mNearbyQuanziList==null||mNearbyQuanziList.size()==0){
            llEmptyNearbyQuanzi.setVisibility(View.VISIBLE);
            mRecommendQuanziAdapter.refreshData(new ArrayList<QuanziItem>());
        }else {
            llEmptyNearbyQuanzi.setVisibility(View.GONE);
            mRecommendQuanziAdapter.refreshData(mNearbyQuanziList);

        }
    }

    /**
     * Starts both network loads and re-reads recent items; the 4-second delayed check ends the
     * refresh indicator when no 1001 message has done so, as happens when the joined request
     * fails, since onFailure only logs.
     */
    public void smartRefresh() {
        exeMyJoinQuanzi();
        refreshRecentQuanzi();
        executeNearbyQuanziTask();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(smartRefreshLayout.isRefreshing()){
                    smartRefreshLayout.finishRefresh();
                }

            }
        },4000);
    }

    //加载我的圈子
    private void exeMyJoinQuanzi() {
        // Runs on the shared thread pool and then enqueues the call, so onResponse runs on an
        // OkHttp thread; it only assigns the field and posts 1001, leaving all view work to the
        // handler.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String userId=MyUtils.MyUserId;

                // An empty user id is sent as -1.
                if(userId.isEmpty()){
                    userId="-1";
                }

                OkHttpClient client = new OkHttpClient();

                String address = "http://203.0.113.10:8080/HuoXing_war_exploded/api/myjoin_quanzi?userId="
                        +userId;

                Log.e("MyJoin_Quanzi_Data_Url",address);

                final Request request = new Request.Builder()
                        .url(address)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                client.newCall(request).enqueue(new Callback() {//回调
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "MyJoin_Quanzi_Data_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseText = response.body().string();
                        Gson gson=new Gson();
                        ResponseObject<List<QuanziItem>> responseObject=null;
                        // A parse error is caught so the list stays unchanged while 1001 is still
                        // posted; a state of 0 also keeps the current list.
                        try {
                            responseObject=gson.fromJson(responseText,
                                    new TypeToken<ResponseObject<List<QuanziItem>>>(){}.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        if (responseObject!=null&&responseObject.getState()!=0) {
                            mMyJoinQuanziList = responseObject.getDatas();
                        }

                        // Posted in every onResponse path, so a completed response always ends the
                        // refresh indicator.
                        handler.sendEmptyMessage(1001);


                    }
                });
            }
        });
    }

    //加载我的圈子的本地缓存数据
    private boolean getMyJoinQuanziCacheData(){
        // Joins all lines without separators, which is enough for JSON, and parses the same
        // envelope as the network call. Returns true once the file is read and parsed, even when
        // state is 0; a missing or unreadable file raises an IOException, returns false and posts
        // nothing.
        BufferedReader reader = null;
        InputStreamReader isr=null;
        FileInputStream fis = null;
        try {
            fis = DemoApplication.getGlobalApplication().openFileInput("tmp_my_join_quanzi.txt");
            isr=new InputStreamReader(fis,"UTF-8");
            reader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String responseText=sb.toString();
            Gson gson=new Gson();
            ResponseObject<List<QuanziItem>> responseObject=gson.fromJson(responseText,
                    new TypeToken<ResponseObject<List<QuanziItem>>>(){}.getType());
            if (responseObject.getState()!=0) {
                mMyJoinQuanziList = responseObject.getDatas();
            }

            Log.e("MyJoinQuanziFragment", "-----3--------");
            // This method runs on the main thread, so the handler redraws after the current work
            // finishes rather than immediately.
            handler.sendEmptyMessage(1001);
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if(isr!=null){
                    isr.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
    //加载本地缓存推荐圈子
    private boolean getGuangchangNearbyQuanziCacheData(){
        // Becomes true only when the cache parses with a non-zero state; a readable cache with
        // state 0 returns false but still triggers the redraw in finally.
        boolean loaded = false;
        BufferedReader reader = null;
        InputStreamReader isr=null;
        FileInputStream fis = null;
        try {
            fis = DemoApplication.getGlobalApplication().openFileInput("tmp_nearby_quanzi.txt");
            isr=new InputStreamReader(fis,"UTF-8");
            reader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            String responseText=sb.toString();
            Gson gson=new Gson();
            ResponseObject<List<QuanziItem>> responseObject=gson.fromJson(responseText,
                    new TypeToken<ResponseObject<List<QuanziItem>>>(){}.getType());
            if (responseObject.getState()!=0) {
                loaded = true;
                mNearbyQuanziList = responseObject.getDatas();
            }
            Log.e("NearbyQuanziCache","获取附近圈子缓存数据，刷新");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if(isr!=null){
                    isr.close();
                }
                if (fis != null) {
                    fis.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // the recommend list is refreshed whether or not the cache could be read
            handler.sendEmptyMessage(1002);
        }

        return loaded;

    }
    //执行异步任务向服务器请求
    private void executeNearbyQuanziTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String userId=MyUtils.MyUserId;
                if (userId.isEmpty()){
                    userId="-1";
                }
                String address = null;
                try {
                    // The city id is URL-encoded as UTF-8 because it goes into the query string,
                    // while latitude and longitude are appended as they are.
                    address = "http://203.0.113.10:8080/HuoXing_war_exploded/api/new_nearby_quanzi?userId="
                            +userId+"&cityId="
                            +URLEncoder.encode(SharedUtils.getCityId(DemoApplication.getGlobalApplication()),"UTF-8")
                            +"&lat="+SharedUtils.getUserLat(DemoApplication.getGlobalApplication())
                            +"&lng="+SharedUtils.getUserLng(DemoApplication.getGlobalApplication())
                            +"&page=0&size=20";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("Nearby_Quanzi_Data_Url",address);

                final Request request = new Request.Builder()
                        .url(address)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                client.newCall(request).enqueue(new Callback() {//回调
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Nearby_Quanzi_Data_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseText = response.body().string();
                        Gson gson=new Gson();
                        ResponseObject<List<QuanziItem>> responseObject=gson.fromJson(responseText,
                                new TypeToken<ResponseObject<List<QuanziItem>>>(){}.getType());
                        // A state of 0 keeps the previous list, but 1002 is still posted so the
                        // heading and placeholder update.
                        if (responseObject.getState()!=0) {
                            mNearbyQuanziList = responseObject.getDatas();
                        }

                        handler.sendEmptyMessage(1002);


                    }
                });
            }
        });
    }

    /**
     * Handler bound to the looper of the thread that creates the fragment; 1001 redraws the joined
     * list and ends whichever pull gesture is active, 1002 redraws the recommended list. These
     * message codes are separate from the 1001 request code used with startActivityForResult.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    refreshMyJoinQuanziData();
                    if(smartRefreshLayout.isLoading()){
                        smartRefreshLayout.finishLoadMore();
                    }else if(smartRefreshLayout.isRefreshing()){
                        smartRefreshLayout.finishRefresh();
                    }
                    break;
                case 1002:
                    // The heading is shown on every 1002, including when the empty placeholder is
                    // also visible.
                    tvRecommendQuanzi.setVisibility(View.VISIBLE);
                    refreshRecommendQuanziData();
                    break;
            }
            return true;
        }
    });


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result from the detail screen counts. The first recommended item with the
        // same id gets the returned join state, and its member count moves by one when the state
        // changed. Example: not joined with 10 members, result joined, gives joined with 11; the
        // method returns after that first id match whether or not anything changed.
        if(requestCode== 1001&&resultCode==Activity.RESULT_OK){
            QuanziItem quanzi= (QuanziItem) data.getSerializableExtra("quanzi");
            if (quanzi != null) {
                for(QuanziItem item:mNearbyQuanziList){
                    if(item.getQuanziId().equals(quanzi.getQuanziId())){
                        if(item.isJoined()!=quanzi.isJoined()){
                            Log.e("tQuanziItem",item.getQuanziName()+"-----");
                            item.setJoined(quanzi.isJoined());
                            item.setMembersCount(quanzi.isJoined()?
                                    item.getMembersCount()+1:item.getMembersCount()-1);
                            refreshRecommendQuanziData();
                        }
                        return;
                    }
                }
            }
        }
    }



    /**
     * The receivers call methods that use this fragment's views, so they are removed together with
     * the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mLBM!=null){
            mLBM.unregisterReceiver(mJoinQuanziReceiver);
            mLBM.unregisterReceiver(mMyJoinQuanziLoadedReceiver);
            mLBM.unregisterReceiver(mNearbyQuanziLoadedReceiver);
        }
    }



}
