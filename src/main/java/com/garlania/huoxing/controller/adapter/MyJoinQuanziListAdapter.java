/*
 * Shows the circles the user has joined in a RecyclerView, each with a photo, a name and a line of
 * new product and post counts. refreshData swaps the backing list and redraws every row. A tap
 * opens the detail screen with the whole item under "quanzi" for logged-in users, and otherwise
 * goes to the fast-login page.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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

public class MyJoinQuanziListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<QuanziItem> mMyJoinQuanziList;

    /**
     * Leaves the list and context null: getItemCount returns 0 until refreshData supplies a list,
     * and onCreateViewHolder fills in mContext.
     */
    public MyJoinQuanziListAdapter(){

    }

    public MyJoinQuanziListAdapter(Context context, List<QuanziItem> myJoinQuanziList) {
        mContext = context;
        mMyJoinQuanziList = myJoinQuanziList;
    }

    public void refreshData(List<QuanziItem> quanziList) {
        this.mMyJoinQuanziList = quanziList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item root's layout_
        // attributes while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myjoin_quanzi_list, parent, false);
        MyJoinQuanziHolder holder = new MyJoinQuanziHolder(view);

        mContext = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyJoinQuanziHolder.
        MyJoinQuanziHolder holder = (MyJoinQuanziHolder) viewHolder;

        if (mMyJoinQuanziList == null || mMyJoinQuanziList.size() <= 0) return;

        final QuanziItem quanzi = mMyJoinQuanziList.get(position);

        Glide.with(mContext)
                .load(quanzi.getQuanziPhoto())
                .override(200, 200)
                .centerCrop()
                .placeholder(R.color.default_image_color_2) //占位图
                .error(R.color.default_image_color_2) //加载失败时显示
                .into(holder.ivQuanziImage);
        holder.tvQuanziName.setText(quanzi.getQuanziName());
        // For 3 new products and 5 new posts the text reads "[3个新商品][5条新帖子]".
        holder.tvNewMessageCount.setText("[" + quanzi.getNewProductCount()+ "个新商品" + "]"
                + "[" + quanzi.getNewArticleCount() + "条新帖子]");

        holder.rlQuanziItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())){
                    // The intent is built from the clicked view's context, while the login
                    // fallback uses mContext.
                    Intent intent = new Intent(v.getContext(), QuanziDetailActivity.class);
                    intent.putExtra("quanzi", quanzi);
                    v.getContext().startActivity(intent);
                } else {
                    MyUtils.goToFastLoginPage(mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mMyJoinQuanziList == null) ? 0 : mMyJoinQuanziList.size();
    }
}
