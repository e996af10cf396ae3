/*
 * Binds circle items into a RecyclerView of compact entries, each showing a circle-cropped photo
 * and the name. A tap opens the detail screen with only the circle id when the user is logged in,
 * or the fast-login page otherwise. Both use the context taken from the parent in
 * onCreateViewHolder.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GuangchangRecentQuanziItemsAdapter extends RecyclerView.Adapter<GuangchangRecentQuanziItemsAdapterHolder> {
    /**
     * Stays null until onCreateViewHolder runs; RecyclerView creates a holder before binding it,
     * so onBindViewHolder sees it set.
     */
    private Context mContext = null;
    private List<QuanziItem> mQuanziItems;

    public GuangchangRecentQuanziItemsAdapter(List<QuanziItem> quanziItems) {
        mQuanziItems = quanziItems;
    }

    @Override
    public GuangchangRecentQuanziItemsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_ attributes of the item's root view, so the
        // RecyclerView applies its default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_guangchang_recent_quanzi_list, null);
        GuangchangRecentQuanziItemsAdapterHolder holder = new GuangchangRecentQuanziItemsAdapterHolder(view);
        mContext = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(GuangchangRecentQuanziItemsAdapterHolder holder, int position) {

        // With a null or empty list getItemCount is 0 and binding does not happen; this check
        // guards the get below a second time.
        if (mQuanziItems == null || mQuanziItems.size() == 0) return;

        final QuanziItem quanziItem = mQuanziItems.get(position);
        Glide.with(mContext)
                .load(quanziItem.getQuanziPhoto()) //加载图片
                .override(200, 200)
                .centerCrop()//指定图片的尺寸 裁剪，充满
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))//圆形
                .error(R.color.default_image_color_2) //加载失败时显示
                .into(holder.ivQuanziPhoto);

        //条目事件
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    // Only the id goes into the intent, under "quanziId", rather than the whole
                    // item under "quanzi" as in the other adapters here.
                    String quanziId = quanziItem.getQuanziId();
                    Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                    intent.putExtra("quanziId", quanziId);
                    mContext.startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });

        holder.tvQuanziName.setText(quanziItem.getQuanziName());
    }

    @Override
    public int getItemCount() {
        return mQuanziItems == null ? 0 : mQuanziItems.size();
    }


}
