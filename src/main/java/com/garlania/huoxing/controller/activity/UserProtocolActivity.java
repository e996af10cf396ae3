/*
 * Shows one of three legal documents in a WebView, chosen by the "protocolType" intent extra, and
 * sets a matching title; the back icon finishes the screen.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.StatusBarUtil;

public class UserProtocolActivity extends Activity {
    private ImageView ivBackBtn;
    private WebView wvUserProtocol;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        wvUserProtocol = findViewById(R.id.wv_user_protocol);
        tvTitle = findViewById(R.id.tv_title);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        WebSettings webSettings = wvUserProtocol.getSettings();
        // Wide viewport plus overview mode make the page scale to the screen width instead of
        // opening zoomed in.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A missing extra defaults to the user agreement. A value matching no constant leaves the
        // title and WebView as the layout defines them.
        int protocolType = getIntent().getIntExtra("protocolType", Constant.USER_PROTOCOL_TYPE);
        //1代表用户协议，2代表隐私政策，3代表顺带条款
        if (protocolType == Constant.USER_PROTOCOL_TYPE){
            tvTitle.setText("《用户协议》");
            wvUserProtocol.loadUrl("http://app.example/user_protocol.html");
        }else if (protocolType == Constant.USER_PRIVACY_PROTOCOL_TYPE){
            tvTitle.setText("《隐私政策》");
            wvUserProtocol.loadUrl("http://app.example/user_privacy_protocol.html");
        }else if (protocolType == Constant.USER_SHUNDAI_PROTOCOL_TYPE){
            tvTitle.setText("《顺带条款》");
            wvUserProtocol.loadUrl("http://app.example/user_shundai_protocol.html");
        }

    }
}
