/*
 * Caches the photo, name, new-content text and tappable container of one joined-circle row.
 * MyJoinQuanziListAdapter creates it as its only holder type and casts back to it when binding, so
 * these ids must exist in item_myjoin_quanzi_list.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

class MyJoinQuanziHolder extends RecyclerView.ViewHolder {
    public ImageView ivQuanziImage;
    public TextView tvQuanziName;
    public TextView tvNewMessageCount;
    public RelativeLayout rlQuanziItem;

    public MyJoinQuanziHolder(View itemView) {
        super(itemView);
        ivQuanziImage = itemView.findViewById(R.id.iv_myjoin_quanzi_photo);
        tvQuanziName = itemView.findViewById(R.id.tv_myjoin_quanzi_name);
        tvNewMessageCount = itemView.findViewById(R.id.tv_myjoin_quanzi_new_message_count);
        rlQuanziItem = itemView.findViewById(R.id.rl_quanzi_item);
    }
}
