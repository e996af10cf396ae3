/*
 * Edits one of the user's market products. The form is filled from the clone of the passed
 * product, the category comes back from ProductsCategoryActivity, and images use the
 * CommonPostActivity list. Posting runs simple empty checks, shows a loading dialog the user
 * cannot cancel, and starts exeUpdateProductTask on the global thread pool. The clone is updated
 * from the form and returned only after the server answers "1". On failure the screen stays open
 * and the clone is left as it was.
 */
package com.garlania.huoxing.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.PostImagesGridViewAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils2;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑我发布的商品: takes "product" and returns the edited "product".
 */
public class EditProductActivity extends CommonPostActivity {

    private TextView tvCancelBtn;
    private EditText etProductTitle;
    private EditText etProductDetail;
    private EditText etProductPrice;
    private TextView tvProductCategory;
    private LinearLayout llSelectCategory;
    private GridView gvProductImagesGridView;
    private CheckBox cbIsNew;
    private TextView tvPostProductBtn;

    private Product mProduct;
    /**
     * Keeps "0" when the product has no category id.
     */
    private String mCategoryId = "0";
    private String mCategoryName;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_product);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        etProductTitle = findViewById(R.id.et_post_product_title);
        etProductDetail = findViewById(R.id.et_post_product_detail);
        etProductPrice = findViewById(R.id.et_post_product_sale_price);
        tvProductCategory = findViewById(R.id.tv_post_product_category_btn);
        llSelectCategory = findViewById(R.id.ll_select_product_category);
        gvProductImagesGridView = findViewById(R.id.gv_post_product_images_grid_view);
        cbIsNew = findViewById(R.id.cb_is_new);
        tvPostProductBtn = findViewById(R.id.tv_post_btn);

        // The edit works on the object returned by clone(). That object is updated and returned
        // only after a successful upload.
        mProduct = (Product) ((Product) getIntent().getSerializableExtra("product")).clone();
        mProductId = mProduct.getProductId();
        etProductTitle.setText(mProduct.getProductTitle());
        etProductDetail.setText(mProduct.getProductDetail());
        etProductPrice.setText(mProduct.getProductPrice());
        cbIsNew.setChecked(mProduct.isNew());
        if (mProduct.getCategoryId() != null) {
            mCategoryId = mProduct.getCategoryId();
        }
        mCategoryName = mProduct.getCategoryName();
        tvProductCategory.setText(mCategoryName);
        // A new list, so picks and deletes leave the product's own image list alone. Entries
        // already here are server URLs, while later picks are local paths; exeUpdateProductTask
        // splits the list on that difference.
        mImagePathList = new ArrayList<>(mProduct.getProductImages());
        mCount = mImagePathList.size();
        mImagesGridViewAdapter = new PostImagesGridViewAdapter(this, mImagePathList);
        gvProductImagesGridView.setAdapter(mImagesGridViewAdapter);

        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProductActivity.this, ProductsCategoryActivity.class);
                intent.putExtra("from", "OPEN_CATEGORY_FROM_POST_PRODUCT");//表明从发布商品界面打开该活动
                startActivityForResult(intent, Constant.RequestSelectProductCategoryCode);
            }
        });
        tvPostProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks compare with exactly empty text, so a field holding only spaces
                // passes.
                if ("".equals(etProductTitle.getText().toString())) {
                    Toast.makeText(EditProductActivity.this, "请描述标题", Toast.LENGTH_SHORT).show();
                } else if ("".equals(etProductDetail.getText().toString())) {
                    Toast.makeText(EditProductActivity.this, "请描述详情", Toast.LENGTH_SHORT).show();
                } else if ("".equals(etProductPrice.getText().toString())) {
                    Toast.makeText(EditProductActivity.this, "请填写价格", Toast.LENGTH_SHORT).show();
                } else if (mImagePathList.size() <= 0) {
                    Toast.makeText(EditProductActivity.this, "请选择至少一种图片", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog cannot be cancelled, so the user waits for the upload result,
                    // which dismisses it.
                    alertDialog = new AlertDialog.Builder(EditProductActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    alertDialog.setContentView(R.layout.dialog_loading);
                    exeUpdateProductTask();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled category pick leaves the previous category and name in place.
        if (requestCode == Constant.RequestSelectProductCategoryCode && resultCode == RESULT_OK) {
            mCategoryId = data.getStringExtra("POST_PRODUCT_SELECT_CATEGORY_ID");
            mCategoryName = data.getStringExtra("POST_PRODUCT_SELECT_CATEGORY_NAME");
            tvProductCategory.setText(mCategoryName);
        }
    }

    /**
     * Uploads the new local images and sends the kept remote ones with their 1-based positions,
     * as EditShopProductActivity does.
     */
    private void exeUpdateProductTask() {
        // A snapshot taken on the UI thread, so picks or deletes made during the upload do not
        // change what is sent. It is also rewritten below and becomes the product's new image
        // list.
        final List<String> imagePathList = new ArrayList<>(mImagePathList);
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                List<File> fileList = new ArrayList<>();
                List<String> newImageIndexList = new ArrayList<>();
                List<String> updateImageList = new ArrayList<>();
                List<String> updateImageIndexList = new ArrayList<>();
                for (int i = 0; i < imagePathList.size(); i++) {
                    if (imagePathList.get(i).startsWith("http://")) {
                        updateImageList.add(imagePathList.get(i));
                        updateImageIndexList.add(String.valueOf(i + 1));
                    } else {
                        fileList.add(new File(imagePathList.get(i)));
                        newImageIndexList.add(String.valueOf(i + 1));
                        imagePathList.set(i, "file://" + imagePathList.get(i));
                    }
                }
                Gson gson = new Gson();
                String msg = null;
                try {
                    // All fields travel in the query string of the upload URL. Text fields and the
                    // JSON index lists are URL-encoded, while the ids are appended as they are.
                    String params = "?userId=" + MyUtils.MyUserId
                            + "&productId=" + mProductId
                            + "&categoryId=" + mCategoryId
                            + "&productTitle=" + URLEncoder.encode(etProductTitle.getText().toString(), "UTF-8")
                            + "&productDetail=" + URLEncoder.encode(etProductDetail.getText().toString(), "UTF-8")
                            + "&productPrice=" + URLEncoder.encode(etProductPrice.getText().toString(), "UTF-8")
                            + "&isNew=" + (cbIsNew.isChecked() ? "1" : "0")
                            + "&newImageIndexStr=" + URLEncoder.encode(gson.toJson(newImageIndexList), "UTF-8")
                            + "&updateImageIndexStr=" + URLEncoder.encode(gson.toJson(updateImageIndexList), "UTF-8")
                            + "&updateImageListStr=" + URLEncoder.encode(gson.toJson(updateImageList), "UTF-8");
                    // A blocking upload on this pool thread. The string it returns is then
                    // compared with "1".
                    msg = UploadUtils2.uploadFile(fileList, Constant.Update_Market_Product_Url + params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // msg stays null when encoding failed, and null counts as failure.
                final boolean isSuccess = "1".equals(msg);
                Log.e("Update_Market_Product_Url", msg + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed on both outcomes before any toast appears.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (!isSuccess) {
                            Toast.makeText(EditProductActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(EditProductActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                        mProduct.setProductTitle(etProductTitle.getText().toString());
                        mProduct.setProductDetail(etProductDetail.getText().toString());
                        mProduct.setProductPrice(etProductPrice.getText().toString());
                        mProduct.setNew(cbIsNew.isChecked());
                        mProduct.setCategoryId(mCategoryId);
                        mProduct.setCategoryName(mCategoryName);
                        mProduct.setProductImages(imagePathList);
                        // The first image becomes the cover. The list cannot be empty because
                        // posting requires at least one image.
                        mProduct.setProductImage(imagePathList.get(0));
                        Intent intent = new Intent();
                        intent.putExtra("product", mProduct);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }
}
