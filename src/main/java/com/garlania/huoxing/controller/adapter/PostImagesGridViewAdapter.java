/*
 * Backs the post screen's grid of up to nine selected image paths, keeping a trailing null entry
 * as an add-image slot while fewer than nine images are chosen. The context must be a
 * CommonPostActivity: the adapter calls back into it for a permission check before picking and for
 * deleting an image. Constructors, refresh and addImage all rebuild or adjust the list so the add
 * slot stays last. Tapping a real image opens a full-screen viewer with the paths minus the add
 * slot and the tapped index.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.CommonPostActivity;
import com.garlania.huoxing.controller.activity.MyBigImageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostImagesGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private CommonPostActivity postActivity;
    /**
     * Adapter's own copy of the paths: at most nine entries, with null only as the last entry when
     * fewer than nine real paths are held.
     */
    private List<String> mImagePathList = new ArrayList<>();
    private boolean mIsFromArticleImageSelect = false;

    public PostImagesGridViewAdapter(Context context, List<String> imagePathList) {
        mIsFromArticleImageSelect = false;
        // The cast throws ClassCastException unless the context is a CommonPostActivity.
        postActivity = (CommonPostActivity) context;
        this.mContext = context;
        this.mImagePathList.clear();
        this.mImagePathList.addAll(imagePathList);
        // E.g. 3 paths give 4 entries ending in null; 9 paths give 9 entries and no add slot.
        if (mImagePathList.size() < 9) {
            mImagePathList.add(null);
        }
    }

    public PostImagesGridViewAdapter(Context context, List<String> imagePathList, boolean isFromArticleImageSelect) {
        // The flag selects which permission check the add slot triggers.
        mIsFromArticleImageSelect = isFromArticleImageSelect;
        postActivity = (CommonPostActivity) context;
        this.mContext = context;
        this.mImagePathList.clear();
        this.mImagePathList.addAll(imagePathList);
        if (mImagePathList.size() < 9) {
            mImagePathList.add(null);
        }
    }

    /**
     * Copies the given paths and re-adds the add slot under the same nine-entry rule.
     */
    public void refresh(List<String> imagePathList) {
        this.mImagePathList.clear();
        this.mImagePathList.addAll(imagePathList);
        if (mImagePathList.size() < 9) {
            mImagePathList.add(null);
        }
        notifyDataSetChanged();
    }


    /**
     * Inserts just before the last entry, the add slot: [a, b, null] becomes [a, b, c, null]. With
     * eight images the list reaches ten entries and the trailing null is dropped, leaving nine
     * images.
     */
    public void addImage(String imagePath) {
        mImagePathList.add(mImagePathList.size() - 1, imagePath);

        if (mImagePathList.size() > 9) {
            mImagePathList.remove(mImagePathList.size() - 1);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImagePathList == null ? 0
                : mImagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImagePathList == null ? null
                : mImagePathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        MyHolder holder;
        if (convertView == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_images_select_grid_view, null);
            holder.ivCancelImage = view.findViewById(R.id.iv_cancel_image);
            holder.ivSelectImage = view.findViewById(R.id.iv_select_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyHolder) view.getTag();
        }

        // The add slot's null path ends in the icon_add_image drawable set as both placeholder and
        // error, so it renders as the add icon.
        Glide.with(mContext)
                .load(mImagePathList.get(position))
                .override(300, 300)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .placeholder(R.drawable.icon_add_image)
                .error(R.drawable.icon_add_image)
                .into(holder.ivSelectImage);


        // The null entry is the add slot: tapping it asks the activity for the matching permission
        // check, and it shows no cancel icon.
        if (mImagePathList.get(position) == null) {
            holder.ivSelectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsFromArticleImageSelect) {
                        postActivity.checkArticleImagePermission();
                    } else {
                        postActivity.checkPermission();
                    }


                }
            });
            holder.ivCancelImage.setVisibility(View.GONE);
        } else {
            holder.ivCancelImage.setVisibility(View.VISIBLE);
            holder.ivCancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is told first, then the local entry goes; position is the value
                    // captured at this bind, and notifyDataSetChanged rebinds rows with fresh
                    // positions.
                    postActivity.deleteImage(position);
                    mImagePathList.remove(position);
                    // Restores the add slot after a delete from a full grid: nine images minus one
                    // leave eight non-null entries, so null is appended; when the add slot already
                    // exists the last entry is null and nothing is added.
                    if (mImagePathList.size() == 8 && mImagePathList.get(mImagePathList.size() - 1) != null) {
                        mImagePathList.add(null);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.ivSelectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyBigImageActivity.class);
                    // When the grid is full the live list is passed; otherwise the trailing null
                    // is dropped and the subList is copied into a new ArrayList, since a subList
                    // view is not itself Serializable.
                    if (mImagePathList.get(mImagePathList.size() - 1) != null) {
                        intent.putExtra("imagePathList", (Serializable) mImagePathList);
                    } else {
                        List<String> url_list = new ArrayList<>(mImagePathList.subList(0, mImagePathList.size() - 1));
                        intent.putExtra("imagePathList", (Serializable) url_list);
                    }
                    // The index stays valid in the trimmed list because the add slot is always
                    // last.
                    intent.putExtra("currIndex", position);
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    class MyHolder {
        private ImageView ivCancelImage;
        private ImageView ivSelectImage;

    }
}
