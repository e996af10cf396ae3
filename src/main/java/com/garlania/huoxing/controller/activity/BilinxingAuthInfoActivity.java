/*
 * Shows the authorization-info page in a WebView with a back button; onCreate inflates the layout,
 * looks up both views, wires the back button, then configures and loads the page.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.StatusBarUtil;

/*
    比邻星授权信息界面
 */

public class BilinxingAuthInfoActivity extends Activity {

    private ImageView ivBackBtn; //返回按钮
    private WebView webView; //网页控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilinxing_auth_info);

        //修改状态栏颜色
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    private void initView(){
        ivBackBtn = findViewById(R.id.iv_back_btn);
        webView = findViewById(R.id.wv_auth_info);
    }

    private void initListener(){
        //返回事件
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wide-viewport together with overview mode makes the WebView honor the page's viewport and
     * zoom out so the page's full width fits the screen.
     */
    private void initData(){
        //设置网页自适应
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        String url = "http://share.example/bilinxing_auth_info.html";
        // The page loads once here; the back icon finishes the screen directly rather than
        // stepping back through the WebView's history.
        webView.loadUrl(url);
    }
}
