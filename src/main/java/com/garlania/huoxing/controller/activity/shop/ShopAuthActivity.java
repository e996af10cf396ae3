/*
 * Collects three images (a business license and both sides of an identity card) plus a name and a
 * phone number for the shop whose id arrives in the "shopId" extra, then uploads them.
 * mCurrentBtnIndex records which image slot was tapped. It survives the permission prompt, so
 * openAlbum launches the picker with that slot's request code, and onActivityResult stores the
 * chosen path in the matching field and previews it. The finish button checks the inputs in a
 * fixed order, shows a loading dialog that cannot be dismissed, and runs the upload on the shared
 * thread pool. The outcome is posted back to the UI thread, and only a result of "1" closes the
 * screen. Leaving through the cancel button or the back key first asks for confirmation.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils2;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ShopAuthActivity extends Activity {

    private TextView tvCancelBtn;
    private TextView tvFinishBtn;

    private ImageView ivBusinessLicenseBtn;
    private ImageView ivShopMasterIdentityCard1Btn, ivShopMasterIdentityCard2Btn;
    private EditText etName, etTelephone;

    /**
     * 0 is the business license, 1 is the card's photo side and 2 is its emblem side; any other
     * value makes openAlbum do nothing.
     */
    private int mCurrentBtnIndex = 0;

    /**
     * Local file paths returned by the picker; each stays null until an image is chosen, and the
     * finish button requires all three.
     */
    private String mBusinessLicense, mShopMasterIdentityCard1, mShopMasterIdentityCard2;
    private String mShopId;

    /**
     * Kept in a field so the upload's UI-thread callbacks can dismiss the loading dialog.
     */
    private AlertDialog alertDialog;

    /**
     * Request code for the permission prompt; the three photo codes map one-to-one onto the image
     * slots.
     */
    private static final int TAG_PERMISSION = 1001;
    protected static final int SELECT_PHOTO_REQ_CODE_0 = 1010;
    protected static final int SELECT_PHOTO_REQ_CODE_1 = 1011;
    protected static final int SELECT_PHOTO_REQ_CODE_2 = 1012;

    /**
     * The query string with user, shop, name and telephone is appended to this base URL at upload
     * time.
     */
    public static final String requestURL = "http://203.0.113.10:8080/HuoXing_war_exploded/api/post_shop_authentication";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_auth);
        StatusBarUtil.setStatusBar(this, R.color.my_white_4, StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        tvFinishBtn = findViewById(R.id.tv_finish_btn);
        ivBusinessLicenseBtn = findViewById(R.id.iv_select_shop_business_license);
        ivShopMasterIdentityCard1Btn = findViewById(R.id.iv_select_shop_master_identity_card_1);
        ivShopMasterIdentityCard2Btn = findViewById(R.id.iv_select_shop_master_identity_card_2);

        etName = findViewById(R.id.et_name);
        etTelephone = findViewById(R.id.et_tel);
    }

    private void initListener() {
        // Uses the same confirm-before-leaving dialog as onBackPressed, so both exits behave
        // alike.
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShopAuthActivity.this);
                builder.setTitle("");
                builder.setMessage("确定要离开吗？");
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ShopAuthActivity.this.finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first missing item, whose toast names
                // it; nothing is uploaded until all five are present.
                if (mBusinessLicense == null) {
                    Toast.makeText(ShopAuthActivity.this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                } else if (mShopMasterIdentityCard1 == null) {
                    Toast.makeText(ShopAuthActivity.this, "请上传身份证头像面", Toast.LENGTH_SHORT).show();
                } else if (mShopMasterIdentityCard2 == null) {
                    Toast.makeText(ShopAuthActivity.this, "请上传身份证国徽面", Toast.LENGTH_SHORT).show();
                } else if (etName.getText().toString() == null || etName.getText().toString().isEmpty()) {
                    Toast.makeText(ShopAuthActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else if (etTelephone.getText().toString() == null || etTelephone.getText().toString().isEmpty()) {
                    Toast.makeText(ShopAuthActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is not cancelable, and the key listener consumes back and search,
                    // so the user cannot dismiss it while the upload runs.
                    alertDialog = new AlertDialog.Builder(ShopAuthActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    alertDialog.show();
                    // The custom layout is set after show(), because AlertDialog builds its own
                    // content when it is first shown and would replace a layout set earlier.
                    alertDialog.setContentView(R.layout.dialog_loading);
                    alertDialog.setCanceledOnTouchOutside(false);
                    executeUploadShopAuthentication();
                }
            }
        });

        // Each image button records its slot before the permission check, because the picker may
        // only open later from onRequestPermissionsResult.
        ivBusinessLicenseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentBtnIndex = 0;
                checkFileImagePermission();
            }
        });

        ivShopMasterIdentityCard1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentBtnIndex = 1;
                checkFileImagePermission();
            }
        });

        ivShopMasterIdentityCard2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentBtnIndex = 2;
                checkFileImagePermission();
            }
        });
    }

    private void initData() {
        // No default is supplied, so mShopId is null when the launching intent has no "shopId"
        // extra.
        mShopId = getIntent().getStringExtra("shopId");
    }

    /**
     * With camera and read-storage access already granted the picker opens at once; otherwise all
     * three permissions are requested and the answer comes back in onRequestPermissionsResult.
     */
    public void checkFileImagePermission() {
        //检查相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        } else {
            //申请相机权限
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, TAG_PERMISSION);

        }
    }

    /**
     * The three cases differ only in request code: each allows one BMP, JPEG or PNG image, loaded
     * through Glide, with preview and original-size options.
     */
    public void openAlbum() {
        switch (mCurrentBtnIndex) {
            case 0:
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.BMP, MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(1) // 最多选择  可自定义
                        .originalEnable(true)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f) // 缩放比例  可自定义
                        .imageEngine(new GlideEngine()) // 使用的图片加载引擎
                        .showPreview(true)
                        .forResult(SELECT_PHOTO_REQ_CODE_0);
                break;
            case 1:
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.BMP, MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(1) // 最多选择  可自定义
                        .originalEnable(true)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f) // 缩放比例  可自定义
                        .imageEngine(new GlideEngine()) // 使用的图片加载引擎
                        .showPreview(true)
                        .forResult(SELECT_PHOTO_REQ_CODE_1);
                break;
            case 2:
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.BMP, MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(1) // 最多选择  可自定义
                        .originalEnable(true)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f) // 缩放比例  可自定义
                        .imageEngine(new GlideEngine()) // 使用的图片加载引擎
                        .showPreview(true)
                        .forResult(SELECT_PHOTO_REQ_CODE_2);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAG_PERMISSION) {
            // Only the first result decides. Given the request order, that entry is
            // READ_EXTERNAL_STORAGE, so the picker opens when storage is granted even if the
            // camera is refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                Toast.makeText(this, "deny", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty pick leaves that slot's previous path and preview unchanged.
        switch (requestCode) {
            case SELECT_PHOTO_REQ_CODE_0:
                if (resultCode == RESULT_OK && data != null) {
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (paths != null && paths.size() > 0) {
                        mBusinessLicense = paths.get(0);
                        Glide.with(this).load("file://" + mBusinessLicense).override(300, 300)
                                .placeholder(R.drawable.icon_add_image).error(R.drawable.icon_add_image)
                                .into(ivBusinessLicenseBtn);
                    }
                }
                break;
            case SELECT_PHOTO_REQ_CODE_1:
                if (resultCode == RESULT_OK && data != null) {
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (paths != null && paths.size() > 0) {
                        mShopMasterIdentityCard1 = paths.get(0);
                        Glide.with(this).load("file://" + mShopMasterIdentityCard1).override(300, 300)
                                .placeholder(R.drawable.icon_add_image).error(R.drawable.icon_add_image)
                                .into(ivShopMasterIdentityCard1Btn);
                    }
                }
                break;
            case SELECT_PHOTO_REQ_CODE_2:
                if (resultCode == RESULT_OK && data != null) {
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (paths != null && paths.size() > 0) {
                        mShopMasterIdentityCard2 = paths.get(0);
                        Glide.with(this).load("file://" + mShopMasterIdentityCard2).override(300, 300)
                                .placeholder(R.drawable.icon_add_image).error(R.drawable.icon_add_image)
                                .into(ivShopMasterIdentityCard2Btn);
                    }
                }
                break;
            // Reached when the user returns from the app settings screen; it only logs whether
            // fine-location access is now granted.
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION))
                    Log.e("onActivityResult", "权限申请成功");
                else
                    Log.e("onActivityResult", "权限申请失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("确定要离开吗？");
        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ShopAuthActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Runs the blocking upload off the UI thread and reports back through runOnUiThread, because
     * the toast, the dialog and finish() must be called on the main thread.
     */
    private void executeUploadShopAuthentication() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The files are always passed in this order: business license, card photo side,
                // card emblem side.
                List<String> img = new ArrayList<>();
                img.add(mBusinessLicense);
                img.add(mShopMasterIdentityCard1);
                img.add(mShopMasterIdentityCard2);

                List<File> imgFileList = new ArrayList<>();
                for (String path : img) {
                    imgFileList.add(new File(path));
                }
                String param;
                try {
                    // Each value is URL-encoded as UTF-8, so Chinese names and spaces survive the
                    // query string, e.g. "张 三" becomes "%E5%BC%A0+%E4%B8%89".
                    param = "?userId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") + '&'
                            + "shopId=" + URLEncoder.encode(mShopId, "UTF-8") + '&'
                            + "name=" + URLEncoder.encode(etName.getText().toString(), "UTF-8") + '&'
                            + "telephone=" + URLEncoder.encode(etTelephone.getText().toString(), "UTF-8");
                    String result = UploadUtils2.uploadFile(imgFileList, requestURL + param);
                    // Only a result of exactly "1" (case is ignored) counts as success; any other
                    // value, including null, takes the failure branch.
                    if ("1".equalsIgnoreCase(result)) {
                        ShopAuthActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopAuthActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                                Log.e("上传成功", "上传成功");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                // On success the dialog is dismissed and the screen closes; on
                                // failure the form stays filled in so the user can press finish
                                // again.
                                ShopAuthActivity.this.finish();
                            }
                        });
                    } else {
                        ShopAuthActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopAuthActivity.this, "上传失败!", Toast.LENGTH_LONG).show();
                                Log.e("上传失败", "上传失败");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ShopAuthActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShopAuthActivity.this, "上传过程失败", Toast.LENGTH_LONG).show();
                            Log.e("上传过程失败----", e.getLocalizedMessage());
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }
}
