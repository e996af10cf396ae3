/*
 * Collects a new shop product from a form and uploads it together with its images. The form holds
 * a title, a detail text, an original price, a sale price, a category picked in
 * `ProductsCategoryActivity` and images kept in the inherited `mImagePathList`. The post button
 * checks the fields in order and opens a loading dialog that the user cannot dismiss, then
 * `exePostProductDataTask` continues on the shared thread pool. There it rounds both prices to two
 * decimals and URL-encodes the text into a query string on `requestURL`. It then hands the image
 * files to `UploadUtils2.uploadFile`, and a return of "1" counts as success and closes the screen.
 * The cancel button and the back key both ask for confirmation before finishing.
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
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PostShopProductActivity extends CommonPostActivity {

    /**
     * Base upload address. `exePostProductDataTask` appends the form values to it as query
     * parameters.
     */
    public static final String requestURL = "http://203.0.113.1:8080/HuoXing_war_exploded/api/post_shop_product";
    private TextView tvCancelBtn;
    private EditText etProductTitle;
    private EditText etProductDetail;
    private EditText etProductShopPrice;
    private EditText etProductSalePrice;
    private TextView tvProductCategory;
    private GridView gvProductImagesGridView;
    private TextView tvPostProductBtn;
    private LinearLayout llSelectCategory;
    private String mShopId;
    /**
     * Default category id, sent as is when the user never picks a category.
     */
    private String mCategoryId = "0";
    /**
     * Shown on the category button only. The upload sends `mCategoryId`.
     */
    private String mCategoryName;
    /**
     * The blocking loading dialog. Each outcome of the upload task dismisses it if it is still
     * showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_shop_product);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        // The views must exist before `initData` binds the image adapter to the grid and before
        // the listeners attach to them.
        initView();
        initData();
        initListener();
    }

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

    private void initData() {
        // The shop id read here is URL-encoded into the upload query as `shopId`.
        mShopId = getIntent().getStringExtra("shopId");
        // The image path list and its grid adapter are the inherited fields that the upload later
        // reads.
        mImagePathList = new ArrayList<>();
        mImagesGridViewAdapter = new PostImagesGridViewAdapter(this, mImagePathList);
        gvProductImagesGridView.setAdapter(mImagesGridViewAdapter);
    }

    private void initListener() {
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PostShopProductActivity.this);
                builder.setTitle("");
                builder.setMessage("确定要退出吗？");
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing
                    }
                });
                builder.show();
            }
        });

        llSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostShopProductActivity.this, ProductsCategoryActivity.class);
                intent.putExtra("from", "OPEN_CATEGORY_FROM_POST_PRODUCT");
                startActivityForResult(intent, Constant.RequestSelectProductCategoryCode);
            }
        });

        tvPostProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check stops at the first empty field and shows its own toast, so at most
                // one message appears per tap.
                if (etProductTitle.getText().toString() == null || etProductTitle.getText().toString().equals("")) {
                    Toast.makeText(PostShopProductActivity.this, "请描述标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etProductDetail.getText().toString() == null || etProductDetail.getText().toString().equals("")) {
                    Toast.makeText(PostShopProductActivity.this, "请描述详情", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etProductShopPrice.getText().toString() == null || etProductShopPrice.getText().toString().equals("")) {
                    Toast.makeText(PostShopProductActivity.this, "请填写商品原价", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etProductSalePrice.getText().toString() == null || etProductSalePrice.getText().toString().equals("")) {
                    Toast.makeText(PostShopProductActivity.this, "请填写售价", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The prices are parsed here only to validate them, and they are parsed again on
                // the worker thread. For example, "12.5" passes, while "abc" or "1.2.3" throws and
                // shows the price error.
                try {
                    Double.parseDouble(etProductShopPrice.getText().toString());
                    Double.parseDouble(etProductSalePrice.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(PostShopProductActivity.this, "请填写正确的价格", Toast.LENGTH_SHORT).show();
                    return;
                }

                // At least one image path must be present before anything is sent.
                if (mImagePathList.size() <= 0) {
                    Toast.makeText(PostShopProductActivity.this, "请选择至少一种图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog cannot be cancelled, and the key listener swallows back and search.
                // It therefore stays until an upload callback dismisses it. The custom layout is
                // set after `show()`.
                alertDialog = new AlertDialog.Builder(PostShopProductActivity.this).create();
                alertDialog.setCancelable(false);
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
                alertDialog.setContentView(R.layout.dialog_loading);
                alertDialog.setCanceledOnTouchOutside(false);
                exePostProductDataTask();
            }
        });
    }


    /**
     * Handles only the category picker. On `RESULT_OK` it stores the returned id and name and
     * shows the name. Any other result keeps the previous category.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.RequestSelectProductCategoryCode:
                if (resultCode == RESULT_OK) {
                    mCategoryId = data.getStringExtra("POST_PRODUCT_SELECT_CATEGORY_ID");
                    mCategoryName = data.getStringExtra("POST_PRODUCT_SELECT_CATEGORY_NAME");
                    tvProductCategory.setText(mCategoryName);
                }
                break;
        }
    }

    private void exePostProductDataTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // `BigDecimal.valueOf` works from the double's shortest decimal string and then
                // rounds half-up to two places. For example, 9.995 becomes 10.00, which is sent as
                // 10.0, and 3.141 becomes 3.14.
                double dProductSalePrice = Double.parseDouble(etProductSalePrice.getText().toString());
                BigDecimal salePriceDecimal = BigDecimal.valueOf(dProductSalePrice);
                double dSalePrice = salePriceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                Log.e("-dProductSalePrice-", "" + dSalePrice);

                double dProductShopPrice = Double.parseDouble(etProductShopPrice.getText().toString());
                BigDecimal shopPriceDecimal = BigDecimal.valueOf(dProductShopPrice);
                double dShopPrice = shopPriceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                Log.e("-dProductShopPrice-", "" + dShopPrice);


                // The image paths are turned into `File` objects in their list order for the
                // multipart upload.
                List<File> imageFiles = new ArrayList<>();
                for (String p : mImagePathList) {
                    imageFiles.add(new File(p));
                }
                try {
                    String productDetail = URLEncoder.encode(etProductDetail.getText().toString(), "UTF-8");
                    // The text fields are URL-encoded as UTF-8 so that spaces, `&` and non-ASCII
                    // text do not break the query. The prices use Double's string form, for
                    // example 10.0.
                    String params = "?userId=" + MyUtils.MyUserId + "&shopId=" + URLEncoder.encode(mShopId, "UTF-8") + "&categoryId=" + URLEncoder.encode(mCategoryId, "UTF-8")
                            + "&productTitle=" + URLEncoder.encode(etProductTitle.getText().toString(), "UTF-8") + "&productDetail=" + productDetail
                            + "&shopProductPrice=" + dShopPrice + "&saleProductPrice=" + dSalePrice;
                    // The upload counts as successful only when the returned string equals "1",
                    // ignoring case. Any other value, including null, takes the failure branch.
                    if ("1".equalsIgnoreCase(UploadUtils2.uploadFile(imageFiles, requestURL + params))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PostShopProductActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                                Log.e("上传成功", "上传成功");
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                // The screen finishes only on success. On failure the form and its
                                // images stay in place so the user can post again.
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PostShopProductActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                                Log.e("上传失败", "上传失败");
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
                            Toast.makeText(PostShopProductActivity.this, "上传过程失败", Toast.LENGTH_LONG).show();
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
     * The back key does not call super, so it leaves only through the confirm button.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PostShopProductActivity.this);
        builder.setTitle("");
        builder.setMessage("确定要离开吗？");
        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // nothing
            }
        });
        builder.show();
    }
}
