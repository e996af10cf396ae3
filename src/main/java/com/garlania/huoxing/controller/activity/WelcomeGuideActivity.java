/*
 * Launch screen that makes startup wait for the user-protocol consent flag, then either shows a
 * one-time guide pager or checks the login state. When consent is not stored, a non-cancelable
 * dialog shows the protocol text with two clickable spans. Agreeing saves the flag and calls
 * startAll; refusing saves false and finishes. startAll initialises EaseIM and reports the policy
 * grant to MobSDK. On the first run it then shows three guide images in a ViewPager with page
 * dots; on later runs toMainOrLogin, running on the Model's global thread pool, routes to
 * WelcomeStartActivity or LoginActivity.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseIM;
import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎指导页面
 */
public class WelcomeGuideActivity extends Activity {

    private TextView tvWelcomeGuideBtn;  //开始使用的按钮

    private ViewPager vpWelcomeGuidePager;  //欢迎指导的View

    private ImageView ivDian1;   //第1个点

    private ImageView ivDian2;   //第2个点

    private ImageView ivDian3;   //第3个点

    List<View> viewPagerList;    //ViewPager的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here. setContentView happens only later in startAll on the first-run
        // path, so while the protocol dialog is up, and on later launches, the activity shows no
        // layout of its own.
        StatusBarUtil.setStatusBar(this,R.color.my_white_start_page_top_bar);
        //判断是否同意用户协议
        boolean agreeProtocolBoolean = SharedUtils.getIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication());
        if (!agreeProtocolBoolean){
            //弹出提示的框
            showProtocolWin();
        }else {
            //直接启动所有
            startAll();
        }
    }

    //弹出提示的框
    private void showProtocolWin() {
        // The dialog is created from an empty builder and receives the inflated custom view before
        // show(). Because of setCancelable(false) below, Back and outside taps cannot dismiss it,
        // so one of the two buttons must be pressed.
        final AlertDialog protocolWin = new AlertDialog.Builder(this).create();

        View protocolContent = View.inflate(this, R.layout.view_protocol_content, null);

        TextView contentText=protocolContent.findViewById(R.id.tv_protocol_content_main);
        TextView cancelBtn=protocolContent.findViewById(R.id.tv_cancel_btn);
        TextView agreeBtn=protocolContent.findViewById(R.id.tv_agree_btn);

        //修改文字
        cancelBtn.setText("不同意并退出");

        // The span bounds are hard-coded character offsets into the protocol_content_main string,
        // with start inclusive and end exclusive, so 10..16 covers the six characters at indices
        // 10 through 15. If the string resource is edited, these offsets must move with it, or the
        // link covers the wrong text or setSpan throws when an end passes the string length.
        SpannableString span = new SpannableString(getResources().getString(R.string.protocol_content_main));// 输入要点击的内容
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //这里是用户协议的点击
                Log.e("00","用户协议");
                Intent intent=new Intent(WelcomeGuideActivity.this, UserProtocolActivity.class);
                intent.putExtra("protocolType",Constant.USER_PROTOCOL_TYPE);
                startActivity(intent);
            }
        }, 10, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 10到15是“用户协议”的在字符串的位置

        // The second link spans 17..23, indices 17 through 22. Both links open
        // UserProtocolActivity and differ only in the protocolType extra they pass.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //这里是隐私协议的点击
                Log.e("00","隐私协议");
                Intent intent=new Intent(WelcomeGuideActivity.this, UserProtocolActivity.class);
                intent.putExtra("protocolType",Constant.USER_PRIVACY_PROTOCOL_TYPE);
                startActivity(intent);
            }
        }, 17, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 17-22是“隐私协议”的在字符串的位置
        contentText.setText(span);
        contentText.setHighlightColor(Color.parseColor("#36969696")); // 设置点击后的高亮颜色
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it the text still
        // renders, but taps never reach their onClick.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());



        //不同意并退出
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing stores false explicitly, so the dialog is shown again on the next
                // launch.
                SharedUtils.putIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication(),false);
                protocolWin.dismiss();
                finish();
            }
        });

        //同意
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before startAll, so toMainOrLogin, which reads it again,
                // already sees true in this same launch.
                SharedUtils.putIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication(),true);
                protocolWin.dismiss();

                startAll();
            }
        });

        protocolWin.setView(protocolContent);
        protocolWin.setCancelable(false);
        protocolWin.show();
    }

    //直接启动所有
    private void startAll() {
        // initHx runs on both branches below, the first-run guide and the later login-state check,
        // before any screen that uses the chat client is opened.
        initHx();
        //提交 “手机号一键登录功能” 隐私合规检测结果
        MobSDK.submitPolicyGrantResult(true, null);

        //获取是否已经显示过引导页的状态
        boolean isGuideShown=SharedUtils.getWelcomeBoolean(getBaseContext());
        if (isGuideShown){
            //已经显示过引导页，直接进入下一个界面
            toMainOrLogin();
        }else {
            //第一次启动，则进入引导的界面
            //预取号
            preVerify();

            //修改第一次启动的状态
            SharedUtils.putWelcomeBoolean(getBaseContext(),true);
            setContentView(R.layout.activity_welcome_guide);
            initView();
            initListener();
            initViewPager();
        }
    }

    //初始化环信
    private void initHx() {
        // 初始化 SDK
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 设置是否自动接受加群邀请，如果设置了手动同意就需要弹出申请框来处理加群请求
        options.setAutoAcceptGroupInvitation(false);
        //初始化EaseIM
        EaseIM.getInstance().init(this, options);
    }

    //预取号
    private void preVerify() {
        //设置超时时间 4000ms
        SecVerify.setTimeOut(4000);
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                //TODO 处理成功的结果
                Log.e("preVerify","TODO处理成功的结果");
            }
            @Override
            public void onFailure(VerifyException e) {
                //TODO 处理失败的结果
                Log.e("preVerify0","TODO处理失败的结果");
                Log.e("preVerify1",String.valueOf(e.getCode()));
                Log.e("preVerify2",e.getMessage());
                Log.e("preVerify3",String.valueOf(e.getCause()));
            }
        });
    }

    //检查是否登录
    private void toMainOrLogin() {
        // The whole check runs on the Model's global thread pool, so the database lookup and the
        // startActivity calls happen off the main thread. Every branch ends at the shared finish()
        // below.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //1.判断EMClient有没有登录过
                if (EMClient.getInstance().isLoggedInBefore()){
                    //2.登录成功,获取到当前登录用户的账号.
                    MyUtils.MyUserId =EMClient.getInstance().getCurrentUser();

                    //保存当前用户的userId
                    SharedUtils.putUserId(DemoApplication.getGlobalApplication(), MyUtils.MyUserId);

                    //3.判断当前数据库有当前用户的信息
                    User account = Model.getInstance().getUserAccountDao().getAccountByHxId(MyUtils.MyUserId);
                    // With no stored account the user is treated as logged out. The protocol flag
                    // then decides between WelcomeStartActivity, with the login flag saved as
                    // false, and LoginActivity after a new preVerify.
                    if (account==null){
                        Log.e("TAG","登录过，但是已经注销");
                        //数据库没有,按未登录处理
                        if(SharedUtils.getIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication())){
                            //保存登录状态的缓存
                            SharedUtils.putIsLoginBoolean(WelcomeGuideActivity.this,false);
                            //进入启动界面
                            Intent intent = new Intent(WelcomeGuideActivity.this, WelcomeStartActivity.class);
                            //跳转结束本页面
                            startActivity(intent);
                        }else {
                            //预取号
                            preVerify();
                            Intent intent = new Intent(WelcomeGuideActivity.this, LoginActivity.class);
                            //跳转结束本页面
                            startActivity(intent);
                        }
                    }else {
                        Log.e("TAG","登录过，并且是登录状态");
                        //数据库有当前用户信息,进入启动界面
                        Model.getInstance().loginSuccess(account);

                        //保存登录状态的缓存
                        SharedUtils.putIsLoginBoolean(WelcomeGuideActivity.this,true);
                        Intent intent = new Intent(WelcomeGuideActivity.this, WelcomeStartActivity.class);
                        //跳转结束本页面
                        startActivity(intent);
                    }
                }else {
                    //未登录
                    Log.e("TAG","没有登录过");

                    //判断一下换个登录方法
                    if(SharedUtils.getIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication())){
                        //保存登录状态的缓存
                        SharedUtils.putIsLoginBoolean(WelcomeGuideActivity.this,false);
                        Intent intent = new Intent(WelcomeGuideActivity.this, WelcomeStartActivity.class);
                        //跳转结束本页面
                        startActivity(intent);
                    }else {
                        //预取号
                        preVerify();
                        Intent intent = new Intent(WelcomeGuideActivity.this, LoginActivity.class);
                        //跳转结束本页面
                        startActivity(intent);
                    }
                }
                // finish runs after whichever startActivity the branches issued, so this launch
                // screen is not left in the back stack on any path.
                finish();
            }
        });
    }

    /**
     * This is called only on the first-run path, after setContentView(activity_welcome_guide) in
     * startAll; before that, these ids do not exist in the window.
     */
    private void initView() {
        tvWelcomeGuideBtn=findViewById(R.id.tv_welcome_guide_btn);
        vpWelcomeGuidePager=findViewById(R.id.vp_welcome_guide_paper);
        ivDian1=findViewById(R.id.iv_dian_1);
        ivDian2=findViewById(R.id.iv_dian_2);
        ivDian3=findViewById(R.id.iv_dian_3);
    }

    private void initListener() {
        tvWelcomeGuideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide button goes straight to LoginActivity without the login-state
                // check that toMainOrLogin performs.
                startActivity(new Intent(WelcomeGuideActivity.this, LoginActivity.class));
                // Finishing here keeps Back on the login screen from returning to the guide.
                finish();
            }
        });
    }

    private void initViewPager() {
        // Three images are added in a fixed order. The dot switch in onPageSelected handles only
        // positions 0 to 2, so a fourth page would also need a fourth dot and case.
        viewPagerList =new ArrayList<>();
        ImageView img1=new ImageView(this);
        img1.setImageResource(R.mipmap.start_page_1);
        viewPagerList.add(img1);

        ImageView img2=new ImageView(this);
        img2.setImageResource(R.mipmap.start_page_2);
        viewPagerList.add(img2);

        ImageView img3=new ImageView(this);
        img3.setImageResource(R.mipmap.start_page_3);
        viewPagerList.add(img3);

        vpWelcomeGuidePager.setAdapter(new MyPagerAdapter());

        vpWelcomeGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost page currently on screen. With three
                // pages, settling on page 2 shows the button, but dragging back toward page 1
                // reports position 1 and hides it again.
                if (position==viewPagerList.size()-1){
                    tvWelcomeGuideBtn.setVisibility(View.VISIBLE);
                }else {
                    tvWelcomeGuideBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot gets dian_selected, the one matching the selected position. A
                // position outside 0 to 2 matches no case and leaves the dots as they were.
                switch (position){
                    case 0:
                        ivDian1.setImageResource(R.drawable.dian_selected);
                        ivDian2.setImageResource(R.drawable.dian_unselect);
                        ivDian3.setImageResource(R.drawable.dian_unselect);
                        break;
                    case 1:
                        ivDian1.setImageResource(R.drawable.dian_unselect);
                        ivDian2.setImageResource(R.drawable.dian_selected);
                        ivDian3.setImageResource(R.drawable.dian_unselect);
                        break;
                    case 2:
                        ivDian1.setImageResource(R.drawable.dian_unselect);
                        ivDian2.setImageResource(R.drawable.dian_unselect);
                        ivDian3.setImageResource(R.drawable.dian_selected);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the prebuilt views in viewPagerList directly. instantiateItem adds the view and
     * returns that same view as the page key, which is why isViewFromObject can compare by
     * identity. destroyItem only removes the view from the container, so the same view can be
     * added again when the page comes back.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewPagerList.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewPagerList.get(position));
            return viewPagerList.get(position);
        }



        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(viewPagerList.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view==object;
        }
    }
}
