/*
 * Shows one ShopProduct taken from the intent extra "shopProduct": it fills the title, detail,
 * price and sold-count views and builds a square, swipeable image pager with a page counter. If
 * the product's user id equals MyUtils.MyUserId, the owner gets take-down/re-list and edit
 * controls; anyone else gets only a message button. mShopProduct and mIsBan are shared by the
 * click listeners, refreshBaseData and the network callbacks. A confirmed take-down or re-list
 * changes the buttons at once, then posts the new state from the global thread pool, and a failed
 * request puts the buttons back. A result from the edit screen replaces the product and runs
 * refreshBaseData again, and the share popup sends the product to one of four ShareSDK platforms.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.EditShopProductActivity;
import com.garlania.huoxing.controller.activity.MyBigImageActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ShopProduct;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ShopProductDetailActivity extends Activity {

    private ImageView ivBackBtn;
    private ImageView ivSettingBtn;
    private ImageView ivShareBtn;
    private TextView tvProductTitle;
    private TextView tvProductDetail;
    private TextView tvSoldCount;
    private TextView tvPrice;
    private TextView tvCurrPage;
    private ViewPager vpProductImages;
    private TextView tvEditProductBtn;
    private TextView tvProductBanBtn;
    private TextView tvSendMsgBtn;

    /**
     * Product being shown. Listeners, share methods and network tasks read this field when they
     * run, not when they are created, so replacing it in onActivityResult changes what every later
     * click uses.
     */
    private ShopProduct mShopProduct;
    /**
     * Set from mShopProduct.isBan() on each refresh, flipped locally when a dialog is confirmed,
     * and flipped back by a failed request; it decides which confirmation dialog the ban button
     * opens.
     */
    private boolean mIsBan;
    /**
     * One ImageView per image path, rebuilt by addImage. The pager adapter hands out these same
     * instances, so pager position i is always list entry i.
     */
    private List<View> mProductImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView can find views, listeners need
        // those views, and initData comes last because refreshBaseData writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_detail);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        ivShareBtn = findViewById(R.id.iv_product_share_btn);
        tvProductTitle = findViewById(R.id.tv_product_title);
        tvProductDetail = findViewById(R.id.tv_product_detail);
        tvSoldCount = findViewById(R.id.tv_product_sold_count);
        tvPrice = findViewById(R.id.tv_product_price);
        tvCurrPage = findViewById(R.id.tv_current_page);
        vpProductImages = findViewById(R.id.vp_product_images);
        tvEditProductBtn = findViewById(R.id.tv_edit_btn);
        tvProductBanBtn = findViewById(R.id.tv_ban_product_btn);
        tvSendMsgBtn = findViewById(R.id.tv_send_message_btn);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFunc();
            }
        });

        tvEditProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs the stored login flag; without it the user goes to the fast-login
                // page. The current product goes out under PRODUCT_EDIT_REQ_CODE, which
                // onActivityResult checks.
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(ShopProductDetailActivity.this, EditShopProductActivity.class);
                    intent.putExtra("shopProduct", mShopProduct);
                    startActivityForResult(intent, Constant.PRODUCT_EDIT_REQ_CODE);
                } else {
                    MyUtils.goToFastLoginPage(ShopProductDetailActivity.this);
                }
            }
        });

        tvSendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    Intent intent = new Intent(ShopProductDetailActivity.this, ChatDetailActivity.class);
                    // The conversation id is the product owner's user id, so the chat opens with
                    // whoever posted the product.
                    intent.putExtra("conversationId", mShopProduct.getUserId());
                    intent.putExtra("chatType", 1);
                    startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(ShopProductDetailActivity.this);
                }
            }
        });

        tvProductBanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                    // mIsBan picks the dialog: not banned asks to take the product down, banned
                    // asks to put it back on sale.
                    if (!mIsBan) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShopProductDetailActivity.this);
                        builder.setTitle("");
                        builder.setMessage("确定要下架商品吗？");
                        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is only queued here. The button text, the edit
                                // button and mIsBan change at once without waiting, and onFailure
                                // in executeUnderProductTask undoes these three changes if the
                                // request fails.
                                executeUnderProductTask();
                                tvProductBanBtn.setText("已下架");
                                // Here the edit button stays visible but stops responding, while
                                // refreshBaseData hides it with INVISIBLE for a product that
                                // arrives already banned.
                                tvEditProductBtn.setClickable(false);
                                mIsBan = true;
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShopProductDetailActivity.this);
                        builder.setTitle("");
                        builder.setMessage("确定要重新上架商品吗？");
                        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same optimistic pattern as the take-down: the UI shows the
                                // product on sale again, and onFailure in
                                // executeReserveUpProductTask restores the banned look if the
                                // request fails.
                                executeReserveUpProductTask();
                                tvProductBanBtn.setText("下架商品");
                                tvProductBanBtn.setClickable(true);
                                tvEditProductBtn.setVisibility(View.VISIBLE);
                                tvEditProductBtn.setClickable(true);
                                mIsBan = false;
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                } else {
                    MyUtils.goToFastLoginPage(ShopProductDetailActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The product is replaced only for the edit request code with RESULT_OK, so a cancelled
        // edit keeps the old product; the returned intent must carry "shopProduct".
        if (requestCode == Constant.PRODUCT_EDIT_REQ_CODE && resultCode == RESULT_OK) {
            mShopProduct = (ShopProduct) data.getSerializableExtra("shopProduct");
            refreshBaseData();
        }
    }

    private void initData() {
        // 设置ViewPager高度和图片宽度
        int screenWidth = MyUtils.SCREEN_WIDTH;
        // The pager is made square with a side of the screen width, matching each ImageView made
        // in addImage; for example, a 1080px-wide screen gives a 1080x1080 pager.
        vpProductImages.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
        // 获取传递过来的数据
        mShopProduct = (ShopProduct) getIntent().getSerializableExtra("shopProduct");
        // If the extra is missing, mShopProduct is null and refreshBaseData does nothing, so the
        // views keep their layout defaults.
        refreshBaseData();
    }

    private void refreshBaseData() {

        if (mShopProduct != null) {
            // mIsBan is reloaded from the product on every refresh, so an edit result overwrites
            // any flip made locally by the dialogs.
            mIsBan = mShopProduct.isBan();
            tvPrice.setText(mShopProduct.getProductPrice());
            tvProductTitle.setText(mShopProduct.getProductTitle());
            tvProductDetail.setText(mShopProduct.getProductDetail());
            tvSoldCount.setText("已售" + mShopProduct.getShopProductSaleCount());
            // 控制自己发布的商品和其他人发布的商品购物操作不同
            if (MyUtils.MyUserId.equals(mShopProduct.getUserId())) {
                tvSendMsgBtn.setVisibility(View.GONE);
                if (mIsBan) {
                    tvProductBanBtn.setText("已下架");
                    // INVISIBLE keeps the edit button's layout space while hiding it, and the ban
                    // button stays visible so the owner can re-list the product.
                    tvEditProductBtn.setVisibility(View.INVISIBLE);
                } else {
                    tvProductBanBtn.setText("下架商品");
                    tvEditProductBtn.setVisibility(View.VISIBLE);
                }
            } else {
                tvSendMsgBtn.setVisibility(View.VISIBLE);
                // Non-owners lose the ban and edit buttons entirely (GONE); only the message
                // button stays.
                tvProductBanBtn.setVisibility(View.GONE);
                tvEditProductBtn.setVisibility(View.GONE);
            }
            // Images are rebuilt last, after the text views, on every refresh, including after an
            // edit.
            addImage();
        }
    }

    private void addImage() {
        // Cleared first so that a refresh after an edit replaces the old ImageViews instead of
        // adding to them.
        mProductImages.clear();
        int screenWidth = MyUtils.SCREEN_WIDTH;
        for (int i = 0; i < mShopProduct.getProductImages().size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth));
            // finalI gives the click listener this image's index, so tapping image 2 opens the
            // big-image screen at index 2 of the full path list.
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShopProductDetailActivity.this, MyBigImageActivity.class);
                    intent.putExtra("imagePathList", (Serializable) mShopProduct.getProductImages());
                    intent.putExtra("currIndex", finalI);
                    startActivity(intent);
                }
            });
            mProductImages.add(imageView);
        }
        Log.e("screenWidth", "" + screenWidth);
        Log.e("imageViewList", "" + mProductImages.size());
        // Only the first image is loaded up front, and the others load in onPageSelected. The
        // product must have at least one image path, since index 0 is used directly.
        Glide.with(this)
                .load(mShopProduct.getProductImages().get(0))
                .override(screenWidth, screenWidth)
                .centerCrop()
                .placeholder(R.color.my_white)
                .error(R.color.my_white)
                .into((ImageView) mProductImages.get(0));
        // The counter starts at 1 of the total: three images show "1/3".
        tvCurrPage.setText(1 + "/" + mShopProduct.getProductImages().size() + "");

        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mProductImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // instantiateItem returns the view itself, so a page and its object are the same
                // instance and an identity check is enough.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {

                // Adds the prebuilt ImageView rather than inflating a new one; a view can have
                // only one parent, which holds because ViewPager removes a page before adding it
                // again.
                container.addView(mProductImages.get(position));
                return mProductImages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Skips positions beyond the current list size, which can happen after addImage
                // clears and rebuilds the list with fewer images.
                if (position < mProductImages.size()) {
                    container.removeView(mProductImages.get(position));
                }
            }
        };
        vpProductImages.setAdapter(adapter);
        vpProductImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection loads that page's image with a 200ms cross-fade. A neighbouring
                // page that scrolls partly into view shows no image until it becomes selected.
                Glide.with(ShopProductDetailActivity.this)
                        .load(mShopProduct.getProductImages().get(position))
                        .override(screenWidth, screenWidth)
                        .centerCrop()
                        .placeholder(R.color.my_white)
                        .error(R.color.my_white)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) mProductImages.get(position));
                // position is zero-based and is added to 1 as an int before the string join, so
                // selecting position 2 of 5 shows "3/5".
                tvCurrPage.setText(position + 1 + "/" + mShopProduct.getProductImages().size() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds QQ share params from the product's title, detail and single-image getter, plus a
     * fixed title link and site; the result listener only logs.
     */
    private void QQShareProduct() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mShopProduct.getProductTitle());
        params.setTitleUrl("https://shop.example/index2.html");
        params.setText(mShopProduct.getProductDetail());
        params.setImageUrl(mShopProduct.getProductImage());
        params.setSite("示例商城");
        params.setSiteUrl("https://shop.example/index2.html");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("QQShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                Log.e("QQShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("QQShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        // Sharing runs inside ShareSDK and its outcome arrives in the listener above, which only
        // logs, so the user sees no message on success, error or cancel.
        qq.share(params);
    }

    /**
     * Same parameters as the QQ share, sent to the QZone platform instead.
     */
    private void QZoneShareProduct() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mShopProduct.getProductTitle());
        params.setTitleUrl("https://shop.example/index2.html");
        params.setText(mShopProduct.getProductDetail());
        params.setImageUrl(mShopProduct.getProductImage());
        params.setSite("示例商城");
        params.setSiteUrl("https://shop.example/index2.html");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);

        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("QZoneShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                Log.e("QZoneShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("QZoneShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        qzone.share(params);
    }

    private void WeChatShareProduct() {
        Platform.ShareParams params = new Platform.ShareParams();
        // Unlike the two QQ methods, the WeChat methods set the webpage share type and setUrl,
        // which gives the link the shared card opens.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(mShopProduct.getProductTitle());
        params.setTitleUrl("https://shop.example/index2.html");
        params.setText(mShopProduct.getProductDetail());
        params.setImageUrl(mShopProduct.getProductImage());
        params.setSite("示例商城");
        params.setSiteUrl("https://shop.example/index2.html");
        params.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.garlania.huoxing");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("WeChatShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                Log.e("WeChatShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("WeChatShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        wechat.share(params);
    }

    /**
     * Identical to WeChatShareProduct except for the target platform, WechatMoments.
     */
    private void WeChatMomentsShareProduct() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(mShopProduct.getProductTitle());
        params.setTitleUrl("https://shop.example/index2.html");
        params.setText(mShopProduct.getProductDetail());
        params.setImageUrl(mShopProduct.getProductImage());
        params.setSite("示例商城");
        params.setSiteUrl("https://shop.example/index2.html");
        params.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.garlania.huoxing");
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);

        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("WeChatMomentsShare", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                Log.e("WeChatMomentsShare", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("WeChatMomentsShare", "onCancel--" + platform + "---" + i);
            }
        });
        wechatMoments.share(params);
    }

    private void shareFunc() {

        // A new popup view and PopupWindow are made on every share tap; nothing keeps them after
        // dismissal.
        View popupView = LayoutInflater.from(this).inflate(R.layout.share_pop_window, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events such as back, and together with the background
        // and outside-touch settings below, taps outside close it.
        popupWindow.setFocusable(true);

        //点击空白区域消失所需的透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.share_pop_window_anim_style);
        // The popup shows at the bottom of the window; ivShareBtn only gives the window to attach
        // to.
        popupWindow.showAtLocation(ivShareBtn, Gravity.BOTTOM, 0, 0);

        LinearLayout btnQq = popupView.findViewById(R.id.ll_share_qq_btn);
        btnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four buttons starts its share first and then closes the popup.
                QQShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        LinearLayout btnQzone = popupView.findViewById(R.id.ll_share_qq_zone_btn);
        btnQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QZoneShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        LinearLayout btnWechat = popupView.findViewById(R.id.ll_share_wechat_btn);
        btnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        LinearLayout btnMoments = popupView.findViewById(R.id.ll_share_wechat_moments_btn);
        btnMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatMomentsShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 执行下架商品操作
     */
    private void executeUnderProductTask() {
        // 1.获取全局的线程池
        ExecutorService threadPool = Model.getInstance().getGlobalThreadPool();
        // 2.将请求操作放进线程池中
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 创建okHttpClient对象
                OkHttpClient mOkHttpClient = new OkHttpClient();

                // The product id is URL-encoded as UTF-8 so that characters such as & or = cannot
                // split the form body; an id "a&b" becomes "productId=a%26b&state=1".
                String content = null;
                try {
                    content = "productId=" + URLEncoder.encode(mShopProduct.getProductId(), "UTF-8") + "&state=" + 1;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Sent as a form body using MyUtils.FORM_CONTENT_TYPE.
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);

                // Take-down and re-listing post to the same endpoint and differ only in the state
                // field: 1 here, 0 in executeReserveUpProductTask.
                final Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/shop_product_under")
                        .post(requestBody)
                        .build();

                // The pool task only builds and enqueues the call; enqueue runs the HTTP exchange
                // on OkHttp's own dispatcher threads, so both callbacks run off the main thread.
                Log.e("Shop_Product_Under_Url", request.toString());
                //new call
                Call call = mOkHttpClient.newCall(request);
                //请求加入调度
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.e("TAG", "Shop_Product_Under_Url onFailure: ");
                        // onFailure runs on an OkHttp thread, so the view changes are posted to
                        // the UI thread with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The button was shown as taken down before the request; put it back.
                                tvProductBanBtn.setText("下架商品");
                                // Restores the button text, the edit button's clickability and
                                // mIsBan to how they were before the take-down was confirmed, then
                                // shows a toast.
                                tvEditProductBtn.setClickable(true);
                                mIsBan = false;
                                Toast.makeText(ShopProductDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is never read, so the response is closed at once; isSuccessful
                        // and code come from the status line and still work after closing.
                        response.close();
                        if (!response.isSuccessful()) {
                            // A non-2xx status goes through this callback's own onFailure, so HTTP
                            // errors get the same rollback and toast as network errors; a 500
                            // becomes IOException "HTTP 500".
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }

    /**
     * 执行重新上架商品操作
     */
    private void executeReserveUpProductTask() {
        // 1.获取全局的线程池
        ExecutorService threadPool = Model.getInstance().getGlobalThreadPool();
        // 2.将请求操作放进线程池中
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 创建okHttpClient对象
                OkHttpClient mOkHttpClient = new OkHttpClient();

                String content = null;
                try {
                    // Same encoding as the take-down request, but with state 0: an id "p1" gives
                    // "productId=p1&state=0".
                    content = "productId=" + URLEncoder.encode(mShopProduct.getProductId(), "UTF-8") + "&state=" + 0;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.Companion.create(content, MyUtils.FORM_CONTENT_TYPE);

                final Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/shop_product_under")
                        .post(requestBody)
                        .build();

                Log.e("Shop_Product_Under_Url", request.toString());
                //new call
                Call call = mOkHttpClient.newCall(request);
                //请求加入调度
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.e("TAG", "Shop_Product_Under_Url onFailure: ");
                        // Posted to the UI thread because OkHttp calls onFailure on its own
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The button was shown as on sale again before the request; put it back.
                                tvProductBanBtn.setText("已下架");
                                // Hides the edit button with INVISIBLE and sets mIsBan back to
                                // true, the same look refreshBaseData gives a banned product.
                                tvEditProductBtn.setVisibility(View.INVISIBLE);
                                mIsBan = true;
                                Toast.makeText(ShopProductDetailActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // As in the take-down call, the response is closed unread and a non-2xx
                        // status goes through onFailure, so the product is shown as banned again.
                        response.close();
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
    }
}
