/*
 * Shows a shop order passed in through the intent, lets the buyer check contact details, and pays
 * the order total through Alipay. The confirm button checks the contact fields and the total, then
 * opens a payment popup whose button posts the order to the app server on a pool thread while a
 * loading dialog is shown. The server's reply is kept as the order info string, and its
 * total_amount must equal the locally computed total before PayTask starts. A successful pay
 * result goes through mHandler to a second server call. Only when that call echoes the order id is
 * the shop owner notified over EMClient and the finish screen opened. mOrderInfo, mOrderId,
 * mOrderAccountId and mReturnPayPrice carry state from one step to the next, so the steps must run
 * in this order.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.UpdateOrderContactInfoActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.model.bean.ShopProduct;
import com.garlania.huoxing.utils.HttpsConnectTask;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 订单确认activity
 */
public class ShopOrderConfirmActivity extends Activity {
    private ImageView ivBackBtn;
    private TextView tvAddress;
    private TextView tvUsername;
    private TextView tvUserTelephone;
    private TextView tvShopName;
    private TextView tvTransportPrice;
    private TextView tvAllPrice;
    private TextView tvConfirmOrderBtn;
    private RecyclerView rvOrderProducts;
    private RelativeLayout rlAddressBtn;

    /**
     * Contact values shown on screen, filled by refreshContactInfo. The confirm button requires
     * all three to be non-empty, and the order upload encodes the name and telephone.
     */
    private String mUserAddress;
    private String mUsername;
    private String mUserTelephone;

    // 请求码
    private int mForUpdateAddressRequestCode = 10011;

    private ShopOrderProductAdapter mShopOrderProductAdapter;
    /**
     * Starts as an empty list and is replaced by the order's list in initData. The adapter, the
     * price sum and the order upload all read this same field.
     */
    private List<ShopProduct> mShopOrderProducts = new ArrayList<>();

    //mShopOrder 由上个页面传入
    private ShopOrder mShopOrder;
    /**
     * Product total plus transport, rounded to two decimals. It is shown, sent as allPrice, and
     * compared exactly with the amount parsed from the server's order info.
     */
    private double mOriPrice;

    // 支付金额
    private double mReturnPayPrice;

    // 订单号
    private String mOrderId;
    // 服务器返回的订单信息
    private String mOrderInfo;
    // 支付信息
    private String mOrderAccountId = "001";
    // 支付类型
    private String mPaymentType = "支付宝";


    // popupwindow
    private PopupWindow mPopupWindow;
    // alertdialog
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_confirm);
        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        tvAddress = findViewById(R.id.tv_user_address);
        tvUsername = findViewById(R.id.tv_username);
        tvUserTelephone = findViewById(R.id.tv_user_telephone);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvTransportPrice = findViewById(R.id.tv_transport_price);
        tvAllPrice = findViewById(R.id.tv_all_price);
        tvConfirmOrderBtn = findViewById(R.id.tv_start_account_btn);
        rvOrderProducts = findViewById(R.id.rv_order_products);
        rlAddressBtn = findViewById(R.id.rl_address_btn);

    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back to onActivityResult under mForUpdateAddressRequestCode.
                // The contact fields are reloaded from SharedUtils only when that screen returns
                // RESULT_OK.
                startActivityForResult(new Intent(ShopOrderConfirmActivity.this,
                        UpdateOrderContactInfoActivity.class), mForUpdateAddressRequestCode);
            }
        });

        // 4.点击确认下单
        tvConfirmOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and only the first failing one shows a toast; the name and
                // telephone checks share one message. mOriPrice stays 0 when no shopOrder extra
                // was passed, so such a screen always stops at the minimum-amount check.
                if (mUserAddress == null || mUserAddress.isEmpty()) {
                    Toast.makeText(ShopOrderConfirmActivity.this,
                            "请填写联系地址", Toast.LENGTH_LONG).show();
                } else if (mUsername == null || mUsername.isEmpty()) {
                    Toast.makeText(ShopOrderConfirmActivity.this,
                            "请填写联系方式", Toast.LENGTH_LONG).show();
                } else if (mUserTelephone == null || mUserTelephone.isEmpty()) {
                    Toast.makeText(ShopOrderConfirmActivity.this,
                            "请填写联系方式", Toast.LENGTH_LONG).show();
                } else if (mOriPrice < 0.1) {
                    Toast.makeText(ShopOrderConfirmActivity.this,
                            "订单金额不能小于0.1元", Toast.LENGTH_LONG).show();
                } else {
                    showPaymentFunc();
                }
            }
        });

    }


    private void initData() {
        // 1.获取shopOrder
        mShopOrder = (ShopOrder) getIntent().getSerializableExtra("shopOrder");

        // 2.设置
        if (mShopOrder != null) {
            // The product list is replaced before getAllPrice runs, because the sum iterates
            // mShopOrderProducts.
            mShopOrderProducts = mShopOrder.getOrderProducts();
            tvShopName.setText(mShopOrder.getShopName());
            tvTransportPrice.setText("¥ " + mShopOrder.getOrderTransportPrice());
            // This rounded total is what the popup shows and what the server's total_amount is
            // later compared against.
            mOriPrice = getAllPrice();
            tvAllPrice.setText("¥ " + mOriPrice);
        }
        // 联系方式
        refreshContactInfo();

        // 3.recycle
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOrderProducts.setLayoutManager(layoutManager);
        // The adapter reads mShopOrderProducts directly rather than holding its own copy, so it
        // shows the list set above.
        mShopOrderProductAdapter = new ShopOrderProductAdapter();
        rvOrderProducts.setAdapter(mShopOrderProductAdapter);

    }


    /**
     * 展示支付选项popwindow
     */
    private void showPaymentFunc() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.payment_pop_window, null);
        // A full-screen popup; its layout places the payment panel, and Gravity.BOTTOM anchors it
        // to the bottom of the window.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // A non-null background drawable, here a 1x1 bitmap, lets the focusable, outside-touchable
        // popup react to outside taps and back presses.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        ImageView ivCancelBtn = contentView.findViewById(R.id.iv_cancel_btn);
        ImageView ivSelectAlipay = contentView.findViewById(R.id.iv_select_alipay);
        ImageView ivSelectWechat = contentView.findViewById(R.id.iv_select_wechat);
        TextView tvPaymentPrice = contentView.findViewById(R.id.tv_payment_price);
        TextView tvStartPaymentBtn = contentView.findViewById(R.id.tv_start_payment_btn);
        LinearLayout llAlipayPaymentType = contentView.findViewById(R.id.ll_alipay_payment_type);
        LinearLayout llWechatPaymentType = contentView.findViewById(R.id.ll_wechat_payment_type);

        ivCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Shows the same mOriPrice that the server's order info must later match.
        tvPaymentPrice.setText("¥ " + mOriPrice);
        tvStartPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button always takes the Alipay path, which first uploads the order and
                // then pays.
                startPaymentFuncByAlipay();
            }
        });

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.share_pop_window_anim_style);
        // The popup stays open during payment; finishPayment and onDestroy are the places that
        // dismiss it.
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 开始进行支付逻辑
     */
    private void startPaymentFuncByAlipay() {
        // excute alipayTask
        executeSendShopOrderTaskByAlipay();
        // The upload is queued before the dialog is created, but its callbacks reach the UI
        // through runOnUiThread. They therefore run after this method returns, by which time
        // alertDialog is assigned and showing, so they can dismiss it.
        alertDialog = new AlertDialog.Builder(ShopOrderConfirmActivity.this).create();
        alertDialog.setCancelable(true);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves key handling to the dialog, so back still cancels it
                // because setCancelable is true.
                return false;
            }
        });
        alertDialog.show();
        // The loading layout is set after show(), so it replaces the content the AlertDialog
        // installs when it is first shown.
        alertDialog.setContentView(R.layout.dialog_loading);
        TextView mAlertTV = alertDialog.findViewById(R.id.tv_alert);
        if (mAlertTV!=null) {
            mAlertTV.setText("正在交易中");
        }
        // Outside taps cannot close the loading dialog; only back, payFailure or a server callback
        // removes it.
        alertDialog.setCanceledOnTouchOutside(false);//禁止点击退出
    }


    /**
     * 开始进行支付逻辑
     */
    private void startPaymentFuncByWechat() {
        // excute wechatTask
        executeSendShopOrderTaskByWechat();
        // Same loading-dialog setup as the Alipay path, with the WeChat unified-order request
        // queued first.
        alertDialog = new AlertDialog.Builder(ShopOrderConfirmActivity.this).create();
        alertDialog.setCancelable(true);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        alertDialog.show();
        alertDialog.setContentView(R.layout.dialog_loading);
        TextView mAlertTV = alertDialog.findViewById(R.id.tv_alert);
        if (mAlertTV!=null) {
            mAlertTV.setText("正在交易中");
        }
        alertDialog.setCanceledOnTouchOutside(false);//禁止点击退出
    }

    /**
     * 向微信统一下单接口发送订单信息
     */
    private void executeSendShopOrderTaskByWechat() {

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // 拼装字符串
                String sendUserOrderUrl = null;
                try {
                    // Builds a form-encoded body from fixed values. Every value except total_fee
                    // is URL-encoded as UTF-8, and if encoding throws, the body stays null.
                    sendUserOrderUrl = "appid=" + URLEncoder.encode("YOUR_WECHAT_APP_ID", "UTF-8") +
                            "&mch_id=" + URLEncoder.encode("YOUR_WECHAT_MCH_ID", "UTF-8") +
                            "&nonce_str=" + URLEncoder.encode("123456", "UTF-8") +
                            "&sign=" + URLEncoder.encode("123456", "UTF-8") +
                            "&body=" + URLEncoder.encode("比邻猩交易", "UTF-8") +
                            "&out_trade_no=" + URLEncoder.encode("123456", "UTF-8") +
                            "&total_fee=99" +
                            "&spbill_create_ip=" + URLEncoder.encode("203.0.113.123", "UTF-8") +
                            "&notify_url=" + URLEncoder.encode("https://www.weixin.qq.com/wxpay/pay.php", "UTF-8") +
                            "&trade_type=" + URLEncoder.encode("APP", "UTF-8")
                    ;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Send_Shop_Order_Wechat", "https://api.mch.weixin.qq.com/pay/unifiedorder" + "?" + sendUserOrderUrl);

                // 2.设置post请求的body
                RequestBody requestBody = RequestBody.Companion.create(sendUserOrderUrl, MyUtils.FORM_CONTENT_TYPE);
                // 3.构造请求
                Request request = new Request.Builder()
                        .url("https://api.mch.weixin.qq.com/pay/unifiedorder")
                        .post(requestBody)
                        .build();
                Log.e("Send_Join_Us_info_Url", request.toString());
                // 4.enqueue
                OkHttpClient client = new OkHttpClient();
                // enqueue runs the call on OkHttp's own threads, so the failure toast is posted
                // back to the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Send_Shop_Order_Wechat onFailure: ");
                        // 切换回主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShopOrderConfirmActivity.this,
                                        "网络出了点小差", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // A response only has its body read and closed; nothing from it is stored
                        // and the dialog is not dismissed here.
                        response.body().string();
                    }
                });
            }
        });

    }


    /**
     * 再次检查order信息，再进行支付
     */
    private void exeStartPaymentTaskByAlipay() {
        // 0.订单信息验证
        String s1 = "total_amount%22%3A%22";
        // s1 is the percent-encoded form of total_amount":" as it appears in the order string. For
        // "...total_amount%22%3A%2228.00%22..." the first split yields "28.00%22...", and
        // splitting that at "%" leaves "28.00".
        String s2 = "%";
        // The limit 2 splits only at the first marker. When the marker is missing, the array has
        // one element and the payment is refused.
        List<String> orderInfoList = Arrays.asList(mOrderInfo.split(s1, 2));
        if (orderInfoList != null && orderInfoList.size() > 1) {
            String orderInfo = orderInfoList.get(1);
            // 测试
            Log.e("--orderInfo_1--",orderInfo);
            List<String> orderInfoList2 = Arrays.asList(orderInfo.split(s2, 2));
            // split always returns at least one element, so this takes the text before the next
            // percent sign: the amount up to its encoded closing quote.
            if (orderInfoList2 != null && orderInfoList2.size() > 0) {
                String orderInfoStr = orderInfoList2.get(0);
                // 测试
                Log.e("--orderInfo_2--",orderInfoStr);
                try {
                    mReturnPayPrice = Double.parseDouble(orderInfoStr);
                    // Exact double equality. Server "28.00" and local 28.0 both parse to 28.0 and
                    // pass, while "28.01" goes to payFailure.
                    if (mReturnPayPrice == mOriPrice) {
                        Log.e("---", "支付结果正常");
                        exePaymentTaskByAlipay();
                    } else {
                        payFailure();
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric amount, like a missing marker, ends in payFailure, which also
                    // closes the loading dialog.
                    payFailure();

                }
            } else {
                payFailure();
            }
        } else {
            payFailure();
        }
    }

    /**
     * Shows a toast and dismisses the dialog, so it must run on the main thread; the pool-thread
     * caller in exePaymentTaskByAlipay posts it with runOnUiThread.
     */
    private void payFailure() {
        Log.e("---", "支付结果异常");
        Toast.makeText(ShopOrderConfirmActivity.this,
                "支付失败，请重试", Toast.LENGTH_LONG).show();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * 真正的支付逻辑
     */
    private void exePaymentTaskByAlipay() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, so it runs on a pool thread instead
                // of the main thread.
                PayTask alipay = new PayTask(ShopOrderConfirmActivity.this);
                Map<String, String> result = alipay.payV2(mOrderInfo, true);
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                // The "result" entry is a JSON string. Gson turns its nested objects into maps,
                // which is what allows the cast of alipay_trade_app_pay_response below.
                Map<String, Object> map = gson.fromJson(result.get("result"), type);
                // 处理支付对象
                if (map != null) {
                    Map<String, String> statusMap = (Map<String, String>) map.get("alipay_trade_app_pay_response");
                    if (statusMap != null) {
                        // The order id and Alipay trade number are stored for the finish-payment
                        // upload and the finish screen. They are written even when the
                        // total_amount check below fails.
                        mOrderId = statusMap.get("out_trade_no");
                        mOrderAccountId = statusMap.get("trade_no");
                        // Success is judged only by total_amount being present. The raw result
                        // then goes to mHandler, and the return skips the payFailure below.
                        if (statusMap.get("total_amount") != null) {
                            mPaymentType = "支付宝";
                            Message msg = new Message();
                            msg.what = ALIPAY_SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                            return;
                        }
                    }
                }
                // Every other outcome, including a null map or a missing response object, falls
                // through to payFailure on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payFailure();
                    }
                });
            }
        });

    }

    /**
     * what code of the message that carries a successful Alipay result to mHandler.
     */
    private final int ALIPAY_SDK_PAY_FLAG = 5001;
    /**
     * Created in a field initializer without an explicit Looper, so it uses the looper of the
     * thread constructing the activity: the main thread. handleMessage can therefore touch the
     * dialog.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    Log.e("--", "支付成功");
                    //支付成功，告知服务器后再结束支付
                    executeSendShopOrderFinishPaymentTask();

                    if (alertDialog!=null&&alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });


    /**
     * 支付成功后，新建EMMessage，发送给商家
     * 并跳转到shopOrderFinishPaymentActivity
     */
    private void finishPayment() {
        //支付成功，发一个"您有新的比邻猩订单"消息给商家
        String shopMasterUserId = mShopOrder.getShopMasterUserId();
        // Two messages go to the shop owner's id. One is a visible text message; the other is a
        // CMD message whose action string "have_new_shop_order" carries no visible text.
        EMMessage message = EMMessage.createTxtSendMessage("您有新的比邻猩订单", shopMasterUserId);
        EMClient.getInstance().chatManager().sendMessage(message);

        // 再发一条透传消息通知商家有新订单
        EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("have_new_shop_order");
        //target是要接收的对方
        cmdMessage.setTo(shopMasterUserId);
        cmdMessage.addBody(body);
        EMClient.getInstance().chatManager().sendMessage(cmdMessage);

        // The payment popup is still open at this point and must be closed before leaving.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        Intent intent = new Intent(ShopOrderConfirmActivity.this,
                ShopOrderFinishPaymentActivity.class);
        // The finish screen gets the order id from the Alipay response and the amount parsed from
        // the server's order info, which equalled mOriPrice when payment started.
        intent.putExtra("shopOrderId", mOrderId);
        intent.putExtra("price", mReturnPayPrice);
        startActivity(intent);
        // Closing this screen means back navigation from the finish screen does not return to the
        // paid order.
        finish();
    }

    /**
     * Caches the four views of one item_shop_order_product row so binding does not search the
     * layout again.
     */
    class ShopOrderProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProductImage;
        public TextView tvProductName;
        public TextView tvProductSoldCount;
        public TextView tvProductAllPrice;

        public ShopOrderProductViewHolder(View itemView) {
            super(itemView);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductSoldCount = itemView.findViewById(R.id.tv_sold_count);
            tvProductAllPrice = itemView.findViewById(R.id.tv_product_price);
        }
    }

    /**
     * Binds each entry of mShopOrderProducts to a row showing name, count, line total and image.
     */
    class ShopOrderProductAdapter extends RecyclerView.Adapter<ShopOrderProductViewHolder> {
        @Override
        public ShopOrderProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View localView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_product, parent, false);
            return new ShopOrderProductViewHolder(localView);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopOrderProductViewHolder holder, int position) {
            ShopProduct product = mShopOrderProducts.get(position);
            holder.tvProductName.setText(product.getProductTitle());
            holder.tvProductSoldCount.setText("x" + product.getShopCartProductCount());
            // Line total is the parsed unit price times the count, rounded half-up to two places.
            // For example, "1.1" x 3 is 3.3000000000000003 as a double and is shown as 3.3. A
            // non-numeric price string throws NumberFormatException here.
            double price = Double.parseDouble(product.getProductPrice()) * product.getShopCartProductCount();
            BigDecimal bd = new BigDecimal(price);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            price = bd.doubleValue();
            holder.tvProductAllPrice.setText("¥" + price);
            // The same colour serves as placeholder and error image, so rows without a loadable
            // image keep a plain block.
            Glide.with(ShopOrderConfirmActivity.this).load(product.getProductImage())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.default_image_color_0)
                    .error(R.color.default_image_color_0)
                    .into(holder.ivProductImage);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null, so the adapter shows no rows.
            return mShopOrderProducts == null ? 0 : mShopOrderProducts.size();
        }
    }

    /**
     * 获得支付金额
     */
    private double getAllPrice() {
        // Requires mShopOrder to be non-null, which initData ensures. Example: products 12.5 x 2
        // plus transport 3 give 28.0. BigDecimal(double) keeps the exact binary value, so 0.1 +
        // 0.2 = 0.30000000000000004 becomes 0.3 after rounding.
        double allPrice = calcAllProductsPrice() + mShopOrder.getOrderTransportPrice();
        BigDecimal big = new BigDecimal(allPrice);
        allPrice = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return allPrice;
    }

    /**
     * 计算所有商品总金额
     */
    private double calcAllProductsPrice() {
        // Sums unrounded line totals and rounds once in getAllPrice. The result can differ by a
        // cent from adding the rounded amounts the rows display.
        double allPrice = 0;
        for (ShopProduct product : mShopOrderProducts) {
            allPrice += (Double.parseDouble(product.getProductPrice()) *
                    product.getShopCartProductCount());
        }
        return allPrice;
    }

    /**
     * 填写联系信息
     */
    private void refreshContactInfo() {
        // 1.地址，是拼接出来的
        mUserAddress = "";
        // 城市
        if (SharedUtils.getUserContactAddressCity(DemoApplication.getGlobalApplication()) != null
                && !SharedUtils.getUserContactAddressCity(DemoApplication.getGlobalApplication()).isEmpty()) {
            // The city goes first in parentheses, then the street detail. City "X" and detail "Y"
            // give "(X)Y", and either part may be absent.
            mUserAddress += "(" + SharedUtils.getUserContactAddressCity(DemoApplication.getGlobalApplication()) + ")";
        }
        // 街道地址
        if (SharedUtils.getUserContactAddressDetail(DemoApplication.getGlobalApplication()) != null
                && !SharedUtils.getUserContactAddressDetail(DemoApplication.getGlobalApplication()).isEmpty()) {
            mUserAddress += SharedUtils.getUserContactAddressDetail(DemoApplication.getGlobalApplication());
        }
        // 赋值
        if (mUserAddress != null && !mUserAddress.isEmpty()) {
            tvAddress.setText(mUserAddress);
        } else {
            // An empty address leaves mUserAddress as "", which the confirm button rejects.
            tvAddress.setText("（请选择地址）");
        }

        // 2.真实姓名
        if (SharedUtils.getUserRealName(DemoApplication.getGlobalApplication()) != null
                && !SharedUtils.getUserRealName(DemoApplication.getGlobalApplication()).isEmpty()) {
            // The SharedUtils name wins over the logged-in MyUtils.user name. If both are empty,
            // mUsername keeps its previous value instead of being cleared as the address is.
            mUsername = SharedUtils.getUserRealName(DemoApplication.getGlobalApplication());
        } else if (MyUtils.user != null &&
                MyUtils.user.getName() != null && !MyUtils.user.getName().isEmpty()) {
            mUsername = MyUtils.user.getName();
        }
        // 赋值
        if (mUsername != null && !mUsername.isEmpty()) {
            tvUsername.setText(mUsername);
        } else {
            tvUsername.setText("（姓名）");
        }

        // 3.手机号
        if (SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication()) != null
                && !SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication()).isEmpty()) {
            // Same precedence for the telephone: the stored contact phone first, then the account
            // phone of MyUtils.user.
            mUserTelephone = SharedUtils.getUserContactTelephone(DemoApplication.getGlobalApplication());
        } else if (MyUtils.user != null &&
                MyUtils.user.getTelephone() != null && !MyUtils.user.getTelephone().isEmpty()) {
            mUserTelephone = MyUtils.user.getTelephone();
        }
        // 赋值
        if (mUserTelephone != null && !mUserTelephone.isEmpty()) {
            tvUserTelephone.setText(mUserTelephone);
        } else {
            tvUserTelephone.setText("（手机号）");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the shown contact info
        // unchanged.
        if (requestCode == mForUpdateAddressRequestCode) {
            if (resultCode == RESULT_OK) {
                refreshContactInfo();
            }
        }
    }

    /**
     * 向自己的服务器发送shop_order信息
     */
    private void executeSendShopOrderTaskByAlipay() {

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // 拼装字符串
                List<String> nameList = new ArrayList<>();
                List<String> productPriceList = new ArrayList<>();
                List<String> shopOriPriceList = new ArrayList<>();
                List<String> shopProductCount = new ArrayList<>();
                List<String> shopProductImage = new ArrayList<>();
                // The five lists are filled in the same order and each is serialized by Gson into
                // a JSON array string, so index i in every array describes the same product.
                for (ShopProduct product : mShopOrderProducts) {
                    nameList.add(product.getProductTitle());
                    productPriceList.add(String.valueOf(product.getProductPrice()));
                    shopOriPriceList.add(String.valueOf(product.getShopOriPrice()));
                    shopProductCount.add(String.valueOf(product.getShopCartProductCount()));
                    shopProductImage.add(product.getProductImage());
                }
                Gson nameGson = new GsonBuilder().create();
                String shopProductNameStr = nameGson.toJson(nameList);
                Gson productGson = new GsonBuilder().create();
                String shopProductPriceStr = productGson.toJson(productPriceList);
                Gson shopOriPriceGson = new GsonBuilder().create();
                String shopProductShopPriceStr = shopOriPriceGson.toJson(shopOriPriceList);
                Gson shopProductCountGson = new GsonBuilder().create();
                String shopProductCountStr = shopProductCountGson.toJson(shopProductCount);
                Gson shopProductImageStrGson = new GsonBuilder().create();
                String shopProductImageStr = shopProductImageStrGson.toJson(shopProductImage);

                String sendUserOrderUrl = null;
                try {
                    // Form body for the app server. String values are URL-encoded as UTF-8, while
                    // buyerUserId, allPrice, shopId and normalProductId are appended as they are.
                    // orderAccountId keeps its initial value unless an earlier payment attempt on
                    // this screen replaced it with an Alipay trade number.
                    sendUserOrderUrl = "buyerUserId=" + mShopOrder.getBuyerUserId() +
                            "&buyerUserAddress=" + URLEncoder.encode(SharedUtils.
                            getUserContactAddressCity(DemoApplication.getGlobalApplication()), "UTF-8") +
                            "&buyerUserAddressDetail=" + URLEncoder.encode(SharedUtils.
                            getUserContactAddressDetail(DemoApplication.getGlobalApplication()), "UTF-8") +
                            "&buyerContactTelephone=" + URLEncoder.encode(mUserTelephone, "UTF-8") +
                            "&buyerUserRealName=" + URLEncoder.encode(mUsername, "UTF-8") +
                            "&transportPrice=" + URLEncoder.encode(String.valueOf(mShopOrder.
                            getOrderTransportPrice()), "UTF-8") +
                            "&shundaiPrice=" + URLEncoder.encode(String.
                            valueOf(mShopOrder.getShundaiPrice()), "UTF-8") +
                            "&allPrice=" + mOriPrice +
                            "&shopId=" + mShopOrder.getShopId() +
                            "&normalProductId=" + mShopOrder.getNormalProductId() +
                            "&shopProductNamesStr=" + URLEncoder.encode(shopProductNameStr, "UTF-8") +
                            "&shopProductPricesStr=" + URLEncoder.encode(shopProductPriceStr, "UTF-8") +
                            "&shopProductShopPricesStr=" + URLEncoder.encode(shopProductShopPriceStr, "UTF-8") +
                            "&shopProductCountsStr=" + URLEncoder.encode(shopProductCountStr, "UTF-8") +
                            "&shopProductImagesStr=" + URLEncoder.encode(shopProductImageStr, "UTF-8") +
                            "&shopMasterUserId=" + URLEncoder.encode(mShopOrder.getShopMasterUserId(), "UTF-8") +
                            "&orderAccountId=" + URLEncoder.encode(mOrderAccountId, "UTF-8")
                    ;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Send_Shop_Order_Url", "http://203.0.113.10:8080/HuoXing_war_exploded/api/send_shop_order" + "?" + sendUserOrderUrl);
                // https模拟post上传数据
                HttpsConnectTask httpsTask = new HttpsConnectTask();
                // A failed request shows the order-failure toast and closes the loading dialog,
                // leaving the popup open for another try.
                httpsTask.setOnFailureListener(new HttpsConnectTask.OnFailureListener() {
                    @Override
                    public void onFailure(String result) {
                        // 切换回主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("TAG", "支付失败，请重试");
                                Toast.makeText(ShopOrderConfirmActivity.this,
                                        "下单失败，请重试", Toast.LENGTH_LONG).show();
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                });
                httpsTask.setOnFinishedListener(new HttpsConnectTask.OnFinishedListener() {
                    @Override
                    public void onFinished(String result) {
                        // 切换回主线程 只是返回orderInfo预备产品
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server rejects an order with "-1". Any other non-empty reply
                                // is taken as the Alipay order string and checked against
                                // mOriPrice before paying.
                                if (result != null && !result.isEmpty() && !result.equals("-1")) {
                                    // 获得订单信息后，验证合法性和真实性
                                    mOrderInfo = result;
                                    Log.e("TAG", "用户下单成功，开始调用支付接口进行支付");
                                    Log.e("TAG", mOrderInfo);
                                    exeStartPaymentTaskByAlipay();
                                } else {
                                    // 显示提交失败
                                    Toast.makeText(ShopOrderConfirmActivity.this,
                                            "下单失败，请重试", Toast.LENGTH_LONG).show();
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                });
                // Called from the pool thread; both listeners move their work to the main thread
                // themselves.
                httpsTask.executeTask("http://203.0.113.10:8080/HuoXing_war_exploded/api/send_shop_order", sendUserOrderUrl);
            }
        });

    }

    /**
     * 向自己的服务器发送shop_payment_order信息
     */
    private void executeSendShopOrderFinishPaymentTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                // 拼装字符串
                String sendUserOrderUrl = null;
                try {
                    // Reports the paid trade: out_trade_no as orderId, the verified amount, the
                    // payment type and the Alipay trade number. orderId and allPrice are not
                    // URL-encoded.
                    sendUserOrderUrl = "orderId=" + mOrderId +
                            "&allPrice=" + mReturnPayPrice +
                            "&paymentType=" + URLEncoder.encode(mPaymentType, "UTF-8") +
                            "&orderAccountId=" + URLEncoder.encode(mOrderAccountId, "UTF-8")
                    ;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("Send_Shop_Payment_Order", "http://203.0.113.10:8080/HuoXing_war_exploded/api/send_shop_payment_order" + "?" + sendUserOrderUrl);
                // https模拟post上传数据
                HttpsConnectTask httpsTask = new HttpsConnectTask();
                httpsTask.setOnFailureListener(new HttpsConnectTask.OnFailureListener() {
                    @Override
                    public void onFailure(String result) {
                        // 切换回主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("--", "网络错误，请联系客服小秘询问情况");
                                Toast.makeText(ShopOrderConfirmActivity.this,
                                        "网络错误，请联系客服小秘询问情况", Toast.LENGTH_LONG).show();
                                if (alertDialog!=null&&alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                });
                httpsTask.setOnFinishedListener(new HttpsConnectTask.OnFinishedListener() {
                    @Override
                    public void onFinished(String result) {
                        // 切换回主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // "-1" means the server refused the payment record. Only a reply
                                // equal to mOrderId counts as confirmation and leads to
                                // finishPayment; any other reply just closes the dialog.
                                if (result.equals("-1")) {
                                    Log.e("--", "支付异常，请联系客服小秘询问情况");
                                    Toast.makeText(ShopOrderConfirmActivity.this,
                                            "支付异常，请联系客服小秘询问情况", Toast.LENGTH_LONG).show();
                                } else {
                                    if (result.equals(mOrderId)) {
                                        Log.e("--", "支付成功");
                                        //支付成功
                                        finishPayment();
                                    }
                                }
                                if (alertDialog!=null&&alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                Log.e("--", "Send_Shop_Payment_Order_Url --- " + result);
                            }
                        });
                    }
                });
                // Runs after the Alipay payment has already succeeded, so a failure here only
                // shows a toast asking the user to contact support.
                httpsTask.executeTask("http://203.0.113.10:8080/HuoXing_war_exploded/api/send_shop_payment_order", sendUserOrderUrl);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both windows are dismissed here so they do not outlive the activity's window.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
