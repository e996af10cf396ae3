/*
 * Settings screen that wires each row of activity_user_setting to an action: opening other
 * screens, starting a WeChat customer-service chat, logging out of the EMClient chat session after
 * a confirmation dialog, and clearing the app cache. initView must run before initListener and
 * initData, because both use the view fields that initView assigns. The range label is read from
 * the shared MyUtils.user object, both at creation and again when the range editor, started with
 * request code 1001, returns RESULT_OK. Cache size text comes from ClearCacheUtil, measured
 * against the global application context rather than this activity.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.shop.JoinUsActivity;
import com.garlania.huoxing.utils.ClearCacheUtil;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 设置界面，修改信息，修改范围，退出登录，清理缓存
 */
public class UserSettingActivity extends Activity {

    private ImageView ivBackBtn;  //返回按钮

    private TextView tvJoinUsBtn;  //加入我们按钮

    private TextView tvRange;  //设置的user的范围展示

    private TextView tvClearCacheSize;  //缓存大小展示

    private TextView tvCustomerBtn;  //客服按钮

    private TextView tvUserInfoBtn;  //修改用户信息的文本按钮

    private TextView tvLogoutBtn;   //退出登录的文本按钮

    private TextView tvUpdateRangeBtn;  //修改范围的文本按钮

    private TextView tvClearCacheBtn;   //清理缓存的文本按钮

    private TextView tvAboutBilinxingBtn;  //关于页面的按钮

    private TextView tvUserSafetyBtn;  //帐号和安全的按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    /**
     * Looks up every view by id in the layout set in onCreate. It must follow setContentView, or
     * findViewById returns null and the listener setup that follows fails on the first field it
     * touches.
     */
    private void initView() {
        ivBackBtn=findViewById(R.id.iv_back_btn);
        tvUserInfoBtn=findViewById(R.id.tv_user_info_edit_btn);
        tvLogoutBtn=findViewById(R.id.tv_logout_btn);
        tvUpdateRangeBtn=findViewById(R.id.tv_update_range_btn);
        tvClearCacheBtn=findViewById(R.id.tv_clear_cache_btn);
        tvRange=findViewById(R.id.tv_range);
        tvClearCacheSize=findViewById(R.id.tv_clear_cache_size);
        tvAboutBilinxingBtn=findViewById(R.id.tv_about_bilinxing_btn);
        tvUserSafetyBtn=findViewById(R.id.tv_user_safety_btn);
        tvCustomerBtn=findViewById(R.id.tv_customer_btn);
        tvJoinUsBtn=findViewById(R.id.tv_join_us_btn);
    }

    private void initListener() {

        //点击加入我们跳转到加入我们页面
        tvJoinUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserSettingActivity.this,JoinUsActivity.class);
                startActivity(intent);
            }
        });

        //点击客服按钮拉起微信的对话框
        tvCustomerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new IWXAPI is created on each click. The chat request is sent only when the
                // installed WeChat reports a supported API value of at least 671090490; otherwise
                // the click does nothing and no message is shown.
                IWXAPI api = WXAPIFactory.createWXAPI(UserSettingActivity.this, "YOUR_WX_APP_ID");
                int wxSdkVersion = api.getWXAppSupportAPI();
                if (wxSdkVersion >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // 企业ID，获取方法参考：企业微信——>我的企业——>企业信息（最下方）
                    req.corpId = "YOUR_CORP_ID";
                    // 客服URL，获取方法参考：微信客服——> 客服account——> 获取外链
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    api.sendReq(req);
                }
            }
        });

        //点击账号和安全按钮跳转到用户安全界面
        tvUserSafetyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserSettingActivity.this,UserSafetyActivity.class);
                startActivity(intent);
            }
        });

        //点击返回按钮
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击修改信息
        tvUserInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入编辑自己信息的界面
                Intent intent=new Intent(UserSettingActivity.this, EditMyUserInfoActivity.class);
                startActivity(intent);
            }
        });

        //点击修改范围
        tvUpdateRangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserSettingActivity.this, EditUserRangeActivity.class);
                // Request code 1001 is the same value onActivityResult checks before refreshing
                // the range label, so the two must be changed together.
                startActivityForResult(intent,1001);
            }
        });

        //点击退出按钮
        tvLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出提示框
                AlertDialog.Builder builder=new AlertDialog.Builder(UserSettingActivity.this);
                builder.setTitle("");//这里是表头的内容
                builder.setMessage("确定要退出登录吗？");//这里是中间显示的具体信息
                builder.setPositiveButton("确定  ",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退出环信登录
                        EMClient.getInstance().logout(false, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                //详细信息参考环信的DOC
                                Log.e("onSuccess","注销成功");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UserSettingActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                                        //成功退出进入登录界面
                                        Intent intent=new Intent(UserSettingActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {
                                //详细信息参考环信的DOC
                                Log.e("onError","注销失败");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UserSettingActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int i, String s) {
                            }
                        });

                    }
                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

        //点击清除缓存按钮
        tvClearCacheBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared first and then measured again, so the label shows whatever
                // remains after clearing. If measuring throws, the exception is only printed and
                // the label keeps its previous text.
                ClearCacheUtil.clearAllCache(DemoApplication.getGlobalApplication());
                try {
                    tvClearCacheSize.setText(ClearCacheUtil.getTotalCacheSize(DemoApplication.getGlobalApplication()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        //点击关于按钮跳转到关于页面
        tvAboutBilinxingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserSettingActivity.this,AboutBilinxingActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The range is shown as the raw getRange() value followed by "km"; for example, a range of
        // 5 displays as "5km".
        tvRange.setText(MyUtils.user.getRange()+"km");
        try {
            tvClearCacheSize.setText(ClearCacheUtil.getTotalCacheSize(DemoApplication.getGlobalApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the label unchanged, including the user backing
        // out of the range editor.
        if (resultCode!= Activity.RESULT_OK){
            return;
        }
        //修改范围返回后刷新范围展示
        if (requestCode==1001){
            // The new value is read back from MyUtils.user rather than from the returned Intent,
            // whose data is ignored.
            tvRange.setText(MyUtils.user.getRange()+"km");
        }
    }
}
