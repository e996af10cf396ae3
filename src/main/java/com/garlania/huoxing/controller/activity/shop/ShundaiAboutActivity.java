/*
 * Shows a menu screen in which three rows each open another screen and the back icon closes this
 * one. onCreate sets the layout and tints the status bar white with dark icons. It then looks up
 * the views before attaching listeners, because the listeners are set on the fields that initView
 * fills. No data is loaded; each row only starts its target activity.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.UserProtocolActivity;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.StatusBarUtil;

public class ShundaiAboutActivity extends Activity {

    private ImageView ivBackBtn;
    private LinearLayout llShundaiInsuranceBtn;
    private LinearLayout llShundaiProtocolBtn;
    private LinearLayout llMyShundaiBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_shundai);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        // Must run before initListener: until these fields are assigned they are null, and
        // setOnClickListener on them would throw a NullPointerException.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llShundaiInsuranceBtn = findViewById(R.id.ll_shundai_insurance_btn);
        llShundaiProtocolBtn = findViewById(R.id.ll_shundai_protocol_btn);
        llMyShundaiBtn = findViewById(R.id.ll_my_shundai_btn);
    }

    private void initListener() {
        llMyShundaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShundaiAboutActivity.this, ShundaiMineOrdersActivity.class);
                startActivity(intent);
            }
        });

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity, so the user returns to whichever screen started it.
                finish();
            }
        });

        llShundaiInsuranceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShundaiAboutActivity.this, ShundaiInsuranceActivity.class);
                startActivity(intent);
            }
        });

        llShundaiProtocolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The protocol screen is reused for several protocol kinds, so this launch adds an
                // extra saying which one to show.
                Intent intent = new Intent(ShundaiAboutActivity.this, UserProtocolActivity.class);
                // The key string "protocolType" has to match the key the receiving screen reads,
                // or it will not see this value.
                intent.putExtra("protocolType", Constant.USER_SHUNDAI_PROTOCOL_TYPE);
                startActivity(intent);
            }
        });
    }

    /**
     * Called last in onCreate and empty, so the screen shows only what the layout itself defines.
     */
    private void initData() {
    }

}
