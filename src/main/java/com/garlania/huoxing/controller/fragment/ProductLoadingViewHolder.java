/*
 * Caches the ll_item LinearLayout of a RecyclerView item view so an adapter can reach it directly
 * when binding, without repeating the lookup.
 */
package com.garlania.huoxing.controller.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

class ProductLoadingViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout linearLayout;



    public ProductLoadingViewHolder(@NonNull final View itemView) {
        super(itemView);
        linearLayout=itemView.findViewById(R.id.ll_item);


    }

}
