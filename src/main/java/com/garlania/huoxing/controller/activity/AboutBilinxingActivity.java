/*
 * Shows the app's about screen: a fixed version label, rows that open the privacy policy, service
 * terms and authorization-info screens, a version check, and a share sheet. onCreate inflates the
 * layout first. initView then looks up the views into fields, initListener attaches click handlers
 * that read those fields, and initData fills the version label, so the three must run in that
 * order. The version check reads update state held in MyUtils and, when an update exists, hands
 * the request off through a local broadcast. Sharing goes through the bottom popup built by
 * shareFunc, whose four buttons each call one ShareSDK platform method and then close the popup.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;

import java.util.HashMap;

/*
    关于比邻星界面
 */

public class AboutBilinxingActivity extends Activity {

    private ImageView ivBackBtn; //返回按钮
    /**
     * All five rows are LinearLayouts used only as click targets; each gets its handler in
     * initListener.
     */
    private LinearLayout llPrivacyBtn, llProtocolBtn, llAuthInfoBtn, llShareBtn, llCheckEditionBtn; //隐私政策、服务条款、授权信息、分享、检查版本按钮
    private TextView tvVersionNumber; //版本号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_bilinxing);

        //修改状态栏颜色
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);

        // findViewById only works after setContentView, and initListener dereferences the fields
        // that initView assigns, so swapping these calls would throw a NullPointerException.
        initView();
        initListener();
        initData();
    }

    /**
     * Every view looked up here is used later by initListener or initData, so an id missing from
     * the layout surfaces as a NullPointerException there rather than here.
     */
    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llCheckEditionBtn = findViewById(R.id.ll_check_edition_btn);
        llPrivacyBtn = findViewById(R.id.ll_privacy_btn);
        llProtocolBtn = findViewById(R.id.ll_protocol_btn);
        llAuthInfoBtn = findViewById(R.id.ll_auth_info_btn);
        llShareBtn = findViewById(R.id.ll_share_btn);
        tvVersionNumber = findViewById(R.id.tv_android_version);
    }

    private void initListener() {
        //分享事件
        llShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunc();
            }
        });

        //授权信息事件
        llAuthInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutBilinxingActivity.this, BilinxingAuthInfoActivity.class);
                startActivity(intent);
            }
        });

        //返回按钮事件
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //检查版本事件
        llCheckEditionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IS_NEED_UPDATE and NEW_APP_VERSION_INFO are static state in MyUtils read at
                // click time; this screen never sets them, so the branch depends on whatever set
                // them before the tap.
                if (MyUtils.IS_NEED_UPDATE) {  //需要更新
                    //显示对话框
                    AlertDialog alertDialog = new AlertDialog.Builder(AboutBilinxingActivity.this).create();
                    View view = View.inflate(AboutBilinxingActivity.this, R.layout.view_app_update, null);
                    TextView tvUpdateTitle = view.findViewById(R.id.tv_update_title);
                    TextView tvUpdateContent = view.findViewById(R.id.tv_update_content);
                    TextView tvUpdateBtn = view.findViewById(R.id.tv_update_btn);
                    TextView tvCancelBtn = view.findViewById(R.id.tv_cancel_btn);
                    tvUpdateTitle.setText("发现新版本");
                    // NEW_APP_VERSION_INFO is dereferenced without a check, so it must be non-null
                    // whenever IS_NEED_UPDATE is true.
                    tvUpdateContent.setText(MyUtils.NEW_APP_VERSION_INFO.getVersionContent());

                    //取消按钮
                    tvCancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    //升级按钮
                    tvUpdateBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The broadcast goes through the application-wide
                            // LocalBroadcastManager, so only receivers registered in this process
                            // for the action NEED_APP_UPDATE get it; the boolean extra
                            // isFromSettingActivity=true lets such a receiver tell this manual
                            // request from other senders of the same action.
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                            Intent intent_update = new Intent("NEED_APP_UPDATE");  //也叫广播
                            intent_update.putExtra("isFromSettingActivity", true);
                            localBroadcastManager.sendBroadcast(intent_update);

                            // The dialog closes and the toast appears right after sending, without
                            // waiting for any result from a receiver.
                            alertDialog.dismiss();
                            Toast.makeText(AboutBilinxingActivity.this, "正在后台下载，请勿关闭APP", Toast.LENGTH_LONG).show();
                        }
                    });

                    alertDialog.setView(view);
                    alertDialog.show();
                } else {
                    Toast toast = Toast.makeText(AboutBilinxingActivity.this, "已是最新版本", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, 500);  //设置位置, 从底部偏移了500px
                    toast.show();
                }

                //客服账号进入客服VIP界面
                if (MyUtils.MyUserId.equals(Constant.CUSTOMER_SERVICE_ID) || MyUtils.MyUserId.equals(Constant.BILINXING_CUSTOMER_SERVICE_ID)) {
                    Intent intent = new Intent(AboutBilinxingActivity.this, ServiceVIPActivity.class);
                    startActivity(intent);
                }
            }
        });

        //隐私政策事件
        llPrivacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutBilinxingActivity.this, UserProtocolActivity.class);
                // Both the privacy and protocol rows open the same UserProtocolActivity; only the
                // protocolType extra differs between them.
                intent.putExtra("protocolType", Constant.USER_PRIVACY_PROTOCOL_TYPE);
                startActivity(intent);
            }
        });

        //服务协议事件
        llProtocolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutBilinxingActivity.this, UserProtocolActivity.class);
                intent.putExtra("protocolType", Constant.USER_PROTOCOL_TYPE);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The version label is a fixed string, not read from the package info, so it has to be
        // edited by hand when the app version changes.
        String currentVersion = "Android版V" + "1.1.5";
        tvVersionNumber.setText(currentVersion);
    }

    //分享到QQ
    private void QQShareProduct() {
        //分享的参数
        Platform.ShareParams sp = new Platform.ShareParams();
        // The four share methods fill the same title, link, text, image and site fields; the two
        // WeChat ones also set a webpage share type and a separate page URL.
        sp.setTitle("我的周边生活平台");  //标题
        sp.setTitleUrl("https://share.example/index2.html");   //标题链接
        sp.setText("简单交易，乐享生活。");   //描述内容
        sp.setImageUrl("http://share.example/HuoXing_war_exploded/web_images/icon_bilinxing.png");   //图片地址
        sp.setSite("比邻星");   //分享站的名称
        sp.setSiteUrl("https://share.example/index2.html");   //分享站点的网址

        //开始分享
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // The listener only logs at error level under a per-method tag; nothing reaches the user,
        // so a failed or cancelled share gives no visible feedback.
        platform.setPlatformActionListener(new PlatformActionListener() {   //分享的相应事件（回调函数）
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("QQShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("QQShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("QQShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        // The listener is registered before share is called so that the callbacks for this share
        // reach it.
        platform.share(sp);
    }

    //分享到QQ空间
    private void QZoneShareProduct() {
        //分享的参数
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("我的周边生活平台");  //标题
        sp.setTitleUrl("https://share.example/index2.html");   //标题链接
        sp.setText("简单交易，乐享生活。");   //描述内容
        sp.setImageUrl("http://share.example/HuoXing_war_exploded/web_images/icon_bilinxing.png");   //图片地址
        sp.setSite("比邻星");   //分享站的名称
        sp.setSiteUrl("https://share.example/index2.html");   //分享站点的网址

        //开始分享
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {   //分享的相应事件（回调函数）
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("QZoneShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("QZoneShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("QZoneShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        platform.share(sp);
    }

    //微信分享
    private void WeChatShareProduct() {
        //分享的参数
        Platform.ShareParams sp = new Platform.ShareParams();
        // With this share type, setUrl below supplies the webpage address; the QQ and QZone
        // methods set no such URL.
        sp.setShareType(Platform.SHARE_WEBPAGE);   //微信类型的分享类型
        sp.setTitle("我的周边生活平台");  //标题
        sp.setTitleUrl("https://share.example/index2.html");   //标题链接
        sp.setText("简单交易，乐享生活。");   //描述内容
        sp.setImageUrl("http://share.example/HuoXing_war_exploded/web_images/icon_bilinxing.png");   //图片地址
        sp.setSite("比邻星");   //分享站的名称
        sp.setSiteUrl("https://share.example/index2.html");   //分享站点的网址
        sp.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.garlania.huoxing");   //网页地址

        //开始分享
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {   //分享的相应事件（回调函数）
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("WeChatShareProduct", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("WeChatShareProduct", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("WeChatShareProduct", "onCancel--" + platform + "---" + i);
            }
        });
        platform.share(sp);
    }

    //微信朋友圈分享
    private void WeChatMomentsShareProduct() {
        //分享的参数
        Platform.ShareParams sp = new Platform.ShareParams();
        // Same parameters as WeChatShareProduct; only the target platform, WechatMoments, and the
        // log tag differ.
        sp.setShareType(Platform.SHARE_WEBPAGE);   //微信类型的分享类型
        sp.setTitle("我的周边生活平台");  //标题
        sp.setTitleUrl("https://share.example/index2.html");   //标题链接
        sp.setText("简单交易，乐享生活。");   //描述内容
        sp.setImageUrl("http://share.example/HuoXing_war_exploded/web_images/icon_bilinxing.png");   //图片地址
        sp.setSite("比邻星");   //分享站的名称
        sp.setSiteUrl("https://share.example/index2.html");   //分享站点的网址
        sp.setUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.garlania.huoxing");   //网页地址

        //开始分享
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {   //分享的相应事件（回调函数）
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("WeChatMomentsShare", "onError--" + platform + "---" + i + "---" + throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("WeChatMomentsShare", "onComplete--" + platform + "---" + i + "---" + hashMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("WeChatMomentsShare", "onCancel--" + platform + "---" + i);
            }
        });
        platform.share(sp);
    }

    //分享功能弹出框
    private void shareFunc() {
        // Inflated with a null parent, so the root's layout params are dropped and the popup's
        // MATCH_PARENT width and WRAP_CONTENT height below set its size.
        View view = LayoutInflater.from(AboutBilinxingActivity.this).inflate(R.layout.share_pop_window, null);

        //创建弹出框
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, so Back dismisses it instead of finishing the
        // activity.
        popupWindow.setFocusable(true);

        //监听返回键 如果用户按了返回键 弹出框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));  //透明背景，不然setOutsideTouchable不生效

        LinearLayout shareQQBtn = view.findViewById(R.id.ll_share_qq_btn);
        LinearLayout shareQQZoneBtn = view.findViewById(R.id.ll_share_qq_zone_btn);
        LinearLayout shareWeChatBtn = view.findViewById(R.id.ll_share_wechat_btn);
        LinearLayout shareWeChatMomentsBtn = view.findViewById(R.id.ll_share_wechat_moments_btn);

        shareQQBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button starts its share first and then dismisses; the isShowing check keeps
                // dismiss from acting on a popup already closed by an outside touch.
                QQShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        shareQQZoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QZoneShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        shareWeChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        shareWeChatMomentsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatMomentsShareProduct();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Closing on an outside touch relies on the non-null background set above.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.share_pop_window_anim_style);
        // Gravity.BOTTOM with zero offsets places the full-width sheet flush at the bottom edge,
        // entering with the given animation style.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
}
