/*
 * Extends the single-photo picker of CommonUpdateActivity to a list of images capped at nine.
 * Subclasses set mImagePathList, mImagesGridViewAdapter and mProductId before any picking.
 * openAlbum allows only the slots still free, and picked paths are appended in onActivityResult.
 * mCount follows the list size after every add or delete.
 */
package com.garlania.huoxing.controller.activity;

import android.content.Intent;

import com.garlania.huoxing.controller.adapter.PostImagesGridViewAdapter;
import com.garlania.huoxing.utils.Constant;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;

/**
 * Base of the screens that publish an article or a product: the place (see CommonUpdateActivity)
 * and the list of up to nine picked images shown by PostImagesGridViewAdapter.
 */
public class CommonPostActivity extends CommonUpdateActivity {

    List<String> mImagePathList;
    PostImagesGridViewAdapter mImagesGridViewAdapter;
    String mProductId;
    int mCount;

    public void checkPermission() {
        checkFileImagePermission();
    }

    public void checkArticleImagePermission() {
        checkFileImagePermission();
    }

    @Override
    protected void openAlbum() {
        // Only the free slots may be chosen. With 7 images already listed, at most 2 more can be
        // picked.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.BMP, MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(9 - mImagePathList.size())
                .imageEngine(new GlideEngine())
                .forResult(Constant.RequestSelectArticleImagesCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.RequestSelectArticleImagesCode && resultCode == RESULT_OK && data != null) {
            // New picks are appended after the existing entries, so the existing positions keep
            // their order.
            mImagePathList.addAll(Matisse.obtainPathResult(data));
            mCount = mImagePathList.size();
            mImagesGridViewAdapter.refresh(mImagePathList);
        }
    }

    /**
     * Only changes the list and the count. Redrawing the grid is left to the caller.
     */
    public void deleteImage(int position) {
        mImagePathList.remove(position);
        mCount = mImagePathList.size();
    }
}
