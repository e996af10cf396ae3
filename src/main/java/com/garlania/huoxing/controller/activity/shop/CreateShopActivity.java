/*
 * Collects a new shop's details, lets the user pick, compress and crop a square photo, asks them
 * to accept the protocol, and uploads the photo with every field in one request. The location
 * fields are filled from SharedUtils when the screen opens and again on each "UPDATE_LOCATION"
 * local broadcast. The photo moves from the Matisse picker (request code 1021) through Compressor
 * on a pool thread and then the uCrop screen; a usable crop result sets mShopPhoto. The finish
 * button checks the fields in a fixed order, then opens the protocol dialog. Agreeing there shows
 * a blocking loading dialog and starts the upload, which dismisses it when it ends.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.CommonUpdateActivity;
import com.garlania.huoxing.controller.activity.UserProtocolActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

public class CreateShopActivity extends CommonUpdateActivity {

    private TextView tvCancelBtn;
    private ImageView ivSelectShopPhotoBtn;
    private EditText etShopName;
    private EditText etShopIntroduce;
    private TextView tvFinishBtn;
    private EditText etTransportPrice;
    /**
     * Target file of the current uCrop run; it is built before uCrop starts and read back when the
     * crop result arrives, so it must survive activity recreation.
     */
    private String mCropImagePath = null;
    /**
     * Set only once a crop output file is found on disk; while it stays null the finish button
     * refuses to go on, so the upload always has a photo path.
     */
    private String mShopPhoto;
    private LinearLayout llEmpty;
    private TextView tvShopLocation;
    /**
     * Address, coordinates, city id and ad code are refreshed together from SharedUtils, both at
     * start and on each location broadcast, and all five are sent with the create request.
     */
    private String mShopAddress;
    private double mShopLat;
    private double mShopLng;
    private String mCityId;
    private String mAdCode;
    private EditText etMinSalePrice;
    private EditText etTelephone;
    private EditText etName;
    /**
     * Loading dialog created when the protocol is accepted; the upload thread's callbacks dismiss
     * it on success, on failure and on a bad price.
     */
    private AlertDialog alertDialog;
    private CheckBox cbAgreeShundai;
    private RadioGroup rgShundaiPriceType;
    private int mIsSelfSetShundaiPrice = 0; //顺带价格类型：0-与配送费同价  1-自己设置
    private EditText etSelfSetShundaiPrice;
    private EditText etEveryMilePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are set up because a pending crop result can reach
        // onActivityResult after the activity is recreated, and that handler reads this path.
        if (savedInstanceState != null) {
            mCropImagePath = savedInstanceState.getString("cropImagePath");
        }
        setContentView(R.layout.activity_create_shop);
        StatusBarUtil.setStatusBar(this, R.color.my_white_4, StatusBarUtil.MODE_DARK_ICONS);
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
    }

    private void initListener() {
        // A checked id other than the two buttons leaves the previous price type in place.
        rgShundaiPriceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.rb_same_transport:
                        mIsSelfSetShundaiPrice = 0;
                        break;
                    case R.id.rb_self_set:
                        mIsSelfSetShundaiPrice = 1;
                        break;
                }
            }
        });
        mLBM = LocalBroadcastManager.getInstance(this);
        // Runs on each "UPDATE_LOCATION" local broadcast and rereads the same five values as
        // initData, but labels the text as an updated position instead of the first located one.
        mLocationUpdateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                mShopAddress = SharedUtils.getCityAddress(CreateShopActivity.this);
                mShopLat = SharedUtils.getUserLat(CreateShopActivity.this);
                mShopLng = SharedUtils.getUserLng(CreateShopActivity.this);
                mCityId = SharedUtils.getCityId(CreateShopActivity.this);
                mAdCode = SharedUtils.getAdCodeId(CreateShopActivity.this);
                tvShopLocation.setText("已更新位置：" + mShopAddress);
            }
        };
        // The receiver is registered here and removed in onDestroy, so it lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter("UPDATE_LOCATION");
        mLBM.registerReceiver(mLocationUpdateReceiver, filter);
        tvShopLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh LocationUtils is assigned before the superclass's checkGPSIsOpen runs,
                // the same order initData uses at startup.
                mLocationUtils = new LocationUtils();
                checkGPSIsOpen();
            }
        });
        // Leaving asks for confirmation first; only the positive button finishes, and the negative
        // button just closes the dialog. onBackPressed shows the same dialog.
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateShopActivity.this);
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
        // The photo flow starts with the superclass's permission check; its picker result comes
        // back to onActivityResult as request code 1021.
        ivSelectShopPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFileImagePermission();
            }
        });
        // Checks run in a fixed order: shop name, introduction, photo, delivery fee, per-kilometre
        // fee, minimum order, contact name, phone. The first empty one shows its toast and stops,
        // so only one message appears per tap.
        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etShopName.getText().toString() != null && !etShopName.getText().toString().equals("")) {
                    if (etShopIntroduce.getText().toString() != null && !etShopIntroduce.getText().toString().equals("")) {
                        if (mShopPhoto == null) {
                            Toast.makeText(CreateShopActivity.this, "请选择商铺图像", Toast.LENGTH_SHORT).show();
                        } else {
                            if (etTransportPrice.getText().toString() != null && !etTransportPrice.getText().toString().equals("")) {
                                if (etEveryMilePrice.getText().toString() != null && !etEveryMilePrice.getText().toString().equals("")) {
                                    if (etMinSalePrice.getText().toString() != null && !etMinSalePrice.getText().toString().equals("")) {
                                        if (etName.getText().toString() != null && !etName.getText().toString().equals("")) {
                                            if (etTelephone.getText().toString() != null && !etTelephone.getText().toString().equals("")) {
                                                // A custom price is required only when the box is
                                                // checked and the self-set type is chosen; in every
                                                // other case an empty field is allowed and is sent
                                                // as 0 later.
                                                if (cbAgreeShundai.isChecked() && (mIsSelfSetShundaiPrice == 1) && (etSelfSetShundaiPrice.getText().toString() == null || etSelfSetShundaiPrice.getText().toString().equals(""))) {
                                                    Toast.makeText(CreateShopActivity.this, "请设置自定义的顺带价格", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Passing validation only opens the protocol dialog;
                                                    // the upload starts when the user taps agree there.
                                                    showProtocolWin();
                                                }
                                            } else {
                                                Toast.makeText(CreateShopActivity.this, "请填写联系人手机号", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(CreateShopActivity.this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(CreateShopActivity.this, "请设置起送费", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(CreateShopActivity.this, "请设置每增加一千米增加的配送费", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CreateShopActivity.this, "请设置配送费", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(CreateShopActivity.this, "请简单描述商铺", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreateShopActivity.this, "商铺名称不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The stored location is read right away so the label and fields have values even if no
     * location broadcast ever arrives.
     */
    private void initData() {
        mLocationUtils = new LocationUtils();
        checkGPSIsOpen();
        mShopAddress = SharedUtils.getCityAddress(this);
        mShopLat = SharedUtils.getUserLat(this);
        mShopLng = SharedUtils.getUserLng(this);
        mCityId = SharedUtils.getCityId(this);
        mAdCode = SharedUtils.getAdCodeId(this);
        tvShopLocation.setText("定位位置：" + mShopAddress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Success is judged by whether the crop target file exists rather than by resultCode,
            // so a cancelled crop leaves mShopPhoto and the preview unchanged. The loading overlay
            // is hidden in either case.
            case UCrop.REQUEST_CROP:
                llEmpty.setVisibility(View.GONE);
                if (new File(mCropImagePath).exists()) {
                    mShopPhoto = mCropImagePath;
                    Glide.with(this)
                            .load("file://" + mShopPhoto)
                            .override(300, 300)
                            .centerCrop()
                            .placeholder(R.drawable.icon_add_image)
                            .error(R.drawable.icon_add_image)
                            .into(ivSelectShopPhotoBtn);
                }
                break;
            // A request code equal to UCrop.RESULT_ERROR only hides the loading overlay.
            case UCrop.RESULT_ERROR:
                llEmpty.setVisibility(View.GONE);
                break;
            case 1021:
                // result of the image picker
                if (resultCode == RESULT_OK && data != null) {
                    // Only the first picked path is used; the overlay is shown here and stays up
                    // until the crop returns or compression fails.
                    List<String> pathList = Matisse.obtainPathResult(data);
                    final String image = pathList.get(0);
                    llEmpty.setVisibility(View.VISIBLE);
                    Model.getInstance().getGlobalThreadPool()
                            .execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Compression runs on the shared pool so disk and bitmap
                                        // work stay off the UI thread. The output is WebP at
                                        // quality 80, at most 480 by 480, written into the
                                        // superclass's getPath() directory.
                                        final File compressedImage = new Compressor(CreateShopActivity.this)
                                                .setMaxWidth(480)
                                                .setMaxHeight(480)
                                                .setQuality(80)
                                                .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                                .setDestinationDirectoryPath(getPath())
                                                .compressToFile(new File(image));
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The timestamp prefix gives each crop a new name,
                                                // so a file from an earlier crop is never reused.
                                                // For example, time 1234 and a compressed file
                                                // "a.webp" give getCropPath() + "1234_a.webp".
                                                mCropImagePath = getCropPath() + System.currentTimeMillis() + "_" + compressedImage.getName();
                                                Log.e("----", mCropImagePath);
                                                // uCrop must start on the UI thread, hence the
                                                // runOnUiThread wrapper. It forces a 1:1 crop no
                                                // larger than MyUtils.SCREEN_WIDTH on each side and
                                                // reports back under UCrop.REQUEST_CROP.
                                                UCrop.of(Uri.parse("file://" + compressedImage.getPath()), Uri.parse("file://" + mCropImagePath))
                                                        .withAspectRatio(1, 1)
                                                        .withMaxResultSize(MyUtils.SCREEN_WIDTH, MyUtils.SCREEN_WIDTH)
                                                        .start(CreateShopActivity.this);
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // On a compression failure the overlay is hidden and the
                                        // user is asked to pick again; mCropImagePath and
                                        // mShopPhoto keep their earlier values.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                llEmpty.setVisibility(View.GONE);
                                                Toast.makeText(CreateShopActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Runs wholly on the shared pool: it parses and rounds the prices, builds the request URL,
     * uploads the photo through UploadUtils and then goes back to the UI thread to dismiss the
     * loading dialog and report the result.
     */
    private void exeCreateShopTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                double priceTransport;
                double priceMin;
                double selfSetPrice;
                double priceEveryMile;
                try {
                    String transportPrice = etTransportPrice.getText().toString();
                    // Each price is parsed as a double and rounded half-up to two decimals.
                    // BigDecimal.valueOf goes through Double.toString, so "2.005" becomes 2.01 and
                    // "3.456" becomes 3.46.
                    BigDecimal transportPriceDecimal = BigDecimal.valueOf(Double.parseDouble(transportPrice));
                    priceTransport = transportPriceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    String minPrice = etMinSalePrice.getText().toString();
                    BigDecimal minPriceDecimal = BigDecimal.valueOf(Double.parseDouble(minPrice));
                    priceMin = minPriceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    String selfSetShundaiPrice = etSelfSetShundaiPrice.getText().toString();
                    // the custom price may stay empty when it is not used
                    if (selfSetShundaiPrice.equals("")) {
                        // With "0" here, Double.parseDouble never sees an empty string for this
                        // field, and the other three fields were already checked to be non-empty.
                        selfSetShundaiPrice = "0";
                    }
                    BigDecimal selfSetPriceDecimal = BigDecimal.valueOf(Double.parseDouble(selfSetShundaiPrice));
                    selfSetPrice = selfSetPriceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    String everyMilePrice = etEveryMilePrice.getText().toString();
                    BigDecimal everyMilePriceDecimal = BigDecimal.valueOf(Double.parseDouble(everyMilePrice));
                    priceEveryMile = everyMilePriceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                } catch (NumberFormatException e) {
                    // Text such as "1.2.3" throws NumberFormatException; the loading dialog is
                    // closed and nothing is sent. "NaN" also ends here, because BigDecimal.valueOf
                    // rejects it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            Toast.makeText(CreateShopActivity.this, "请输入正确的价格", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                // The checkbox becomes 0 or 1 for the request, next to the 0 or 1 price type from
                // the radio group.
                int isAgreeShundai = 0;
                if (cbAgreeShundai.isChecked()) {
                    isAgreeShundai = 1;
                }
                String url = null;
                try {
                    // Free-text fields and the user id are URL-encoded as UTF-8. City id, ad code,
                    // coordinates and the rounded prices are appended as they are, through string
                    // conversion.
                    url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/create_shop" + "?"
                            + "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8")
                            + "&shopAddress=" + URLEncoder.encode(mShopAddress, "UTF-8")
                            + "&cityId=" + mCityId
                            + "&adCode=" + mAdCode
                            + "&shopLat=" + mShopLat
                            + "&shopLng=" + mShopLng
                            + "&shopName=" + URLEncoder.encode(etShopName.getText().toString(), "UTF-8")
                            + "&transportPrice=" + priceTransport
                            + "&minSalePrice=" + priceMin
                            + "&name=" + URLEncoder.encode(etName.getText().toString(), "UTF-8")
                            + "&telephone=" + URLEncoder.encode(etTelephone.getText().toString(), "UTF-8")
                            + "&shopIntroduce=" + URLEncoder.encode(etShopIntroduce.getText().toString(), "UTF-8")
                            + "&selfSetShundaiPrice=" + selfSetPrice
                            + "&everyMileTransportPrice=" + priceEveryMile
                            + "&isAgreeShundai=" + isAgreeShundai
                            + "&isSelfSetShundaiPrice=" + mIsSelfSetShundaiPrice;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Create_Shop_Url", url);
                // The photo goes as the upload body, and all other data travels in the URL's query
                // string.
                File file = new File(mShopPhoto);
                String result = UploadUtils.uploadFile(file, url);
                // Only a body equal to "1" counts as success; any other reply is reported as a
                // network problem.
                if ("1".equalsIgnoreCase(result)) {
                    //创建商铺成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("创建商店成功", "创建商店成功");
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(CreateShopActivity.this);
                            builder.setTitle("创建商店成功");
                            // The success dialog cannot be cancelled, so the user must tap its
                            // button, which finishes the activity.
                            builder.setCancelable(false);
                            builder.setMessage("为了不影响您的正常经营，请尽快完成商家认证（路径：商家合作-管理-商家认证）");
                            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            builder.show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreateShopActivity.this, "网络出了点小差", Toast.LENGTH_LONG).show();
                            Log.e("创建失败", "创建失败");
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Builds the protocol dialog each time it is needed. Cancel just closes it; agree shows the
     * blocking loading dialog, starts the upload and then closes the protocol dialog.
     */
    private void showProtocolWin() {
        final AlertDialog protocolWin = new AlertDialog.Builder(this).create();
        final View view = View.inflate(this, R.layout.view_creaye_shop_protocol_content, null);
        TextView tvProtocolContent = view.findViewById(R.id.tv_protocol_content_main);
        TextView tvCancel = view.findViewById(R.id.tv_cancel_btn);
        TextView tvAgree = view.findViewById(R.id.tv_agree_btn);

        // The span ranges below are fixed character offsets into this string resource: 10 to 16
        // opens the user protocol, and 17 to 23 opens the privacy protocol. They must move if the
        // text changes.
        SpannableString string = new SpannableString(getResources().getString(R.string.protocol_content_main));

        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.e("00", "用户协议");
                Intent intent = new Intent(CreateShopActivity.this, UserProtocolActivity.class);
                intent.putExtra("protocolType", Constant.USER_PROTOCOL_TYPE);
                startActivity(intent);
            }
        }, 10, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.e("00", "隐私协议");
                Intent intent = new Intent(CreateShopActivity.this, UserProtocolActivity.class);
                intent.putExtra("protocolType", Constant.USER_PRIVACY_PROTOCOL_TYPE);
                startActivity(intent);
            }
        }, 17, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvProtocolContent.setText(string);
        tvProtocolContent.setHighlightColor(Color.parseColor("#36969696"));
        // LinkMovementMethod is what routes taps to the ClickableSpans; the highlight color is a
        // translucent grey shown on the pressed link.
        tvProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolWin.dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is stored in the field so the upload thread's callbacks can
                // dismiss it later.
                alertDialog = new AlertDialog.Builder(CreateShopActivity.this).create();
                alertDialog.setCancelable(false);
                // Back and search keys are consumed so the user cannot close the loading dialog
                // while the upload runs.
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                alertDialog.show();
                // The layout is set after show() because the AlertDialog installs its own content
                // when first shown, which would otherwise replace it.
                alertDialog.setContentView(R.layout.dialog_loading);
                alertDialog.setCanceledOnTouchOutside(false);
                exeCreateShopTask();
                protocolWin.dismiss();
            }
        });
        protocolWin.setView(view);
        protocolWin.show();
    }

    /**
     * Back never leaves at once; it shows the same confirm dialog as the cancel button.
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

    /**
     * Same as a short Toast, but centered on the screen.
     */
    private void showToast(Context context, String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Set in initListener; onDestroy checks mLBM for null before unregistering, in case setup did
     * not get that far.
     */
    LocalBroadcastManager mLBM;
    BroadcastReceiver mLocationUpdateReceiver;

    // The crop screen answers into mCropImagePath, so it is kept if the process dies meanwhile.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropImagePath", mCropImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLBM != null){
            mLBM.unregisterReceiver(mLocationUpdateReceiver);
        }
    }
}
