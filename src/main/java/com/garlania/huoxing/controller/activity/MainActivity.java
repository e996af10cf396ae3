/*
 * Hosts four bottom tabs whose fragments are created once and switched by hiding and showing them.
 * Tab 2 opens the post screen instead of switching, and tabs 2 and 3 send visitors to fast login.
 * onCreate first fills static MyUtils values that the home fragment reads, then adopts fragments
 * found by their "main_tab_" tags after recreation and selects tab 0. It also registers local
 * broadcasts for jumping to the circle tab and for update checks. It then fetches the newest
 * version info, preloads feeds for visitors, and asks for location and storage permissions. Every
 * touch event is handed to the registered listeners before normal dispatch, and onDestroy releases
 * the receivers and the updater.
 */
package com.garlania.huoxing.controller.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.FragmentAdd;
import com.garlania.huoxing.controller.fragment.FragmentHome;
import com.garlania.huoxing.controller.fragment.FragmentMine;
import com.garlania.huoxing.controller.fragment.FragmentQuanzi;
import com.garlania.huoxing.controller.service.GuangchangFollowerArticlesTask;
import com.garlania.huoxing.controller.service.HomeProductsTask;
import com.garlania.huoxing.controller.service.NearbyQuanziTask;
import com.garlania.huoxing.controller.service.QuanziArticleTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.AppVersionInfo;
import com.garlania.huoxing.model.bean.Category;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.AppUpdate;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    private static final int REQUEST_START_PERMISSIONS = 1;

    /**
     * Receives every touch event of this screen before it is dispatched (FragmentHome feeds its
     * gesture detector from it).
     */
    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    private final List<MyOnTouchListener> mOnTouchListeners = new ArrayList<>();
    /**
     * Index order matches mTabs and the indexes in onTabClick: 0 home, 1 circle, 2 add, 3 mine.
     */
    private final Fragment[] mFragments = {new FragmentHome(), new FragmentQuanzi(), new FragmentAdd(), new FragmentMine()};
    private TextView[] mTabs;
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int mCurrIndex = -1;
    private LocalBroadcastManager mLBM;
    private BroadcastReceiver mToQuanziReceiver;
    private BroadcastReceiver mNeedUpdateReceiver;
    private AppUpdate mAppUpdate;

    public void registerMyOnTouchListener(MyOnTouchListener listener) {
        mOnTouchListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listener results are ignored and the event always goes on to normal dispatch, so
        // listeners watch touches but never consume them.
        for (MyOnTouchListener listener : mOnTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // What FragmentHome reads while it is created
        MyUtils.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        // Home product cards take half the screen width; a 1080 px screen gives 540.
        MyUtils.HOME_PRODUCT_ITEM_WIDTH = MyUtils.SCREEN_WIDTH / 2;
        // Seeded with one default category only when nothing set the list earlier, so a list
        // already loaded is kept.
        if (MyUtils.homeProductCategoriesNav == null) {
            MyUtils.homeProductCategoriesNav = new ArrayList<>();
            MyUtils.homeProductCategoriesNav.add(new Category("0", "跳蚤市场"));
        }
        // An empty placeholder until executeVersionTask stores the server's info.
        if (MyUtils.NEW_APP_VERSION_INFO == null) {
            MyUtils.NEW_APP_VERSION_INFO = new AppVersionInfo();
        }
        mAppUpdate = new AppUpdate(this);

        mTabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_quanzi),
                findViewById(R.id.tv_tab_add), findViewById(R.id.tv_tab_mine)};
        for (int i = 0; i < mTabs.length; i++) {
            // Copied to a final local so each listener keeps its own tab index.
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
        }
        // After recreation the fragment manager has already re-added the old fragments. Adopting
        // them by tag and hiding them lets selectTab show the restored one rather than add a
        // second copy from the array.
        if (savedInstanceState != null) {
            FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragments.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
                if (restored != null) {
                    mFragments[i] = restored;
                    restoreTransaction.hide(restored);
                }
            }
            // commitNow applies the hides before selectTab starts its own transaction.
            restoreTransaction.commitNow();
        }
        // Always starts on the home tab, even after recreation, because mCurrIndex begins at -1.
        selectTab(0);

        mLBM = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
        mToQuanziReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                selectTab(1);
            }
        };
        mLBM.registerReceiver(mToQuanziReceiver, new IntentFilter(Constant.TO_QUANZI_GUANGCHANG));
        mNeedUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra tells the updater whether the settings screen asked for the check; it
                // defaults to false.
                mAppUpdate.checkAppUpdate(intent.getBooleanExtra("isFromSettingActivity", false));
            }
        };
        mLBM.registerReceiver(mNeedUpdateReceiver, new IntentFilter(Constant.NEED_APP_UPDATE));

        executeVersionTask();
        // Only visitors are preloaded here.
        if (!SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
            executeVisitorPreloadTasks();
        }
        // WelcomeStartActivity locates only when these are held
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Asks only when at least one of the four permissions is missing.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "需要位置和存储权限，用来显示附近的商品和圈子", REQUEST_START_PERMISSIONS, perms);
        }
    }

    /**
     * A visitor's start preloads nothing: load the home feed's first page and the square's lists, as
     * WelcomeStartActivity does for a logged-in user, with the visitor's id -1.
     */
    private void executeVisitorPreloadTasks() {
        String cityId = SharedUtils.getCityId(this);
        double lat = SharedUtils.getUserLat(this);
        double lng = SharedUtils.getUserLng(this);
        // Each task gets the visitor id, the city, page 0 and a page size, then the coordinates;
        // all but the nearby-circle task also take a second "-1" before them. The page sizes are
        // 15 products, 6 articles, 9 circles and 6 articles.
        new HomeProductsTask().execute("-1", cityId, 0, 15, "-1", lat, lng);
        new QuanziArticleTask().execute("-1", cityId, 0, 6, "-1", lat, lng);
        new NearbyQuanziTask().execute("-1", cityId, 0, 9, lat, lng);
        new GuangchangFollowerArticlesTask().execute("-1", cityId, 0, 6, "-1", lat, lng);
    }

    private void onTabClick(int index) {
        boolean isLogin = SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication());
        // Login is read on every click, so the add and mine tabs open as soon as the user is
        // logged in.
        if ((index == 2 || index == 3) && !isLogin) {
            MyUtils.goToFastLoginPage(this);
        } else if (index == 2) {
            // Add opens PostActivity and never becomes the current tab.
            startActivity(new Intent(this, PostActivity.class));
        } else if (index == mCurrIndex && index == 0) {
            ((FragmentHome) mFragments[0]).goTop();
        } else if (index == mCurrIndex && index == 1) {
            ((FragmentQuanzi) mFragments[1]).goTop();
        } else {
            // Reached by tabs 0, 1 and 3 when they are not current, and by tapping tab 3 again,
            // which selectTab ignores.
            selectTab(index);
        }
    }

    private void selectTab(int index) {
        // Selecting the current tab does nothing, including a circle-tab broadcast while that tab
        // is shown.
        if (index == mCurrIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrIndex >= 0) {
            transaction.hide(mFragments[mCurrIndex]);
            mTabs[mCurrIndex].setTextColor(getResources().getColor(R.color.quanzi_tag_no_select));
        }
        // A fragment is added on its first selection under the tag that onCreate looks for after
        // recreation.
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.fl_main_container, mFragments[index], "main_tab_" + index);
        }
        // Committed at once so isAdded is accurate on the next call.
        transaction.commitNow();
        mTabs[index].setTextColor(getResources().getColor(R.color.my_red));
        mCurrIndex = index;
    }

    /**
     * Loads the newest version's info into MyUtils.NEW_APP_VERSION_INFO and MyUtils.IS_NEED_UPDATE,
     * then tells FragmentHome to recheck its invitation entry.
     */
    private void executeVersionTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(Constant.Get_New_Version_Number_Url).build();
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.e(TAG, "Get_New_Version_Number_Url onFailure: " + e);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        ResponseObject<AppVersionInfo> responseObject;
                        try {
                            responseObject = new Gson().fromJson(response.body().string(),
                                    new TypeToken<ResponseObject<AppVersionInfo>>(){}.getType());
                        } catch (JsonParseException e) {
                            Log.e(TAG, "Get_New_Version_Number_Url parse failed: " + e);
                            return;
                        }
                        if (responseObject != null && responseObject.getState() == 1 && responseObject.getDatas() != null) {
                            MyUtils.NEW_APP_VERSION_INFO = responseObject.getDatas();
                            // Any difference from the built-in version number counts as an update,
                            // not only a newer version.
                            MyUtils.IS_NEED_UPDATE = !Constant.VERSION_NUMBER.equals(MyUtils.NEW_APP_VERSION_INFO.getVersionNumber());
                            // Sent from OkHttp's callback thread after both values are stored.
                            mLBM.sendBroadcast(new Intent(Constant.IS_SHOW_INVITATION_ACTIVITY));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instances that onCreate registered.
        mLBM.unregisterReceiver(mToQuanziReceiver);
        mLBM.unregisterReceiver(mNeedUpdateReceiver);
        mAppUpdate.onDestroy();
    }
}
