/*
 * Caches the child views of one product row so a RecyclerView adapter can bind the product's
 * image, name, score, sales, price and cart count without repeated lookups, and can attach click
 * handling to the add and remove image buttons.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

class ShopProductViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivProductImage;
    public ImageView ivAddProductBtn;
    public ImageView ivRemoveProductBtn;
    public TextView tvProductName;
    public TextView tvProductScore;
    public TextView tvProductSaleCount;
    public TextView tvProductPrice;
    public TextView tvProductCartCount;

    /**
     * Each lookup runs once per inflated row. If the row layout lacks an id, findViewById returns
     * null and that field stays null.
     */
    public ShopProductViewHolder(View itemView) {
        super(itemView);
        ivProductImage = itemView.findViewById(R.id.iv_product_image);
        ivAddProductBtn = itemView.findViewById(R.id.iv_add_product);
        ivRemoveProductBtn = itemView.findViewById(R.id.iv_remove_product);
        tvProductName = itemView.findViewById(R.id.tv_product_name);
        tvProductScore = itemView.findViewById(R.id.tv_comment_score);
        tvProductSaleCount = itemView.findViewById(R.id.tv_sold_count);
        tvProductPrice = itemView.findViewById(R.id.tv_product_price);
        tvProductCartCount = itemView.findViewById(R.id.tv_count);
    }
}
