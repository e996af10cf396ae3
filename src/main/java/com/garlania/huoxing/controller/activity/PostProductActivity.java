/*
 * Lets the user fill in a listing of one of several product types and posts it with its images to
 * a server. Pressing the post button checks the inputs, shows a loading dialog that cannot be
 * cancelled, and sends the title plus detail to ResourcesCensor. The verdict comes back as a local
 * TEXT_CHECK_COMPLETED broadcast, and only a pass starts postProductDataTask, which uploads on a
 * pool thread and reports back on the UI thread. Category and circle picks arrive through
 * onActivityResult. The draft is saved as JSON to a file in onStop, read back in onCreate after a
 * recreation or when the crash flag is set, and deleted in onDestroy unless the activity is only
 * being recreated.
 */
package com.garlania.huoxing.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.PostImagesGridViewAdapter;
import com.garlania.huoxing.controller.service.UploadProductDataTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.creash.PostProductActivityData;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.ResourcesCensor;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils;
import com.garlania.huoxing.utils.UploadUtils2;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Image paths, the image grid adapter, the city name, the location helper, mCount and mProductId
 * are inherited fields used here. The fields below hold the form widgets, the current selections
 * and the broadcast receivers.
 */
public class PostProductActivity extends CommonPostActivity {

    private TextView tvCancelBtn;
    private EditText etProductTitle;
    private EditText etProductDetail;
    private EditText etProductPrice;
    private TextView tvProductCategory;
    private GridView gvProductImagesGridView;
    private TextView tvPostProductBtn;
    private GridView gvSelectQuanzi;
    /**
     * Circles chosen in SelectQuanziActivity. The list starts empty, is replaced as a whole by
     * each picker result and by a restored draft, and its ids become mQuanziIDsStr once the text
     * check passes.
     */
    private List<QuanziItem> mSelectQuanzi;
    private TextView tvSelectQuanziBtn;
    /**
     * JSON array of the selected circle ids, e.g. ["3","7"], or [] when none are picked. It is set
     * only in the text-check receiver, right before postProductDataTask reads it.
     */
    private String mQuanziIDsStr;
    private TextView tvPostProductTitle;
    private LinearLayout llSelectCategory;
    private TextView tvTitleCount;
    private TextView tvPostLocation;
    private LinearLayout llSelectQuanzi;
    /**
     * Sent as categoryId. For types whose category row is hidden it stays "0" unless a restored
     * draft supplies another value.
     */
    private String mCategoryId = "0";
    private String mCategoryName;
    /**
     * Replaced in initData by the product_type extra. It picks the screen title and the visible
     * rows, and is sent as productType.
     */
    private int mProductType = Constant.NORMAL_PRODUCT;
    private CheckBox cbIsNew;
    /**
     * These receivers are registered on mLBM in initListener and unregistered in onDestroy.
     */
    BroadcastReceiver mLocationUpdateReceiver;
    LocalBroadcastManager mLBM;
    BroadcastReceiver mTextCheckCompletedReceiver;
    BroadcastReceiver mFirstProductLoadedReceiver;
    /**
     * Loading dialog shown during the check and the upload. Each success or failure path dismisses
     * it if it is still showing.
     */
    private AlertDialog alertDialog;
    /**
     * App-private file that holds the JSON draft. startCacheData writes it, startReserveCrashData
     * reads it and onDestroy deletes it.
     */
    String mCrashDataFile = "crash_post_product_activity_data.txt";

    /**
     * Base endpoint; postProductDataTask appends a query string built from the form fields.
     */
    public static final String requestURL = "http://203.0.113.10:8080/HuoXing_war_exploded/api/post_product_2";
    /**
     * Latest draft snapshot, rebuilt on every startCacheData call.
     */
    PostProductActivityData mPostProductActivityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_product);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // initView must run first because initData and initListener both use the view fields it
        // fills.
        initView();
        initData();
        initListener();

        //上次意外退出或界面重建且存在保存的数据时，恢复数据
        if (savedInstanceState != null || SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())) {
            if (MyUtils.existFile(mCrashDataFile)) {
                startReserveCrashData(mCrashDataFile);
            }
        }
    }

    private void initView() {
        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        etProductTitle = findViewById(R.id.et_post_product_title);
        etProductDetail = findViewById(R.id.et_post_product_detail);
        etProductPrice = findViewById(R.id.et_post_product_sale_price);
        tvProductCategory = findViewById(R.id.tv_post_product_category_btn);
        gvProductImagesGridView = findViewById(R.id.gv_post_product_images_grid_view);
        tvPostProductBtn = findViewById(R.id.tv_post_article_btn);
        gvSelectQuanzi = findViewById(R.id.gv_post_product_select_quanzi_grid_view);
        tvSelectQuanziBtn = findViewById(R.id.tv_post_product_select_quanzi_btn);
        tvTitleCount = findViewById(R.id.tv_title_count);
        tvPostLocation = findViewById(R.id.tv_post_location);
        cbIsNew = findViewById(R.id.cb_is_new);
        llSelectCategory = findViewById(R.id.ll_select_product_category);
        llSelectQuanzi = findViewById(R.id.ll_select_quanzi);
        tvPostProductTitle = findViewById(R.id.tv_post_product_title);
    }

    /**
     * Starts a location check, sets up the form for the requested product type, creates the empty
     * image and circle lists and the image grid adapter, and shows the stored city.
     */
    private void initData() {
        mLocationUtils = new LocationUtils();
        checkGPSIsOpen();

        // A type value that matches no case leaves the title and rows as the layout defines them.
        mProductType = getIntent().getIntExtra("product_type", Constant.NORMAL_PRODUCT);
        switch (mProductType) {
            case Constant.NORMAL_PRODUCT://宝贝
                tvPostProductTitle.setText("发布宝贝");
                llSelectCategory.setVisibility(View.VISIBLE);
                break;
            case Constant.MARKET_PRODUCT://集市商品
                tvPostProductTitle.setText("发布集市商品");
                llSelectCategory.setVisibility(View.VISIBLE);
                break;
            case Constant.LIFE_SERVICE_PRODUCT://生活服务
                tvPostProductTitle.setText("发布生活服务");
                //若是生活服务则不用选择种类
                llSelectCategory.setVisibility(View.GONE);
                cbIsNew.setVisibility(View.GONE);
                break;
            case Constant.RENT_HOUSE_PRODUCT://租房信息
                tvPostProductTitle.setText("发布租房信息");
                //若是租房信息则不用选择种类
                llSelectCategory.setVisibility(View.GONE);
                cbIsNew.setVisibility(View.GONE);
                break;
            case Constant.RENT_STH_PRODUCT://物品租赁
                tvPostProductTitle.setText("发布物品租赁");
                llSelectCategory.setVisibility(View.VISIBLE);
                break;
            case Constant.INVITATION_PRODUCT://邀请礼品
                tvPostProductTitle.setText("发布邀请礼品");
                llSelectCategory.setVisibility(View.VISIBLE);
                break;
            case Constant.CHANGE_STH_PRODUCT://以物换物
                tvPostProductTitle.setText("发布以物换物");
                llSelectCategory.setVisibility(View.VISIBLE);
                break;
        }

        mImagePathList = new ArrayList<>();
        mSelectQuanzi = new ArrayList<>();

        mImagesGridViewAdapter = new PostImagesGridViewAdapter(this,
                mImagePathList);
        gvProductImagesGridView.setAdapter(mImagesGridViewAdapter);

        //默认定位信息
        mCityName = SharedUtils.getCityName(this);
        // Shows the stored city until an UPDATE_LOCATION broadcast replaces it.
        tvPostLocation.setText("商品位置：" + mCityName);
    }

    private void initListener() {

        //标题编辑框监听器
        etProductTitle.addTextChangedListener(new TextWatcher() {
            // Title limit in characters; the counter label shows length/30.
            int maxCount = 30;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Longer text is cut back. Pasting 35 characters resets the text to the first 30,
                // which fires this callback again with length 30, so the else branch shows 30/30
                // and no further cut happens.
                int length = s.length();
                if (length > maxCount) {
                    etProductTitle.setText(s.subSequence(0, maxCount));
                    tvTitleCount.setText(maxCount + "/" + maxCount);
                } else {
                    etProductTitle.setFocusable(true);
                    tvTitleCount.setText(length + "/" + maxCount);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        //取消按钮
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for confirmation before finishing, the same dialog onBackPressed shows.
                AlertDialog.Builder builder = new AlertDialog.Builder(PostProductActivity.this);
                builder.setTitle("");
                builder.setMessage("确定要退出吗？");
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

        //选择分类按钮监听器
        llSelectCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen category returns in onActivityResult under
                // RequestSelectProductCategoryCode.
                Intent intent = new Intent(PostProductActivity.this, ProductsCategoryActivity.class);
                intent.putExtra("from", "OPEN_CATEGORY_FROM_POST_PRODUCT");
                startActivityForResult(intent, Constant.RequestSelectProductCategoryCode);
            }
        });


        //选择圈子按钮监听器
        llSelectQuanzi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostProductActivity.this,
                        SelectQuanziActivity.class);
                // Passes the current selection so the picker can show it. The cast succeeds only
                // while the list's runtime type is Serializable, as the ArrayList from initData
                // is.
                intent.putExtra("article_select_quanzi_param",
                        (Serializable) mSelectQuanzi);
                startActivityForResult(intent, Constant.RequestSelectArticleQuanziCode);
            }
        });

        //发布宝贝按钮监听器
        tvPostProductBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in the order title, detail, price, images and stop at the first empty
                // one with a toast. Only the empty string is rejected, so text made of spaces
                // passes.
                if (etProductTitle.getText().toString() == null || "".equals(etProductTitle.getText().toString())) {
                    Toast.makeText(PostProductActivity.this, "请描述标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etProductDetail.getText().toString() == null || "".equals(etProductDetail.getText().toString())) {
                    Toast.makeText(PostProductActivity.this, "请描述详情", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (etProductPrice.getText().toString() == null || "".equals(etProductPrice.getText().toString())) {
                    Toast.makeText(PostProductActivity.this, "请填写价格", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mImagePathList.size() <= 0) {
                    Toast.makeText(PostProductActivity.this, "请选择至少一种图片", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog cannot be cancelled by touch and its key listener consumes Back
                    // and Search, so the user cannot leave while the check and the upload run.
                    alertDialog = new AlertDialog.Builder(PostProductActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    alertDialog.show();
                    // The loading layout is set after show(), once the dialog has built its own
                    // content, so it replaces the default alert layout.
                    alertDialog.setContentView(R.layout.dialog_loading);
                    alertDialog.setCanceledOnTouchOutside(false);

                    //文本内容审核
                    String textToCheck = etProductTitle.getText().toString() + etProductDetail.getText().toString();
                    if (textToCheck.length() > 200) {
                        textToCheck = textToCheck.substring(0, 200);
                    }
                    // The verdict arrives asynchronously at the receiver registered below for
                    // TEXT_CHECK_COMPLETED.
                    new ResourcesCensor().textCheck(textToCheck);

                }
            }
        });

        //首个商品加载完成后的广播接收器，逐张上传图片
        mFirstProductLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Each image gets its own UploadProductDataTask with four values: "0", the path,
                // the id from UploadUtils.getArticleOrProductId() and a 1-based position. The
                // third image, for example, is sent with position "3".
                for (int i = 0; i < mImagePathList.size(); i++) {
                    String productOrArticleId = UploadUtils.getArticleOrProductId();
                    String path = mImagePathList.get(i);
                    List<String> list = new ArrayList<>();
                    list.add("0");
                    list.add(path);
                    list.add(productOrArticleId);
                    list.add(String.valueOf((i + 1)));
                    new UploadProductDataTask(PostProductActivity.this, false).execute(list);
                }

                // The screen closes right after the tasks are started, without waiting for them to
                // finish.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                finish();
            }
        };
        // The receivers below are registered on this instance, and onDestroy unregisters them
        // through it.
        mLBM = LocalBroadcastManager.getInstance(this);

        //位置更新后刷新显示的位置
        mLocationUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the city again when the location has been updated and marks the label as
                // updated.
                mCityName = SharedUtils.getCityName(DemoApplication.getGlobalApplication());
                tvPostLocation.setText("已更新位置：" + mCityName);
            }
        };
        mLBM.registerReceiver(mLocationUpdateReceiver,
                new IntentFilter("UPDATE_LOCATION"));

        mTextCheckCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //文本审核结果返回
                int code = intent.getIntExtra("code", -1);
                if (code == HttpURLConnection.HTTP_OK) {
                    String suggestion = intent.getStringExtra("suggestion");
                    // Any suggestion other than "pass" counts as a rejection. The dialog closes
                    // and the form stays open for editing.
                    if (suggestion.equals("pass")) {

                        //获取圈子id 添加发布json
                        List<String> quanziIds = new ArrayList<String>();
                        for (QuanziItem qi : mSelectQuanzi) {
                            quanziIds.add(qi.getQuanziId());
                        }
                        // With no circle selected this gives "[]".
                        mQuanziIDsStr = new GsonBuilder().create().toJson(quanziIds);

                        // mQuanziIDsStr is set just above because the background upload reads it
                        // when building the query.
                        postProductDataTask();
                        Log.e("PostProductActivity", "商品审核通过" + mQuanziIDsStr);
                    } else {
                        showToast(PostProductActivity.this, "文本中含有违规内容，请检查后重新提交");
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Log.e("PostProductActivity", "商品审核不通过");
                    }
                } else {
                    showToast(PostProductActivity.this, "网络出了点小差，请重新提交");
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("PostProductActivity", "商品审核网络错误");
                }
            }

        };
        mLBM.registerReceiver(mTextCheckCompletedReceiver,
                new IntentFilter("TEXT_CHECK_COMPLETED"));

        //点击更新位置按钮
        tvPostLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the location label builds a new LocationUtils and reruns the GPS check,
                // the same as initData does.
                mLocationUtils = new LocationUtils();
                checkGPSIsOpen();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or any result other than RESULT_OK, leave the form unchanged.
        switch (requestCode) {

            case Constant.RequestSelectProductCategoryCode:
                //获取选择的分类 ProductsCategoryActivity
                if (resultCode == RESULT_OK) {
                    mCategoryId = data.getStringExtra("POST_PRODUCT_SELECT_CATEGORY_ID");
                    mCategoryName = data.getStringExtra("POST_PRODUCT_SELECT_CATEGORY_NAME");
                    tvProductCategory.setText(mCategoryName);
                }
                break;
            case Constant.RequestSelectArticleQuanziCode:
                //获取选择的圈子列表 SelectQuanziActivity
                if (resultCode == RESULT_OK) {
                    // The picker returns a SelectQuanziItems wrapper. Setting a new adapter makes
                    // the grid redraw from the replaced list.
                    SelectQuanziItems selectQuanziItems = (SelectQuanziItems) data
                            .getSerializableExtra("article_select_quanzi");
                    mSelectQuanzi = selectQuanziItems.getSelectQuanziItems();
                    MySelectQuanziGridViewAdapter adapter = new MySelectQuanziGridViewAdapter();
                    gvSelectQuanzi.setAdapter(adapter);
                }
                break;
        }
    }

    /**
     * On the global thread pool, turns mImagePathList into File objects, URL-encodes each form
     * field as UTF-8 into a query string on requestURL, and uploads with UploadUtils2.uploadFile.
     * Only a result equal to "1", ignoring case, counts as success and finishes the activity. Any
     * other result or an encoding error shows a toast and dismisses the dialog, keeping the form
     * for another try.
     */
    private void postProductDataTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();
                for (String path : mImagePathList) {
                    File file = new File(path);
                    files.add(file);
                }

                try {

                    String encodePro = URLEncoder.encode(etProductDetail.getText().toString(), "UTF-8");

                    // userId is appended without encoding, isUpdateLocation is always 1, and isNew
                    // is 1 only when the checkbox is ticked. URLEncoder turns spaces into +, so a
                    // title of "old bike" is sent as productTitle=old+bike.
                    String data = "?" + "userId" + "=" + MyUtils.MyUserId + "&"
                            + "productType" + "=" + URLEncoder.encode(String.valueOf(mProductType), "UTF-8")
                            + "&" + "categoryId" + "=" + URLEncoder.encode(mCategoryId, "UTF-8")
                            + "&" + "productTitle" + "=" + URLEncoder.encode(etProductTitle.getText().toString(), "UTF-8")
                            + "&" + "productDetail" + "=" + encodePro
                            + "&" + "productPrice" + "=" + URLEncoder.encode(etProductPrice.getText().toString(), "UTF-8")
                            + "&" + "quanziIds" + "=" + URLEncoder.encode(mQuanziIDsStr, "UTF-8")
                            + "&" + "isUpdateLocation" + "=" + 1
                            + "&" + "isNew" + "=" + (cbIsNew.isChecked() ? 1 : 0);

                    // uploadFile blocks this pool thread. Later UI work goes through runOnUiThread
                    // because toasts, dialogs and finish belong on the main thread.
                    final String result = UploadUtils2.uploadFile(files, requestURL + data);
                    if ("1".equalsIgnoreCase(result)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PostProductActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                                Log.e("上传成功", "上传成功");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                finish();
                            }
                        });

                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PostProductActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                                Log.e("上传失败", "上传失败");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PostProductActivity.this, "上传过程失败", Toast.LENGTH_LONG).show();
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

    /**
     * Grid adapter over mSelectQuanzi that shows each circle's photo. It reads the field on every
     * call, and a null list counts as empty.
     */
    class MySelectQuanziGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSelectQuanzi == null ? 0 : mSelectQuanzi.size();
        }

        @Override
        public Object getItem(int position) {
            return mSelectQuanzi == null ? null : mSelectQuanzi
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            // Recycled cells reuse their MyHolder tag, so findViewById runs only once for each
            // inflated cell.
            if (convertView == null) {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(PostProductActivity.this).inflate(
                        R.layout.item_select_quanzi_grid_view, null);
                myHolder.imageView = convertView.findViewById(R.id.iv_select_quanzi_image);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }


            // Each photo is loaded scaled to 100x100 and center-cropped, with the default
            // placeholder shown until it arrives.
            Glide.with(PostProductActivity.this)
                    .load(mSelectQuanzi.get(position).getQuanziPhoto())
                    .override(100, 100)
                    .centerCrop()
                    .placeholder(R.drawable.default_photo_small)
                    .into(myHolder.imageView);

            return convertView;
        }

        class MyHolder {
            private ImageView imageView;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存实例状态
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "PostProductActivity");

        // Writes the draft on every stop, including a plain move to the background, so a later
        // recreation can read it.
        startCacheData();

    }

    //保存到手机
    private void startCacheData() {
        //要保存到本地的数据
        mPostProductActivityData = new PostProductActivityData();
        mPostProductActivityData.setCount(mCount);
        mPostProductActivityData.setImagePathList(mImagePathList);
        mPostProductActivityData.setProductId(mProductId);
        mPostProductActivityData.setSelectQuanzi(mSelectQuanzi);
        mPostProductActivityData.setDetail(etProductDetail.getText().toString());
        mPostProductActivityData.setTitle(etProductTitle.getText().toString());
        mPostProductActivityData.setPrice(etProductPrice.getText().toString());
        mPostProductActivityData.setCategoryId(mCategoryId);
        mPostProductActivityData.setCategoryName(mCategoryName);
        String saveData = new GsonBuilder().create().toJson(mPostProductActivityData);

        //保存数据
        SaveCrashData.saveData(mCrashDataFile, saveData);
    }

    /**
     * Reads the whole file as UTF-8 and joins the lines without separators. It parses the text
     * into PostProductActivityData and pushes the values back into fields, grids and text boxes.
     * An IOException is only logged and leaves the form as initData set it. The finally block
     * closes the reader, the stream reader and the file stream, each on its own.
     */
    private void startReserveCrashData(String fileName) {
        //获取保存的数据并恢复显示---获取手机保存的数据
        FileInputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            in = DemoApplication.getGlobalApplication().openFileInput(fileName);
            isr = new InputStreamReader(in, "UTF-8");

            br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            //解析json
            String inString = sb.toString();
            Gson gson = new Gson();
            final Type dataType = new TypeToken<PostProductActivityData>() {
            }.getType();
            PostProductActivityData pad = gson.fromJson(inString, dataType);

            //恢复上次保存的数据
            mCount = pad.getCount();
            mCategoryName = pad.getCategoryName();
            mCategoryId = pad.getCategoryId();
            mProductId = pad.getProductId();
            mImagePathList = pad.getImagePathList();
            mSelectQuanzi = pad.getSelectQuanzi();

            List<String> tmpFiles = new ArrayList<>();
            for (String path : mImagePathList) {
                tmpFiles.add("file://" + path);
            }
            mImagesGridViewAdapter.refresh(tmpFiles);

            MySelectQuanziGridViewAdapter adapter = new MySelectQuanziGridViewAdapter();
            gvSelectQuanzi.setAdapter(adapter);

            //恢复输入的内容
            etProductDetail.setText(pad.getDetail());
            // Setting the title also runs the title watcher, which updates the counter and cuts
            // the text to 30 characters.
            etProductTitle.setText(pad.getTitle());
            etProductPrice.setText(pad.getPrice());
            tvProductCategory.setText(pad.getCategoryName());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //点击返回按钮
    @Override
    public void onBackPressed() {
        // Back asks for confirmation before finishing. Choosing cancel keeps the screen and its
        // draft.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("确定要退出吗？");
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
     * Centered short toast used for the text-check outcomes.
     */
    private void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("PostProductActivity", "onDestroy");
        // All three receivers are removed through the same LocalBroadcastManager they were
        // registered on.
        if (mLBM != null) {
            mLBM.unregisterReceiver(mFirstProductLoadedReceiver);
            mLBM.unregisterReceiver(mLocationUpdateReceiver);
            mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
        }
        // The draft is deleted only on a real exit, including the finish after a successful post,
        // so the next launch starts empty. A rotation keeps the file that the preceding onStop
        // wrote, for onCreate to restore.
        if (!isChangingConfigurations()) {
            DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
        }
    }

}
