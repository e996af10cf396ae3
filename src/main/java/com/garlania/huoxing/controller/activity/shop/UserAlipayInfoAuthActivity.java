/*
 * Shows a screen with a web view under a white status bar with dark icons, and a back arrow that
 * closes the activity.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.StatusBarUtil;

public class UserAlipayInfoAuthActivity extends Activity {

    private ImageView ivBackBtn;
    private WebView wvUserAlipayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_alipay_info);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    /**
     * Must run before initListener, which attaches the click handler to the looked-up back arrow.
     */
    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        wvUserAlipayInfo = findViewById(R.id.wv_user_alipay_info);
    }

    /**
     * Finishing pops this activity and returns to the one below it on the stack.
     */
    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }
}
