/*
 * Supplies a RecyclerView with four placeholder rows, each inflated from the loading item layout
 * and sized to a square of the home product item width.
 */
package com.garlania.huoxing.controller.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.MyUtils;

class ProductsLoadingAdapter extends RecyclerView.Adapter<ProductLoadingViewHolder> {
    private LinearLayout.LayoutParams vLayoutParams = null;
    private int mWidth = MyUtils.HOME_PRODUCT_ITEM_WIDTH;

    ProductsLoadingAdapter() {
        // One params object is built once and shared by every bound row, so all four rows get the
        // same width and height.
        vLayoutParams = new LinearLayout.LayoutParams(mWidth, mWidth);
    }

    @NonNull
    @Override
    public ProductLoadingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_products_loading, parent, false);

        return new ProductLoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductLoadingViewHolder holder, int position) {
        holder.linearLayout.setLayoutParams(vLayoutParams);
    }

    @Override
    public int getItemCount() {
        // The count is fixed and unrelated to any data, since this adapter holds no list.
        return 4;
    }
}
