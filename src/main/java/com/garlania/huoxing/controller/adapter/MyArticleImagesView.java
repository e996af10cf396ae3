/*
 * Shows article images as a three-column vertical grid inside rl_article_detail_header, finding or
 * creating the RecyclerView there and giving it a new ArticleImagesAdapter each time it is
 * constructed.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;

import java.util.List;

/**
 * 在文章视图 root 中以三列网格显示文章图片。root 中 rl_article_detail_header 是 RecyclerView 时直接使用
 * （文章列表项），是其他容器时在其中放一个 RecyclerView（文章详情头部）
 */
public class MyArticleImagesView {
    private static final int SPAN_COUNT = 3;

    public MyArticleImagesView(Context context, View root, List<String> images) {
        View container = root.findViewById(R.id.rl_article_detail_header);
        RecyclerView recyclerView;
        if (container instanceof RecyclerView) {
            recyclerView = (RecyclerView) container;
        } else {
            // A container that is not a RecyclerView must be a ViewGroup; a RecyclerView already
            // at child 0 is reused, so building this twice on one root does not stack two grids.
            ViewGroup group = (ViewGroup) container;
            if (group.getChildCount() > 0 && group.getChildAt(0) instanceof RecyclerView) {
                recyclerView = (RecyclerView) group.getChildAt(0);
            } else {
                recyclerView = new RecyclerView(context);
                group.addView(recyclerView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // With 3 columns, 5 images lay out as a row of 3 followed by a row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ArticleImagesAdapter(images));
    }
}
