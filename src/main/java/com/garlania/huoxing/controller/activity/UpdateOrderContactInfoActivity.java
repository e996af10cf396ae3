/*
 * Edits the contact details used for orders (city address, detailed address, telephone and real
 * name), which are stored through SharedUtils. onCreate binds the views, sets up listeners and a
 * local broadcast receiver, and then fills the fields from the stored values. The telephone falls
 * back to the logged-in user's number when none is stored. The finish button checks the three
 * required fields, saves each one that is filled, and returns RESULT_OK only when all three are
 * present. The location receiver stays registered until onDestroy, and both cancel and back ask
 * for confirmation before leaving.
 */
package com.garlania.huoxing.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.shop.CommonUpdateShopActivity;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;

/**
 * Inherits mLocationUtils and checkGPSIsOpen from CommonUpdateShopActivity, and the address-update
 * button uses both.
 */
public class UpdateOrderContactInfoActivity extends CommonUpdateShopActivity {
    private TextView tvCancelBtn;
    private TextView tvFinishBtn;
    private EditText etAddressDetail;
    private EditText etTelephone;
    private EditText etAddress;
    private EditText etName;
    /**
     * These three hold the last values read in refreshContactInfo; only that method assigns them.
     */
    private String mUserAddress;
    private String mUserTelephone;
    private String mUsername;
    private TextView tvUpdateAddressBtn;
    /**
     * Both fields are assigned in initListener, and onDestroy needs them to unregister the
     * receiver.
     */
    LocalBroadcastManager mLBM;
    BroadcastReceiver mLocationUpdateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order_contact_info);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The guard skips unregistering when initListener never reached registration, so a destroy
        // after an early failure does not call unregisterReceiver with null.
        if (mLBM != null && mLocationUpdateReceiver != null) {
            mLBM.unregisterReceiver(mLocationUpdateReceiver);
        }
        super.onDestroy();
    }

    private void initView() {
        etAddressDetail = findViewById(R.id.et_address_detail);
        etName = findViewById(R.id.et_username);
        etTelephone = findViewById(R.id.et_user_telephone);
        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        tvFinishBtn = findViewById(R.id.tv_finish_btn);
        tvUpdateAddressBtn = findViewById(R.id.tv_address_update_btn);
        etAddress = findViewById(R.id.et_address);
    }

    private void initListener() {
        // Cancel shows the same confirmation dialog as onBackPressed; the activity finishes only
        // on the positive button.
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateOrderContactInfoActivity.this);
                builder.setTitle("");
                builder.setMessage("确定要离开吗？");
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // The negative button does nothing of its own, so the dialog just closes and the
                // form stays as it is.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // canSubmit starts true and any empty required field clears it. Every field is
                // still checked, so each missing field shows its own toast, and a filled field is
                // saved even when another fails. Example: detail filled, phone and name empty
                // gives two toasts, the detail is saved, and the screen stays open.
                boolean canSubmit = true;
                if (etAddressDetail.getText().toString() != null && !etAddressDetail.getText().toString().isEmpty()) {
                    SharedUtils.putUserContactAddressDetail(DemoApplication.getGlobalApplication(), etAddressDetail.getText().toString());
                } else {
                    canSubmit = false;
                    Toast.makeText(UpdateOrderContactInfoActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                }
                if (etTelephone.getText().toString() != null && !etTelephone.getText().toString().isEmpty()) {
                    SharedUtils.putUserContactTelephone(DemoApplication.getGlobalApplication(), etTelephone.getText().toString());
                } else {
                    canSubmit = false;
                    Toast.makeText(UpdateOrderContactInfoActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                }
                if (etName.getText().toString() != null && !etName.getText().toString().isEmpty()) {
                    SharedUtils.putUserRealName(DemoApplication.getGlobalApplication(), etName.getText().toString());
                } else {
                    canSubmit = false;
                    Toast.makeText(UpdateOrderContactInfoActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                }
                // The city field is not validated. It is written only when the three required
                // fields pass, and it can be stored empty.
                if (canSubmit) {
                    SharedUtils.putUserContactAddressCity(DemoApplication.getGlobalApplication(), etAddress.getText().toString());
                    // The result intent carries no extras; the edited values reach other code only
                    // through SharedUtils.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        tvUpdateAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new LocationUtils goes into the inherited field on every tap, before
                // checkGPSIsOpen runs.
                mLocationUtils = new LocationUtils();
                checkGPSIsOpen();
            }
        });
        // Registration happens during onCreate, so city updates arrive for the whole life of the
        // screen, even while another screen covers it.
        mLBM = LocalBroadcastManager.getInstance(this);
        mLocationUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The city text comes from the "cityAddress" extra. It is both saved and shown, so
                // it survives a reload through refreshContactInfo.
                String cityAddress = intent.getStringExtra("cityAddress");
                SharedUtils.putUserContactAddressCity(DemoApplication.getGlobalApplication(), cityAddress);
                etAddress.setText(cityAddress);
            }
        };
        // Only local broadcasts with the action "UPDATE_LOCATION" reach this receiver.
        mLBM.registerReceiver(mLocationUpdateReceiver, new IntentFilter("UPDATE_LOCATION"));
    }

    private void initData() {
        refreshContactInfo();
    }

    /**
     * Each stored value is shown only when it is non-null and non-empty; otherwise the field keeps
     * its layout text. The telephone alone has a second source, MyUtils.user, which is used when
     * no contact phone has been saved.
     */
    private void refreshContactInfo() {
        if (SharedUtils.getUserContactAddressCity(DemoApplication.getGlobalApplication()) != null && !SharedUtils.getUserContactAddressCity(DemoApplication.getGlobalApplication()).isEmpty()) {
            mUserAddress = SharedUtils.getUserContactAddressCity(DemoApplication.getGlobalApplication());
            etAddress.setText(mUserAddress);
        }

        if (SharedUtils.getUserRealName(DemoApplication.getGlobalApplication()) != null && !SharedUtils.getUserRealName(DemoApplication.getGlobalApplication()).isEmpty()) {
            mUsername = SharedUtils.getUserRealName(DemoApplication.getGlobalApplication());
            etName.setText(mUsername);
        }

        if (SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication()) != null && !SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication()).isEmpty()) {
            mUserTelephone = SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication());
            etTelephone.setText(mUserTelephone);
        } else if (MyUtils.user != null) {
            if (MyUtils.user.getTelephone() != null && !MyUtils.user.getTelephone().isEmpty()) {
                mUserTelephone = MyUtils.user.getTelephone();
                etTelephone.setText(mUserTelephone);
            }
        }

        // The same field that held the city is reused here, so mUserAddress ends up with the
        // detailed address when both are stored.
        if (SharedUtils.getUserContactAddressDetail(DemoApplication.getGlobalApplication()) != null && !SharedUtils.getUserContactAddressDetail(DemoApplication.getGlobalApplication()).isEmpty()) {
            mUserAddress = SharedUtils.getUserContactAddressDetail(DemoApplication.getGlobalApplication());
            etAddressDetail.setText(mUserAddress);
        }
    }

    /**
     * This replaces the default back action and does not call super, so back never closes the
     * screen without the confirmation.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("确定要离开吗？");
        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
