/*
 * Holds the child views of one shop row for a RecyclerView adapter: the shop's image, name, score,
 * sales count, distance and two tag labels, plus three fixed product slots and one extra count
 * label. The constructor resolves every view once, and the adapter then reuses them each time the
 * row is rebound to different data.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

class ShopViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivShopImage;
    public TextView tvShopName;
    public TextView tvShopScore;
    public TextView tvShopSaleCount;
    public TextView tvDistance;
    public TextView tvAuthTag;
    public TextView tvUnderEdTag;
    /**
     * The three product slots are parallel. Suffix n of the container, title, image and price all
     * belong to the same slot, so binding code must pair matching suffixes.
     */
    public LinearLayout llProduct1;
    public LinearLayout llProduct2;
    public LinearLayout llProduct3;
    public TextView tvProductTitle1;
    public TextView tvProductTitle2;
    public TextView tvProductTitle3;
    public ImageView ivProductImage1;
    public ImageView ivProductImage2;
    public ImageView ivProductImage3;
    public TextView tvProductPrice1;
    public TextView tvProductPrice2;
    public TextView tvProductPrice3;
    public TextView tvShundaiCount;

    public ShopViewHolder(View itemView) {
        super(itemView);
        ivShopImage = itemView.findViewById(R.id.iv_shop_image);
        tvShopName = itemView.findViewById(R.id.tv_shop_name);
        // ShopProductViewHolder uses the same score and sold-count ids, but each lookup is scoped
        // to this itemView, so each holder gets the views of its own row.
        tvShopScore = itemView.findViewById(R.id.tv_comment_score);
        tvShopSaleCount = itemView.findViewById(R.id.tv_sold_count);
        tvDistance = itemView.findViewById(R.id.tv_shop_distance);
        tvAuthTag = itemView.findViewById(R.id.tv_auth_tag);
        tvUnderEdTag = itemView.findViewById(R.id.tv_under_ed_tag);

        llProduct1 = itemView.findViewById(R.id.ll_product_1);
        llProduct2 = itemView.findViewById(R.id.ll_product_2);
        llProduct3 = itemView.findViewById(R.id.ll_product_3);
        tvProductTitle1 = itemView.findViewById(R.id.tv_product_title_1);
        tvProductTitle2 = itemView.findViewById(R.id.tv_product_title_2);
        tvProductTitle3 = itemView.findViewById(R.id.tv_product_title_3);
        ivProductImage1 = itemView.findViewById(R.id.iv_product_1);
        ivProductImage2 = itemView.findViewById(R.id.iv_product_2);
        ivProductImage3 = itemView.findViewById(R.id.iv_product_3);
        tvProductPrice1 = itemView.findViewById(R.id.tv_product_price_1);
        tvProductPrice2 = itemView.findViewById(R.id.tv_product_price_2);
        tvProductPrice3 = itemView.findViewById(R.id.tv_product_price_3);

        // tvShundaiCount is looked up apart from the product slots. Like every field here, it is
        // null if the inflated layout has no matching id.
        tvShundaiCount = itemView.findViewById(R.id.tv_shundai_count);
    }
}
