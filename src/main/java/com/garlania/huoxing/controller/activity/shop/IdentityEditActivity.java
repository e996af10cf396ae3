/*
 * Lets the user enter a real name and a contact telephone, and saves each through SharedUtils with
 * the application context. The finish button checks the two fields separately, stores whichever is
 * filled, and closes the screen only when both are filled. The cancel button and the system back
 * key both ask for confirmation with the same dialog before finishing.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;

/**
 * 用户身份信息页面
 */
public class IdentityEditActivity extends Activity {

    private TextView tvCancelBtn;
    private TextView tvFinishBtn;
    private EditText etName;
    private EditText etTelephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_identity);

        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
    }

    private void initView() {
        etName = findViewById(R.id.et_username);
        etTelephone = findViewById(R.id.et_user_telephone);
        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        tvFinishBtn = findViewById(R.id.tv_finish_btn);
    }

    private void initListener() {
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button finishes; the negative handler is empty, so the dialog
                // just closes and the user stays on the form.
                AlertDialog.Builder builder = new AlertDialog.Builder(IdentityEditActivity.this);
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
        });

        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks always run, so two toasts can appear and a filled field is saved
                // even when the other is empty. With a telephone entered and the name left empty,
                // the telephone is stored, the name toast shows and the screen stays open.
                boolean isAcceptable = true;
                if (etTelephone.getText().toString() == null || etTelephone.getText().toString().isEmpty()) {
                    isAcceptable = false;
                    Toast.makeText(IdentityEditActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                } else {
                    SharedUtils.putUserContactTelephone(DemoApplication.getGlobalApplication(), etTelephone.getText().toString());
                }

                if (etName.getText().toString() == null || etName.getText().toString().isEmpty()) {
                    isAcceptable = false;
                    Toast.makeText(IdentityEditActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else {
                    SharedUtils.putUserRealName(DemoApplication.getGlobalApplication(), etName.getText().toString());
                }

                // True only when neither field was empty, which is also when both values have just
                // been stored.
                if (isAcceptable) {
                    Toast.makeText(IdentityEditActivity.this, "填写成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /**
     * super is not called, so the back key does not close the screen directly; it leaves only
     * through the dialog's positive button.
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
