/*
 * Supplies a RecyclerView with square image cells, one for each string in the list, each loaded
 * center-cropped by Glide; tapping a cell opens MyBigImageActivity with the whole list and the
 * tapped position. The cell side is computed once in the constructor, and one shared LayoutParams
 * instance is applied to every holder. The context saved in onCreateViewHolder is the one Glide
 * uses in onBindViewHolder, so a holder must be created before any binding.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.MyBigImageActivity;
import com.garlania.huoxing.utils.MyUtils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class ArticleImagesAdapter extends RecyclerView.Adapter<ArticleImagesAdapter.MyImageHolder> {

    private List<String> mImages;
    private Context mContext;
    private ViewGroup.LayoutParams vLayoutParams = null;
    private int mWidth;

    public ArticleImagesAdapter(List<String> images) {
        this.mImages = images;
        // Integer math, three columns: on a 1080px screen at density 3, 49dp is 147px, so the side
        // is (1080 - 147) / 3 = 311px.
        mWidth = (MyUtils.SCREEN_WIDTH - MyUtils.dip2px(DemoApplication.getGlobalApplication(), 49)) / 3;
        vLayoutParams=new LinearLayout.LayoutParams(mWidth,mWidth);
    }

    public ArticleImagesAdapter(List<String> mImages, int col){
        this.mImages = mImages;
        // Same formula with a 98dp margin and a caller-chosen column count; a col of 0 throws
        // ArithmeticException.
        mWidth = (MyUtils.SCREEN_WIDTH - MyUtils.dip2px(DemoApplication.getGlobalApplication(), 98)) / col;
        vLayoutParams=new LinearLayout.LayoutParams(mWidth,mWidth);
    }

    public void refresh(List<String> images){
        this.mImages = images;
        // Replaces the list reference and rebinds every cell.
        notifyDataSetChanged();
    }


    @Override
    public MyImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for Glide in onBindViewHolder.
        mContext = parent.getContext();
        View item = View.inflate(parent.getContext(), R.layout.item_article_images_grid_view, null);
        return new MyImageHolder(item);
    }

    @Override
    public void onBindViewHolder(MyImageHolder holder, final int position) {

        Bitmap.Config config=Bitmap.Config.RGB_565;
        Glide.with(mContext).load(mImages.get(position)).centerCrop().into(holder.imageView);

        //设置监听，点击大图
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到查看大图activity，并将存储好当前所有图片的路径的list转入
                Intent intent = new Intent(v.getContext(), MyBigImageActivity.class);
                // The cast throws ClassCastException if the list implementation is not
                // Serializable.
                intent.putExtra("imagePathList",(Serializable) mImages);
                // The bind-time position is captured, so the viewer opens at the image that was
                // tapped.
                intent.putExtra("currIndex", position);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero cells.
        return mImages == null ? 0 : mImages.size();
    }

    class MyImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public MyImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_article_image);
            // Every holder shares the one square LayoutParams sized in the constructor.
            imageView.setLayoutParams(vLayoutParams);
        }
    }
}
