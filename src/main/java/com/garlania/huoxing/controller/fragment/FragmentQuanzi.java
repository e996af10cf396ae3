/*
 * Hosts a two-page circle screen whose tab labels, pager swipes and scroll-to-top requests all use
 * the same page order: 0 is the square page and 1 is the joined-circles page. onCreateView finds
 * the views, then attaches click and page-change handlers, then builds the pager pages. The search
 * button and the more button only act for a logged-in user and otherwise open the quick-login
 * page. The create-circle menu item first asks the server on a background thread whether the user
 * may create a circle, then on the UI thread either opens the create screen or shows a dialog that
 * leads to a customer-service chat.
 */
package com.garlania.huoxing.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.CreateQuanziActivity;
import com.garlania.huoxing.controller.activity.NearbyQuanziActivity;
import com.garlania.huoxing.controller.activity.PostArticleActivity;
import com.garlania.huoxing.controller.activity.QuanziSearchActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentQuanzi extends Fragment {

    private TextView tvQuanziGuangchang;
    private TextView tvMyJoin;
    private ImageView ivSearchBtn;
    private ImageView ivMoreBtn;
    private ViewPager2 viewPager;
    private LinearLayout llRefresh;
    private LinearLayout llNearbyQuanzi;

    /**
     * Holds the pages in adapter order, so the index here must match the 0 and 1 that the tab
     * clicks, onPageSelected and goTop use.
     */
    List<Fragment> mViewPagerList;
    /**
     * Kept so goTop can reach the live square page; initData may swap this for an instance the
     * activity's fragment manager already holds.
     */
    GuangchangFragment2 mGuangchangFragment;
    MyJoinQuanziFragment mMyJoinQuanziFragment;


    /**
     * Sends the scroll-to-top request only to the page now showing: index 0 goes to the square
     * page and any other index goes to the joined page. A null page reference is skipped quietly.
     */
    public void goTop() {
        if (viewPager.getCurrentItem() == 0) {
            if (mGuangchangFragment != null) {
                mGuangchangFragment.goTop();
            }
        } else {
            if (mMyJoinQuanziFragment != null) {
                mMyJoinQuanziFragment.goTop();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view lookups in initView must run before initListener and initData, because both
        // read the view fields it fills.
        View view = inflater.inflate(R.layout.fragment_quanzi, null);
        Log.e("FragmentQuanzi", "onCreateView");
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        tvQuanziGuangchang = view.findViewById(R.id.tv_quanzi_guangchang);
        tvMyJoin = view.findViewById(R.id.tv_quanzi_my_join);
        ivSearchBtn = view.findViewById(R.id.iv_quanzi_search_btn);
        ivMoreBtn = view.findViewById(R.id.iv_quanzi_more_btn);
        viewPager = view.findViewById(R.id.vp_quanzi_viewpager);
        llRefresh = view.findViewById(R.id.ll_refresh);
        llNearbyQuanzi = view.findViewById(R.id.ll_nearby_quanzi);
    }

    private void initListener() {
        // Takes the manager from the application context, so it does not depend on this fragment's
        // own context; onDestroy checks it for null before unregistering.
        mLBM = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
        tvQuanziGuangchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tvMyJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        // Search opens only after the login flag stored in shared preferences is checked; a
        // logged-out user is sent to quick login instead.
        ivSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    Intent intent = new Intent(getActivity(), QuanziSearchActivity.class);
                    startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(getContext());
                }

            }
        });
        ivMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    PopupMenu menu = new PopupMenu(getContext(), v);
                    menu.getMenuInflater().inflate(R.menu.quanzi_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Only two menu ids are handled here; any other id falls through and
                            // does nothing.
                            switch(item.getItemId()) {
                                case R.id.create_quanzi:
                                    // The create screen is not opened directly, because the server
                                    // decides first whether this user may create a circle.
                                    requestCreateQuanziPower();
                                    break;
                                case R.id.post_article:
                                    Intent intent = new Intent(getActivity(), PostArticleActivity.class);
                                    startActivity(intent);
                            }
                            return false;
                        }
                    });
                    menu.show();
                } else {
                    MyUtils.goToFastLoginPage(getContext());
                }

            }
        });

        // Unlike search and the more menu, the nearby-circles entry needs no login check.
        llNearbyQuanzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NearbyQuanziActivity.class);
                startActivity(intent);
            }
        });


        //设置滑动时标签显示
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvQuanziGuangchang.setTextColor(getActivity().getResources().getColor(R.color.my_red));
                    tvQuanziGuangchang.setTextSize(20);
                    tvMyJoin.setTextColor(getActivity().getResources().getColor(R.color.quanzi_tag_no_select));
                    tvMyJoin.setTextSize(18);
                } else if(position == 1){
                    tvQuanziGuangchang.setTextColor(getActivity().getResources().getColor(R.color.quanzi_tag_no_select));
                    tvQuanziGuangchang.setTextSize(18);
                    tvMyJoin.setTextColor(getActivity().getResources().getColor(R.color.my_red));
                    tvMyJoin.setTextSize(20);
                }
            }
        });
    }

    private void initData() {
        // Only the colour of the first tab is set here, because the pager starts on page 0; the
        // size change comes from onPageSelected.
        tvQuanziGuangchang.setTextColor(getActivity().getResources().getColor(R.color.my_red));

        mViewPagerList = new ArrayList<>();
        mGuangchangFragment = new GuangchangFragment2();
        mMyJoinQuanziFragment = new MyJoinQuanziFragment();
        // After a turn of the phone the pager shows the pages it saved, so goTop must reach those.
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuangchangFragment2) mGuangchangFragment = (GuangchangFragment2) fragment;
            if (fragment instanceof MyJoinQuanziFragment) mMyJoinQuanziFragment = (MyJoinQuanziFragment) fragment;
        }
        // Adding in this order makes the square page index 0 and the joined page index 1.
        mViewPagerList.add(mGuangchangFragment);
        mViewPagerList.add(mMyJoinQuanziFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity(), mViewPagerList);
        viewPager.setAdapter(adapter);
    }

    LocalBroadcastManager mLBM;
    BroadcastReceiver mGuangchangArticlesJumpReceiver;

    /**
     * Builds the request inside a thread-pool task, but enqueue is itself asynchronous. Both
     * callbacks therefore run on an OkHttp worker thread, and all view and activity work is posted
     * back with runOnUiThread.
     */
    void requestCreateQuanziPower() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The current user's id is appended as the only query parameter, so the answer is
                // for the logged-in user.
                final String Get_Create_Quanzi_Power_Url =
                        "http://203.0.113.10:8080/HuoXing_war_exploded/api/get_create_quanzi_power?myUserId=" +
                        MyUtils.MyUserId;
                Log.e("Get_Create_Quanzi_Power", Get_Create_Quanzi_Power_Url);
                Request request = new Request.Builder()
                        .url(Get_Create_Quanzi_Power_Url)
                        .addHeader("Content-type", "application/json; charset=utf-8")
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Get_Create_Quanzi_Power_Url onFailure: ");
                        // A null activity means the fragment is no longer attached, so no toast is
                        // shown.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(),"网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        /** 拿到请求结果 */
                        String responseStr = response.body().string();
                        Gson gson = new Gson();
                        /** 解析json */
                        Type type = new TypeToken<ResponseObject<Boolean>>(){}.getType();
                        // Declares the payload as a Boolean wrapped in ResponseObject, so the data
                        // field carries the yes or no answer.
                        ResponseObject<Boolean> object;
                        try {
                            object = gson.fromJson(responseStr, type);
                        } catch (JsonParseException e) {
                            // Malformed JSON goes through onFailure, so the user sees the same
                            // network toast as for a failed connection.
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        // A null body object or a null data field is treated as a failure. Because
                        // this check runs first, the unboxing of the Boolean on the UI thread
                        // cannot hit null.
                        if (object == null || object.getDatas() == null) {
                            onFailure(call, new IOException("Unexpected response"));
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A true answer opens the create screen. A false answer shows a
                                // dialog with a cancel button and an agree button.
                                Boolean canCreateQuanzi = object.getDatas();
                                if (canCreateQuanzi){
                                    /** 跳转到创建圈子 */
                                    Intent intent = new Intent(getActivity(), CreateQuanziActivity.class);
                                    startActivity(intent);
                                } else {
                                    /** 弹出弹窗 */
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    View dialogView = View.inflate(getContext(), R.layout.view_create_quanzi_dialog, null);

                                    TextView cancelBtn = dialogView.findViewById(R.id.tv_cancel_btn);
                                    TextView agreeBtn = dialogView.findViewById(R.id.tv_agree_btn);
                                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    agreeBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Agreeing opens a chat whose conversation id is the
                                            // customer-service constant, with chatType 1, and then
                                            // closes the dialog.
                                            Intent intent = new Intent(getContext(), ChatDetailActivity.class);
                                            intent.putExtra("conversationId", Constant.CUSTOMER_SERVICE_ID);
                                            intent.putExtra("chatType", 1);
                                            startActivity(intent);
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.setView(dialogView);
                                    alertDialog.show();
                                }
                            }
                        });

                    }
                });
            }
        });


    }


    /**
     * Serves the pages from the shared list by index, and the pager adds and reuses them through
     * the activity's fragment manager.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> data) {
            super(fragmentActivity);
            this.data = data;
        }

        List<Fragment> data;
        /** 在 FragmentStateAdapter.onCreateViewHolder() 方法中转而调用该方法，以获取将在指定 item position中显示的 Fragment 的实例。
         * 此方法返回的 Fragment 将主动添加到此 FragmentStateAdapter 管理的 FragmentManager，并在 RecyclerView item 之间重复使用。
         * position 参数的取值范围是从 0 到 getItemCount() 方法返回的值。
         * 数据集的后续更改会调用 FragmentStateAdapter.onBindViewHolder()
         * 参数:position – 应该呈现的 item 在 RecyclerView 中的位置
         * 返回:呈现指定 item 的 Fragment 实例 */
        @Override
        public Fragment createFragment(int position) {
            // Returns the list element itself rather than a new instance, so the fragments in
            // mViewPagerList are the ones the pager shows. With a null list this returns null.
            return data == null ? null:data.get(position);
        }

        /** 返回:适配器管理的可分页视图的总数 */
        @Override
        public int getItemCount() {
            // The count is 2 once initData has filled the list, and 0 when no list was given.
            return data == null ? 0: data.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both page references are used without null checks; they are set in initData, which runs
        // from onCreateView.
        mGuangchangFragment.onDestroy();
        mMyJoinQuanziFragment.onDestroy();
        // mLBM is only set in initListener, so the null check covers a fragment destroyed before
        // its view was created.
        if (mLBM != null) mLBM.unregisterReceiver(mGuangchangArticlesJumpReceiver);
    }
}
