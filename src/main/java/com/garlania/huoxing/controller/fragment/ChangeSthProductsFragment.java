/*
 * Shows a vertical list of products for an exchange page and asks its host to load more as the
 * user nears the end. The host supplies or replaces the product list through the constructor or
 * refreshData, and registers an OnProductsViewScrollListener. When a downward scroll settles
 * within ten items of the end, the fragment sets its load-more flag and calls that listener. The
 * host must clear the flag with setIsLoadMore(false) once loading finishes, or no further load is
 * requested. Tapping a row opens ProductDetailActivity with the tapped Product.
 */
package com.garlania.huoxing.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.garlania.huoxing.controller.activity.ProductDetailActivity;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.utils.JudgeQuickClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *
 * 交换页面的商品界面
 *
 */
public class ChangeSthProductsFragment extends Fragment {

    /**
     * 商品信息列表
     */
    private List<Product> mChangeSthProductsList = new ArrayList<>();

    /**
     * Created in onCreateView; stays null before that, which is why goTop and stopScroll check it.
     */
    private RecyclerView rvChangeSthProducts;

    /**
     * Built in initData and null until then, so refreshData only stores the list if it runs before
     * the view exists.
     */
    private ChangeSthProductsAdapter mChangeSthProductsAdapter;

    /**
     * Guard against duplicate load requests: set to true by the scroll listener when it asks for
     * more, and reset to false only through setIsLoadMore by the host.
     */
    private boolean mIsLoadMore;

    /**
     * Keeps the empty default list, so the adapter shows zero rows until refreshData supplies
     * data.
     */
    public ChangeSthProductsFragment() {

    }

    /**
     * Stores the caller's list object itself, so the adapter reads that same list on every bind
     * and count.
     */
    public ChangeSthProductsFragment(List<Product> changeSthProductsList) {
        mChangeSthProductsList = changeSthProductsList;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    /**
     * Callback the host implements to fetch the next page when the list nears its end.
     */
    public interface OnProductsViewScrollListener {
        void onLoadMoreProducts();
    }

    /**
     * Invoked from the scroll listener without a null check, so it has to be registered before the
     * user can scroll near the end.
     */
    private OnProductsViewScrollListener onProductsViewScrollListener;

    public void setOnProductsViewScrollListener(OnProductsViewScrollListener onProductsViewScrollListener) {
        this.onProductsViewScrollListener = onProductsViewScrollListener;
    }


    /**
     * initView must run before initData, because initData configures the RecyclerView that
     * initView looks up.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_sth_products, container, false);
        initView(v);
        initListener();
        initData();
        return v;
    }

    /**
     * Does nothing if called before onCreateView has created the RecyclerView.
     */
    public void goTop() {
        if (rvChangeSthProducts != null) {
            rvChangeSthProducts.scrollToPosition(0);
        }
    }

    /**
     * Halts any fling or smooth scroll in progress; a no-op before the view exists.
     */
    public void stopScroll() {
        if (rvChangeSthProducts != null) {
            rvChangeSthProducts.stopScroll();
        }
    }

    private void initView(View v) {
        rvChangeSthProducts = v.findViewById(R.id.rv_change_sth_products);
    }

    /**
     * Sets a vertical LinearLayoutManager, attaches the adapter, then adds the listener that
     * triggers loading more.
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvChangeSthProducts.setLayoutManager(layoutManager);
        mChangeSthProductsAdapter = new ChangeSthProductsAdapter();
        rvChangeSthProducts.setAdapter(mChangeSthProductsAdapter);
        rvChangeSthProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // How many items may remain below the last visible one before a load is requested.
            private static final int THRESHOLD_LOAD_MORE = 10;

            // True only when the latest scroll step moved the content downward (dy > 0), so
            // scrolling back up never requests a load.
            private boolean mIsToBottom = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checks only once dragging has ended, that is when the list is settling or idle,
                // so one downward gesture is checked when the finger lifts and not on every drag
                // step.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    //判断是否显示到底部，需要是否有load()判断否则一次性会load()俩次
                    if (!mIsLoadMore) {
                        //获取最后一个实际的可见部分
                        int lastVisibleItemPosition =
                                ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
                                        .findLastVisibleItemPosition();
                        //如果到底部
                        if ((Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() - lastVisibleItemPosition) - 1 <= THRESHOLD_LOAD_MORE) {
                            //置位
                            mIsLoadMore = true;
                            //调用方法加载更多
                            onProductsViewScrollListener.onLoadMoreProducts();
                        }
                    }
                }
            }

            // Records the direction of the most recent scroll step; a step with dy of 0 counts as
            // not downward.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    mIsToBottom = true;
                } else {
                    mIsToBottom = false;
                }
            }
        });
    }


    /**
     * 刷新数据
     * @param changeSthProductsList
     */
    public void refreshData(List<Product> changeSthProductsList) {
        // The adapter reads this field at bind time, so replacing it and notifying is enough; a
        // null list yields zero rows through getItemCount.
        mChangeSthProductsList = changeSthProductsList;
        if (mChangeSthProductsAdapter != null) {
            mChangeSthProductsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty; row clicks are attached in the adapter's onCreateViewHolder instead.
     */
    private void initListener() {
    }

    /**
     * Holds the views of one product row so binding does not repeat findViewById.
     */
    class ChangeSthProductsViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;

        public ImageView productUserPhoto;

        public TextView productTitle;

        public TextView productPrice;

        public TextView productWantCount;

        public TextView productUserName;

        public TextView productDistance;

        public ImageView ivQuanzi1;
        public ImageView ivQuanzi2;
        public ImageView ivQuanzi3;
        public ImageView ivMoreQuanzi;
        public TextView tvIsNew;

        public TextView tvIsFromQuanzi;

        public ChangeSthProductsViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            productUserPhoto = itemView.findViewById(R.id.product_user_photo);
            productTitle = itemView.findViewById(R.id.product_title);
            productPrice = itemView.findViewById(R.id.product_price);
            productWantCount = itemView.findViewById(R.id.product_want_count);
            productUserName = itemView.findViewById(R.id.product_username);
            productDistance = itemView.findViewById(R.id.product_distance);
            tvIsNew = itemView.findViewById(R.id.tv_is_new);
            tvIsFromQuanzi = itemView.findViewById(R.id.tv_is_from_quanzi);
        }
    }

    /**
     * 商品列表Adapter
     */
    private class ChangeSthProductsAdapter extends RecyclerView.Adapter<ChangeSthProductsViewHolder> {

        /**
         * The click listener is attached once per holder and reads the holder's current position
         * when tapped, so it stays correct after the holder is reused for another row.
         */
        @NonNull
        @Override
        public ChangeSthProductsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_sth_products, parent, false);
            ChangeSthProductsViewHolder holder = new ChangeSthProductsViewHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that JudgeQuickClick.isFastClick() reports as fast are ignored.
                    if (!JudgeQuickClick.isFastClick()) {
                        int position = holder.getAbsoluteAdapterPosition();
                        // NO_POSITION means the holder is no longer tied to an adapter item, for
                        // example while it is being removed, so there is no product to open.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Product currentProduct = mChangeSthProductsList.get(position);

                        Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                        // The whole Product goes into the Intent under the key "product".
                        intent.putExtra("product", currentProduct);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            return holder;
        }

        /**
         * Fills every field on each bind, because holders are reused and would otherwise keep the
         * previous product's text and visibility.
         */
        @Override
        public void onBindViewHolder(@NonNull ChangeSthProductsViewHolder holder, int position) {
            Product currentProduct = mChangeSthProductsList.get(position);
            holder.productTitle.setText(currentProduct.getProductTitle());
            holder.productPrice.setText(currentProduct.getProductPrice());
            // The want count is followed by the fixed suffix 人想要, e.g. 5 becomes "5人想要".
            holder.productWantCount.setText(currentProduct.getProductWantNumber() + "人想要");
            holder.productUserName.setText(currentProduct.getUserName());
            // Distance is shown as an upper bound in km, e.g. 3 becomes "< 3km".
            holder.productDistance.setText("< " + currentProduct.getDistance() + "km");

            // Forced visible on every bind so that a reused row always shows the seller's avatar
            // and name.
            holder.productUserPhoto.setVisibility(View.VISIBLE);
            holder.productUserName.setVisibility(View.VISIBLE);

            //设置用户头像
            Glide.with(Objects.requireNonNull(getContext()))
                    .load(currentProduct.getUserPhoto())
                    .override(100, 100)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_photo_small)
                    .into(holder.productUserPhoto);

            // Set to both VISIBLE and GONE so a reused row never keeps the new tag of an earlier
            // product.
            holder.tvIsNew.setVisibility(currentProduct.isNew() ? View.VISIBLE : View.GONE);

            // Only the value 1 shows the label; every other value hides it.
            if (currentProduct.getIsToCommunity() == 1) {
                holder.tvIsFromQuanzi.setVisibility(View.VISIBLE);
            } else {
                holder.tvIsFromQuanzi.setVisibility(View.GONE);
            }

            // Picks one of ten placeholder and error colours by position, so neighbouring rows
            // differ while images load; for example, position 23 gives 3 and uses
            // default_image_color_3. All ten cases load the same image with the same cross-fade,
            // priority and caching.
            switch (position % 10) {
                case 0:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_0)
                            .error(R.color.default_image_color_0)
                            .into(holder.productImage);
                    break;
                case 1:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_1)
                            .error(R.color.default_image_color_1)
                            .into(holder.productImage);
                    break;
                case 2:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_2)
                            .error(R.color.default_image_color_2)
                            .into(holder.productImage);
                    break;
                case 3:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_3)
                            .error(R.color.default_image_color_3)
                            .into(holder.productImage);
                    break;
                case 4:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_4)
                            .error(R.color.default_image_color_4)
                            .into(holder.productImage);
                    break;
                case 5:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_5)
                            .error(R.color.default_image_color_5)
                            .into(holder.productImage);
                    break;
                case 6:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_6)
                            .error(R.color.default_image_color_6)
                            .into(holder.productImage);
                    break;
                case 7:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_7)
                            .error(R.color.default_image_color_7)
                            .into(holder.productImage);
                    break;
                case 8:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_8)
                            .error(R.color.default_image_color_8)
                            .into(holder.productImage);
                    break;
                case 9:
                    Glide.with(getContext())
                            .load(currentProduct.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_9)
                            .error(R.color.default_image_color_9)
                            .into(holder.productImage);
                    break;
            }
        }

        /**
         * A null list counts as empty, so refreshData(null) clears the list without a crash.
         */
        @Override
        public int getItemCount() {
            return mChangeSthProductsList == null ? 0 : mChangeSthProductsList.size();
        }
    }
}
