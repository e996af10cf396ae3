/*
 * Holds the views of one RecyclerView item: the nearby toggle text and icon, a ListView for nearby
 * circles, a search button, and two empty-state containers for articles and circles. All lookups
 * run once in the constructor, so whatever binds this item reads these fields instead of searching
 * the view tree again.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView tvNearbyQuanziBtn;
    public ImageView ivNearbyQuanziBtn;
    public ListView lvNearbyQuanzi;
    public ImageView ivQuanziSearchBtn;
    public LinearLayout llEmptyArticles;
    public LinearLayout llEmptyQuanzi;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        tvNearbyQuanziBtn = itemView.findViewById(R.id.tv_guangchang_nearby_btn);
        ivNearbyQuanziBtn = itemView.findViewById(R.id.iv_guangchang_nearby_btn);
        lvNearbyQuanzi = itemView.findViewById(R.id.lv_nearby_quanzi);
        ivQuanziSearchBtn = itemView.findViewById(R.id.iv_quanzi_search_btn);
        llEmptyArticles = itemView.findViewById(R.id.ll_empty_article);
        llEmptyQuanzi = itemView.findViewById(R.id.ll_empty_quanzi);
    }
}
