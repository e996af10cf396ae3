/*
 * Shows chat-linked products as banner pages, each with an image, title, price, a status label and
 * a buy button. The product image, title and price all open the product detail screen. The buy
 * button's text and style are chosen in a fixed order: sold, then delisted, then posted by the
 * current user, then purchasable. Only a purchasable product gets the red, clickable style. Its
 * click builds a one-item order and opens the order confirmation screen. Because views are reused
 * across pages, bindData saves the button's layout defaults in its tag, and resetBuyBtn restores
 * them for the non-purchasable states.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ProductDetailActivity;
import com.garlania.huoxing.controller.activity.shop.ShopOrderConfirmActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.model.bean.ShopProduct;
import com.garlania.huoxing.utils.MyUtils;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChatProductAdapter extends BaseBannerAdapter<Product> {
    /**
     * Used to build every intent and Glide request, so it must stay valid while pages are bound.
     */
    private Context mContext;
    /**
     * Used as the other party's user id in the form bodies of executeBuyTask and executeSoldTask.
     */
    private String mConversationId;
    public ChatProductAdapter(Context context, String conversationId) {
        this.mContext = context;
        mConversationId = conversationId;
    }

    @Override
    protected void bindData(BaseViewHolder<Product> holder, Product product, int position, int pageSize) {
        ImageView ivProduct = holder.findViewById(R.id.iv_product_image);
        TextView title = holder.findViewById(R.id.tv_product_title);
        TextView buyBtn = holder.findViewById(R.id.tv_product_buy_btn);
        TextView price = holder.findViewById(R.id.tv_product_price);
        TextView finished = holder.findViewById(R.id.tv_finished);
        // These three listeners are attached before the null check below, so a reused view always
        // gets handlers for the current position.
        ivProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("product", product);
                mContext.startActivity(intent);
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("product", product);
                mContext.startActivity(intent);
            }
        });
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("product", product);
                mContext.startActivity(intent);
            }
        });
        // A null product leaves the image, texts and buy button as this reused view last showed
        // them.
        if (product == null) return;
        Glide.with(mContext)
                .load(product.getProductImage())
                .override(300, 300)
                .centerCrop()
                .placeholder(R.color.default_image_color_2)
                .into(ivProduct);
        title.setText(product.getProductTitle());
        price.setText(product.getProductPrice());
        // Sold is checked before delisted, so a product that is both shows the sold text.
        if (product.isSold()) {
            finished.setVisibility(View.VISIBLE);
            finished.setText("已出售");
            buyBtn.setText("已出售");
            resetBuyBtn(buyBtn);
            buyBtn.setClickable(false);
        } else if (product.isBan()) {
            finished.setVisibility(View.VISIBLE);
            finished.setText("已下架");
            buyBtn.setText("已下架");
            resetBuyBtn(buyBtn);
            buyBtn.setClickable(false);
        } else if (product.getUserId().equals(MyUtils.MyUserId)) {
            finished.setVisibility(View.GONE);
            buyBtn.setText("Ta想要的");
            resetBuyBtn(buyBtn);
            buyBtn.setClickable(false);
        } else {
            finished.setVisibility(View.GONE);
            buyBtn.setText("立即购买");
            // Saves the background and text colors only the first time, before any red styling, so
            // the tag always holds the layout defaults; saving on every bind would capture the red
            // style.
            if (buyBtn.getTag() == null) {
                buyBtn.setTag(new Object[]{buyBtn.getBackground(), buyBtn.getTextColors()});
            }
            buyBtn.setBackgroundResource(R.drawable.bg_red_box);
            buyBtn.setTextColor(Color.WHITE);
            buyBtn.setClickable(true);
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startOrderConfirm(product);
                }
            });
        }
    }

    /**
     * Does nothing if the button was never bound as purchasable, because only then is the tag an
     * Object[] holding the background drawable and color state list.
     */
    private void resetBuyBtn(TextView buyBtn) {
        Object tag = buyBtn.getTag();
        if (tag instanceof Object[]) {
            Object[] defaults = (Object[]) tag;
            buyBtn.setBackground((Drawable) defaults[0]);
            buyBtn.setTextColor((ColorStateList) defaults[1]);
        }
    }

    /**
     * Builds a single-item order with quantity 1 and transport price 0.0, and uses the seller's
     * name as the shop name.
     */
    private void startOrderConfirm(Product product) {
        ShopProduct shopProduct = new ShopProduct();
        shopProduct.setProductTitle(product.getProductTitle());
        shopProduct.setProductPrice(product.getProductPrice());
        // The price string is parsed as a number, so "12.5" becomes 12.5; a non-numeric price
        // throws NumberFormatException.
        shopProduct.setShopOriPrice(Double.parseDouble(product.getProductPrice()));
        shopProduct.setShopCartProductCount(1);
        shopProduct.setProductImage(product.getProductImage());
        List<ShopProduct> products = new ArrayList<>();
        products.add(shopProduct);
        ShopOrder order = new ShopOrder();
        order.setNormalProductId(product.getProductId());
        order.setOrderProducts(products);
        order.setShopId("0");
        order.setBuyerUserId(MyUtils.MyUserId);
        order.setOrderTransportPrice(0.0);
        order.setShopName(product.getUserName());
        order.setOrderState(2);
        order.setShopMasterUserId(product.getUserId());
        Intent intent = new Intent(mContext, ShopOrderConfirmActivity.class);
        intent.putExtra("shopOrder", order);
        mContext.startActivity(intent);
    }

    /**
     * Posts a form body such as buyerId=u1&productId=p9&sellerId=u2, with the current user as
     * buyer and the conversation id as seller. The request runs on the global thread pool and
     * OkHttp sends it asynchronously.
     */
    private void executeBuyTask(Product mProduct) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String buyerId = MyUtils.MyUserId;
                OkHttpClient okHttpClient = new OkHttpClient();
                String json = "buyerId=" + buyerId + "&productId="
                        + mProduct.getProductId()
                        + "&" + "sellerId=" + mConversationId;
                RequestBody body = RequestBody.Companion.create(
                        json, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/order_buy")
                        .post(body)
                        .build();
                Log.e("buyerId", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Buy_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is never read; closing the response releases its connection.
                        response.close();
                    }
                });
            }
        });
    }

    /**
     * Mirrors executeBuyTask with the roles swapped: the conversation id is the buyer and the
     * current user is the seller, posted to order_sold.
     */
    private void executeSoldTask(Product mProduct) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String sellerId = MyUtils.MyUserId;
                OkHttpClient okHttpClient = new OkHttpClient();
                String json = "buyerId=" + mConversationId + "&productId="
                        + mProduct.getProductId()
                        + "&" + "sellerId=" + sellerId;
                RequestBody body = RequestBody.Companion.create(
                        json, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.1:8080/HuoXing_war_exploded/api/order_sold")
                        .post(body)
                        .build();
                Log.e("Sold_Url", request.toString());
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures are only logged and the caller is not notified.
                        Log.e("TAG", "Buy_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every banner page uses the same item layout, whatever the view type.
        return R.layout.item_chat_product;
    }
}
