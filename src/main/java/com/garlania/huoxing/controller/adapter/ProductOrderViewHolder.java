/*
 * Caches the child views of one trade-order row so an adapter can fill them without searching the
 * layout again on each bind. The constructor looks up all eleven fields once by layout id from the
 * inflated item view, so a row layout that lacks one of these ids leaves the matching field null.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

/**
 * 交易订单列表的viewHolder
 */
class ProductOrderViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivPhoto;//对方头像
    public ImageView ivMoreBtn;//更多按钮
    public TextView tvName;//对方昵称
    public TextView tvTime;//订单创建时间
    public TextView tvTitle;//商品名称
    public TextView tvPrice;//商品价格
    public TextView tvOrderState;//交易状态
    public ImageView ivImage;//商品展示图
    public TextView tvContactBtn;//联系按钮
    public TextView tvBtn;
    public LinearLayout llItem;

    /**
     * Runs once per created holder; the fields then stay tied to this itemView each time
     * RecyclerView recycles the row for another order.
     */
    public ProductOrderViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_other_name);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTime = itemView.findViewById(R.id.tv_order_create_time);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvContactBtn = itemView.findViewById(R.id.tv_contact_other);
        tvBtn = itemView.findViewById(R.id.tv_btn);
        tvOrderState = itemView.findViewById(R.id.tv_order_state);
        ivPhoto = itemView.findViewById(R.id.iv_other_photo);
        ivImage = itemView.findViewById(R.id.iv_image);
        ivMoreBtn = itemView.findViewById(R.id.iv_more_btn);
        llItem = itemView.findViewById(R.id.ll_item);
    }
}
