/*
 * Shows a list of recent circles in a RecyclerView, each with a 200x200 cropped photo and a name.
 * onCreateViewHolder records the parent's context, and onBindViewHolder uses it for Glide and for
 * navigation. Tapping a photo opens the circle's detail screen when the saved login flag is set;
 * otherwise it sends the user to the fast login page.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.util.List;
import java.util.Objects;

public class RecentQuanziItemsAdapter extends RecyclerView.Adapter<MyHolder> {

    private List<QuanziItem> mQuanziItems;
    private Context mContext = null;

    public RecentQuanziItemsAdapter(List<QuanziItem> quanziItems) {
        this.mQuanziItems = quanziItems;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_recent_quanzi_list, null);
        // Binding relies on this context, so a holder must be created before any bind.
        mContext = parent.getContext();
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // getItemCount returns 0 for a null or empty list, so this guard normally never runs.
        if (mQuanziItems == null || mQuanziItems.size() == 0) {
            return;
        }
        Bitmap.Config mConfig = Bitmap.Config.RGB_565;
        final QuanziItem quanziItem = mQuanziItems.get(position);

        Glide.with(mContext)
                .load(quanziItem.getQuanziPhoto())
                .override(200, 200)
                .centerCrop()
                .placeholder(R.color.default_image_color_2)
                .error(R.color.default_image_color_2)
                .into(holder.ivQuanziPhoto);

        holder.ivQuanziPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read at tap time, so logging in after the list is shown takes
                // effect without rebinding.
                boolean isLogin = SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication());
                if (isLogin) {
                    String quanziId = quanziItem.getQuanziId();
                    //跳转到圈子详情页
                    Intent intent = new Intent(mContext, QuanziDetailActivity.class);
                    intent.putExtra("quanziId", quanziId);
                    // Throws NullPointerException if no holder was created yet, since mContext is
                    // only set in onCreateViewHolder.
                    Objects.requireNonNull(mContext).startActivity(intent);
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
