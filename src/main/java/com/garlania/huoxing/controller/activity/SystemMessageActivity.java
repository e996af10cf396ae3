/*
 * Shows the system message layout under a white status bar with dark icons, and closes when the
 * back icon is tapped.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.StatusBarUtil;

public class SystemMessageActivity extends Activity {
    private ImageView ivBackBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
    }

    private void initListener() {
        // finish() returns to whichever screen is below this one in the back stack.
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
