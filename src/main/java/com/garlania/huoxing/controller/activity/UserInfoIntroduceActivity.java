/*
 * Shows one user's profile page: a header with photo, name, counts, an introduction and circle
 * chips, plus three tabs for products, articles and evaluations. Four HTTP requests run from the
 * shared thread pool. Their OkHttp callbacks write shared fields and then post a message code to
 * the main-thread handler, which fills the views or swaps each ViewPager2 slot between its real
 * fragment and a placeholder. Each list keeps its own page, size, first id and last-batch count,
 * and these decide whether load-more asks for another page. onStop writes this state as JSON to a
 * private file, onCreate restores from that file instead of the network when the crash flag is set
 * and the file exists, and onDestroy deletes it.
 */
package com.garlania.huoxing.controller.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.fragment.EmptyFragment;
import com.garlania.huoxing.controller.fragment.ProductsLoadingFragment;
import com.garlania.huoxing.controller.fragment.UserArticlesFragment;
import com.garlania.huoxing.controller.fragment.UserEvaluatesFragment;
import com.garlania.huoxing.controller.fragment.UserProductsFragment;
import com.garlania.huoxing.controller.service.FollowUserTask;
import com.garlania.huoxing.controller.service.GetContactsTask;
import com.garlania.huoxing.controller.service.UserBasicInfoTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.Evaluate;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.model.bean.creash.UserIntroduceActivityData;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.ViewCheckUtils;
import com.garlania.huoxing.view.MyNestedScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Owns all request state and view wiring for the profile screen. Its three list fragments report
 * load-more requests back here, and this class decides whether to fetch another page.
 */
public class UserInfoIntroduceActivity extends AppCompatActivity {

    /**
     * Snapshot rebuilt in every onStop and serialized to mCrashDataFile; the field only holds the
     * latest snapshot and is never read back from here.
     */
    UserIntroduceActivityData mUserIntroduceActivityData;
    /**
     * Name of the file in app-private storage that onStop writes, startReserveCrashData reads and
     * onDestroy deletes; initData checks for it to choose between restoring and fetching.
     */
    String mCrashDataFile = "crash_user_introduce_activity_data.txt";

    private ImageView ivBackBtn;
    private ImageView ivSettingBtn;
    private TextView tvSendMessageBtn;
    private ImageView ivUserPhoto;
    private ImageView ivGender;
    private TextView tvUserName;
    private TextView tvTitle;
    private TextView tvFollowCount;
    private TextView tvFansCount;
    private TextView tvUserIntroduce;
    private TextView tvFollowBtn;
    private TextView tvEditMyInfoBtn;
    private TextView tvDistance;
    private ImageView ivGoTop;
    private ViewPager2 viewPager;
    private RefreshLayout smartRefreshLayout;
    private RelativeLayout llEmptyLoading;

    private TextView tvNewVisitTime;
    private MyNestedScrollView nestedScrollView;
    private UserArticlesFragment mArticlesView;
    private UserProductsFragment mProductsView;
    private UserEvaluatesFragment mEvaluatesView;

    /**
     * Flex container for the circle chips built in showQuanziItems; it is emptied first on each
     * rebuild, so repeated detail refreshes do not stack chips.
     */
    public FlexboxLayout flQuanzi;
    private TabLayout tlLabels;
    private boolean mIsMySelf = false;
    /**
     * Tab titles by pager position: index 0 products, 1 articles, 2 evaluations; this order must
     * match the slot order in mViewPagerList and the switch in the go-top listener.
     */
    final String[] labels = new String[]{"宝贝", "帖子", "评价"};
    /**
     * Profile owner's id, taken from the "userId" intent extra or from the restored snapshot; it
     * is put into every request URL and the chat and circle-list intents.
     */
    private String mOtherUserId = null;
    /**
     * Signed-in user's id, copied from MyUtils.MyUserId; comparing it with mOtherUserId decides
     * between own-profile and other-profile buttons.
     */
    private String mMyUserId = null;

    /**
     * Placeholders that stand in for a tab whose list came back empty; each slot has its own
     * instance so the same fragment object is never placed in two pager positions.
     */
    private EmptyFragment mEmptyFragment1 = new EmptyFragment();
    /**
     * Shown in slot 0 until the first products response arrives; refreshUserProductsData replaces
     * it with either the products fragment or mEmptyFragment1.
     */
    private ProductsLoadingFragment loadingFragment = new ProductsLoadingFragment();
    private EmptyFragment mEmptyFragment2 = new EmptyFragment();
    private EmptyFragment mEmptyFragment3 = new EmptyFragment();
    /**
     * Backing list shared by reference with mPagerAdapter, so a set() on this list changes what
     * the adapter creates once the adapter is re-assigned to the pager.
     */
    List<Fragment> mViewPagerList;
    ViewPagerAdapter mPagerAdapter;

    /**
     * Profile data for the header; replaced wholesale by the detail response or the restored
     * snapshot, and its followed flag is toggled locally by the follow button.
     */
    private User mUserInfo = new User();


    /**
     * Zero-based page index per list. Load-more adds one before a request, and a failed load-more
     * subtracts one, so a retry asks for the same page again; myRefresh resets all three to 0.
     */
    private int mReqProductsPage = 0;
    /**
     * Page sizes sent as the size query parameter: 10 products and 5 articles or evaluations per
     * request; they are also saved and restored with the snapshot.
     */
    private int mReqProductsSize = 10;
    private int mReqArticlesPage = 0;
    private int mReqArticlesSize = 5;
    private int mReqEvaluatesPage = 0;
    private int mReqEvaluatesSize = 5;
    /**
     * Accumulated list data. A first-page response replaces the list and a load-more response
     * appends to it, so after pages 0 and 1 of products with 10 items each the list holds 20.
     */
    private List<Product> mProducts = new ArrayList<Product>();
    private List<Article> mArticles = new ArrayList<Article>();
    private List<Evaluate> mEvaluates = new ArrayList<Evaluate>();


    /**
     * First item id of each list, sent with later requests as firstProductId, firstArticleId or
     * firstEvaluateId; it is "-1" until a non-empty response arrives and goes back to "-1" on
     * pull-to-refresh.
     */
    private String mFirstArticleId = "-1";
    private String mFirstProductId = "-1";
    private String mFirstEvaluateId = "-1";

    /**
     * Size of the last batch each endpoint returned. A value above 0 lets the next load-more go
     * ahead; state 0 responses set it to 0, which stops further paging for that list.
     */
    private int mRealProductBackCount = 0;
    private int mRealArticleBackCount = 0;
    private int mRealEvaluateBackCount = 0;
    private List<QuanziItem> mQuanziItems;

    /**
     * Last touch position in this window's coordinates, stored by dispatchTouchEvent and read by
     * the refresh-state listener to tell whether the drag began inside the pager.
     */
    private int mMotionEventX;
    private int mMotionEventY;

    /**
     * Order matters: initView must bind the views before initListener attaches handlers to them,
     * and initData runs last because it reads the intent and may immediately restore or request
     * data into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_introduce);

        // Gives the status bar a white background with dark icons so it matches this layout's
        // white top bar.
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();

        initData();
    }

    /**
     * Binds every view field from activity_user_introduce; any listener or handler code that runs
     * before this would meet null fields.
     */
    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        tvSendMessageBtn = findViewById(R.id.tv_send_message_btn);
        ivUserPhoto = findViewById(R.id.iv_user_photo);
        ivGender = findViewById(R.id.iv_gender);
        tvUserName = findViewById(R.id.tv_user_detail_name);
        tvTitle = findViewById(R.id.tv_title);
        tvFollowCount = findViewById(R.id.tv_follow_count);
        tvFansCount = findViewById(R.id.tv_fans_count);
        tvUserIntroduce = findViewById(R.id.tv_user_introduce);
        tvFollowBtn = findViewById(R.id.tv_follow_btn);
        tvEditMyInfoBtn = findViewById(R.id.tv_edit_my_info_btn);
        tvDistance = findViewById(R.id.tv_distance);
        smartRefreshLayout = findViewById(R.id.smart_refresh_user_introduce);
        ivGoTop = findViewById(R.id.iv_go_top_btn);
        tvNewVisitTime = findViewById(R.id.tv_user_new_visit_time);
        llEmptyLoading = findViewById(R.id.ll_pre_empty_loading);
        tlLabels = findViewById(R.id.tl_table);
        viewPager = findViewById(R.id.vp_main_content);
        nestedScrollView = findViewById(R.id.nsv_scrollview);
        flQuanzi = findViewById(R.id.tl_quanzi);
    }

    /**
     * Attaches click, scroll and refresh listeners. None of them fetch data by themselves except
     * pull-to-refresh, which goes through smartRefresh.
     */
    private void initListener() {
        ivSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overflow menu is only offered to a signed-in user; otherwise the tap opens
                // the quick-login page instead.
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    final PopupMenu popupMenu = new PopupMenu(UserInfoIntroduceActivity.this, v);
                    popupMenu.getMenuInflater().inflate(R.menu.feedback_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            // Only the feedback item is handled; it passes the viewed user's id to
                            // FeedbackActivity. Returning false leaves the click unconsumed.
                            if (itemId == R.id.item_feedback) {
                                Intent intent = new Intent(UserInfoIntroduceActivity.this, FeedbackActivity.class);
                                intent.putExtra("userId", mUserInfo.getUserId());
                                startActivity(intent);
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                } else {
                    MyUtils.goToFastLoginPage(UserInfoIntroduceActivity.this);
                }
            }
        });
        ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoIntroduceActivity.this, MyBigImageActivity.class);
                // MyBigImageActivity takes a list of paths, so the single profile photo is wrapped
                // in a one-element list before it goes into the intent.
                List<String> imageList = new ArrayList<>();
                imageList.add(mUserInfo.getPhoto());
                intent.putExtra("imagePathList", (Serializable) imageList);
                startActivity(intent);
            }
        });
        tvFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfollowing asks for confirmation first, while following happens on a single
                // tap. In both paths the local state changes before sendFollowBroadcast, so the
                // broadcast carries the new followed flag.
                if (mUserInfo.isFollowed()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoIntroduceActivity.this);
                    builder.setTitle("");
                    builder.setMessage("确定要取消关注吗？");

                    builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelFollowUser();
                            sendFollowBroadcast();
                        }
                    });
                    // Cancel only closes the dialog and leaves the follow state unchanged.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else {
                    followUser();
                    sendFollowBroadcast();
                }
            }
        });
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat with the profile owner; the owner's user id serves as the
                // conversation id, with chatType 1.
                Intent intent = new Intent(UserInfoIntroduceActivity.this, ChatDetailActivity.class);
                intent.putExtra("conversationId", mOtherUserId);
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        });
        tvEditMyInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoIntroduceActivity.this, EditMyUserInfoActivity.class);
                // Started for a result so onActivityResult can copy the edited name and photo back
                // into the header when the editor returns RESULT_OK.
                startActivityForResult(intent, Constant.EDIT_USER_INFO_CODE);
            }
        });
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the compact title in the top bar only while the large name text is
                // scrolled out of view, and hides it again when the name comes back on screen.
                if (!ViewCheckUtils.checkIsVisible(UserInfoIntroduceActivity.this, tvUserName)) {
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });
        initRefreshLayout();
        ivGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the outer scroll view to the top, then tells the fragment of the current
                // tab to scroll its own list to the top; each case checks for a fragment before
                // calling it.
                nestedScrollView.smoothScrollTo(0, 0);
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        if (mProductsView != null) {
                            mProductsView.goTop();
                        }
                        break;
                    case 1:
                        if (mArticlesView != null) {
                            mArticlesView.goTop();
                        }
                        break;
                    case 2:
                        if (mEvaluates != null) {
                            mEvaluatesView.goTop();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Records the touch point before the event is dispatched to any child, so the refresh-state
     * listener sees where the current gesture started.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mMotionEventX = (int)ev.getX();
        mMotionEventY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets up the bezier header and routes pull-to-refresh to smartRefresh. The multi-listener
     * only acts on state changes; its other callbacks are left empty.
     */
    private void initRefreshLayout() {
        smartRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setAccentColorId(R.color.my_red_alpha).setPrimaryColorId(R.color.my_white));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshlayout) {
                UserInfoIntroduceActivity.this.smartRefresh();
            }
        });
        smartRefreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            // Stops the inner pager content from scrolling together with the refresh gesture.
            // Example: a pull that starts inside the pager moves the state away from None, which
            // turns nested scrolling off, and it turns back on once the state returns to None.
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

                // MyUtils.inRangeOfView checks the stored touch point against the pager's bounds;
                // touches outside the pager leave nested scrolling as it is.
                boolean isInViewPager = MyUtils.inRangeOfView(viewPager, mMotionEventX, mMotionEventY);
                Log.e("onStateChanged", "----" + oldState + "----" + newState + "-----------------------" + isInViewPager);
                if (isInViewPager) {
                    if (oldState == RefreshState.None) {
                        nestedScrollView.setNestedScrollingEnabled(false);
                    } else {
                        if (newState == RefreshState.None) {
                            nestedScrollView.setNestedScrollingEnabled(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the flag and the button right away, before the server answers, and then sends the
     * request through FollowUserTask with "0"; a failed request does not roll back the UI.
     */
    private void cancelFollowUser() {
        mUserInfo.setFollowed(false);
        tvFollowBtn.setText("+关注");
        tvFollowBtn.setBackgroundResource(R.drawable.btn_tv_bg);
        tvFollowBtn.setTextColor(Color.WHITE);
        FollowUserTask.execute("0", mUserInfo.getUserId());
    }

    /**
     * Mirror of cancelFollowUser: marks the user as followed, shows the gray "已关注" style and sends
     * "1" through FollowUserTask.
     */
    private void followUser() {
        mUserInfo.setFollowed(true);
        tvFollowBtn.setText("已关注");
        tvFollowBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
        tvFollowBtn.setTextColor(Color.GRAY);
        FollowUserTask.execute("1", mUserInfo.getUserId());
    }

    /**
     * Sends a local "follow_clicked" broadcast with the user id and the current followed flag, so
     * other screens in the app that listen for it can update their own follow state.
     */
    private void sendFollowBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
        Intent intent = new Intent("follow_clicked");
        intent.putExtra("user_id", mUserInfo.getUserId());
        intent.putExtra("is_follow", mUserInfo.isFollowed());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Called from OkHttp callback threads, so the toast is posted to the UI thread.
     */
    private void showNetworkErrorToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UserInfoIntroduceActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Decides own-profile versus other-profile buttons, builds the three tabs, wires load-more
     * callbacks, and then either restores the saved snapshot or starts all four network requests.
     */
    private void initData() {
        mQuanziItems = new ArrayList<>();
        mOtherUserId = getIntent().getStringExtra("userId");
        mMyUserId = MyUtils.MyUserId;
        // MyUtils.MyUserId must be non-null here. A null or missing userId extra makes equals
        // return false, so the page is treated as someone else's profile.
        if (mMyUserId.equals(mOtherUserId)) {
            mIsMySelf = true;
            tvFollowBtn.setVisibility(View.GONE);
            tvSendMessageBtn.setVisibility(View.GONE);
            tvEditMyInfoBtn.setVisibility(View.VISIBLE);
        } else {
            mIsMySelf = false;
            tvFollowBtn.setVisibility(View.VISIBLE);
            tvSendMessageBtn.setVisibility(View.VISIBLE);
            tvEditMyInfoBtn.setVisibility(View.GONE);
        }

        mViewPagerList = new ArrayList<>();
        // The products fragment is created up front so load-more and restore can reach it, even
        // while slot 0 still shows the loading placeholder.
        mProductsView = new UserProductsFragment(true);
        // When restoring, the real products fragment goes straight into slot 0 because no products
        // response will arrive to swap out a loading placeholder.
        if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication()) && MyUtils.existFile(mCrashDataFile)) {
            mViewPagerList.add(mProductsView);
        } else {
            mViewPagerList.add(loadingFragment);
        }
        mArticlesView = new UserArticlesFragment(false);
        mViewPagerList.add(mArticlesView);
        mEvaluatesView = new UserEvaluatesFragment();
        mViewPagerList.add(mEvaluatesView);
        mPagerAdapter = new ViewPagerAdapter(UserInfoIntroduceActivity.this, mViewPagerList);
        viewPager.setAdapter(mPagerAdapter);

        // Posted so the tab strip has been measured; it then pins that measured height as a fixed
        // layout height.
        tlLabels.post(new Runnable() {
            @Override
            public void run() {
                tlLabels.getLayoutParams().height = tlLabels.getMeasuredHeight();
                tlLabels.requestLayout();
            }
        });

        // Makes the pager exactly as tall as the visible scroll area minus the tab strip. Example:
        // a 1800 px scroll view with a 120 px tab strip gives a 1680 px pager, so the list fills
        // the screen once the header has scrolled away.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.getLayoutParams().height = nestedScrollView.getMeasuredHeight() - tlLabels.getMeasuredHeight();
                viewPager.requestLayout();
            }
        });

        // Links tab titles to pager positions through labels; attach must run after the adapter
        // has been set on the pager.
        new TabLayoutMediator(tlLabels, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(labels[position]);
            }
        }).attach();

        mProductsView.setOnProductsViewScrollListener(new UserProductsFragment.OnProductsViewScrollListener() {
            @Override
            public void onLoadMoreProducts() {
                // A positive count from the last batch means there may be more, so the page
                // advances before the request. Example: a last batch of 10 moves page 0 to 1; a
                // last batch of 0 just clears the fragment's loading flag.
                if (mRealProductBackCount > 0) {
                    mReqProductsPage++;
                    exeReqProductsTask();
                } else {
                    mProductsView.setIsLoadMore(false);
                }
            }
        });
        mArticlesView.setOnArticlesViewScrollListener(new UserArticlesFragment.OnArticlesViewScrollListener() {
            @Override
            public void onLoadMoreArticles() {
                if (mRealArticleBackCount > 0) {
                    mReqArticlesPage++;
                    exeReqArticlesTask();
                } else {
                    mArticlesView.setIsLoadMore(false);
                }
            }
        });
        mEvaluatesView.setOnEvaluatesViewScrollListener(new UserEvaluatesFragment.OnEvaluatesViewScrollListener() {
            @Override
            public void onLoadMoreEvaluates() {
                if (mRealEvaluateBackCount > 0) {
                    mReqEvaluatesPage++;
                    exeReqEvaluatesTask();
                } else {
                    mEvaluatesView.setIsLoadMore(false);
                }
            }
        });

        // Restore path: hides the loading overlay and refills all state from the file. It then
        // scrolls to the bottom, so the header is pushed away and the lists are in view again.
        if (SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication()) && MyUtils.existFile(mCrashDataFile)) {
            llEmptyLoading.setVisibility(View.GONE);
            startReserveCrashData(mCrashDataFile);
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            // Fresh path: detail and the three lists are requested in parallel, and each response
            // is rendered through its own handler message whenever it arrives.
            executeUserDetailTask();
            exeReqProductsTask();
            exeReqArticlesTask();
            exeReqEvaluatesTask();
        }

        // Fetches the signed-in user's basic info if the global copy is missing; onActivityResult
        // later reads MyUtils.user.
        if (MyUtils.user == null || MyUtils.user.getUserId() == null) {
            UserBasicInfoTask task = new UserBasicInfoTask();
            task.execute();
        }

        // Loads contacts only when the global list is missing or empty.
        if (MyUtils.contacts == null || MyUtils.contacts.size() == 0) {
            GetContactsTask.executeTask();
        }
    }

    /**
     * Created while the activity is initialized on the main thread, so it runs on the main looper.
     * Network callbacks post codes here instead of touching views: 1001 is detail, 1002 and 10021
     * are products replace and append, 1003 articles, 1004 evaluations.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1001:
                    refreshUserDetailData();
                    llEmptyLoading.setVisibility(View.GONE);
                    break;
                case 1002:
                    // A products response ends whichever spinner is active: the load-more footer
                    // if loading, otherwise the pull-to-refresh header.
                    if (smartRefreshLayout.isLoading()) {
                        smartRefreshLayout.finishLoadMore();
                    } else if (smartRefreshLayout.isRefreshing()) {
                        smartRefreshLayout.finishRefresh();
                    }
                    refreshUserProductsData(0);
                    break;
                case 10021:
                    refreshMoreUserProductsData();
                    break;
                case 1003:
                    // The argument is page times size, for example page 2 with size 5 gives 10.
                    refreshUserArticlesData(mReqArticlesPage * mReqArticlesSize);
                    break;
                case 1004:
                    refreshUserEvaluatesData(mReqEvaluatesPage * mReqEvaluatesSize);
                    break;
            }


            return true;
        }
    });
    private boolean mIsFirstRequestProductsData = true;

    /**
     * Fills the header from mUserInfo on the main thread. A missing or empty user id shows a
     * failure toast and leaves the header untouched.
     */
    private void refreshUserDetailData() {
        if (mUserInfo == null || mUserInfo.getUserId() == null || mUserInfo.getUserId().isEmpty()) {
            Toast.makeText(this, "用户获取信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Loads the photo as a 200 by 200 circle crop, and uses the small default photo both while
        // loading and when the load fails.
        Glide.with(UserInfoIntroduceActivity.this).load(mUserInfo.getPhoto())
                .override(200, 200)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_photo_small)
                .error(R.drawable.default_photo_small).into(ivUserPhoto);
        tvUserName.setText(mUserInfo.getName());
        tvTitle.setText(mUserInfo.getName());
        tvFollowCount.setText(mUserInfo.getFollowCount() + "个关注");
        tvFansCount.setText(mUserInfo.getFansCount() + "个粉丝");
        // Hours since the user's last visit. Examples: -1 hides the label, 0 shows "1小时前来过", 5
        // shows "5小时前来过", and 50 gives 50 / 24 = 2 with integer division, shown as "2天前来过".
        int userNewVisitTime = mUserInfo.getUserNewVisitTime();
        if (userNewVisitTime < 0) {
            tvNewVisitTime.setVisibility(View.GONE);
        } else {
            if (userNewVisitTime > 0 && userNewVisitTime < 24) {
                tvNewVisitTime.setText(userNewVisitTime + "小时前来过");
            } else if (userNewVisitTime == 0) {
                tvNewVisitTime.setText("1小时前来过");
            } else {
                tvNewVisitTime.setText(userNewVisitTime / 24 + "天前来过");
            }
        }

        // Distance is only shown for other users; on one's own profile the label keeps its layout
        // text.
        if (!mUserInfo.getUserId().equals(MyUtils.MyUserId)) {
            tvDistance.setText(mUserInfo.getDistanceToMe() + "km");
        }
        // Builds one introduction paragraph: the user's own text and a blank line if present, then
        // days on the app and items sold, then profession and university, and finally the circle
        // lead-in.
        String text = "";
        if (mUserInfo.getIntroduce() != null) {
            text += mUserInfo.getIntroduce() + "\n\n";
        }
        text += "来比邻猩" + mUserInfo.getUserAppUseTime() + "天了，卖出过" + mUserInfo.getUserSoldCount() + "件宝贝。";
        // With a profession the university sentence uses "毕业于" (graduated from); without one it
        // uses "就读于" (studying at). An empty university string is skipped in both cases.
        if (mUserInfo.getProfession() != null) {
            text += mUserInfo.getProfession().getProfessionName() + "行业。";
            if (mUserInfo.getUniversity() != null && mUserInfo.getUniversity().length() > 0) {
                text += "毕业于" + mUserInfo.getUniversity() + "。";
            }
        } else {
            if (mUserInfo.getUniversity() != null && mUserInfo.getUniversity().length() > 0) {
                text += "就读于" + mUserInfo.getUniversity() + "。";
            }
        }
        if (mUserInfo.getQuanziItems() != null && mUserInfo.getQuanziItems().size() > 0) {
            // Only another user's profile mentions shared circles, and only when the shared count
            // is above zero.
            if (!MyUtils.MyUserId.equals(mUserInfo.getUserId())) {//针对别人,显示共同圈子个数
                if (mUserInfo.getUserCommQuanziCount() > 0) {
                    text += "你们有" + mUserInfo.getUserCommQuanziCount() + "个共同圈子。";
                }
            }
            text += "来自圈子：";
            // At most 10 circles become chips. Example: 15 circles gives subList(0, 10), the first
            // ten; subList returns a view backed by the user's list, not a copy.
            if (mUserInfo.getQuanziItems().size() > 10) {
                mQuanziItems = mUserInfo.getQuanziItems().subList(0, 10);
            } else {
                mQuanziItems = mUserInfo.getQuanziItems();
            }
            showQuanziItems();
        }
        tvUserIntroduce.setText(text);
        // Gender 0 shows the male icon and 1 the female icon; any other value hides the icon.
        if (mUserInfo.getGender() == 0) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.icon_man);
        } else if (mUserInfo.getGender() == 1) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.icon_woman);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        // Button style follows the server's followed flag: gray "已关注" when followed,
        // red-background "+关注" otherwise.
        tvFollowBtn.setBackgroundResource(mUserInfo.isFollowed() ? R.drawable.btn_tv_bg_gray : R.drawable.btn_tv_bg);
        tvFollowBtn.setText(mUserInfo.isFollowed() ? "已关注" : "+关注");
        tvFollowBtn.setTextColor(mUserInfo.isFollowed() ? Color.GRAY : Color.WHITE);
    }

    /**
     * Rebuilds the circle chips from mQuanziItems: one "# name" chip per circle that opens
     * QuanziDetailActivity, followed by a "...查看更多" entry that opens the full circle list for the
     * profile owner.
     */
    private void showQuanziItems() {
        flQuanzi.removeAllViews();
        for (QuanziItem item : mQuanziItems) {
            String quanziNameValue = item.getQuanziName();
            TextView view = new TextView(this);
            view.setBackgroundResource(R.drawable.bg_gray_line_box);
            // Padding and margins are raw pixel values, so the chips appear smaller on
            // high-density screens.
            view.setPadding(23, 12, 23, 12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 6, 10, 6);
            view.setLayoutParams(params);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.DKGRAY);
            view.setTextSize(12.0f);
            view.setText("# " + quanziNameValue);
            // Captured into a local so each chip's listener keeps its own circle id.
            String quanziId = item.getQuanziId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserInfoIntroduceActivity.this, QuanziDetailActivity.class);
                    intent.putExtra("quanziId", quanziId);
                    startActivity(intent);
                }
            });
            flQuanzi.addView(view);
        }

        // The see-more entry is added even when fewer than ten circles are shown.
        TextView view = new TextView(this);
        view.setText("...查看更多");
        view.setTextColor(Color.GRAY);
        view.setTextSize(12);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoIntroduceActivity.this, UserIntroduceQuanziListActivity.class);
                intent.putExtra("userId", mOtherUserId);
                startActivity(intent);
            }
        });
        flQuanzi.addView(view);
    }

    /**
     * Renders the products tab. A non-empty list puts the real fragment into slot 0 when a
     * placeholder is there and refreshes it; an empty list puts mEmptyFragment1 into slot 0 unless
     * a placeholder is already there.
     */
    private void refreshUserProductsData(int start) {
        if (mProducts != null && mProducts.size() != 0) {
            // Re-assigning the same adapter makes the pager rebuild its pages from the changed
            // list, so a slot swap shows up; this also resets the pager to its first page.
            if (mViewPagerList.get(0) instanceof EmptyFragment || mViewPagerList.get(0) instanceof ProductsLoadingFragment) {
                mViewPagerList.set(0, mProductsView);
                viewPager.setAdapter(mPagerAdapter);
            }
            // The list is also stored on mUserInfo, so the snapshot saved in onStop carries it
            // inside the user object too.
            mProductsView.refresh(mProducts);
            mUserInfo.setProducts(mProducts);
        } else {
            if (!(mViewPagerList.get(0) instanceof EmptyFragment)) {
                mViewPagerList.set(0, mEmptyFragment1);
                viewPager.setAdapter(mPagerAdapter);
            }
        }
    }

    /**
     * Append path for a successful products load-more. It does not check for an empty list,
     * because a page is only requested after a non-empty batch, and it swaps in the real fragment
     * if a placeholder is still in slot 0.
     */
    private void refreshMoreUserProductsData() {
        if (mViewPagerList.get(0) instanceof EmptyFragment || mViewPagerList.get(0) instanceof ProductsLoadingFragment) {
            mViewPagerList.set(0, mProductsView);
            viewPager.setAdapter(mPagerAdapter);
        }
        mProductsView.refreshMore(mProducts);
        mUserInfo.setProducts(mProducts);
    }

    /**
     * Same swap rules as products for slot 1, except only EmptyFragment counts as a placeholder,
     * because slot 1 starts with the real articles fragment.
     */
    private void refreshUserArticlesData(int start) {
        if (mArticles != null && mArticles.size() != 0) {
            if (mViewPagerList.get(1) instanceof EmptyFragment) {
                mViewPagerList.set(1, mArticlesView);
                viewPager.setAdapter(mPagerAdapter);
            }
            mArticlesView.refresh(mArticles);
            mUserInfo.setArticles(mArticles);
        } else {
            if (!(mViewPagerList.get(1) instanceof EmptyFragment)) {
                mViewPagerList.set(1, mEmptyFragment2);
                viewPager.setAdapter(mPagerAdapter);
            }
        }
    }

    /**
     * Same swap rules for slot 2, using mEmptyFragment3 as the evaluations placeholder.
     */
    private void refreshUserEvaluatesData(int start) {
        if (mEvaluates != null && mEvaluates.size() != 0) {
            if (mViewPagerList.get(2) instanceof EmptyFragment) {
                mViewPagerList.set(2, mEvaluatesView);
                viewPager.setAdapter(mPagerAdapter);
            }
            mEvaluatesView.refresh(mEvaluates);
            mUserInfo.setEvaluates(mEvaluates);
        } else {
            if (!(mViewPagerList.get(2) instanceof EmptyFragment)) {
                mViewPagerList.set(2, mEmptyFragment3);
                viewPager.setAdapter(mPagerAdapter);
            }
        }
    }

    /**
     * Entry point for pull-to-refresh.
     */
    public void smartRefresh() {
        myRefresh();
    }

    /**
     * Resets every list to page 0 and clears the first ids before re-requesting, so the responses
     * replace the lists; the load-more flags decide replace versus append, and this relies on them
     * being false.
     */
    private void myRefresh() {
        mReqProductsPage = 0;
        mReqArticlesPage = 0;
        mReqEvaluatesPage = 0;
        mFirstProductId = "-1";
        mFirstArticleId = "-1";
        mFirstEvaluateId = "-1";
        executeUserDetailTask();
        exeReqArticlesTask();
        exeReqEvaluatesTask();
        exeReqProductsTask();

        // Fallback that stops the refresh header after 4000 ms if it is still spinning; the
        // products response normally finishes it sooner through message 1002.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        }, 4000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit, the new photo and name are taken from the global MyUtils.user,
        // not refetched, and only those two fields are applied.
        if (requestCode == Constant.EDIT_USER_INFO_CODE) {
            if (resultCode == RESULT_OK) {
                mUserInfo.setPhoto(MyUtils.user.getPhoto());
                Glide.with(UserInfoIntroduceActivity.this).load(mUserInfo.getPhoto())
                        .override(200, 200)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.color.default_image_color_2)
                        .into(ivUserPhoto);
                mUserInfo.setName(MyUtils.user.getName());
                tvUserName.setText(mUserInfo.getName());
            }
        }
    }

    /**
     * Fetches the profile detail on the shared pool. The OkHttp call is enqueued, so the response
     * arrives on an OkHttp thread and only reaches views through runOnUiThread or the handler.
     */
    private void executeUserDetailTask() {
        Model.getInstance()
                .getGlobalThreadPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient httpClient = new OkHttpClient();
                        // The ids are concatenated into the query string as-is; a null id is sent
                        // as the text "null".
                        String userDetailUrl = "http://203.0.113.1:8080/HuoXing_war_exploded/api/user_detail" + "?otherUserId=" + mOtherUserId + "&myUserId=" + mMyUserId;
                        Log.e("User_Detail_Info_Url", userDetailUrl);
                        Request request = new Request.Builder()
                                .url(userDetailUrl)
                                .addHeader("Content-type", "application/json; charset=utf-8")
                                .build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                Log.e("TAG", "User_Detail_Info_Url onFailure: ");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llEmptyLoading.setVisibility(View.GONE);
                                        Toast.makeText(UserInfoIntroduceActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                // The body is read and parsed before the status check. An
                                // unparsable body or a non-2xx status is routed into onFailure
                                // with the HTTP code, which hides the loading overlay and shows
                                // the network toast.
                                String jsonStr = response.body().string();
                                Gson gson = new Gson();
                                ResponseObject<User> responseObject;
                                try {
                                    responseObject = gson.fromJson(jsonStr, new TypeToken<ResponseObject<User>>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    responseObject = null;
                                }
                                if (!response.isSuccessful() || responseObject == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                // State 0 shows the account-deleted toast and leaves the loading
                                // overlay up; state 1 replaces mUserInfo on this background thread
                                // and then posts 1001, so the handler renders it on the main
                                // thread.
                                if (responseObject.getState() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(UserInfoIntroduceActivity.this, "该用户已经注销", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else if (responseObject.getState() == 1) {
                                    mUserInfo = responseObject.getDatas();
                                    handler.sendEmptyMessage(1001);
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Requests one page of products using the current page, first id and size. Every outcome
     * except an unknown state value ends with message 1002 or 10021, which stops spinners and
     * re-renders the tab.
     */
    private void exeReqProductsTask() {
        Model.getInstance()
                .getGlobalThreadPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient httpClient = new OkHttpClient();
                        String userProductsUrl = "http://203.0.113.1:8080/HuoXing_war_exploded/api/user_products" + "?otherUserId=" + mOtherUserId + "&myUserId=" + mMyUserId +
                                "&page=" + mReqProductsPage + "&firstProductId=" + mFirstProductId + "&size=" + mReqProductsSize;
                        Log.e("User_Products_Url", userProductsUrl);
                        Request request = new Request.Builder()
                                .url(userProductsUrl)
                                .addHeader("Content-type", "application/json; charset=utf-8")
                                .build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                Log.e("TAG", "User_Products_Url onFailure: ");
                                // A failed load-more undoes its page increment and clears the
                                // loading flag, so the next scroll retries the same page; failed
                                // first-page requests only post 1002, which re-renders the current
                                // list.
                                if (mProductsView.isLoadMore()) {
                                    mReqProductsPage--;
                                    mProductsView.setIsLoadMore(false);
                                    showNetworkErrorToast();
                                }
                                handler.sendEmptyMessage(1002);
                            }

                            @Override
                            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                String jsonStr = response.body().string();
                                Gson gson = new Gson();
                                ResponseObject<List<Product>> responseObject;
                                try {
                                    responseObject = gson.fromJson(jsonStr, new TypeToken<ResponseObject<List<Product>>>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    responseObject = null;
                                }
                                if (!response.isSuccessful() || responseObject == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                // State 0 means no data: paging stops and 1002 re-renders the list
                                // already held; mProducts is not cleared here.
                                if (responseObject.getState() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                    mRealProductBackCount = 0;
                                    mProductsView.setIsLoadMore(false);
                                    handler.sendEmptyMessage(1002);
                                } else if (responseObject.getState() == 1) {
                                    // The batch size is stored before the lists are merged, so a
                                    // full or partial batch still allows another load-more and
                                    // only an empty batch stops it.
                                    mRealProductBackCount = responseObject.getDatas().size();
                                    // The fragment's load-more flag picks replace (1002) or append
                                    // (10021); the flag is cleared only after appending so the
                                    // fragment can trigger the next page.
                                    if (!mProductsView.isLoadMore()) {
                                        mProducts = responseObject.getDatas();
                                        handler.sendEmptyMessage(1002);
                                    } else {
                                        mProducts.addAll(responseObject.getDatas());
                                        mProductsView.setIsLoadMore(false);
                                        handler.sendEmptyMessage(10021);
                                    }
                                }
                                // Records the first product id of the merged list for later
                                // requests.
                                if (mProducts.size() > 0) {
                                    mFirstProductId = mProducts.get(0).getProductId();
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Same flow as the products request for articles with page size 5. Here message 1003 is posted
     * once after either state instead of inside each branch, and both replace and append go
     * through refreshUserArticlesData.
     */
    private void exeReqArticlesTask() {
        Model.getInstance()
                .getGlobalThreadPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient httpClient = new OkHttpClient();
                        String userArticlesUrl = "http://203.0.113.1:8080/HuoXing_war_exploded/api/user_articles" + "?otherUserId=" + mOtherUserId + "&myUserId=" + mMyUserId +
                                "&page=" + mReqArticlesPage + "&firstArticleId=" + mFirstArticleId + "&size=" + mReqArticlesSize;

                        Log.e("User_Articles_Url", userArticlesUrl);
                        Request request = new Request.Builder()
                                .url(userArticlesUrl)
                                .addHeader("Content-type", "application/json; charset=utf-8")
                                .build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                Log.e("TAG", "User_Articles_Url onFailure: ");
                                // A failed load-more rolls back the page and clears the flag;
                                // every failure still posts 1003 so the tab shows the current list
                                // or its placeholder.
                                if (mArticlesView.isLoadMore()) {
                                    mReqArticlesPage--;
                                    mArticlesView.setIsLoadMore(false);
                                    showNetworkErrorToast();
                                }
                                handler.sendEmptyMessage(1003);
                            }

                            @Override
                            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                String jsonStr = response.body().string();
                                Gson gson = new Gson();
                                ResponseObject<List<Article>> responseObject;
                                try {
                                    responseObject = gson.fromJson(jsonStr, new TypeToken<ResponseObject<List<Article>>>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    responseObject = null;
                                }
                                if (!response.isSuccessful() || responseObject == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                if (responseObject.getState() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                    mRealArticleBackCount = 0;
                                    mArticlesView.setIsLoadMore(false);
                                } else if (responseObject.getState() == 1) {
                                    mRealArticleBackCount = responseObject.getDatas().size();
                                    if (!mArticlesView.isLoadMore()) {
                                        mArticles = responseObject.getDatas();
                                    } else {
                                        mArticles.addAll(responseObject.getDatas());
                                        mArticlesView.setIsLoadMore(false);
                                    }
                                }
                                handler.sendEmptyMessage(1003);
                                if (mArticles.size() > 0) {
                                    mFirstArticleId = mArticles.get(0).getArticleId();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Same flow for evaluations with message 1004.
     */
    private void exeReqEvaluatesTask() {
        Model.getInstance()
                .getGlobalThreadPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient httpClient = new OkHttpClient();
                        String userEvaluatesUrl = "http://203.0.113.1:8080/HuoXing_war_exploded/api/user_evaluates" + "?otherUserId=" + mOtherUserId + "&myUserId=" + mMyUserId +
                                "&page=" + mReqEvaluatesPage + "&firstEvaluateId=" + mFirstEvaluateId + "&size=" + mReqEvaluatesSize;

                        Log.e("User_Evaluates_Url", userEvaluatesUrl);
                        Request request = new Request.Builder()
                                .url(userEvaluatesUrl)
                                .addHeader("Content-type", "application/json; charset=utf-8")
                                .build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                Log.e("TAG", "User_Evaluates_Url onFailure: ");
                                if (mEvaluatesView.isLoadMore()) {
                                    mReqEvaluatesPage--;
                                    mEvaluatesView.setIsLoadMore(false);
                                    showNetworkErrorToast();
                                }
                                handler.sendEmptyMessage(1004);
                            }

                            @Override
                            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                String jsonStr = response.body().string();
                                Gson gson = new Gson();
                                ResponseObject<List<Evaluate>> responseObject;
                                try {
                                    responseObject = gson.fromJson(jsonStr, new TypeToken<ResponseObject<List<Evaluate>>>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    responseObject = null;
                                }
                                if (!response.isSuccessful() || responseObject == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                if (responseObject.getState() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                    mEvaluatesView.setIsLoadMore(false);
                                    mRealEvaluateBackCount = 0;
                                } else if (responseObject.getState() == 1) {
                                    mRealEvaluateBackCount = responseObject.getDatas().size();
                                    if (!mEvaluatesView.isLoadMore()) {
                                        mEvaluates = responseObject.getDatas();
                                    } else {
                                        mEvaluates.addAll(responseObject.getDatas());
                                        mEvaluatesView.setIsLoadMore(false);
                                    }
                                }
                                handler.sendEmptyMessage(1004);

                                // Null-checked because a state 1 response can set mEvaluates to
                                // whatever the server's data field parsed to.
                                if (mEvaluates != null && mEvaluates.size() > 0) {
                                    mFirstEvaluateId = mEvaluates.get(0).getEvaluateId();
                                }
                            }
                        });
                    }
                });
    }

    // Intentionally saves no instance state
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Saves a snapshot each time the screen stops. The activity's fields, the fragments' load-more
     * flags and the current tab are gathered, each list fragment adds its own state through
     * saveData, and the result is written as JSON to mCrashDataFile.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "UserInfoIntroduceActivity");
        //数据持久化
        mUserIntroduceActivityData = new UserIntroduceActivityData();
        mUserIntroduceActivityData.setMyUserId(mMyUserId);
        mUserIntroduceActivityData.setOtherUserId(mOtherUserId);
        mUserIntroduceActivityData.setReqProductsPage(mReqProductsPage);
        mUserIntroduceActivityData.setReqProductsSize(mReqProductsSize);
        mUserIntroduceActivityData.setReqArticlesPage(mReqArticlesPage);
        mUserIntroduceActivityData.setReqArticlesSize(mReqArticlesSize);
        mUserIntroduceActivityData.setReqEvaluatesPage(mReqEvaluatesPage);
        mUserIntroduceActivityData.setReqEvaluatesSize(mReqEvaluatesSize);
        mUserIntroduceActivityData.setProducts(mProducts);
        mUserIntroduceActivityData.setArticles(mArticles);
        mUserIntroduceActivityData.setEvaluates(mEvaluates);
        // These fragment calls run without null checks, so the fragments created in initData must
        // exist by the time the screen stops.
        mUserIntroduceActivityData.setLoadMoreProducts(mProductsView.isLoadMore());
        mUserIntroduceActivityData.setLoadMoreArticles(mArticlesView.isLoadMore());
        mUserIntroduceActivityData.setLoadMoreEvaluates(mEvaluatesView.isLoadMore());
        mUserIntroduceActivityData.setFirstArticleId(mFirstArticleId);
        mUserIntroduceActivityData.setFirstProductId(mFirstProductId);
        mUserIntroduceActivityData.setFirstEvaluateId(mFirstEvaluateId);
        mUserIntroduceActivityData.setCurrViewPageIndex(viewPager.getCurrentItem());
        mUserIntroduceActivityData.setRealArticleBackCount(mRealArticleBackCount);
        mUserIntroduceActivityData.setRealProductBackCount(mRealProductBackCount);
        mUserIntroduceActivityData.setRealEvaluateBackCount(mRealEvaluateBackCount);
        mUserIntroduceActivityData.setQuanziItems(mQuanziItems);

        // The user object goes in whole, including the product, article and evaluation lists
        // copied onto it by the refresh methods.
        mUserIntroduceActivityData.setUserInfo(mUserInfo);
        if (mProductsView != null) {
            mProductsView.saveData(mUserIntroduceActivityData);
        }
        if (mArticlesView != null) {
            mArticlesView.saveData(mUserIntroduceActivityData);
        }
        if (mEvaluatesView != null) {
            mEvaluatesView.saveData(mUserIntroduceActivityData);
        }
        // Serialized with Gson, so the snapshot classes need fields Gson can write and read back
        // with the same shape in startReserveCrashData.
        Gson gson = new GsonBuilder().create();
        String data = gson.toJson(mUserIntroduceActivityData);
        SaveCrashData.saveData(mCrashDataFile, data);
    }

    /**
     * Restores the page from the JSON file written by onStop. Fields are restored first, then the
     * header is redrawn, the fragments restore their own parts, and the saved tab is selected
     * without animation.
     */
    private void startReserveCrashData(String fileName) {
        FileInputStream is = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            is = DemoApplication.getGlobalApplication().openFileInput(fileName);
            inputStreamReader = new InputStreamReader(is, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String str = null;
            // Lines are joined without separators; this is enough for JSON because line breaks
            // inside Gson output are only whitespace.
            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer.append(str);
            }
            str = stringBuffer.toString();
            Gson gson = new Gson();
            UserIntroduceActivityData data = gson.fromJson(str, new TypeToken<UserIntroduceActivityData>() {
            }.getType());
            // Restored ids replace the ones initData read from the intent and MyUtils, so later
            // requests use the saved profile owner.
            mMyUserId = data.getMyUserId();
            mOtherUserId = data.getOtherUserId();
            mReqProductsPage = data.getReqProductsPage();
            mReqProductsSize = data.getReqProductsSize();
            mReqArticlesPage = data.getReqArticlesPage();
            mReqArticlesSize = data.getReqArticlesSize();
            mReqEvaluatesPage = data.getReqEvaluatesPage();
            mReqEvaluatesSize = data.getReqEvaluatesSize();
            mProducts = data.getProducts();
            mArticles = data.getArticles();
            mEvaluates = data.getEvaluates();
            mProductsView.setIsLoadMore(data.isLoadMoreProducts());
            mArticlesView.setIsLoadMore(data.isLoadMoreArticles());
            mEvaluatesView.setIsLoadMore(data.isLoadMoreEvaluates());
            mFirstArticleId = data.getFirstArticleId();
            mFirstProductId = data.getFirstProductId();
            mFirstEvaluateId = data.getFirstEvaluateId();
            mQuanziItems = data.getQuanziItems();
            mUserInfo = data.getUserInfo();
            mRealArticleBackCount = data.getRealArticleBackCount();
            mRealProductBackCount = data.getRealProductBackCount();
            mRealEvaluateBackCount = data.getRealEvaluateBackCount();

            // Runs after mUserInfo and mQuanziItems are restored, because it reads both; it is
            // called directly since this code is already on the main thread during onCreate.
            refreshUserDetailData();

            // Each fragment rebuilds its own list state from the same snapshot object that its
            // saveData filled.
            if (mProductsView != null) {
                mProductsView.reserveData(data);
            }
            if (mArticlesView != null) {
                mArticlesView.reserveData(data);
            }
            if (mEvaluatesView != null) {
                mEvaluatesView.reserveData(data);
            }
            // Selected last, after the fragments hold their data, so the restored tab opens with
            // its content.
            viewPager.setCurrentItem(data.getCurrViewPageIndex(), false);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards destruction to the three list fragments and deletes the snapshot file, so the next
     * launch takes the network path unless a later onStop rewrites the file.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mArticlesView.onDestroy();
        mProductsView.onDestroy();
        mEvaluatesView.onDestroy();
        DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
    }

    /**
     * Pager adapter over a list shared with the activity. It hands out the existing fragment
     * object at each position rather than creating new ones.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {

        List<Fragment> data;

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
            super(fragmentActivity);
            data = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // With no list, getItemCount returns 0, so the pager never asks for a fragment.
            if (data == null) return null;
            return data.get(position);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Replaces the backing list and notifies the pager that every item may have changed.
         */
        public void refreshViewPagerList(List<Fragment> data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }
}
