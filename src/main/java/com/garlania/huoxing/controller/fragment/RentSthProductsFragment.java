/*
 * Shows products in a vertical RecyclerView, with a title, price, want count, seller photo and
 * name, distance, two badges and a main image in each row. Tapping a row opens
 * ProductDetailActivity with that Product as the "product" extra. The host supplies the list
 * through the constructor or refreshData, and the inner adapter reads the mRentSthProductsList
 * field directly. When a downward scroll settles within ten items of the end, the scroll listener
 * sets mIsLoadMore and calls the host's OnProductsViewScrollListener. Nothing in this class clears
 * that flag, so no further load is requested until the host calls setIsLoadMore(false).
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

public class RentSthProductsFragment extends Fragment {

    private RecyclerView rvRentSthProducts;
    private RentSthProductsAdapter mRentSthProductsAdapter;
    /**
     * The adapter reads this field on every bind and count, so changing the reference is enough
     * for new data, as long as a notify call follows.
     */
    private List<Product> mRentSthProductsList = new ArrayList<>();
    /**
     * Called without a null check from the scroll listener, so it must be set before the list can
     * be scrolled near its end.
     */
    private OnProductsViewScrollListener onProductsViewScrollListener;
    //是否正在加载更多
    private boolean mIsLoadMore;

    public RentSthProductsFragment() {
    }

    /**
     * Keeps the caller's list reference as is, so changes the caller makes to that list show up on
     * the next bind.
     */
    public RentSthProductsFragment(List<Product> mRentSthProductsList) {
        this.mRentSthProductsList = mRentSthProductsList;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    /**
     * This is the only way to clear the flag once a load-more has fired; while it stays true,
     * scrolling never requests more.
     */
    public void setIsLoadMore(boolean loadMore) {
        mIsLoadMore = loadMore;
    }

    public void setOnProductsViewScrollListener(OnProductsViewScrollListener listener) {
        onProductsViewScrollListener = listener;
    }

    public interface OnProductsViewScrollListener {
        void onLoadMoreProducts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the RecyclerView that initView
        // looks up.
        View view = inflater.inflate(R.layout.fragment_rent_sth_products, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    /**
     * The null check lets the host call this before onCreateView has run, in which case it does
     * nothing.
     */
    public void goTop() {
        if (rvRentSthProducts != null) {
            rvRentSthProducts.scrollToPosition(0);
        }
    }

    public void stopScroll() {
        if (rvRentSthProducts != null) {
            rvRentSthProducts.stopScroll();
        }
    }

    private void initView(View view) {
        rvRentSthProducts = view.findViewById(R.id.rv_rent_sth_products);
    }

    private void initData() {
        // The scroll listener casts the layout manager to LinearLayoutManager, so it must stay
        // this type or a subclass.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvRentSthProducts.setLayoutManager(layoutManager);
        mRentSthProductsAdapter = new RentSthProductsAdapter();
        rvRentSthProducts.setAdapter(mRentSthProductsAdapter);
        rvRentSthProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the direction of the most recent scroll step, so a load is only triggered by
            // scrolling toward the end.
            private boolean mIsToBottom = false;
            private static final int THRESHOLD_LOAD_MORE = 10;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires only after a downward scroll, once the finger is off the list (idle or
                // settling), and only while no load is pending.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadMore) {
                    int lastVisibleItem = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                    int itemCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
                    // Counts the items below the last visible one. With 30 items and last visible
                    // position 19, 30 - 19 - 1 = 10 <= 10, so a load is triggered. At position 18
                    // the result is 11, so nothing happens.
                    if (itemCount - lastVisibleItem - 1 <= THRESHOLD_LOAD_MORE) {
                        // The flag is set before the callback, so the next scroll-state change
                        // does not request the same page again.
                        mIsLoadMore = true;
                        onProductsViewScrollListener.onLoadMoreProducts();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero or less, meaning an upward or stationary step, counts as not moving
                // to the bottom.
                if (dy > 0) {
                    mIsToBottom = true;
                } else {
                    mIsToBottom = false;
                }
            }
        });
    }


    /**
     * Replaces the list reference and rebinds every row. Before onCreateView the adapter is still
     * null, and the new list is picked up when initData creates it.
     */
    public void refreshData(List<Product> productList) {
        this.mRentSthProductsList = productList;
        if (mRentSthProductsAdapter != null) {
            mRentSthProductsAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
    }

    /**
     * Only the views that are looked up in the constructor are set. Binding uses these nine.
     */
    class RentSthProductsViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public ImageView productUserPhoto;
        public ImageView ivQuanzi1;
        public ImageView ivQuanzi2;
        public ImageView ivQuanzi3;
        public ImageView ivMoreQuanzi;
        public TextView productTitle;
        public TextView productPrice;
        public TextView productWantCount;
        public TextView productUserName;
        public TextView productDistance;
        public TextView tvIsNew;
        public TextView tvIsFromQuanzi;

        public RentSthProductsViewHolder(View view) {
            super(view);
            productImage = view.findViewById(R.id.product_image);
            productUserPhoto = view.findViewById(R.id.product_user_photo);
            productTitle = view.findViewById(R.id.product_title);
            productPrice = view.findViewById(R.id.product_price);
            productWantCount = view.findViewById(R.id.product_want_count);
            productUserName = view.findViewById(R.id.product_username);
            productDistance = view.findViewById(R.id.product_distance);
            tvIsNew = view.findViewById(R.id.tv_is_new);
            tvIsFromQuanzi = view.findViewById(R.id.tv_is_from_quanzi);
        }
    }

    private class RentSthProductsAdapter extends RecyclerView.Adapter<RentSthProductsViewHolder> {
        @NonNull
        @Override
        public RentSthProductsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rent_sth_products, parent, false);
            RentSthProductsViewHolder holder = new RentSthProductsViewHolder(view);
            // The listener is attached once per holder rather than on each bind, so it reads the
            // holder's position at click time instead of capturing one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is ignored when JudgeQuickClick.isFastClick() returns true.
                    if (!JudgeQuickClick.isFastClick()) {
                        int position = holder.getAbsoluteAdapterPosition();
                        // The position is NO_POSITION when the holder has been removed or the data
                        // changed before the next layout, so it cannot index the list.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Product product = mRentSthProductsList.get(position);
                        Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                        intent.putExtra("product", product);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RentSthProductsViewHolder holder, int position) {
            Product product = mRentSthProductsList.get(position);
            holder.productTitle.setText(product.getProductTitle());
            holder.productPrice.setText(product.getProductPrice());
            // Appends a fixed label right after the numeric want count.
            holder.productWantCount.setText(product.getProductWantNumber() + "人想要");
            holder.productUserName.setText(product.getUserName());
            // Formats the distance in kilometres with a leading "< ". For example, a distance of 3
            // is shown as "< 3km".
            holder.productDistance.setText("< " + product.getDistance() + "km");
            // Both views are made visible again on every bind.
            holder.productUserPhoto.setVisibility(View.VISIBLE);
            holder.productUserName.setVisibility(View.VISIBLE);
            // The seller photo is resized to 100x100, center-cropped and then cropped to a circle,
            // with the default photo shown until it loads. requireNonNull throws if the fragment
            // is no longer attached to a context.
            Glide.with(Objects.requireNonNull(getContext())).load(product.getUserPhoto())
                    .override(100, 100).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_photo_small).into(holder.productUserPhoto);
            holder.tvIsNew.setVisibility(product.isNew() ? View.VISIBLE : View.GONE);
            // The community badge is shown only when getIsToCommunity() is exactly 1. Any other
            // value hides it.
            if (product.getIsToCommunity() == 1) {
                holder.tvIsFromQuanzi.setVisibility(View.VISIBLE);
            } else {
                holder.tvIsFromQuanzi.setVisibility(View.GONE);
            }
            // The ten cases differ only in the colour used as placeholder and error image, chosen
            // by position mod 10. For example, position 23 uses default_image_color_3, and
            // positions are never negative, so every row matches a case.
            switch (position % 10) {
                case 0:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_0).error(R.color.default_image_color_0)
                            .into(holder.productImage);
                    break;
                case 1:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_1).error(R.color.default_image_color_1)
                            .into(holder.productImage);
                    break;
                case 2:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_2).error(R.color.default_image_color_2)
                            .into(holder.productImage);
                    break;
                case 3:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_3).error(R.color.default_image_color_3)
                            .into(holder.productImage);
                    break;
                case 4:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_4).error(R.color.default_image_color_4)
                            .into(holder.productImage);
                    break;
                case 5:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_5).error(R.color.default_image_color_5)
                            .into(holder.productImage);
                    break;
                case 6:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_6).error(R.color.default_image_color_6)
                            .into(holder.productImage);
                    break;
                case 7:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_7).error(R.color.default_image_color_7)
                            .into(holder.productImage);
                    break;
                case 8:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_8).error(R.color.default_image_color_8)
                            .into(holder.productImage);
                    break;
                case 9:
                    Glide.with(getContext()).load(product.getProductImage()).transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_9).error(R.color.default_image_color_9)
                            .into(holder.productImage);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
            return mRentSthProductsList == null ? 0 : mRentSthProductsList.size();
        }
    }
}
