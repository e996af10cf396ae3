/*
 * RecyclerView view holder for a quanzi list item that looks up its seven child views once at
 * construction and exposes them as public fields for an adapter to fill in.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

class MyRecommendQuanziHolder extends RecyclerView.ViewHolder {
    public ImageView ivQuanziImage;
    public TextView tvQuanziName;
    public TextView tvQuanziCount;
    public TextView tvQuanziDistance;
    public TextView tvQuanziIntroduce;
    public TextView btnJoinQuanzi;
    public RelativeLayout llQuanziItem;


    /**
     * itemView must contain all seven ids used here; any id missing from the layout leaves its
     * field null.
     */
    public MyRecommendQuanziHolder(View itemView) {
        super(itemView);
        ivQuanziImage = itemView.findViewById(R.id.iv_quanzi_image);
        tvQuanziName = itemView.findViewById(R.id.tv_quanzi_name);
        tvQuanziCount = itemView.findViewById(R.id.tv_quanzi_count);
        tvQuanziDistance = itemView.findViewById(R.id.tv_quanzi_distance);
        btnJoinQuanzi = itemView.findViewById(R.id.btn_join_quanzi);
        llQuanziItem = itemView.findViewById(R.id.ll_nearby_quanzi_item);
        tvQuanziIntroduce = itemView.findViewById(R.id.tv_quanzi_introduce);
    }

}
