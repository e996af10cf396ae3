/*
 * Keeps the photo and name views of one RecyclerView item; inside GuangchangNearbyQuanziAdapter
 * the name MyHolder means that adapter's own member class, not this one.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

class MyHolder extends RecyclerView.ViewHolder {

    public ImageView ivQuanziPhoto;
    public TextView tvQuanziName;

    public MyHolder(View itemView) {
        super(itemView);
        ivQuanziPhoto = itemView.findViewById(R.id.iv_quanzi_photo);
        tvQuanziName = itemView.findViewById(R.id.tv_quanzi_name);
    }
}
