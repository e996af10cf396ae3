/*
 * Shows a user's evaluations in a list through a private adapter and view holder that read
 * mEvaluates directly, so refresh only swaps the list reference and notifies the adapter. Whenever
 * a scroll is not being dragged, the last visible position is recorded. When five or fewer items
 * remain below it, the registered listener is asked for more, and mIsLoadMore blocks repeat
 * requests until setIsLoadMore(false) is called. saveData and reserveData carry the position and
 * list across a crash, and the next onStart applies them once. Each row shows who wrote the
 * evaluation, its text, the author's name, the time, a level label and a circular avatar.
 */
package com.garlania.huoxing.controller.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.bean.Evaluate;
import com.garlania.huoxing.model.bean.creash.CommonCrashData;
import com.garlania.huoxing.utils.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Objects;

/**
 * {@link com.garlania.huoxing.controller.fragment.UserEvaluatesFragment}
 * 功能描述：评价页面
 */
public class UserEvaluatesFragment extends Fragment {

    private RecyclerView rvEvaluates;
    /**
     * Updated on every non-drag scroll state and written out by saveData; onStart scrolls back to
     * it after a restore.
     */
    private int mCurrPosition = 0; // 当前浏览的评价位置
    private boolean mIsReserving = false; // 是否需要恢复数据
    private boolean mIsLoadMore = false; // 是否加载更多的标志位
    /**
     * Read by the adapter on every bind and count, so replacing it takes effect only after a
     * notify call.
     */
    private List<Evaluate> mEvaluates;
    private OnEvaluatesViewScrollListener onEvaluatesViewScrollListener;
    EvaluatesAdapter mAdapter;

    public UserEvaluatesFragment() {

    }

    // 回到顶端
    public void goTop() {
        if (rvEvaluates != null) {
            rvEvaluates.scrollToPosition(0);
        }
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean mIsLoadMore) {
        this.mIsLoadMore = mIsLoadMore;
    }

    public void saveData(CommonCrashData commonCrashData) {
        commonCrashData.setCurrEvaluatesPos(mCurrPosition);
    }

    /**
     * Like the article fragment, this only stores the values; they are applied at the next
     * onStart.
     */
    public void reserveData(CommonCrashData commonCrashData) {
        mCurrPosition = commonCrashData.getCurrEvaluatesPos();
        mIsReserving = true;
        mEvaluates = commonCrashData.getEvaluates();
        Log.e("UserEvaluatesFragment", "已经恢复");
    }

    public void setOnEvaluatesViewScrollListener(OnEvaluatesViewScrollListener onEvaluatesViewScrollListener) {
        this.onEvaluatesViewScrollListener = onEvaluatesViewScrollListener;
    }

    public interface OnEvaluatesViewScrollListener{
        void onLoadMoreEvaluates();
    }

    /**
     * evaluates must be non-null once the adapter exists, because its size is read for the
     * notified range.
     */
    public void refresh(List<Evaluate> evaluates, int start){
        mEvaluates = evaluates;
        if (mAdapter != null) {
            mAdapter.notifyItemRangeChanged(start, evaluates.size());
        }
    }

    public void refresh(List<Evaluate> evaluates){
        mEvaluates = evaluates;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewEvaluates = inflater.inflate(R.layout.fragment_evaluates,container,false);
        initView(viewEvaluates);
        initListener();
        initData();
        return viewEvaluates;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The log line reads mEvaluates.size(), so the restored list must be non-null. The scroll
        // waits for the first layout change, and isFirst keeps later layouts from moving the list
        // again.
        if (mIsReserving) {
            mIsReserving = false;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                Log.e("mEvaluates", mEvaluates.size() + "数量");
            }
            rvEvaluates.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                boolean isFirst = true;
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (isFirst) {
                        rvEvaluates.scrollToPosition(mCurrPosition);
                        isFirst = false;
                        Log.e("UserEvaluatesFragment", "跳转成功" + mCurrPosition);
                    }
                }
            });
        }


    }

    private void initView(View viewEvaluates){
        rvEvaluates = viewEvaluates.findViewById(R.id.rv_evaluates);
    }

    private void initListener(){
    }

    private void initData(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvEvaluates.setLayoutManager(layoutManager);
        mAdapter = new EvaluatesAdapter();
        rvEvaluates.setAdapter(mAdapter);
        rvEvaluates.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static final int THRESHOLD_LOAD_MORE = 5;
            private boolean hasLoadMore = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // hasLoadMore is cleared whenever a new drag begins.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hasLoadMore = false;
                }

                // Unlike the article list, there is no direction check. Any settling or idle state
                // near the end, even after scrolling upward, can trigger a load, and the recorded
                // position is updated in both states.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && !hasLoadMore && !mIsLoadMore) {
                    // 只有松手时才能进行加载，经过判断是否到达底部，否则不进行任何操作
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    int currPos = ((LinearLayoutManager)manager).findLastVisibleItemPosition();
                    // 更新位置
                    mCurrPosition = currPos;
                    int totalCount = recyclerView.getAdapter().getItemCount() ;

                    // Example: with 30 items and last visible position 24, 30-24-1 is 5, so a load
                    // is requested; at position 23 the result is 6 and nothing happens.
                    if (totalCount -currPos -1 > THRESHOLD_LOAD_MORE) {
                        // 判断还剩多少未滑到底部，超过THRESHOLD_LOAD_MORE则不加载
                        return;
                    }
                    mIsLoadMore = true;
                    // There is no null check, so setOnEvaluatesViewScrollListener must be called
                    // before the list can come within five items of its end.
                    onEvaluatesViewScrollListener.onLoadMoreEvaluates();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    // 评价视图封装类
    private class EvaluateViewHolder extends RecyclerView.ViewHolder{
        public TextView tvDetail;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvIdentityTag;
        public TextView tvLevel;
        public ImageView ivPhoto;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            tvDetail = itemView.findViewById(R.id.tv_evaluate_detail);
            tvName = itemView.findViewById(R.id.tv_evaluate_name);
            tvTime = itemView.findViewById(R.id.tv_evaluate_time);
            tvLevel = itemView.findViewById(R.id.tv_evaluate_level);
            ivPhoto = itemView.findViewById(R.id.iv_evaluate_photo);
            tvIdentityTag = itemView.findViewById(R.id.tv_identity_tag);
        }
    }

    private class EvaluatesAdapter extends RecyclerView.Adapter<EvaluateViewHolder>{

        @NonNull
        @Override
        public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed as root so the item layout's own layout_width and layout_height
            // are applied; attaching the row is left to RecyclerView.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_evaluates_list,
                            parent, false);
            return new EvaluateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EvaluateViewHolder holder, int position) {
            // Guards against binding before any data has been set, although getItemCount already
            // reports 0 in that case.
            if (mEvaluates == null) {
                return;
            }
            Evaluate evaluate = mEvaluates.get(position);

            // 身份
            int identity = evaluate.getEvaluateUserIdentity();
            // Any identity other than Constant.BUYER gets the seller tag with its red styling.
            if (identity == Constant.BUYER) { // 由买家评价
                holder.tvIdentityTag.setText("买家");
                holder.tvIdentityTag.setBackgroundResource(R.drawable.bg_blue_line_tag_box);
                holder.tvIdentityTag.setTextColor(getResources().getColor(R.color.my_blue, null));
            } else {
                holder.tvIdentityTag.setText("卖家");
                holder.tvIdentityTag.setBackgroundResource(R.drawable.bg_red_line_tag_box);
                holder.tvIdentityTag.setTextColor(getResources().getColor(R.color.my_red, null));
            }

            holder.tvDetail.setText(evaluate.getEvaluateDetail());
            holder.tvName.setText(evaluate.getEvaluateUserName());
            holder.tvTime.setText(evaluate.getEvaluateTime());
            int level = evaluate.getEvaluateLevel();
            // Levels 1 to 3 map to bad, neutral and good labels; any other value leaves tvLevel
            // unchanged.
            switch (level) {
                case 1:
                    holder.tvLevel.setText("差评");
                    break;
                case 2:
                    holder.tvLevel.setText("中评");
                    break;
                case 3:
                    holder.tvLevel.setText("好评");
                    break;
                default:
                    break;
            }
            // requireNonNull throws if the fragment is no longer attached to an activity while
            // binding. The placeholder shows while the avatar loads, and the same image shows if
            // loading fails.
            Glide.with(Objects.requireNonNull(getActivity()))
                    .load(evaluate.getEvaluateUserPhoto())
                    .override(100, 100)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_photo_small)
                    .error(R.drawable.default_photo_small)
                    .into(holder.ivPhoto);
        }

        @Override
        public int getItemCount() {
            // Reports zero while no list is set, so no row is bound before data arrives.
            return mEvaluates == null ? 0 : mEvaluates.size();
        }
    }
}
