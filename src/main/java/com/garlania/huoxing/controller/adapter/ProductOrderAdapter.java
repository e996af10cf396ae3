/*
 * Renders a list of shop orders as rows and, for each row, picks labels, button actions and menu
 * entries from two inputs: whether MyUtils.MyUserId matches the order's buyer id, and the order's
 * numeric state from 2 to 9. onBindViewHolder does nearly all the work, filling in the product
 * summary, the other party's name and photo, and then one buyer or seller state branch that wires
 * dialogs, chat, evaluation, return and shipping screens. Confirmed receipt and refund actions
 * start a task and restyle the row at once; mHandledOrderIds is the only state kept across binds,
 * so a rebind of such an order keeps its finished look. refreshData swaps in a new list and
 * triggers a full rebind.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.EvaluateActivity;
import com.garlania.huoxing.controller.activity.shop.ApplyReturnActivity;
import com.garlania.huoxing.controller.activity.shop.EvaluateShopOrderActivity;
import com.garlania.huoxing.controller.activity.shop.ShopOrderMsgDetailActivity;
import com.garlania.huoxing.controller.activity.shop.ShopProductTransportInfoCreateActivity;
import com.garlania.huoxing.controller.service.AgreeReceivingTask;
import com.garlania.huoxing.controller.service.RefundToUserTask;
import com.garlania.huoxing.controller.service.UpdateOrderStateTask;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.utils.MyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductOrderAdapter extends RecyclerView.Adapter<ProductOrderViewHolder> {

    /**
     * Every popup, AlertDialog, Intent, colour lookup and Glide request is built from this
     * context, so it has to be able to host an AppCompat dialog, which in practice means a themed
     * Activity.
     */
    private Context mContext;       //上下文
    /**
     * Replaced wholesale by refreshData, not copied, so it is the caller's list and may even be
     * null; getItemCount guards the null case.
     */
    private List<ShopOrder> mShopOrders = new ArrayList<>();     //订单列表数据
    // Ids of orders whose receipt or return was confirmed from this adapter, so a rebind keeps the
    // finished look.
    private final Set<String> mHandledOrderIds = new HashSet<>();

    /**
     * Only the context is taken here; the list starts empty, so no rows show until refreshData is
     * called.
     */
    public ProductOrderAdapter(Context context){
        mContext = context;
    }

    //刷新数据
    public void refreshData(List<ShopOrder> shopOrders){
        // The reference is stored as given and notifyDataSetChanged rebinds every row;
        // mHandledOrderIds is not cleared, so orders finished from this adapter keep their
        // finished look across refreshes.
        mShopOrders = shopOrders;
        notifyDataSetChanged();
    }

    @Override
    public ProductOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                     int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_order, parent, false);

        return new ProductOrderViewHolder(view);
    }

    /**
     * 更多设置按钮设置的弹出菜单
     */
    private void showApplyReturnMenu(View ivMoreSettingBtn, ShopOrder shopOrder){
        // Popup used for buyer states 2, 3 and 4: it inflates order_setting_2 and handles two
        // entries, a return request guarded by a confirmation dialog and the order detail screen.
        PopupMenu popupMenu = new PopupMenu(mContext, ivMoreSettingBtn);
        popupMenu.getMenuInflater().inflate(R.menu.order_setting_2, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.item_apply_return:
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("");
                        builder.setMessage("退货前请先与商家联系，确定要申请退货吗？");
                        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the user confirms; it hands the order id and
                                // total price to the return screen via applyReturn.
                                applyReturn(shopOrder.getShopOrderId(), shopOrder.getOrderAllPrice());
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                        break;

                    case R.id.item_detail:
                        Intent intent = new Intent(mContext, ShopOrderMsgDetailActivity.class);
                        // Passing the whole order as an extra works because ShopOrder is
                        // Serializable or Parcelable; the detail screen reads it back under the
                        // key shopOrder.
                        intent.putExtra("shopOrder", shopOrder);
                        mContext.startActivity(intent);
                        break;
                }
                // Returns false in every branch, so the click is reported as not consumed.
                return false;
            }
        });
        popupMenu.show();
    }


    /**
     * 更多设置按钮设置的弹出菜单
     */
    private void showDetailMenu(View ivMoreSettingBtn, ShopOrder shopOrder){
        // Default popup for rows whose more-button is not reassigned below; order_setting is
        // inflated and only the detail entry is acted on.
        PopupMenu popupMenu = new PopupMenu(mContext, ivMoreSettingBtn);
        popupMenu.getMenuInflater().inflate(R.menu.order_setting, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.item_detail:
                        Intent intent = new Intent(mContext, ShopOrderMsgDetailActivity.class);
                        intent.putExtra("shopOrder", shopOrder);
                        mContext.startActivity(intent);
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Binding runs in a fixed order: product summary, a default more-button action, then a buyer
     * or seller branch that sets the state text and action button, and last the shared texts,
     * images and row click. Because holders are reused, anything a branch changes on a view can
     * carry over to another order unless a later bind sets it again.
     */
    @Override
    public void onBindViewHolder(ProductOrderViewHolder holder, int position) {
        String productTitle;    //商品标题
        double orderPrice;

        String image;       //商品图片链接
        String name;
        String photo;

        ShopOrder shopOrder = mShopOrders.get(position);
        // An order with a null or empty product list shows the fallback title 未知 and a price of
        // 0.0, even if the order itself has a total.
        if(shopOrder.getOrderProducts() == null || shopOrder.getOrderProducts().size() <= 0){
            productTitle = "未知";
            orderPrice = 0.0;
            image = "";

        }else {
            // Only the first product is shown and the suffix is always appended; one product
            // titled Tea displays as Tea（...查看更多）, and its image becomes the row image.
            productTitle = shopOrder.getOrderProducts().get(0).getProductTitle() + "（...查看更多）";
            orderPrice = shopOrder.getOrderAllPrice();
            image = shopOrder.getOrderProducts().get(0).getProductImage();
        }
        // Reset on every bind because several state branches hide this button; without it a
        // recycled holder from a hidden-button row would keep it hidden.
        holder.tvBtn.setVisibility(View.VISIBLE);

        // Default action for the more-button; buyer states 2, 3 and 4 overwrite it with the return
        // menu later in the same bind.
        holder.ivMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailMenu(v, shopOrder);
            }
        });

        //如果是买家
        if(MyUtils.MyUserId.equals(shopOrder.getBuyerUserId())) {
            holder.tvContactBtn.setText("联系卖家");
            // From the buyer's side the other party is the shop, so its name and photo fill the
            // row header.
            name = shopOrder.getShopName();
            photo = shopOrder.getShopPhoto();

            holder.tvContactBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ChatDetailActivity.class);
                    // The buyer's chat is addressed by the shop master's user id, while the seller
                    // branch uses the buyer's user id; both pass chatType 1.
                    intent.putExtra("conversationId", shopOrder.getShopMasterUserId());
                    intent.putExtra("chatType", 1);
                    mContext.startActivity(intent);
                }
            });

            // Only states 2 to 9 are handled; any other value sets no state text and leaves the
            // button as reset above.
            switch (shopOrder.getOrderState()){
                case 2:

                    //选择“已经支付，等待发货”
                    holder.tvOrderState.setText("已经支付，等待发货");

                    //将‘确认收货’按钮设置为不可见
                    holder.tvBtn.setVisibility(View.GONE);

                    // While the order is paid but not shipped, the buyer's more-button offers the
                    // return request instead of only the detail entry.
                    holder.ivMoreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showApplyReturnMenu(v, shopOrder);
                        }
                    });
                    break;

                case 3:

                    //选择“已经发货，待确认”
                    holder.tvOrderState.setText("已经发货，等待确认");

                    //将‘确认收货’按钮设置为可见，并且能够点击
                    holder.tvBtn.setText("确认收货");
                    // This getColor overload takes a theme argument, here null, and exists from
                    // API level 23.
                    holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_white, null));
                    holder.tvBtn.setBackgroundResource(R.drawable.bg_red_box);

                    //点击‘确认收货’按钮，会提示
                    holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出弹出框询问用户是否收货
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("");
                            builder.setMessage("是否确认收货，并完成交易？");
                            // On confirm the task is started and the row is redrawn as finished at
                            // once, without waiting for the task's result; the list entry keeps
                            // its old state, but the order id is remembered so the next bind
                            // shows it as finished.
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    //执行“确认收货”的操作
                                    AgreeReceivingTask.execute(shopOrder.getShopOrderId());
                                    // The id is added so the check after this listener can restyle
                                    // the row when it is bound again before the list is refreshed.
                                    mHandledOrderIds.add(shopOrder.getShopOrderId());

                                    //修改订单状态为“交易完成”，并且将“确认收货”按钮灰色，并且设置为不可点击
                                    holder.tvOrderState.setText("交易完成");
                                    holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                                    holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);
                                    holder.tvBtn.setClickable(false);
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
                    // Runs after the red styling above so it overrides it: an order id already in
                    // the set shows 交易完成 with a grey, unclickable button even while its list entry
                    // still reads state 3.
                    if(mHandledOrderIds.contains(shopOrder.getShopOrderId())){
                        holder.tvOrderState.setText("交易完成");
                        holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                        holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);
                        holder.tvBtn.setClickable(false);
                    }



                    // After shipping the buyer can still reach the return request through the
                    // more-button.
                    holder.ivMoreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showApplyReturnMenu(v, shopOrder);
                        }
                    });
                    break;

                // State 4 reuses the state 3 flow, with the same confirmation dialog, task, set
                // entry and rebind check; only the state text differs.
                case 4:

                    //已经收货
                    holder.tvOrderState.setText("已经收货");
                    holder.tvBtn.setText("确认收货");
                    holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_white, null));
                    holder.tvBtn.setBackgroundResource(R.drawable.bg_red_box);

                    holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出弹出框询问用户是否收货
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("");
                            builder.setMessage("是否确认收货，并完成交易？");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    //执行“确认收货”的操作
                                    AgreeReceivingTask.execute(shopOrder.getShopOrderId());
                                    // Shared with the state 3 path, so a receipt confirmed in
                                    // either state stays finished on rebind.
                                    mHandledOrderIds.add(shopOrder.getShopOrderId());

                                    //修改订单状态为“交易完成”，并且将“确认收货”按钮灰色，并且设置为不可点击
                                    holder.tvOrderState.setText("交易完成");
                                    holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                                    holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);
                                    holder.tvBtn.setClickable(false);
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
                    // Same override as in state 3: it must stay after the red styling to take
                    // effect.
                    if(mHandledOrderIds.contains(shopOrder.getShopOrderId())){
                        holder.tvOrderState.setText("交易完成");
                        holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                        holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);
                        holder.tvBtn.setClickable(false);
                    }
                    // The return menu stays available to the buyer after receipt, as in states 2
                    // and 3.
                    holder.ivMoreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showApplyReturnMenu(v, shopOrder);
                        }
                    });
                    break;

                // While a return request is pending the buyer's button reopens the return screen
                // with the same order id and total, so the request can be edited.
                case 5:

                    //等待商家处理
                    holder.tvOrderState.setText("正在申请退货");
                    // Made visible again here as well as at the top of the bind, so this branch
                    // shows the button regardless of earlier changes.
                    holder.tvBtn.setVisibility(View.VISIBLE);
                    holder.tvBtn.setText("修改申请信息");
                    holder.tvBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                    holder.tvBtn.setTextColor(Color.GRAY);

                    holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes straight to the return screen with no confirmation dialog,
                            // unlike the menu entry in showApplyReturnMenu.
                            applyReturn(shopOrder.getShopOrderId(), shopOrder.getOrderAllPrice());
                        }
                    });
                    break;

                // During the return and after the refund the buyer has no action, so the button is
                // hidden and only the state text changes.
                case 6:
                    holder.tvOrderState.setText("正在退货");

                    //隐藏操作按钮
                    holder.tvBtn.setVisibility(View.GONE);

                    break;

                // Same as state 6: only the text differs and the action button stays hidden.
                case 7:
                    holder.tvOrderState.setText("退货完成，退款成功");

                    //隐藏操作按钮
                    holder.tvBtn.setVisibility(View.GONE);

                    break;

                // Finished order awaiting the buyer's evaluation; where the button leads depends
                // on the order's normal product id.
                case 8:
                    //交易完成，买家待评价
                    holder.tvOrderState.setText("交易完成");

                    holder.tvBtn.setText("待评价");
                    holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                    holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);

                    holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String normalProductId = shopOrder.getNormalProductId();
                            // A null, empty or "-1" product id opens the shop-order evaluation
                            // screen with order id, shop id and bind position; any other value
                            // goes to the generic evaluation screen through userEvaluate.
                            if(normalProductId == null || normalProductId.isEmpty() || normalProductId.equals("-1")){
                                Intent intent = new Intent(mContext, EvaluateShopOrderActivity.class);
                                intent.putExtra("orderId", shopOrder.getShopOrderId());
                                intent.putExtra("shopId", shopOrder.getShopId());
                                intent.putExtra("itemPosition", position);

                                //如果有顺带用户，则传递顺带用户ID
                                if(shopOrder.getShundaiUserId() != null && !shopOrder.getShundaiUserId().isEmpty()){
                                    intent.putExtra("shundaiUserId", shopOrder.getShundaiUserId());
                                }
                                mContext.startActivity(intent);
                            }else {
                                // Identity 1 marks the buyer evaluating the shop master; the
                                // seller branch passes identity 2 with the buyer as the evaluated
                                // user.
                                userEvaluate(MyUtils.MyUserId, shopOrder.getShopMasterUserId(),
                                        shopOrder.getShopOrderId(), normalProductId, 1, position);
                            }
                        }
                    });

                    break;

                // Already evaluated by the buyer: the button is grey, reads 已评价 and gets no
                // listener in this case.
                case 9:

                    holder.tvOrderState.setText("交易完成");

                    holder.tvBtn.setText("已评价");
                    holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                    holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);
                    holder.tvBtn.setClickable(false);

                    break;
            }
        //如果是卖家
        }else {
            // From the seller's side the other party is the buyer, so the buyer's real name and
            // photo fill the row header.
            holder.tvContactBtn.setText("联系买家");
            name = shopOrder.getBuyerUserRealName();
            photo = shopOrder.getBuyerUserPhoto();
            holder.tvContactBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ChatDetailActivity.class);
                    // The seller's chat is opened with the buyer's user id as the conversation id.
                    intent.putExtra("conversationId", shopOrder.getBuyerUserId());
                    intent.putExtra("chatType", 1);
                    mContext.startActivity(intent);
                }
            });

            switch (shopOrder.getOrderState()){
                // Paid and awaiting shipment: the seller's red button leads, after confirmation,
                // to the shipping-information screen.
                case 2:
                    holder.tvOrderState.setText("已经支付，等待发货");
                    holder.tvBtn.setText("确认发货");
                    holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_white, null));
                    holder.tvBtn.setBackgroundResource(R.drawable.bg_red_box);
                    holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //弹出对话框
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("");
                            builder.setMessage("是否确认发货，并前往填写物流信息？");
                            builder.setPositiveButton("前往填写", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The order id, bind position and normal product id go to the
                                    // shipping screen; nothing is changed in this adapter or its
                                    // list from here.
                                    Intent intent = new Intent(mContext, ShopProductTransportInfoCreateActivity.class);
                                    intent.putExtra("orderId", shopOrder.getShopOrderId());
                                    intent.putExtra("itemPosition", position);
                                    intent.putExtra("normalProductId", shopOrder.getNormalProductId());
                                    mContext.startActivity(intent);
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
                    break;

                // Once shipped or received, the seller has no row action, so the button is hidden
                // and only the state text changes.
                case 3:
                    holder.tvOrderState.setText("已发货");
                    holder.tvBtn.setVisibility(View.GONE);
                    break;

                // Same as state 3 on the seller side: the state text changes and the button stays
                // hidden.
                case 4:
                    //已经收货
                    holder.tvOrderState.setText("买家已收货");
                    holder.tvBtn.setVisibility(View.GONE);

                    break;

                // The buyer has asked for a return; the seller's grey button confirms agreement
                // through a dialog.
                case 5:
                    //还未处理
                    holder.tvOrderState.setText("买家申请退货");
                    holder.tvBtn.setText("同意申请退货");
                    holder.tvBtn.setBackgroundResource(R.drawable.btn_tv_bg_gray);
                    holder.tvBtn.setTextColor(Color.GRAY);

                    holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //弹出对话框，与买家联系，同意买家退货
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("");
                            builder.setMessage("是否与买家联系，并同意买家退货？");
                            builder.setPositiveButton("同意退货", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    //同意退货，修改订单状态为6，修改UI
                                    UpdateOrderStateTask.execute(shopOrder.getShopOrderId(), 6);
                                    holder.tvOrderState.setText("正在退货");
                                    holder.tvBtn.setText("正在退货");
                                    holder.tvBtn.setClickable(false);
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

                    break;

                // Return in progress: the seller confirms receipt of the returned goods, which
                // triggers the refund.
                case 6:
                    holder.tvOrderState.setText("正在退货");
                    holder.tvBtn.setText("确认收到退货");
                    holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                    holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);

                    holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //弹出对话框，询问是否确认收到退货
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("");
                            builder.setMessage("确认收到退货？");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //执行退款操作
                                    RefundToUserTask.execute(shopOrder.getShopOrderId());
                                    // The same set serves the buyer's receipt path; it is keyed
                                    // only by order id, so one entry covers whichever path
                                    // finished the order.
                                    mHandledOrderIds.add(shopOrder.getShopOrderId());
                                    holder.tvOrderState.setText("已经退货完成");
                                    holder.tvBtn.setText("已经退货完成");
                                    holder.tvBtn.setClickable(false);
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
                    // Kept after the listener and styling so a rebind before the list is refreshed
                    // still shows 已经退货完成 and a button that cannot be clicked.
                    if(mHandledOrderIds.contains(shopOrder.getShopOrderId())){
                        holder.tvOrderState.setText("已经退货完成");
                        holder.tvBtn.setText("已经退货完成");
                        holder.tvBtn.setClickable(false);
                    }
                    break;

                // After the refund the seller has no action left, so the button is hidden.
                case 7:
                    holder.tvOrderState.setText("已经退货完成");
                    holder.tvBtn.setVisibility(View.GONE);
                    break;

                // Finished order with the buyer's evaluation pending: the seller's own evaluation
                // of the buyer is offered only when the order has a usable normal product id.
                case 8:
                    holder.tvOrderState.setText("买家未评价");
                    String normalProductId = shopOrder.getNormalProductId();
                    // Same null, empty or "-1" test as the buyer branch; here such an order simply
                    // hides the button, since there is no shop-order evaluation for the seller.
                    // Otherwise getIsSellerEvaluated decides: 0 leaves the button clickable, any
                    // other value marks it 已评价.
                    if(normalProductId == null || normalProductId.isEmpty() || normalProductId.equals("-1")){
                        holder.tvBtn.setVisibility(View.GONE);
                    }else {
                        //对买家是否评价进行判断
                        if(shopOrder.getIsSellerEvaluated() == 0){
                            //如果对买家是未评价，则可以点击
                            holder.tvBtn.setText("待评价");
                            holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                            holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);

                            holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Identity 2 with the buyer as the evaluated user;
                                    // normalProductId is effectively final, so the listener can
                                    // capture it.
                                    userEvaluate(MyUtils.MyUserId, shopOrder.getBuyerUserId(),
                                            shopOrder.getShopOrderId(), normalProductId, 2, position);
                                }
                            });
                        }else {
                            //如果卖家已经对买家评价完成，则修改按钮内容，设置为不可点击
                            holder.tvBtn.setText("已评价");
                            holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                            holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);
                            holder.tvBtn.setClickable(false);
                        }
                    }

                    break;

                // Mirrors state 8 apart from the state text; the seller's own evaluation state is
                // checked the same way.
                case 9:
                    holder.tvOrderState.setText("买家已评价");
                    // Named differently because all cases of a switch share one scope, so
                    // declaring normalProductId again would not compile.
                    String normalProductId2 = shopOrder.getNormalProductId();
                    if(normalProductId2 == null || normalProductId2.isEmpty() || normalProductId2.equals("-1")){
                        holder.tvBtn.setVisibility(View.GONE);
                    }else {
                        //对买家是否评价进行判断
                        if(shopOrder.getIsSellerEvaluated() == 0){
                            //如果对买家是未评价，则可以点击
                            holder.tvBtn.setText("待评价");
                            holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                            holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);

                            holder.tvBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    userEvaluate(MyUtils.MyUserId, shopOrder.getBuyerUserId(),
                                            shopOrder.getShopOrderId(), normalProductId2, 2, position);
                                }
                            });
                        }else {
                            //如果卖家已经对买家评价完成，则修改按钮内容，设置为不可点击
                            holder.tvBtn.setText("已评价");
                            holder.tvBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
                            holder.tvBtn.setBackgroundResource(R.drawable.bg_gray_box);
                            holder.tvBtn.setClickable(false);
                        }
                    }
                    break;
            }
        }

        //设置文本显示
        holder.tvName.setText(name);
        // name and photo are assigned in both the buyer and seller branches, so they are always
        // set before use here.
        holder.tvTitle.setText(productTitle);
        // The double is printed as is, so 12.5 shows 12.5 and 10.0 shows 10.0, with no currency
        // sign or fixed decimals.
        holder.tvPrice.setText(String.valueOf(orderPrice));

        //设置用户照片
        Glide.with(mContext).load(photo)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .priority(Priority.IMMEDIATE)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.default_photo_small)
                .placeholder(R.drawable.default_photo_small)
                .into(holder.ivPhoto);

        //设置商品图片
        Glide.with(mContext).load(image)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .priority(Priority.IMMEDIATE)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.color.default_image_color_0)
                .error(R.color.default_image_color_0)
                .into(holder.ivImage);

        // Tapping anywhere on the row opens the order detail screen for every role and state, the
        // same target as the detail menu entry.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopOrderMsgDetailActivity.class);
                intent.putExtra("shopOrder", shopOrder);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 跳转到评价页面
     */
    private void userEvaluate(String evaluateId, String evaluatedId, String orderId,
                              String productId, int identity, int position){
        // Shared by the buyer's and seller's product evaluation paths: evaluateId is the user
        // writing the evaluation and evaluatedId the user being rated, and identity is 1 from the
        // buyer side and 2 from the seller side. itemPosition is the position captured when the
        // row was bound.
        Intent intent = new Intent(mContext, EvaluateActivity.class);
        intent.putExtra("evaluateId", evaluateId);
        intent.putExtra("evaluatedId", evaluatedId);
        intent.putExtra("productId", productId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("evaluateIdentity", identity);
        intent.putExtra("itemPosition", position);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing, since refreshData stores whatever it
        // is given.
        return mShopOrders == null ? 0 : mShopOrders.size();
    }

    //申请退货
    private void applyReturn(String orderId, double orderPrice){
        // Reached from the confirmed menu entry and from the buyer's state 5 button; both pass the
        // order's total price, not a per-product amount.
        Intent intent = new Intent(mContext, ApplyReturnActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderPrice", orderPrice);
        mContext.startActivity(intent);
    }
}
