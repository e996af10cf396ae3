/*
 * Caches the photo, name and tappable container of one recent-circle row, so
 * GuangchangRecentQuanziItemsAdapter looks them up only once per created view.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

class GuangchangRecentQuanziItemsAdapterHolder extends RecyclerView.ViewHolder {
    public ImageView ivQuanziPhoto;
    public TextView tvQuanziName;
    public LinearLayout llItem;

    public GuangchangRecentQuanziItemsAdapterHolder(View itemView) {
        super(itemView);
        ivQuanziPhoto = itemView.findViewById(R.id.iv_quanzi_photo);
        tvQuanziName = itemView.findViewById(R.id.tv_quanzi_name);
        // llItem is the view that receives the tap listener in the adapter.
        llItem = itemView.findViewById(R.id.ll_item);
    }
}
