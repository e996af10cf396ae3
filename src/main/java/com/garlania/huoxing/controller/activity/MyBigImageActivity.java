/*
 * Pages through a list of images full screen with a ViewPager2, one ImageView per page filled by
 * Glide. The list comes from the starting intent and is read by the adapter for both its size and
 * each page's path.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of "imagePathList" (URLs or file paths) full screen, from "currIndex"; a tap closes it.
 */
public class MyBigImageActivity extends Activity {

    private ViewPager2 vpBigImage;
    private List<String> mImagePathList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_big_image);
        StatusBarUtil.setStatusBar(this, R.color.my_black, StatusBarUtil.MODE_LIGHT_ICONS);
        // A missing extra gives null, which is swapped for an empty list so getItemCount returns 0
        // instead of failing.
        mImagePathList = (List<String>) getIntent().getSerializableExtra("imagePathList");
        if (mImagePathList == null) {
            mImagePathList = new ArrayList<>();
        }
        vpBigImage = findViewById(R.id.vp_big_image);
        vpBigImage.setAdapter(new BigImageAdapter());
        // false jumps straight to the page without a scroll animation; ViewPager2 limits the index
        // to the item range, so an out-of-range currIndex lands on the first or last page.
        vpBigImage.setCurrentItem(getIntent().getIntExtra("currIndex", 0), false);
    }

    private class BigImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(MyBigImageActivity.this);
            // ViewPager2 requires each page to fill the pager, hence MATCH_PARENT both ways;
            // FIT_CENTER shows the whole image scaled inside it.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // An empty anonymous subclass because RecyclerView.ViewHolder is abstract; it only
            // wraps the ImageView.
            return new RecyclerView.ViewHolder(imageView) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The same color shows while the image loads and if its path fails to load.
            Glide.with(MyBigImageActivity.this).load(mImagePathList.get(position))
                    .placeholder(R.color.default_image_color_9).error(R.color.default_image_color_9)
                    .into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return mImagePathList.size();
        }
    }
}
