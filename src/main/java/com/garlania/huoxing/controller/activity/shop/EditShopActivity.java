/*
 * Lets a shop owner edit an existing shop: initData fills the form from the launching intent's
 * extras, the finish button checks the fields in order, and exeEditShopTask sends the edited
 * values to the edit_shop endpoint on a background thread. A new photo passes through three steps:
 * the gallery result under request 1021 is compressed off the main thread, then cropped square by
 * uCrop, and only a crop that produced a file sets mIsUpdateShopPhoto. That flag makes the save
 * upload the photo file instead of sending a plain OkHttp POST. Location fields are replaced from
 * SharedUtils whenever an UPDATE_LOCATION local broadcast arrives; the receiver is registered in
 * initListener and unregistered in onDestroy. Each network outcome is posted back to the UI
 * thread, which dismisses the loading dialog and then finishes, shows an error, or prompts for
 * shop authentication.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.CommonUpdateActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * mLocationUtils, checkGPSIsOpen, checkFileImagePermission, getPath and getCropPath are not
 * declared here, so they come from CommonUpdateActivity; this class relies on them for location
 * refresh, image picking and the compress and crop folders.
 */
public class EditShopActivity extends CommonUpdateActivity{

    private ImageView ivSelectShopPhotoBtn;
    private EditText etShopName, etShopIntroduce;
    private TextView tvFinishBtn, tvCancelBtn;
    /**
     * These strings end up in the edit_shop query string. The shop id, address and form texts are
     * URL-encoded there, while mCityId and mAdCode are appended as they are.
     */
    private String mShopId, mShopPhoto,
            mShopName, mShopDesc, mCityId, mAdCode, mShopAddress, mShopMasterName, mShopMasterTelephone;
    private LinearLayout llEmpty;
    private TextView tvShopLocation;
    /**
     * mShopTransportPrice only prefills the transport field; the saved price is always re-parsed
     * from etTransportPrice at submit time.
     */
    private double mShopLat, mShopLng, mShopTransportPrice;
    private EditText etTransportPrice, etName, etTelephone, etMinSalePrice,etSelfSetShundaiPrice,etEveryMilePrice;
    private AlertDialog alertDialog;
    /**
     * mIsUpdateShopPhoto turns true only when a crop result leaves an existing file, and it picks
     * the upload branch in exeEditShopTask. mIsAuth decides whether success ends with a toast or
     * with the authentication prompt.
     */
    private boolean mIsUpdateShopPhoto = false, mIsAuth = false;
    /**
     * mIsSelfSetShundaiPrice is kept at 0 or 1 by the radio group listener and sent as
     * isSelfSetShundaiPrice. mIsAgreeShundai is read only to set the checkbox; the value sent
     * comes from the checkbox itself.
     */
    private int mIsSelfSetShundaiPrice = 0, mIsAgreeShundai = 1;
    /**
     * Both doubles only prefill their EditTexts; the submitted values are parsed again from the
     * fields.
     */
    private double mSelfSetShundaiPrice,mEveryMileTransportPrice;
    private CheckBox cbAgreeShundai;
    private RadioGroup rgShundaiPriceType;
    private RadioButton rbSameTransportPrice, rbSelfSetShundaiPrice;
    LocalBroadcastManager mLBM;
    BroadcastReceiver mLocationUpdateReceiver;
    /**
     * The crop output path is null until a gallery image has been compressed. It must survive
     * until the crop result arrives, which is why it is saved and restored through the instance
     * state bundle.
     */
    private String mCropImagePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is restored before the views are built, so a crop result delivered after the
        // process was recreated can still find its file.
        if (savedInstanceState != null) {
            mCropImagePath = savedInstanceState.getString("cropImagePath");
        }
        // The create-shop layout is reused, so editing shows the same fields as creation,
        // prefilled by initData.
        setContentView(R.layout.activity_create_shop);
        StatusBarUtil.setStatusBar(this, R.color.my_white_4, StatusBarUtil.MODE_DARK_ICONS);
        // Order matters here: initView must run first because both initListener and initData
        // dereference the view fields it assigns.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        ivSelectShopPhotoBtn = findViewById(R.id.iv_select_shop_photo);
        etShopName = findViewById(R.id.et_shop_name);
        etShopIntroduce = findViewById(R.id.et_shop_introduce);
        tvFinishBtn = findViewById(R.id.tv_finish_btn);
        llEmpty = findViewById(R.id.ll_pre_empty_loading);
        tvShopLocation = findViewById(R.id.tv_shop_location);
        etTransportPrice = findViewById(R.id.et_transport_price);
        etName = findViewById(R.id.et_name);
        etTelephone = findViewById(R.id.et_telephone);
        etMinSalePrice = findViewById(R.id.et_min_sale_price);
        etEveryMilePrice = findViewById(R.id.et_transport_mile_price);
        etSelfSetShundaiPrice = findViewById(R.id.et_self_set_shundai_price);
        cbAgreeShundai = findViewById(R.id.cb_agree_shundai);
        rgShundaiPriceType = findViewById(R.id.rg_shundai_price_type);
        rbSameTransportPrice = findViewById(R.id.rb_same_transport);
        rbSelfSetShundaiPrice = findViewById(R.id.rb_self_set);
    }

    private void initListener() {
        rgShundaiPriceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids change the flag; any other id, such as a cleared
                // group, leaves the previous value.
                if (checkedId == R.id.rb_same_transport) {
                    mIsSelfSetShundaiPrice = 0;
                } else if (checkedId == R.id.rb_self_set) {
                    mIsSelfSetShundaiPrice = 1;
                }
            }
        });
        //更新定位
        mLBM = LocalBroadcastManager.getInstance(this);
        // The receiver ignores the intent's contents and rereads the address, coordinates, city id
        // and ad code from SharedUtils. Whatever was last stored there becomes the shop location
        // to save.
        mLocationUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mShopAddress = SharedUtils.getCityAddress(EditShopActivity.this);
                mShopLat = SharedUtils.getUserLat(EditShopActivity.this);
                mShopLng = SharedUtils.getUserLng(EditShopActivity.this);
                mCityId = SharedUtils.getCityId(EditShopActivity.this);
                mAdCode = SharedUtils.getAdCodeId(EditShopActivity.this);
                tvShopLocation.setText("已更新位置：" + mShopAddress);
            }
        };
        // Registration here is paired with the unregister call in onDestroy, guarded there by the
        // mLBM null check.
        mLBM.registerReceiver(mLocationUpdateReceiver, new IntentFilter("UPDATE_LOCATION"));
        //更新位置按钮
        tvShopLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(EditShopActivity.this);
                // 设置Title的内容
                normalDialog.setTitle("");
                // 设置Content来显示一个信息
                normalDialog.setMessage("确定要更新商店位置到当前位置吗？");
                normalDialog.setPositiveButton("确定  ",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A fresh LocationUtils is assigned to the inherited field before
                                // checkGPSIsOpen runs, and only after the user confirms the
                                // dialog.
                                mLocationUtils = new LocationUtils();
                                checkGPSIsOpen();
                            }
                        });
                normalDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // 显示
                normalDialog.show();
            }
        });
        //取消按钮
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(EditShopActivity.this);
                // 设置Title的内容
                normalDialog.setTitle("");
                // 设置Content来显示一个信息
                normalDialog.setMessage("确定要离开吗？");
                normalDialog.setPositiveButton("确定  ",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                normalDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // 显示
                normalDialog.show();
            }
        });
        //选择商铺图像
        ivSelectShopPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFileImagePermission();
            }
        });

        //完成
        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, so the user sees one
                // toast per tap. The loading dialog and save start only when every check passes.
                if (etShopName.getText().toString() == null || etShopName.getText().toString().equals("")) {
                    Toast.makeText(EditShopActivity.this, "商铺名称不能为空", Toast.LENGTH_SHORT).show();
                } else if (etShopIntroduce.getText().toString() == null || etShopIntroduce.getText().toString().equals("")) {
                    Toast.makeText(EditShopActivity.this, "请简单描述商铺", Toast.LENGTH_SHORT).show();
                } else if (mShopPhoto == null) {
                    Toast.makeText(EditShopActivity.this, "请选择商铺图像", Toast.LENGTH_SHORT).show();
                } else if (etTransportPrice.getText().toString() == null || etTransportPrice.getText().toString().equals("")) {
                    Toast.makeText(EditShopActivity.this, "请设置配送费", Toast.LENGTH_SHORT).show();
                } else if (etEveryMilePrice.getText().toString() == null || etEveryMilePrice.getText().toString().equals("")) {
                    Toast.makeText(EditShopActivity.this, "请设置每增加一千米增加的配送费", Toast.LENGTH_SHORT).show();
                }else if (etMinSalePrice.getText().toString() == null || etMinSalePrice.getText().toString().equals("")) {
                    Toast.makeText(EditShopActivity.this, "请设置起送费", Toast.LENGTH_SHORT).show();
                } else if (etName.getText().toString() == null || etName.getText().toString().equals("")) {
                    Toast.makeText(EditShopActivity.this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
                } else if (etTelephone.getText().toString() == null || etTelephone.getText().toString().equals("")) {
                    Toast.makeText(EditShopActivity.this, "请填写联系人手机号", Toast.LENGTH_SHORT).show();
                } else if (cbAgreeShundai.isChecked()&&mIsSelfSetShundaiPrice==1&&(etSelfSetShundaiPrice.getText().toString() == null || etSelfSetShundaiPrice.getText().toString().equals(""))) {
                    Toast.makeText(EditShopActivity.this, "请设置自定义的顺带价格", Toast.LENGTH_SHORT).show();
                } else {
                    // 初始化AlertDialog
                    alertDialog = new AlertDialog.Builder(EditShopActivity.this).create();
                    // The dialog cannot be cancelled by touch, back or search, so it stays up
                    // until one of the result paths in exeEditShopTask dismisses it.
                    alertDialog.setCancelable(false);
                    //禁止返回键和搜索键取消对话框
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            } else {
                                return false; //默认返回 false

                            }
                        }
                    });
                    alertDialog.show();
                    // The loading layout is installed after show(), once the dialog's window
                    // exists, replacing the default alert content.
                    alertDialog.setContentView(R.layout.dialog_loading);
                    alertDialog.setCanceledOnTouchOutside(false);
                    // Runs in the background and returns at once; the UI thread is released while
                    // the dialog is showing.
                    exeEditShopTask();
                }
            }
        });
    }

    private void initData() {
        // Every field comes from the launching intent. Missing string extras are null, and missing
        // doubles fall back to 0.0.
        mShopId = getIntent().getStringExtra("shopId");
        mShopPhoto = getIntent().getStringExtra("shopPhoto");

        mShopName = getIntent().getStringExtra("shopName");
        mShopDesc = getIntent().getStringExtra("shopDesc");

        mShopLat = getIntent().getDoubleExtra("shopLat", 0.0);
        mShopLng = getIntent().getDoubleExtra("shopLng", 0.0);
        mCityId = getIntent().getStringExtra("cityId");
        mAdCode = getIntent().getStringExtra("adCode");
        mShopAddress = getIntent().getStringExtra("shopAddress");
        mShopTransportPrice = getIntent().getDoubleExtra("shopTransportPrice", 0.0);
        mShopMasterName = getIntent().getStringExtra("shopMasterName");
        mShopMasterTelephone = getIntent().getStringExtra("shopMasterTelephone");
        mIsAuth = getIntent().getBooleanExtra("isAuth", false);

        // The default of 1 means an intent without IsAgreeShundai shows the box checked, while a
        // missing IsSelfSetShundaiPrice selects the same-as-transport option.
        mIsAgreeShundai = getIntent().getIntExtra("IsAgreeShundai", 1);
        mIsSelfSetShundaiPrice = getIntent().getIntExtra("IsSelfSetShundaiPrice", 0);
        mSelfSetShundaiPrice = getIntent().getDoubleExtra("SelfSetShundaiPrice", 0.0);
        mEveryMileTransportPrice = getIntent().getDoubleExtra("EveryMileTransportPrice", 0.0);
        if (mIsAgreeShundai == 1){
            cbAgreeShundai.setChecked(true);
        }else {
            cbAgreeShundai.setChecked(false);
        }
        if (mIsSelfSetShundaiPrice == 0){
            rbSameTransportPrice.setChecked(true);
            rbSelfSetShundaiPrice.setChecked(false);
        }else {
            rbSameTransportPrice.setChecked(false);
            rbSelfSetShundaiPrice.setChecked(true);
        }

        // Doubles become text through string concatenation, so 5 shows as "5.0" and an absent
        // extra shows as "0.0" rather than an empty field.
        etEveryMilePrice.setText(mEveryMileTransportPrice + "");
        etSelfSetShundaiPrice.setText(mSelfSetShundaiPrice + "");

        // mShopPhoto here is whatever the intent supplied, usually a remote address; Glide shows
        // the add-image drawable while loading or if the load fails.
        Glide.with(EditShopActivity.this).load(mShopPhoto).override(300, 300).
                placeholder(R.drawable.icon_add_image)
                .error(R.drawable.icon_add_image).centerCrop().into(ivSelectShopPhotoBtn);
        etShopIntroduce.setText(mShopDesc);
        etShopName.setText(mShopName);
        etTransportPrice.setText(mShopTransportPrice + "");
        etName.setText(mShopMasterName);
        etTelephone.setText(mShopMasterTelephone);
        tvShopLocation.setText(mShopAddress);
        // The minimum sale price is not kept in a field; it is read straight from the intent into
        // the EditText.
        etMinSalePrice.setText(getIntent().getDoubleExtra("minSalePrice", 0.0) + "");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes are handled: the gallery pick, a crop error code, and the crop
        // result. Anything else is ignored after the super call.
        switch (requestCode) {
            // 从相册选择图片
            case 1021:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Only the first selected path is used, even if the picker returned
                        // several.
                        final String image = Matisse.obtainPathResult(data).get(0);
                        // The loading overlay stays visible across compression and cropping and is
                        // hidden by the crop result, the crop error case, or a compression
                        // failure.
                        llEmpty.setVisibility(View.VISIBLE);
                        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                File compressedImage = null;
                                try {
                                    // Compression runs on the global pool because it does file
                                    // I/O. Images are scaled to fit within 480 by 480, encoded as
                                    // WEBP at quality 80, and written into the inherited getPath()
                                    // folder.
                                    compressedImage = new Compressor(EditShopActivity.this)
                                            .setMaxWidth(480)
                                            .setMaxHeight(480)
                                            .setQuality(80)
                                            .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                            .setDestinationDirectoryPath(getPath())
                                            .compressToFile(new File(image));
                                    final File finalCompressedImage = compressedImage;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The crop target gets a millisecond prefix so
                                            // repeated picks do not overwrite each other. For
                                            // example, millis 1234 and a compressed file a.webp
                                            // give getCropPath() followed by 1234_a.webp.
                                            mCropImagePath = getCropPath() + System.currentTimeMillis() + "_" + finalCompressedImage.getName();
                                            Log.e("----", mCropImagePath);
                                            // uCrop receives file URIs for source and target,
                                            // locks the ratio to 1:1, and caps the output at a
                                            // square of MyUtils.SCREEN_WIDTH.
                                            UCrop.of(Uri.parse("file://" + finalCompressedImage.getPath()), Uri.parse("file://" + mCropImagePath))
                                                    .withAspectRatio(1f, 1f)
                                                    .withMaxResultSize(MyUtils.SCREEN_WIDTH, MyUtils.SCREEN_WIDTH)
                                                    .start(EditShopActivity.this);
                                        }
                                    });
                                } catch (IOException e) {
                                    // On an IOException no crop starts, so the UI thread hides the
                                    // overlay and tells the user processing failed.
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llEmpty.setVisibility(View.GONE);
                                            Toast.makeText(EditShopActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
                break;
            case UCrop.RESULT_ERROR:
                // Only the overlay is hidden; mShopPhoto and mIsUpdateShopPhoto keep their
                // previous values.
                llEmpty.setVisibility(View.GONE);
                break;
            case UCrop.REQUEST_CROP:
                // resultCode is not checked. Whether the photo changes depends only on whether the
                // crop target file now exists, so a crop that wrote nothing leaves the previous
                // photo in place.
                llEmpty.setVisibility(View.GONE);
                File file = new File(mCropImagePath);
                if (file.exists()) {
                    // After this the photo is a local file path, which the upload branch later
                    // opens with new File(mShopPhoto).
                    mShopPhoto = mCropImagePath;
                    mIsUpdateShopPhoto = true;
                    Glide.with(EditShopActivity.this).load("file://" + mShopPhoto).override(300, 300).centerCrop().placeholder(R.drawable.icon_add_image)
                            .error(R.drawable.icon_add_image).into(ivSelectShopPhotoBtn);
                }
                break;
        }
    }

    /**
     * Reads the form on a pool thread, rounds the four prices to two decimals, and then takes one
     * of two paths. With a new photo it makes a blocking upload through UploadUtils, which carries
     * the query string. Without one it makes an asynchronous OkHttp POST. Both paths treat a reply
     * of "1" as success.
     */
    private void exeEditShopTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final String myUserId = MyUtils.MyUserId;
                try {
                // Any unparsable price throws NumberFormatException before a request is built and
                // lands in the outer catch, which shows a price error.
                double dTransPortPrice = Double.parseDouble(etTransportPrice.getText().toString());

                // BigDecimal.valueOf goes through the double's decimal string, so HALF_UP rounds
                // as written: 3.456 becomes 3.46 and 2.345 becomes 2.35. A direct new
                // BigDecimal(2.345) could round down instead.
                BigDecimal bigDTransportPrice = BigDecimal.valueOf(dTransPortPrice).setScale
                        (2, BigDecimal.ROUND_HALF_UP);
                dTransPortPrice = bigDTransportPrice.doubleValue();
                Log.e("-dTransPortPrice-", dTransPortPrice + "");
                double dMinSalePrice = Double.parseDouble(etMinSalePrice.getText().toString());

                BigDecimal bigDMinSalePrice = BigDecimal.valueOf(dMinSalePrice).setScale
                        (2, BigDecimal.ROUND_HALF_UP);
                dMinSalePrice = bigDMinSalePrice.doubleValue();
                Log.e("-dMinSalePrice-", dMinSalePrice + "");


                // 未使用自定义顺带价格时该项可以为空
                String selfSetShundaiText = etSelfSetShundaiPrice.getText().toString();
                // An empty field counts as 0, which covers the case where the custom price is not
                // in use. A non-empty but malformed value still throws.
                double dSelfSetShundai = selfSetShundaiText.equals("") ? 0 : Double.parseDouble(selfSetShundaiText);
                BigDecimal bigDSelfSetShundai = BigDecimal.valueOf(dSelfSetShundai).setScale
                        (2, BigDecimal.ROUND_HALF_UP);
                dSelfSetShundai = bigDSelfSetShundai.doubleValue();

                double dEveryMileTransportPrice = Double.parseDouble(etEveryMilePrice.getText().toString());
                BigDecimal bigDEveryMileTransportPrice = BigDecimal.valueOf(dEveryMileTransportPrice).setScale
                        (2, BigDecimal.ROUND_HALF_UP);
                dEveryMileTransportPrice = bigDEveryMileTransportPrice.doubleValue();

                // The shundai agreement flag sent to the server comes from the checkbox at submit
                // time, as 1 or 0.
                int mShundaiSetting = cbAgreeShundai.isChecked() ? 1 : 0;
                //如果更新商铺照片
                if (mIsUpdateShopPhoto) {

                    String editShopUrl = null;
                    try {
                        // String fields are URL-encoded as UTF-8, while the rounded doubles and
                        // the flags are appended as plain Java number text, for example
                        // transportPrice=3.46.
                        editShopUrl = "http://203.0.113.10:8080/HuoXing_war_exploded" + "/api/edit_shop?myUserId=" + URLEncoder.encode(myUserId, "UTF-8") + "&shopId=" + URLEncoder.encode(mShopId, "UTF-8") + "&shopAddress=" + URLEncoder.encode(mShopAddress, "UTF-8") + "&shopLat=" + mShopLat + "&shopLng=" + mShopLng + "&cityId=" + mCityId + "&adCode=" + mAdCode + "&isUpdateShopPhoto=1&shopName=" + URLEncoder.encode(etShopName.getText().toString(), "UTF-8") + "&transportPrice=" + dTransPortPrice + "&name=" + URLEncoder.encode(etName.getText().toString(), "UTF-8") + "&telephone=" + URLEncoder.encode(etTelephone.getText().toString(), "UTF-8") + "&minSalePrice=" + dMinSalePrice + "&shopIntroduce=" + URLEncoder.encode(etShopIntroduce.getText().toString(), "UTF-8")+ "&selfSetShundaiPrice=" +dSelfSetShundai +"&everyMileTransportPrice="+dEveryMileTransportPrice+"&isAgreeShundai="+mShundaiSetting+"&isSelfSetShundaiPrice="+mIsSelfSetShundaiPrice;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e("Edit_Shop_Url", editShopUrl);
                    // The upload call blocks this pool thread. A result equal to "1", ignoring
                    // case, counts as success; anything else, null included, takes the
                    // network-error branch.
                    String result = UploadUtils.
                            uploadFile(new File(mShopPhoto), editShopUrl);
                    if ("1".equalsIgnoreCase(result)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("更新商店成功", "更新商店成功");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                // An already authenticated shop just shows a toast and closes. The
                                // return stops the authentication prompt below from being built.
                                if (mIsAuth) {
                                    Toast.makeText(EditShopActivity.this, "更新商店成功!", Toast.LENGTH_LONG).show();
                                    finish();
                                    return;
                                }

                                AlertDialog.Builder normalDialog = new AlertDialog.Builder(EditShopActivity.this);
                                // 设置Title的内容
                                normalDialog.setTitle("更新商店成功");
                                // The prompt is not cancelable, so the user must pick either
                                // authentication or cancel, and both choices finish this screen.
                                normalDialog.setCancelable(false);
                                // 设置Content来显示一个信息
                                normalDialog.setMessage("为了不影响您的正常经营，请尽快完成商家认证");
                                normalDialog.setPositiveButton("前往认证",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only the shop id is passed on to the
                                                // authentication screen.
                                                Intent intent = new Intent(EditShopActivity.this, ShopAuthActivity.class);
                                                intent.putExtra("shopId", mShopId);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                normalDialog.setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                // 显示
                                normalDialog.show();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditShopActivity.this, "网络出了点小差", Toast.LENGTH_LONG).show();
                                Log.e("更新失败", "更新失败");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    // A new client is created for each save; it is only used for this one enqueued
                    // call.
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    String url = null;
                    try {
                        url = "http://203.0.113.10:8080/HuoXing_war_exploded" + "/api/edit_shop?myUserId=" + URLEncoder.encode(myUserId, "UTF-8") + "&shopId=" + URLEncoder.encode(mShopId, "UTF-8") + "&shopAddress=" + URLEncoder.encode(mShopAddress, "UTF-8") + "&shopLat=" + mShopLat + "&shopLng=" + mShopLng + "&cityId=" + mCityId + "&adCode=" + mAdCode + "&isUpdateShopPhoto=0&shopName=" + URLEncoder.encode(etShopName.getText().toString(), "UTF-8") + "&transportPrice=" + dTransPortPrice + "&minSalePrice=" + dMinSalePrice + "&name=" + URLEncoder.encode(etName.getText().toString(), "UTF-8") + "&telephone=" + URLEncoder.encode(etTelephone.getText().toString(), "UTF-8") + "&shopIntroduce=" + URLEncoder.encode(etShopIntroduce.getText().toString(), "UTF-8")+ "&selfSetShundaiPrice=" +dSelfSetShundai +"&everyMileTransportPrice="+dEveryMileTransportPrice+"&isAgreeShundai="+mShundaiSetting+"&isSelfSetShundaiPrice="+mIsSelfSetShundaiPrice;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e("Edit_Shop_Url2", url);

                    // The body is the full URL string sent with MyUtils.FORM_CONTENT_TYPE, and the
                    // same parameters also travel in the query string.
                    RequestBody formBody = RequestBody.create(url, MyUtils.FORM_CONTENT_TYPE);
                    //请求进行封装
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formBody)
                            .build();
                    Log.e("Edit_Shop_Url2", request.toString());
                    // enqueue runs the callbacks on OkHttp's own threads, so each UI change is
                    // posted through runOnUiThread.
                    mOkHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("TAG", "Edit_Shop_Url2 onFailure: ");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EditShopActivity.this, "更新失败!", Toast.LENGTH_LONG).show();
                                    Log.e("修改失败", "更新失败");
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Success needs an HTTP 2xx and a body that Gson reads as the string
                            // "1", so a body of 1 or "1" both pass. Every other reply is sent
                            // through onFailure, so failures share one toast and one dialog
                            // dismissal.
                            if (!response.isSuccessful() || !"1".equals(new Gson().fromJson(response.body().string(), String.class))) {
                                onFailure(call, new IOException("edit shop failed"));
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("更新商店成功", "更新商店成功");
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }

                                    // This mirrors the upload branch: unauthenticated shops get
                                    // the authentication prompt, and authenticated ones get a
                                    // toast and finish.
                                    if (!mIsAuth) {
                                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(EditShopActivity.this);
                                        // 设置Title的内容
                                        normalDialog.setTitle("更新商店成功");
                                        normalDialog.setCancelable(false);
                                        // 设置Content来显示一个信息
                                        normalDialog.setMessage("为了不影响您的正常经营，请尽快完成商家认证");
                                        normalDialog.setPositiveButton("前往认证",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(EditShopActivity.this, ShopAuthActivity.class);
                                                        intent.putExtra("shopId", mShopId);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });
                                        normalDialog.setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finish();
                                                    }
                                                });
                                        // 显示
                                        normalDialog.show();

                                    } else {
                                        Toast.makeText(EditShopActivity.this, "更新商店成功!", Toast.LENGTH_LONG).show();
                                        finish();
                                    }

                                }
                            });
                        }
                    });
                }
                } catch (NumberFormatException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditShopActivity.this, "请输入正确的价格", Toast.LENGTH_SHORT).show();
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The system back button gets the same leave confirmation as the cancel button; finish
        // runs only on the positive choice.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(EditShopActivity.this);
        // 设置Title的内容
        normalDialog.setTitle("");
        // 设置Content来显示一个信息
        normalDialog.setMessage("确定要离开吗？");
        normalDialog.setPositiveButton("确定  ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    // The crop screen answers into mCropImagePath, so it is kept if the process dies meanwhile.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropImagePath", mCropImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLBM is assigned in initListener, so the check covers the case where onCreate did not
        // get that far before destruction.
        if (null != mLBM) {
            mLBM.unregisterReceiver(mLocationUpdateReceiver);
        }
    }

    /**
     * Builds a short toast centred on screen instead of in the default bottom position.
     */
    private void showToast(Context context, String value) {
        Toast toast = Toast.makeText(context, value, Toast.LENGTH_SHORT);
        //自定义位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
