/*
 * Seller center: a menu that opens other shop screens or sets the shop's open or closed state on
 * the server. initData reads a Shop object from the "shop" extra and an id from "shopId", and uses
 * the Shop's own id when that extra is missing or empty. Most buttons pass mShopId to the screen
 * they open; the edit button also copies each Shop field into its own extra. Closing the shop asks
 * for confirmation and calls exeUpdateShopStateTask(0), while opening calls it with 1 straight
 * away. The task posts a form off the main thread and reports only a toast, leaving mShop
 * unchanged.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.PostShopProductActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 卖家中心
 */
public class ShopManageActivity extends Activity {

    private ImageView ivBackBtn;
    private LinearLayout llAddShopProductBtn;
    private LinearLayout llEditShopBtn;
    private LinearLayout llShopAuthBtn;
    private LinearLayout llBanShopBtn;
    private LinearLayout llStartShopBtn;
    private LinearLayout llUnderEdProductsBtn;
    private LinearLayout llShundaiOrdersBtn;
    /**
     * Snapshot of the shop passed in by the caller. The orders, edit and auth handlers dereference
     * it, so they need the "shop" extra to be present, and this screen never reloads it.
     */
    private Shop mShop;
    /**
     * Final id after the fallback in initData; the product, edit, auth and state-update actions
     * send this value.
     */
    private String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manage);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        llAddShopProductBtn = findViewById(R.id.ll_add_product_btn);
        llEditShopBtn = findViewById(R.id.ll_edit_shop_btn);
        llShopAuthBtn = findViewById(R.id.ll_shop_auth_btn);
        llBanShopBtn = findViewById(R.id.ll_ban_shop_btn);
        llStartShopBtn = findViewById(R.id.ll_start_shop_btn);
        llUnderEdProductsBtn = findViewById(R.id.ll_under_ed_products_btn);
        llShundaiOrdersBtn = findViewById(R.id.ll_shundai_applying_btn);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llShundaiOrdersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopManageActivity.this, ShundaiShopApplyingOrdersActivity.class);
                // This handler takes the id from mShop rather than mShopId, so it can send a
                // different id when the caller passes both extras with different values.
                intent.putExtra("shopId", mShop.getShopId());
                startActivity(intent);
            }
        });

        llUnderEdProductsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopManageActivity.this, ShopUnderEdProductsActivity.class);
                intent.putExtra("shopId", mShopId);
                startActivity(intent);
            }
        });


        llAddShopProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopManageActivity.this, PostShopProductActivity.class);
                intent.putExtra("shopId", mShopId);
                startActivity(intent);
            }
        });

        llEditShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopManageActivity.this, EditShopActivity.class);
                intent.putExtra("shopId", mShopId);
                // Every field goes in as a separate extra rather than passing the Serializable
                // Shop. Extras are looked up by exact key, so keys like "IsAgreeShundai"
                // (capitalised, unlike the others) must be kept exactly as written for the
                // receiver to find them.
                intent.putExtra("shopPhoto", mShop.getShopPhoto());
                intent.putExtra("shopName", mShop.getShopName());
                intent.putExtra("shopDesc", mShop.getShopDesc());
                intent.putExtra("shopLat", mShop.getShopLat());
                intent.putExtra("shopLng", mShop.getShopLng());
                intent.putExtra("cityId", mShop.getShopCityId());
                intent.putExtra("adCode", mShop.getShopAdCode());
                intent.putExtra("shopAddress", mShop.getShopAddress());
                intent.putExtra("shopTransportPrice", mShop.getTransportPrice());
                intent.putExtra("shopMasterName", mShop.getShopMasterName());
                intent.putExtra("shopMasterTelephone", mShop.getShopMasterTelephone());
                intent.putExtra("minSalePrice", mShop.getMinSalePrice());
                // The authentication flag is sent as a boolean, the same value the auth button
                // below branches on.
                intent.putExtra("isAuth", mShop.isAuthentication());
                intent.putExtra("IsAgreeShundai", mShop.getIsAgreeShundai());
                intent.putExtra("IsSelfSetShundaiPrice", mShop.getIsSelfSetShundaiPrice());
                intent.putExtra("SelfSetShundaiPrice", mShop.getSelfSetShundaiPrice());
                intent.putExtra("EveryMileTransportPrice", mShop.getEveryMileTransportPrice());
                startActivity(intent);
            }
        });

        llShopAuthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses the snapshot in mShop, so a shop that completed authentication
                // after this screen opened is still sent to ShopAuthActivity until a fresh Shop is
                // passed in.
                if(mShop.isAuthentication()) {
                    Toast.makeText(ShopManageActivity.this, "已认证", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ShopManageActivity.this, ShopAuthActivity.class);
                    intent.putExtra("shopId", mShopId);
                    startActivity(intent);
                }
            }
        });

        llBanShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShopManageActivity.this);
                //    设置Title的内容
                builder.setTitle("");
                //    设置Content来显示一个信息
                builder.setMessage("确定要休业吗？");
                //    设置一个PositiveButton
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //更新执行
                        exeUpdateShopStateTask(0);
                    }
                });
                //    设置一个NegativeButton
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                //    显示出该对话框
                builder.show();
            }
        });

        // Unlike closing, reopening has no confirm dialog and sends state 1 at once.
        llStartShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新执行
                exeUpdateShopStateTask(1);
            }
        });
    }

    private void initData() {
        mShop = (Shop)getIntent().getSerializableExtra("shop");
        mShopId = getIntent().getStringExtra("shopId");
        // Example: an intent carrying only a "shop" whose id is "42" gives mShopId "42". If
        // neither extra is present, mShopId stays null.
        if(mShopId == null || mShopId.isEmpty()) {
            if(mShop != null) {
                mShopId = mShop.getShopId();
            }
        }
    }

    private void exeUpdateShopStateTask(int state) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                OkHttpClient client = new OkHttpClient();
                //请求数据

                try {
                    // All three values are URL-encoded, so for shop 42 being closed the body reads
                    // "myUserId=<encoded id>&shopId=42&state=0".
                    data = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") + "&shopId="
                            + URLEncoder.encode(mShopId, "UTF-8") + "&state=" + URLEncoder.encode(
                            String.valueOf(state), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RequestBody body = RequestBody.create(data, MyUtils.FORM_CONTENT_TYPE);

                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/update_shop_state")
                        .post(body)
                        .build();

                Log.e("Update_Shop_State_Url", request.toString());

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Update_Shop_State_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopManageActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The status is read before closing because the body is never used; only a
                        // 2xx code counts as success, so a 404, for example, shows the failure
                        // toast.
                        final boolean success = response.isSuccessful();
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both outcomes only show a toast. Neither mShop nor the layout is
                                // updated to the new state.
                                Toast.makeText(ShopManageActivity.this, success ? "更新成功" : "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }
}
