/*
 * Wraps an item view that needs no bound data, with no fields beyond the base holder.
 */
package com.garlania.huoxing.controller.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class EmptyViewHolder extends RecyclerView.ViewHolder{
    public EmptyViewHolder(@NonNull View view) {
        super(view);
    }
}
