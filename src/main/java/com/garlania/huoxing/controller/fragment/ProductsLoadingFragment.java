/*
 * A loading placeholder: a two-column grid whose cells come from ProductsLoadingAdapter, with no
 * data of its own.
 */
package com.garlania.huoxing.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

/**
 * 商品加载中的占位页：两列四个灰色方块
 */
public class ProductsLoadingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products_loading, container, false);
        RecyclerView rvProductsLoading = view.findViewById(R.id.rv_products_loading);
        // getContext() is non-null here because onCreateView runs only while the fragment is
        // attached; a fresh view, layout manager and adapter are built on every call.
        rvProductsLoading.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvProductsLoading.setAdapter(new ProductsLoadingAdapter());
        return view;
    }
}
