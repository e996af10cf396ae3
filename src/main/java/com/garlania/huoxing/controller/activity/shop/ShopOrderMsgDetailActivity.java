/*
 * Shows one shop order that arrives in the launching Intent as a serialized ShopOrder under the
 * key "shopOrder". It fills the address, price, payment, transport, state, return and shundai
 * sections, and lists the ordered products in a RecyclerView. onCreate finds the views first, then
 * registers the click handlers, then loads the data. The handlers read mShopOrder only when
 * clicked, so they use the order that initData stored. Comparing user ids decides whether the
 * viewer is the shop master or the buyer, and that choice picks which counterpart is shown,
 * messaged, dialed or opened.
 */
package com.garlania.huoxing.controller.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.EvaluateActivity;
import com.garlania.huoxing.controller.activity.UserInfoIntroduceActivity;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.model.bean.ShopProduct;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopOrderMsgDetailActivity extends Activity {

    private ImageView ivBackBtn;
    private TextView tvUserAddress;
    private TextView tvUsername;
    private TextView tvUserTelephone;//地址栏数据

    private TextView tvShopNameBtn;//shop按钮

    private RecyclerView rvOrderProducts;
    private ShopOrderProductAdapter mShopOrderProductAdapter;
    /**
     * Starts as an empty list so the adapter always has something to read. initData replaces it
     * with the order's own list, which may be null; getItemCount guards against that.
     */
    private List<ShopProduct> mShopOrderProducts = new ArrayList<>();//订单商品数据列表

    private TextView tvTransportPrice;//订单运费总计
    private TextView tvAllPrice;//订单价格总计

    private TextView tvUserFinishOrderTime;//订单用户完成时间
    private TextView tvFinishOrderPayTime;//完成支付时间
    private TextView tvOrderAccountId;//支付订单号
    private TextView tvPaymentType;//支付方式

    private TextView tvSendMsgBtn;//发送消息按钮
    private TextView tvTelephoneBtn;//打电话按钮

    private TextView tvTransportRange;//配送范围
    private TextView tvTransportType;//配送方式
    private TextView tvTransportNumber;//配送单号
    private TextView tvTransportStartTime;//配送开始时间
    private TextView tvOrderState;//订单状态
    private LinearLayout llOtherInfo;
    private ImageView ivOtherPhoto;
    private TextView tvOtherName;

    private LinearLayout llApplyReturn;
    private TextView tvApplyReturnPrice;
    private TextView tvApplyReturnReason;
    private TextView tvApplyReturnTime;
    private TextView tvFinishReturnTime;

    private RelativeLayout rlShundaiInfo;
    private TextView tvShundaiName;
    private TextView tvShundaiTelephone;
    private TextView tvEvaluateShundaiBtn;

    /**
     * Set only in initData and left null when the Intent has no "shopOrder" extra. Every click
     * handler below reads it.
     */
    private ShopOrder mShopOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_msg_detail);

        StatusBarUtil.setStatusBar(this, R.color.white, StatusBarUtil.MODE_DARK_ICONS);

        // initListener needs the views that initView found. initData runs last, so the texts and
        // the adapter are filled only after the views and handlers exist.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);

        tvUserAddress = findViewById(R.id.tv_user_address);
        tvUsername = findViewById(R.id.tv_username);
        tvUserTelephone = findViewById(R.id.tv_user_telephone);

        tvShopNameBtn = findViewById(R.id.tv_shop_name_btn);

        rvOrderProducts = findViewById(R.id.rv_order_products);

        tvTransportPrice = findViewById(R.id.tv_transport_price);
        tvAllPrice = findViewById(R.id.tv_all_price);

        tvUserFinishOrderTime = findViewById(R.id.tv_order_user_finish_time);
        tvFinishOrderPayTime = findViewById(R.id.tv_order_finish_pay_time);
        tvOrderAccountId = findViewById(R.id.tv_order_account_id);
        tvPaymentType = findViewById(R.id.tv_payment_type);

        tvSendMsgBtn = findViewById(R.id.tv_send_msg_btn);
        tvTelephoneBtn = findViewById(R.id.tv_telephone_btn);

        tvTransportRange = findViewById(R.id.tv_transport_range);
        tvTransportType = findViewById(R.id.tv_transport_type);
        tvTransportNumber = findViewById(R.id.tv_transport_number);
        tvTransportStartTime = findViewById(R.id.tv_transport_start_time);

        tvOrderState = findViewById(R.id.tv_order_state);

        llOtherInfo = findViewById(R.id.ll_other_info);
        ivOtherPhoto = findViewById(R.id.iv_other_photo);
        tvOtherName = findViewById(R.id.tv_other_name);

        llApplyReturn = findViewById(R.id.ll_apply_return);
        tvApplyReturnPrice = findViewById(R.id.tv_apply_return_price);
        tvApplyReturnReason = findViewById(R.id.tv_apply_return_reason);
        tvApplyReturnTime = findViewById(R.id.tv_apply_return_time);
        tvFinishReturnTime = findViewById(R.id.tv_finish_return_time);

        rlShundaiInfo = findViewById(R.id.rl_shundai);
        tvShundaiName = findViewById(R.id.tv_shundai_name);
        tvShundaiTelephone = findViewById(R.id.tv_shundai_telephone);
        tvEvaluateShundaiBtn = findViewById(R.id.tv_evaluate_shundai_btn);

    }

    private void initListener() {
        // Opens the counterpart. A shop master viewing the order gets the buyer's profile. Anyone
        // else gets the shop page, or the master's user profile when shopId is "0".
        llOtherInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The viewer is identified here through MyUtils.MyUserId, while the message and
                // phone handlers compare against MyUtils.user.getUserId().
                if(mShopOrder.getShopMasterUserId().equals(MyUtils.MyUserId)) {
                    intent = new Intent(ShopOrderMsgDetailActivity.this, UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", mShopOrder.getBuyerUserId());
                }else {
                    if(mShopOrder.getShopId().equals("0")) {
                        intent = new Intent(ShopOrderMsgDetailActivity.this, UserInfoIntroduceActivity.class);
                        intent.putExtra("userId", mShopOrder.getShopMasterUserId());
                    }else {
                        intent = new Intent(ShopOrderMsgDetailActivity.this, ShopDetailActivity.class);
                        intent.putExtra("shopId", mShopOrder.getShopId());
                    }
                }
                startActivity(intent);
            }
        });
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopOrderMsgDetailActivity.this.finish();
            }
        });

        tvSendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopOrderMsgDetailActivity.this, ChatDetailActivity.class);
                // Messages go to the other party of the order. If the current user is neither the
                // master nor the buyer, no conversationId is added, but the chat screen still
                // opens with chatType 1.
                if (MyUtils.user.getUserId().equals(mShopOrder.getShopMasterUserId())) {
                    intent.putExtra("conversationId", mShopOrder.getBuyerUserId());
                } else if (MyUtils.user.getUserId().equals(mShopOrder.getBuyerUserId())) {
                    intent.putExtra("conversationId", mShopOrder.getShopMasterUserId());
                }
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        });

        tvTelephoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The master dials the buyer's contact number without an empty check. A buyer
                // dials the master only when a number is set, and otherwise sees a toast. Any
                // other user gets no action.
                if (MyUtils.user.getUserId().equals(mShopOrder.getShopMasterUserId())) {
                    callPhone(mShopOrder.getBuyerContactTelephone());//店主给买方打电话
                } else if (MyUtils.user.getUserId().equals(mShopOrder.getBuyerUserId())) {
                    if (mShopOrder.getShopMasterTelephone() != null && !mShopOrder.getShopMasterTelephone().isEmpty()) {
                        callPhone(mShopOrder.getShopMasterTelephone());//买方给店主打电话
                    } else {
                        Toast.makeText(ShopOrderMsgDetailActivity.this, "对方暂未设定手机联系方式", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        tvShopNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Uses the same rule as the buyer branch of the counterpart click: shopId "0"
                // leads to the master's user profile instead of a shop page.
                if(mShopOrder.getShopId().equals("0")) {
                    intent = new Intent(ShopOrderMsgDetailActivity.this, UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", mShopOrder.getShopMasterUserId());
                }else {
                    intent = new Intent(ShopOrderMsgDetailActivity.this, ShopDetailActivity.class);
                    intent.putExtra("shopId", mShopOrder.getShopId());
                }
                startActivity(intent);
            }
        });
    }

    private void initData() {
        mShopOrder = (ShopOrder) getIntent().getSerializableExtra("shopOrder");
        // Without an order, every text keeps its layout default, but the layout manager and
        // adapter below are still attached.
        if(mShopOrder != null) {
            mShopOrderProducts = mShopOrder.getOrderProducts();

            // The region is wrapped in parentheses before the detail. For example, address "A" and
            // detail "B" give "(A)B".
            tvUserAddress.setText("(" + mShopOrder.getBuyerUserAddress() + ")" + mShopOrder.getBuyerUserAddressDetail());
            tvUsername.setText(mShopOrder.getBuyerUserRealName());
            tvUserTelephone.setText(mShopOrder.getBuyerContactTelephone());

            tvShopNameBtn.setText(mShopOrder.getShopName());

            tvTransportPrice.setText("¥" + mShopOrder.getOrderTransportPrice());

            // The order total is shown through the double's default string form with no rounding,
            // unlike the per-product totals in the adapter.
            double allPrice = mShopOrder.getOrderAllPrice();
            tvAllPrice.setText("¥" + allPrice);
            tvUserFinishOrderTime.setText(mShopOrder.getOrderFinishTime());
            // A pay time counts as absent when it is null, empty or the literal text "null". In
            // that case the view keeps whatever the layout set.
            if (mShopOrder.getOrderFinishPayTime() != null && !mShopOrder.getOrderFinishPayTime().equals("null") && !mShopOrder.getOrderFinishPayTime().isEmpty()) {
                tvFinishOrderPayTime.setText(mShopOrder.getOrderFinishPayTime());
            }
            tvOrderAccountId.setText(mShopOrder.getOrderAccountId());

            // Each optional field below overwrites the layout text only when it is non-null and
            // non-empty. Transport start time also rejects the literal "null".
            if (mShopOrder.getPaymentType() != null && !mShopOrder.getPaymentType().isEmpty()) {
                tvPaymentType.setText(mShopOrder.getPaymentType());
            }

            if (mShopOrder.getTransportRange() != null && !mShopOrder.getTransportRange().isEmpty()) {
                tvTransportRange.setText(mShopOrder.getTransportRange());
            }

            if (mShopOrder.getTransportType() != null && !mShopOrder.getTransportType().isEmpty()) {
                tvTransportType.setText(mShopOrder.getTransportType());
            }

            if (mShopOrder.getTransportNumber() != null && !mShopOrder.getTransportNumber().isEmpty()) {
                tvTransportNumber.setText(mShopOrder.getTransportNumber());
            }

            if (mShopOrder.getTransportStartTime() != null && !mShopOrder.getTransportStartTime().equals("null") && !mShopOrder.getTransportStartTime().isEmpty()) {
                tvTransportStartTime.setText(mShopOrder.getTransportStartTime());
            }
            // States 5 to 7 are the return states and also fill the return panel. Any value
            // outside 1 to 9 leaves the state text unchanged.
            switch (mShopOrder.getOrderState()) {
                case 1:
                    tvOrderState.setText("待支付");
                    break;
                case 2:
                    tvOrderState.setText("付款完成，等待商家发货");
                    break;
                case 3:
                    tvOrderState.setText("已经发货，正在配送");
                    break;
                case 4:
                    tvOrderState.setText("已经收货，等待确认");
                    break;
                case 5:
                    tvOrderState.setText("申请退货中");
                    hasApplyReturnInfo();
                    break;
                case 6:
                    tvOrderState.setText("正在退货中");
                    hasApplyReturnInfo();
                    break;
                case 7:
                    tvOrderState.setText("已经退货完成");
                    hasApplyReturnInfo();
                    break;
                case 8:
                    tvOrderState.setText("交易完成，待评价");
                    break;
                case 9:
                    tvOrderState.setText("交易完成，已经评价");
                    break;
                default:
                    break;
            }

            String name;
            String photo;
            // A viewer who owns the shop sees the buyer's real name and photo. Anyone else sees
            // the shop's name and photo.
            if (mShopOrder.getShopMasterUserId().equals(MyUtils.MyUserId)) {//当前是店主
                name = mShopOrder.getBuyerUserRealName();//买方用户的真实姓名
                photo = mShopOrder.getBuyerUserPhoto();
            } else {//当前是买方
                name = mShopOrder.getShopName();
                photo = mShopOrder.getShopPhoto();
            }
            // Placeholder and error use the same small default photo, so a missing or failing
            // photo URL still shows an avatar. The 300 ms cross-fade applies once the real image
            // loads.
            Glide.with(this)
                    .load(photo)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .priority(Priority.IMMEDIATE)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.default_photo_small)
                    .error(R.drawable.default_photo_small)
                    .into(ivOtherPhoto);
            tvOtherName.setText(name);

            shundaiInfo();
        }

        // This runs even when no order arrived. getItemCount then reports the size of the initial
        // empty list, which is zero.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOrderProducts.setLayoutManager(layoutManager);

        mShopOrderProductAdapter = new ShopOrderProductAdapter();
        rvOrderProducts.setAdapter(mShopOrderProductAdapter);
    }
    /**
     * Shows the shundai panel only when both the shundai id and the shundai user id are non-null
     * and non-empty; otherwise the panel is GONE. Inside the panel, the evaluate button is active
     * only in state 8, shown greyed as already evaluated in state 9, and hidden in every other
     * state.
     */
    private void shundaiInfo() {
        if(mShopOrder.getShundaiId() == null || mShopOrder.getShundaiUserId() == null
                || mShopOrder.getShundaiId().isEmpty() || mShopOrder.getShundaiUserId().isEmpty()) {
            rlShundaiInfo.setVisibility(View.GONE);
        }else {
            rlShundaiInfo.setVisibility(View.VISIBLE);
            tvShundaiName.setText(mShopOrder.getShundaiUsername());
            tvShundaiTelephone.setText(mShopOrder.getShundaiUserTel());
            // Clicking anywhere on the panel opens the shundai user's profile.
            rlShundaiInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShopOrderMsgDetailActivity.this, UserInfoIntroduceActivity.class);
                    intent.putExtra("userId", mShopOrder.getShundaiUserId());
                    startActivity(intent);
                }
            });

            if(mShopOrder.getOrderState() == 8) {
                tvEvaluateShundaiBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ShopOrderMsgDetailActivity.this, EvaluateActivity.class);
                        //评价者用户id:
                        intent.putExtra("evaluateId", MyUtils.MyUserId);
                        // The evaluation targets the shundai user, with the current user from
                        // MyUtils.MyUserId as evaluator.
                        intent.putExtra("evaluatedId", mShopOrder.getShundaiUserId());
                        // productId "0", evaluateIdentity 1 and itemPosition -1 are fixed values
                        // passed along with the order id.
                        intent.putExtra("productId", "0");
                        intent.putExtra("orderId", mShopOrder.getShopOrderId());
                        intent.putExtra("evaluateIdentity", 1);
                        intent.putExtra("itemPosition", -1);
                        startActivity(intent);
                        // The button switches to the greyed "evaluated" look as soon as
                        // EvaluateActivity starts, without waiting for any result.
                        // setClickable(false) then stops further clicks on this screen.
                        tvEvaluateShundaiBtn.setText("已评价");
                        tvEvaluateShundaiBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                        tvEvaluateShundaiBtn.setTextColor(Color.GRAY);
                        tvEvaluateShundaiBtn.setClickable(false);
                    }
                });
            }else {
                // In state 9 the button gets the same greyed look but no click listener.
                if(mShopOrder.getOrderState() == 9) {
                    tvEvaluateShundaiBtn.setText("已评价");
                    tvEvaluateShundaiBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                    tvEvaluateShundaiBtn.setTextColor(Color.GRAY);
                    tvEvaluateShundaiBtn.setClickable(false);
                }else {
                    tvEvaluateShundaiBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called only from the state switch for states 5, 6 and 7, and it makes the return panel
     * visible. Price and reason are joined to their labels directly, so a null value appears as
     * the text "null".
     */
    private void hasApplyReturnInfo() {
        llApplyReturn.setVisibility(View.VISIBLE);
        tvApplyReturnPrice.setText("退款金额：" + mShopOrder.getApplyReturnPrice());
        tvApplyReturnTime.setText("退货申请时间：" + mShopOrder.getApplyReturnTime());
        // The finish time uses the same null, empty or literal "null" test as the other time
        // fields. When it is absent, the label shows 无 instead.
        if(mShopOrder.getFinishReturnTime() != null && !mShopOrder.getFinishReturnTime().isEmpty() && !mShopOrder.getFinishReturnTime().equals("null")) {
            tvFinishReturnTime.setText("退货成功时间：" + mShopOrder.getFinishReturnTime());
        }else {
            tvFinishReturnTime.setText("退货成功时间：无");
        }
        tvApplyReturnReason.setText("退款原因：" + mShopOrder.getApplyReturnReason());
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
        // example, "123" becomes the URI "tel:123", and a null number becomes "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
    /**
     * Holds the four views of one item_shop_order_product row, so binding does not search the row
     * again.
     */
    class ShopOrderProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivProductImage;//订单商品图标
        public TextView tvProductName;//订单商品名字
        public TextView tvProductSoldCount;//订单商品数量
        public TextView tvProductAllPrice;//订单商品总计金额

        public ShopOrderProductViewHolder(View itemView) {
            super(itemView);
            ivProductImage = itemView.findViewById(R.id.iv_product_image);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductSoldCount = itemView.findViewById(R.id.tv_sold_count);
            tvProductAllPrice = itemView.findViewById(R.id.tv_product_price);
        }
    }

    class ShopOrderProductAdapter extends RecyclerView.Adapter<ShopOrderProductViewHolder> {

        @Override
        public ShopOrderProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself. The
            // parent is still passed so the row's layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_product, parent, false);
            return new ShopOrderProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ShopOrderProductViewHolder holder, int position) {
            // position indexes mShopOrderProducts directly. The list must not change between
            // getItemCount and binding.
            ShopProduct product = mShopOrderProducts.get(position);

            holder.tvProductName.setText(product.getProductTitle());
            holder.tvProductSoldCount.setText("x" + product.getShopCartProductCount());

            // Multiplies the parsed unit price by the count in double arithmetic, then rounds
            // half-up to two decimals. For example, price "0.1" with count 3 gives
            // 0.30000000000000004, which becomes 0.3 and shows as "¥0.3". Trailing zeros are lost
            // through doubleValue, so 2.5 × 3 shows "¥7.5". A non-numeric price makes parseDouble
            // throw.
            double productAllPrice = (new BigDecimal(Double.parseDouble(product.getProductPrice()) * product.getShopCartProductCount())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.tvProductAllPrice.setText("¥" + productAllPrice);

            // Uses a flat color as both placeholder and error image, so rows keep their size while
            // an image loads or when it fails.
            Glide.with(ShopOrderMsgDetailActivity.this)
                    .load(product.getProductImage())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .priority(Priority.IMMEDIATE)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.default_image_color_0)
                    .error(R.color.default_image_color_0)
                    .into(holder.ivProductImage);
        }

        @Override
        public int getItemCount() {
            // Returns zero when the order carried a null product list, so the RecyclerView shows
            // no rows instead of reading a null list.
            return mShopOrderProducts == null ? 0 : mShopOrderProducts.size();
        }
    }
}
