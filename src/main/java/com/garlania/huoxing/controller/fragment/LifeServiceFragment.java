/*
 * Shows a vertically scrolling list of products in a RecyclerView and opens a detail screen when a
 * row is tapped. Each row shows title, price, want count, seller name, round avatar, distance, two
 * optional labels and a product image. The host supplies the list through the constructor or
 * refreshData. The inner adapter reads the fragment's list field directly, so replacing that field
 * and notifying the adapter is how new data appears. A downward scroll that ends within ten rows
 * of the end sets mIsLoadMore and asks the registered listener for more items, and no further
 * request fires until setIsLoadMore(false) clears the flag.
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

public class LifeServiceFragment extends Fragment {

    /**
     * Created in initData, so it stays null until onCreateView runs; refreshData checks for that.
     */
    private LifeServiceProductsAdapter mLifeServiceProductsAdapter;
    /**
     * Shared by getItemCount, onBindViewHolder and the row click handler. The constructor and
     * refreshData replace the reference instead of copying into it, so changes the caller later
     * makes to that same list show up on the next bind.
     */
    private List<Product> mLifeServiceProductsList = new ArrayList<>();
    /**
     * Null before onCreateView, which is why goTop and stopScroll test it first.
     */
    private RecyclerView rvLifeServiceProducts;
    /**
     * Guards against repeated load-more requests: the scroll listener sets it to true, and only
     * setIsLoadMore sets it back.
     */
    private boolean mIsLoadMore;
    /**
     * Must be registered before the user can scroll near the end, because the scroll listener
     * calls it without a null check.
     */
    private OnProductsViewScrollListener onProductsViewScrollListener;

    /**
     * Called once each time the list reaches the load threshold while mIsLoadMore is false.
     */
    public interface OnProductsViewScrollListener{
        void onLoadMoreProducts();
    }

    public LifeServiceFragment() {
    }

    /**
     * Keeps the caller's list object itself, not a copy.
     */
    public LifeServiceFragment(List<Product> list){
        mLifeServiceProductsList = list;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    /**
     * Passing false re-arms the load-more trigger; nothing else in this class resets the flag.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.mIsLoadMore = isLoadMore;
    }

    public void setOnProductsViewScrollListener(OnProductsViewScrollListener onProductsViewScrollListener) {
        this.onProductsViewScrollListener = onProductsViewScrollListener;
    }

    /**
     * The order matters: initView must assign rvLifeServiceProducts before initData uses it. The
     * layout is inflated without attaching to container, since the fragment manager attaches the
     * returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life_service_products,container,false);

        initView(view);
        initListener();
        initData();

        return view;
    }

    /**
     * Jumps straight to the first row without a smooth scroll animation.
     */
    public void goTop(){
        if (rvLifeServiceProducts != null) {
            rvLifeServiceProducts.scrollToPosition(0);
        }
    }

    public void stopScroll(){
        if (rvLifeServiceProducts != null) {
            rvLifeServiceProducts.stopScroll();
        }
    }

    private void initView(View view){
        rvLifeServiceProducts = view.findViewById(R.id.rv_life_service_products);

    }

    private void initData(){
        // The vertical LinearLayoutManager is also what the scroll listener casts to when it finds
        // the last visible row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvLifeServiceProducts.setLayoutManager(layoutManager);
        mLifeServiceProductsAdapter = new LifeServiceProductsAdapter();
        rvLifeServiceProducts.setAdapter(mLifeServiceProductsAdapter);


        // Load-more detection uses two callbacks: onScrolled records the direction of the latest
        // move, and onScrollStateChanged decides whether to trigger once the finger lifts.
        rvLifeServiceProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // True when the last onScrolled delta moved toward the end of the list.
            private boolean mIsToBottom = false;
            private final static int THRESHOLD_LOAD_MORE = 10; //距离底部商品不多于10件时加载更多

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A state other than DRAGGING means the list is settling or idle after the finger
                // lifted, so a load is only considered after a downward move has been released and
                // no request is pending.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadMore){
                    LinearLayoutManager layoutManager = (LinearLayoutManager)
                            Objects.requireNonNull(recyclerView.getLayoutManager());
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int itemCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
                    // The left side counts rows below the last visible one. With 30 items and last
                    // visible position 19, 30 - 19 - 1 = 10, which triggers. At position 18 the
                    // count is 11, so nothing happens. A list of ten or fewer items triggers on
                    // any released downward scroll.
                    if(itemCount - lastVisibleItem - 1 <= THRESHOLD_LOAD_MORE){
                        // Setting the flag before the callback makes later state changes skip this
                        // block while the load is pending.
                        mIsLoadMore = true;
                        onProductsViewScrollListener.onLoadMoreProducts();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A dy of zero or less clears the flag, so an upward scroll that settles near the
                // end does not request more.
                if (dy > 0){
                    mIsToBottom = true;
                }else {
                    mIsToBottom = false;
                }
            }
        });
    }


    /**
     * Swaps in the new list and redraws every row. If the view does not exist yet, the adapter
     * built later in initData reads the updated field anyway.
     */
    public void refreshData(List<Product> list){
        mLifeServiceProductsList = list;
        if (mLifeServiceProductsAdapter != null) {
            mLifeServiceProductsAdapter.notifyDataSetChanged();
        }
    }

    private void initListener(){

    }

    /**
     * An inner, non-static class, so it can read mLifeServiceProductsList and the fragment's
     * getContext() directly.
     */
    private class LifeServiceProductsAdapter extends
            RecyclerView.Adapter<LifeServiceProductsViewHolder>{

        @NonNull
        @Override
        public LifeServiceProductsViewHolder onCreateViewHolder
                (@NonNull ViewGroup parent, int viewType) {
            // With a null root, the inflater ignores the item root's layout_ attributes, and the
            // row takes whatever layout params the RecyclerView assigns.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_service_products,
                    null);
            LifeServiceProductsViewHolder holder = new LifeServiceProductsViewHolder(view);
            // The listener is attached once per holder and looks up the position at click time,
            // because recycled holders show different rows over their lifetime.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks for which JudgeQuickClick.isFastClick() returns true are dropped.
                    if (!JudgeQuickClick.isFastClick()) {
                        int position = holder.getAbsoluteAdapterPosition();
                        // NO_POSITION means the holder no longer maps to an adapter item, for
                        // example while the item is being removed. Indexing the list with it would
                        // throw.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final Product product = mLifeServiceProductsList.get(position);
                        Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                        // The whole Product travels in the Intent under the key "product", which
                        // the putExtra overload requires to be Serializable or Parcelable.
                        intent.putExtra("product", product);
                        parent.getContext().startActivity(intent);

                    }
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder
                (@NonNull LifeServiceProductsViewHolder holder, int position) {
            // Every view is set on each bind, because a recycled holder still shows the previous
            // row's values.
            Product product = mLifeServiceProductsList.get(position);

            holder.productTitle.setText(product.getProductTitle());
            holder.productPrice.setText(product.getProductPrice());
            // A want number of 12 gives "12人想要".
            holder.productWantCount.setText(product.getProductWantNumber() + "人想要");
            holder.productUserName.setText(product.getUserName());
            // A distance of 3 is shown as "< 3km".
            holder.productDistance.setText("< "+product.getDistance()+"km");
            // Made visible explicitly so a recycled row always shows the avatar and name.
            holder.productUserPhoto.setVisibility(View.VISIBLE);
            holder.productUserName.setVisibility(View.VISIBLE);
            // The avatar is decoded at 100x100, center-cropped and then cut to a circle, with a
            // small default photo shown until it loads.
            Glide.with(Objects.requireNonNull(getContext()))
                    .load(product.getUserPhoto())
                    .override(100,100)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_photo_small)
                    .into(holder.productUserPhoto);
            // Both branches set the visibility, so a recycled row never keeps the previous item's
            // label state.
            if (product.isNew()) {
                holder.tvIsNew.setVisibility(View.VISIBLE);
            } else {
                holder.tvIsNew.setVisibility(View.GONE);
            }
            // Only the value 1 shows the label; any other value hides it.
            if (product.getIsToCommunity() == 1) {
                holder.tvIsFromQuanzi.setVisibility(View.VISIBLE);
            } else {
                holder.tvIsFromQuanzi.setVisibility(View.GONE);
            }
            // The cases differ only in the placeholder and error color, which cycles every ten
            // rows. Position 23 gives 23 % 10 = 3, so default_image_color_3 is used. For
            // non-negative positions the default branch is never reached.
            switch (position % 10){
                case 0:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_0)
                            .error(R.color.default_image_color_0)
                            .into(holder.productImage);
                    break;
                case 1:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_1)
                            .error(R.color.default_image_color_1)
                            .into(holder.productImage);
                    break;
                case 2:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_2)
                            .error(R.color.default_image_color_2)
                            .into(holder.productImage);
                    break;
                case 3:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_3)
                            .error(R.color.default_image_color_3)
                            .into(holder.productImage);
                    break;
                case 4:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_4)
                            .error(R.color.default_image_color_4)
                            .into(holder.productImage);
                    break;
                case 5:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_5)
                            .error(R.color.default_image_color_5)
                            .into(holder.productImage);
                    break;
                case 6:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_6)
                            .error(R.color.default_image_color_6)
                            .into(holder.productImage);
                    break;
                case 7:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_7)
                            .error(R.color.default_image_color_7)
                            .into(holder.productImage);
                    break;
                case 8:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_8)
                            .error(R.color.default_image_color_8)
                            .into(holder.productImage);
                    break;
                case 9:
                    Glide.with(getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_9)
                            .error(R.color.default_image_color_9)
                            .into(holder.productImage);
                    break;
                default:;
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder in
            // that case.
            return mLifeServiceProductsList == null? 0 :mLifeServiceProductsList.size();
        }
    }

    /**
     * Looks up each row view once at creation, so binding does not search the view tree again.
     */
    class LifeServiceProductsViewHolder extends RecyclerView.ViewHolder{

        public ImageView productImage;
        public TextView productTitle;
        public TextView productPrice;
        public TextView productWantCount;
        public ImageView productUserPhoto;
        public TextView productUserName;
        public TextView productDistance;
        public ImageView ivQuanzi1;
        public ImageView ivQuanzi2;
        public ImageView ivQuanzi3;
        public ImageView ivMoreQuanzi;
        public TextView tvIsNew;
        public TextView tvIsFromQuanzi;



        public LifeServiceProductsViewHolder(@NonNull View itemView) {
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
}
