/*
 * Shows a vertical list of rent-house products and tells a listener when the user scrolls close to
 * the end, so the host can load more. The host hands over the list through the constructor or
 * refreshData. onCreateView inflates the layout, finds the RecyclerView, then initData attaches a
 * LinearLayoutManager, the adapter and the scroll listener. The load-more flag is set true by the
 * scroll listener just before the callback and is cleared only when the host calls
 * setIsLoadMore(false); no further callback fires while it is true. Tapping a row opens
 * ProductDetailActivity with that product attached as an extra.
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

public class RentHouseProductsFragment extends Fragment {

    /**
     * Held by reference, not copied, and read by the adapter at bind and click time, so whatever
     * list refreshData last stored is what gets shown.
     */
    private List<Product> mRentHouseProductsList = new ArrayList<>();

    private RentHouseProductsAdapter mRentHouseProductsAdapter;

    private RecyclerView rvRentHouseProducts;

    /**
     * Must be set before a load-more can trigger, because the scroll listener calls it directly.
     */
    private OnProductsViewScrollListener onProductsViewScrollListener;

    /**
     * Shared between the scroll listener and the host: true from the moment a load is requested
     * until the host resets it.
     */
    private boolean mIsLoadMore; // 是否正在加载商品

    public interface OnProductsViewScrollListener {
        void onLoadMoreProducts();
    }

    public RentHouseProductsFragment() {
    }

    /**
     * The caller's list is stored as is; later changes the caller makes to it show up only after a
     * notify, such as the one in refreshData.
     */
    public RentHouseProductsFragment(List<Product> rentHouseProductsList) {
        mRentHouseProductsList = rentHouseProductsList;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean loadMore) {
        mIsLoadMore = loadMore;
    }

    public void setOnProductsViewScrollListener(OnProductsViewScrollListener onProductsViewScrollListener) {
        this.onProductsViewScrollListener = onProductsViewScrollListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_house_products, container, false);
        // initView must run before initData, which uses the RecyclerView it finds.
        initView(view);
        initListener();
        initData();
        return view;
    }

    public void goTop() {
        // Null until onCreateView has run, so calls made before the view exists do nothing.
        if (rvRentHouseProducts != null) {
            rvRentHouseProducts.scrollToPosition(0);
        }
    }

    public void stopScroll() {
        if (rvRentHouseProducts != null) {
            rvRentHouseProducts.stopScroll();
        }
    }

    private void initView(View view) {
        rvRentHouseProducts = view.findViewById(R.id.rv_rent_house_products);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvRentHouseProducts.setLayoutManager(linearLayoutManager);
        mRentHouseProductsAdapter = new RentHouseProductsAdapter();
        rvRentHouseProducts.setAdapter(mRentHouseProductsAdapter);
        rvRentHouseProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Loading starts once 10 or fewer items remain after the last visible one.
            private static final int THRESHOLD_LOAD_MORE = 10;

            // Tracks only the direction of the most recent scroll step.
            private boolean mIsToBottom = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means moving toward later items; zero or negative dy clears the
                // flag, so only a scroll toward the end can trigger loading.
                if (dy > 0) {
                    // 滑动方向：向下滚
                    mIsToBottom = true;
                } else {
                    mIsToBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked when the state changes to settling or idle rather than while the finger
                // drags, and skipped while a load is already pending.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadMore) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    // The cast relies on initData having set a LinearLayoutManager.
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    Objects.requireNonNull(adapter);
                    // Example: with 50 items and last visible position 39, diff = 50 - 39 - 1 =
                    // 10, which triggers; at position 38 diff is 11 and nothing happens. If no
                    // item is visible the position is NO_POSITION (-1), so diff equals the item
                    // count, and an empty list gives 0 and triggers.
                    int diff = adapter.getItemCount() - lastVisibleItemPosition - 1;
                    if (diff <= THRESHOLD_LOAD_MORE) {
                        // The flag is raised before the callback so a scroll event arriving while
                        // the host handles it cannot request a second load.
                        mIsLoadMore = true; // 回调加载更多
                        onProductsViewScrollListener.onLoadMoreProducts();
                    }
                }
            }
        });
    }

    /**
     * Replaces the list reference and redraws every row. Before the view exists the adapter is
     * null, so the list is only stored and is picked up when initData creates the adapter.
     */
    public void refreshData(List<Product> rentHouseProductsList) {
        mRentHouseProductsList = rentHouseProductsList;
        if (mRentHouseProductsAdapter != null) {
            mRentHouseProductsAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {

    }

    /**
     * Looks up the item views once per created row so binding only has to set values on them.
     */
    class RentHouseProductsViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage; // 商品图片
        public ImageView productUserPhoto; // 发布者头像
        public TextView productTitle; // 商品标题
        public TextView productPrice; // 商品价格
        public TextView productWantCount; // 想要数量
        public TextView productUserName; // 商品用户名称
        public TextView productDistance; // 商品卖家的距离
        public TextView tvIsNew; // 是否全新
        public TextView tvIsFromQuanzi; // 是否来自圈子
        public ImageView ivQuanzi1; // 圈子图标1
        public ImageView ivQuanzi2; // 圈子图标2
        public ImageView ivQuanzi3; // 圈子图标3
        public ImageView ivMoreQuanzi; // 更多圈子图标

        public RentHouseProductsViewHolder(@NonNull View itemView) {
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
     * Reads the fragment's current list field directly instead of holding its own copy.
     */
    private class RentHouseProductsAdapter extends RecyclerView.Adapter<RentHouseProductsViewHolder> {

        @NonNull
        @Override
        public RentHouseProductsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rent_house_products, parent, false);
            RentHouseProductsViewHolder holder = new RentHouseProductsViewHolder(view);
            // The listener is attached once per holder, and the position is read at click time
            // because the holder is rebound to different positions as it is recycled.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that JudgeQuickClick reports as too quick are ignored.
                    if (!JudgeQuickClick.isFastClick()) {
                        int position = holder.getAbsoluteAdapterPosition();
                        // NO_POSITION means the row is no longer bound to an item, for example
                        // during removal; returning avoids calling get(-1).
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Product product = mRentHouseProductsList.get(position);
                        Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                        // Stored under the key "product"; putExtra accepts it only because Product
                        // is Parcelable or Serializable.
                        intent.putExtra("product", product);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RentHouseProductsViewHolder holder, int position) {
            Product product = mRentHouseProductsList.get(position);
            holder.productTitle.setText(product.getProductTitle());
            holder.productPrice.setText(product.getProductPrice());
            // Shows the want count followed by the text for "people want", e.g. 12 becomes
            // "12人想要".
            holder.productWantCount.setText(product.getProductWantNumber() + "人想要");
            holder.productUserName.setText(product.getUserName());

            // A distance of 3 is shown as "< 3km".
            holder.productDistance.setText("< " + product.getDistance() + "km");
            // Visibility is set again on every bind because a recycled row may have been changed
            // earlier.
            holder.productUserPhoto.setVisibility(View.VISIBLE);
            holder.productUserName.setVisibility(View.VISIBLE);

            RequestOptions circleCropOption = RequestOptions.bitmapTransform(new CircleCrop());
            // Throws if the fragment is detached while binding, instead of passing a null context
            // to Glide.
            Objects.requireNonNull(getContext());

            // The avatar is loaded at 100 by 100, centre-cropped, then clipped to a circle, with
            // the small default photo shown until it arrives.
            Glide.with(getContext())
                    .load(product.getUserPhoto())
                    .override(100, 100)
                    .centerCrop()
                    .apply(circleCropOption)
                    .placeholder(R.drawable.default_photo_small)
                    .into(holder.productUserPhoto);

            // Both states are set on every bind so a recycled row never keeps the previous
            // product's tag.
            holder.tvIsNew.setVisibility(product.isNew() ? View.VISIBLE : View.GONE);
            // Only the value 1 shows the community tag; any other value hides it.
            if (product.getIsToCommunity() == 1) {
                holder.tvIsFromQuanzi.setVisibility(View.VISIBLE);
            } else  {
                holder.tvIsFromQuanzi.setVisibility(View.GONE);
            }

            // position % 10 picks one of ten colours used as both placeholder and error image, so
            // neighbouring rows differ while loading; position 23 gives 3 and uses
            // default_image_color_3. Positions are never negative, so the default branch is never
            // reached.
            switch (position % 10) {
                case 0:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_0).error(R.color.default_image_color_0).into(holder.productImage);
                    break;
                case 1:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_1).error(R.color.default_image_color_1).into(holder.productImage);
                    break;
                case 2:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_2).error(R.color.default_image_color_2).into(holder.productImage);
                    break;
                case 3:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_3).error(R.color.default_image_color_3).into(holder.productImage);
                    break;
                case 4:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_4).error(R.color.default_image_color_4).into(holder.productImage);
                    break;
                case 5:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_5).error(R.color.default_image_color_5).into(holder.productImage);
                    break;
                case 6:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_6).error(R.color.default_image_color_6).into(holder.productImage);
                    break;
                case 7:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_7).error(R.color.default_image_color_7).into(holder.productImage);
                    break;
                case 8:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_8).error(R.color.default_image_color_8).into(holder.productImage);
                    break;
                case 9:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300)).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.color.default_image_color_9).error(R.color.default_image_color_9).into(holder.productImage);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // A null list, possible through the constructor or refreshData, is treated as empty.
            return mRentHouseProductsList == null ? 0 : mRentHouseProductsList.size();
        }
    }
}
