/*
 * Lets a shop owner edit an existing product and re-post it to the server. It loads the product
 * passed in the "shopProduct" extra into the form, lets a category be picked in another screen,
 * and checks the fields when the post button is pressed. The upload then runs on the shared thread
 * pool: existing remote images and new local image files are split by position, prices are
 * rounded, and everything is sent as one request. On success, the edited copy of the product goes
 * back to the caller as the result; on failure, the screen stays open so the user can try again.
 */
package com.garlania.huoxing.controller.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.PostImagesGridViewAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ShopProduct;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家商品 发布
 */
public class EditShopProductActivity extends CommonPostActivity {

    private TextView tvCancelBtn;
    private EditText etProductTitle;
    private EditText etProductDetail;
    private TextView tvProductCategory;
    private GridView gvProductImagesGridView;
    private TextView tvPostProductBtn;
    private EditText etProductShopPrice;
    private EditText etProductSalePrice;
    private LinearLayout llSelectCategory;

    /**
     * Shop id taken from the product being edited and sent unchanged in the upload query.
     */
    private String mShopId;
    /**
     * Category sent with the upload. It starts as "0", is replaced by the edited product's
     * category, and later by any category the user picks.
     */
    private String mCategoryId = "0";
    private String mCategoryName;
    /**
     * Product received from the caller. It is set to null when the extra is absent.
     */
    private ShopProduct mEditingProduct = new ShopProduct();
    /**
     * Working copy that collects the form values and is returned to the caller after a successful
     * upload.
     */
    private ShopProduct mProduct = new ShopProduct();
    /**
     * Loading dialog shown during the upload. It is held in a field so the worker thread's UI
     * callbacks can dismiss it.
     */
    private AlertDialog alertDialog;
    public static final String requestURL = "http://203.0.113.1:8080/HuoXing_war_exploded/api/post_shop_product";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_shop_product);
        StatusBarUtil.setStatusBar(this, R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);

        initView();
        initData();
        initListener();

    }

    /**
     * 初始化控件
     */
    private void initView() {

        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        etProductTitle = findViewById(R.id.et_post_product_title);
        etProductDetail = findViewById(R.id.et_post_product_detail);
        tvProductCategory = findViewById(R.id.tv_post_product_category_btn);
        gvProductImagesGridView = findViewById(R.id.gv_post_product_images_grid_view);
        tvPostProductBtn = findViewById(R.id.tv_post_btn);
        etProductShopPrice = findViewById(R.id.et_post_product_shop_price);
        etProductSalePrice = findViewById(R.id.et_post_product_sale_price);
        llSelectCategory = findViewById(R.id.ll_select_product_category);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // getSerializableExtra returns null when no "shopProduct" extra was sent, which replaces
        // the default instance and skips the prefill below.
        mEditingProduct = (ShopProduct) getIntent().getSerializableExtra("shopProduct");

        mImagePathList = new ArrayList<String>();
        if (mEditingProduct != null) {
            // Edits go into a clone, so the caller's object is left as it was passed.
            mProduct = (ShopProduct) mEditingProduct.clone();
            mProductId = mEditingProduct.getProductId();
            mShopId = mEditingProduct.getShopId();
            etProductTitle.setText(mEditingProduct.getProductTitle());
            etProductDetail.setText(mEditingProduct.getProductDetail());
            etProductShopPrice.setText(mEditingProduct.getShopOriPrice() + "");
            etProductSalePrice.setText(mEditingProduct.getProductPrice() + "");
            mCategoryId = mEditingProduct.getCategoryId();
            mCategoryName = mEditingProduct.getCategoryName();
            tvProductCategory.setText(mCategoryName);

            // The grid displays this same list, and the upload task later rewrites its local
            // entries in place.
            mImagePathList = mEditingProduct.getProductImages();
            mCount = mImagePathList.size();
        }
        // The adapter is built after the list is chosen, so the grid shows either the product's
        // images or an empty list.
        mImagesGridViewAdapter = new PostImagesGridViewAdapter(this, mImagePathList);
        gvProductImagesGridView.setAdapter(mImagesGridViewAdapter);

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //'取消'
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditShopProductActivity.this);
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
                        //取消
                    }
                });
                builder.show();
            }
        });

        //'选择类别'
        llSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EditShopProductActivity.this, ProductsCategoryActivity.class);
                intent.putExtra("from", "OPEN_CATEGORY_FROM_POST_PRODUCT");//表明从发布商品界面打开该活动
                startActivityForResult(intent, Constant.RequestSelectProductCategoryCode);
            }
        });

        //'发布'
        tvPostProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: title, detail, original price, sale price, images. The
                // first empty one shows its toast and nothing is posted.
                if (etProductTitle.getText().toString() == null || "".equals(etProductTitle.getText().toString())) {
                    Toast.makeText(EditShopProductActivity.this, "请描述标题", Toast.LENGTH_SHORT).show();
                } else if (etProductDetail.getText().toString() == null || "".equals(etProductDetail.getText().toString())) {
                    Toast.makeText(EditShopProductActivity.this, "请描述详情", Toast.LENGTH_SHORT).show();
                } else if (etProductShopPrice.getText().toString() == null || "".equals(etProductShopPrice.getText().toString())) {
                    Toast.makeText(EditShopProductActivity.this, "请填写商品原价", Toast.LENGTH_SHORT).show();
                } else if (etProductSalePrice.getText().toString() == null || "".equals(etProductSalePrice.getText().toString())) {
                    Toast.makeText(EditShopProductActivity.this, "请填写售价", Toast.LENGTH_SHORT).show();
                } else if (mImagePathList.size() <= 0) {
                    Toast.makeText(EditShopProductActivity.this, "请选择至少一种图片", Toast.LENGTH_SHORT).show();
                } else {
                    //开始上传
                    alertDialog = new AlertDialog.Builder(EditShopProductActivity.this).create();
                    // The loading dialog must not be dismissed while the upload is running.
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true consumes the back and search keys, so they cannot
                            // close the dialog either.
                            return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    alertDialog.show();
                    // Called after show() so the loading layout replaces the content the dialog
                    // set up when it was shown.
                    alertDialog.setContentView(R.layout.dialog_loading);
                    alertDialog.setCanceledOnTouchOutside(false);

                    mProduct.setCategoryId(mCategoryId);
                    mProduct.setProductDetail(etProductDetail.getText().toString());
                    mProduct.setProductId(mEditingProduct == null ? null : mEditingProduct.getProductId());
                    mProduct.setProductTitle(etProductTitle.getText().toString());
                    // The sale price is stored as the raw text. Only the original price is parsed
                    // into a double here.
                    mProduct.setProductPrice(etProductSalePrice.getText().toString());
                    mProduct.setUserId(MyUtils.MyUserId);
                    try {
                        // This parse only validates the sale price, and its result is discarded.
                        // If either price fails to parse, the dialog is closed and the task is
                        // never started.
                        Double.parseDouble(etProductSalePrice.getText().toString());
                        mProduct.setShopOriPrice(Double.parseDouble(etProductShopPrice.getText().toString()));
                    } catch (NumberFormatException e) {
                        alertDialog.dismiss();
                        Toast.makeText(EditShopProductActivity.this, "请填写正确的价格", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    exePostShopProductDataTask();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.RequestSelectProductCategoryCode && resultCode == RESULT_OK) {

            // Reads the id and name sent back by the category screen. This runs only for this
            // request code when the result is RESULT_OK.
            mCategoryId = data.getStringExtra("POST_PRODUCT_SELECT_CATEGORY_ID");
            mCategoryName = data.getStringExtra("POST_PRODUCT_SELECT_CATEGORY_NAME");

            tvProductCategory.setText(mCategoryName);

        }
    }

    /**
     * 执行修改数据的任务
     */
    private void exePostShopProductDataTask() {

        // Runs off the UI thread because the upload does blocking I/O. Every UI change inside goes
        // through runOnUiThread.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<File> fileList = new ArrayList<>();
                List<String> newImageIndexList = new ArrayList<>();
                List<String> updateImageList = new ArrayList<>();//网络图片的链接地址
                List<String> updateImageIndexList = new ArrayList<>();

                Log.e("mImagePathList_size", mImagePathList.size() + "");
                for (int i = 0; i < mImagePathList.size(); i++) {
                    if (mImagePathList.get(i).startsWith("http://")) {//网络图片
                        updateImageList.add(mImagePathList.get(i));//url ---> updateImageList
                        updateImageIndexList.add(String.valueOf(i + 1));//index
                    } else {//本地图片
                        String localPath = mImagePathList.get(i).startsWith("file://") ? mImagePathList.get(i).substring(7) : mImagePathList.get(i);
                        fileList.add(new File(localPath));//file ---> fileList
                        newImageIndexList.add(String.valueOf(i + 1));//index
                        mImagePathList.set(i, "file://" + localPath);
                    }
                }

                Gson gson = new GsonBuilder().create();
                // Gson writes the string indices with quotes, so the server receives, for example,
                // ["2","3"] rather than bare numbers.
                String newImageSequence = gson.toJson(newImageIndexList);//[1,2,5,6]:全部"本地图片"的Index数组
                String updateImageListJson = gson.toJson(updateImageList);//urlList
                String updateSequence = gson.toJson(updateImageIndexList);//[3,4]:全部"网络图片"的Index数组

                try {
                    double dProductSalePrice = Double.parseDouble(etProductSalePrice.getText().toString());
                    // Rounds half up to two decimals. BigDecimal.valueOf goes through the double's
                    // decimal text, so 12.345 becomes 12.35 and 9.999 becomes 10.0.
                    dProductSalePrice = (BigDecimal.valueOf(dProductSalePrice)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e("-dProductSalePrice-", dProductSalePrice+"");

                    double dProductShopPrice = Double.parseDouble(etProductShopPrice.getText().toString());
                    dProductShopPrice = (BigDecimal.valueOf(dProductShopPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Log.e("-dProductShopPrice-", dProductShopPrice+"");

                    String productDetail = URLEncoder.encode(etProductDetail.getText().toString(), "UTF-8");

                    // All fields go in the URL query string, not a form body. Title, detail and
                    // the three JSON lists are URL-encoded, while the ids are appended as they
                    // are. isUpdate is always 1 on this screen.
                    StringBuilder params = new StringBuilder();
                    params.append("?");
                    params.append("userId").append("=").append(MyUtils.MyUserId).append("&");
                    params.append("productId").append("=").append(mProductId).append("&");
                    params.append("shopId").append("=").append(mShopId).append("&");
                    params.append("isUpdate").append("=").append("1").append("&");
                    params.append("categoryId").append("=").append(mCategoryId).append("&");
                    params.append("productTitle").append("=").append(URLEncoder.encode((etProductTitle.getText().toString()), "UTF-8")).append("&");
                    params.append("productDetail").append("=").append(productDetail).append("&");
                    params.append("saleProductPrice").append("=").append(dProductSalePrice).append("&");
                    params.append("shopProductPrice").append("=").append(dProductShopPrice).append("&");
                    params.append("newImageIndexStr").append("=").append(URLEncoder.encode(newImageSequence, "UTF-8")).append("&");
                    params.append("updateImageIndexStr").append("=").append(URLEncoder.encode(updateSequence, "UTF-8")).append("&");
                    params.append("updateImageListStr").append("=").append(URLEncoder.encode(updateImageListJson, "UTF-8"));

                    Log.e("Post_Shop_Product_Url", newImageSequence + "------" + updateImageListJson + "----" + updateSequence);

                    // Sends the collected local files with the assembled URL. The upload counts as
                    // successful only when the returned text equals "1", ignoring case.
                    String msg = UploadUtils2.uploadFile(fileList, requestURL + params);
                    if ("1".equalsIgnoreCase(msg)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditShopProductActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                                Log.e("上传成功", "上传成功");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                // The returned product carries the rewritten image list, so the
                                // caller can show local images without waiting for new server
                                // urls.
                                mProduct.setProductImages(mImagePathList);
                                Intent intent = new Intent();
                                intent.putExtra("shopProduct", mProduct);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditShopProductActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                                Log.e("Post_Shop_Product_Url", "上传失败");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditShopProductActivity.this, "上传过程失败", Toast.LENGTH_SHORT).show();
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
     * Replaces the default back behavior: the screen closes only if the user confirms, and "取消"
     * just closes the dialog.
     */
    @Override
    public void onBackPressed() {

        //先确认，再退出
        AlertDialog.Builder builder = new AlertDialog.Builder(EditShopProductActivity.this);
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
                //取消
            }
        });
        builder.show();
    }
}
