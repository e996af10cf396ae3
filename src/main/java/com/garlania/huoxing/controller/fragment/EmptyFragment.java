/*
 * A fragment showing one tip line, taken from its arguments or a default.
 */
package com.garlania.huoxing.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garlania.huoxing.R;

/**
 * 列表没有数据时显示的提示页
 */
public class EmptyFragment extends Fragment {
    private static final String ARG_TIP = "tip";
    private static final String DEFAULT_TIP = "这里空空如也～";

    /**
     * The no-argument constructor is what the system uses to recreate the fragment; on its own it
     * leaves the arguments null, so the default tip shows.
     */
    public EmptyFragment() {
    }

    public EmptyFragment(String tip) {
        // The tip is stored in the arguments Bundle rather than a field so it survives recreation.
        Bundle args = new Bundle();
        args.putString(ARG_TIP, tip);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        TextView tvEmptyTip = view.findViewById(R.id.tv_empty_tip);
        tvEmptyTip.setText(getArguments() == null ? DEFAULT_TIP : getArguments().getString(ARG_TIP));
        return view;
    }
}
