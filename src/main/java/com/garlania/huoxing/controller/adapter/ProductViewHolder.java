/*
 * Holds the views of one product-list row, which ProductsAdapter creates in onCreateViewHolder and
 * fills in onBindViewHolder, so each lookup by id happens only once per row.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

/**
 * 商品列表的，viewHolder
 */
class ProductViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivProductImage, productUserPhoto, ivQuanzi1, ivQuanzi2, ivQuanzi3, ivMoreQuanzi;
    /**
     * All nine of these text views are assigned in the constructor below.
     */
    public TextView productTitle, productPrice, productWantCount, productUserName,
            productDistance, tvFinished, tvIsNew, tvIsFromQuanzi, tvProductType;

    /**
     * Looks each view up once from the inflated row by id; if the layout lacks an id, findViewById
     * returns null and ProductsAdapter's bind fails as soon as it touches that field.
     */
    public ProductViewHolder(View itemView) {
        super(itemView);
        ivProductImage = itemView.findViewById(R.id.product_image);
        productUserPhoto = itemView.findViewById(R.id.product_user_photo);
        productTitle = itemView.findViewById(R.id.product_title);
        productPrice = itemView.findViewById(R.id.product_price);
        productWantCount = itemView.findViewById(R.id.product_want_count);
        productUserName = itemView.findViewById(R.id.product_username);
        productDistance = itemView.findViewById(R.id.product_distance);
        tvFinished = itemView.findViewById(R.id.tv_finished);
        tvIsNew = itemView.findViewById(R.id.tv_is_new);
        tvIsFromQuanzi = itemView.findViewById(R.id.tv_is_from_quanzi);
        tvProductType = itemView.findViewById(R.id.tv_product_type);
    }
}
