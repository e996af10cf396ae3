/*
 * Shows a vertical list of products in a RecyclerView and opens a detail screen when a row is
 * tapped. The product list comes in through the constructor or refreshData, and the inner adapter
 * reads that field directly, so refreshing means replacing the list reference and notifying the
 * adapter. A scroll listener asks the host, through OnProductsViewScrollListener, for more
 * products once fewer than ten rows remain below the last visible one. After that request, the
 * host has to call setIsLoadMore(false) once it has appended rows, or no further request fires.
 * Host code can also stop a fling or jump back to the first row through the public methods.
 */
package com.garlania.huoxing.controller.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ProductDetailActivity;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.utils.JudgeQuickClick;
import com.garlania.huoxing.utils.MyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.FixedPreloadSizeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MarketProductsFragment extends Fragment {
    /**
     * Shared by reference with the adapter: getItemCount, onBindViewHolder and the click handler
     * all read this field. A list handed in by the caller is used as is, so the caller's later
     * changes to it appear after the next notify.
     */
    private List<Product> mMarketProductsList = new ArrayList<>();
    private RecyclerView rvMarketProducts;
    private MarketProductsAdapter mMarketProductsAdapter;
    /**
     * Stops duplicate load-more requests. The scroll listener sets it to true when it calls
     * onLoadMoreProducts, and only setIsLoadMore sets it back.
     */
    private boolean mIsLoadMore;
    /**
     * While true, every onResume scrolls back to the first row. goTop clears it after scrolling.
     */
    private boolean mIsGoTop = false;
    private OnProductsViewScrollListener onProductsViewScrollListener;
    /**
     * MyPreloadModelProvider indexes this list with adapter positions, so it needs an entry for
     * each row the preloader reaches. An empty entry means that row preloads nothing.
     */
    private List<String> preLoadImages = new ArrayList<>();
    /**
     * Side length in pixels, used for both the width and the height of the fixed preload size.
     */
    int width = MyUtils.HOME_PRODUCT_ITEM_WIDTH;
    public interface OnProductsViewScrollListener {
        void onLoadMoreProducts();
    }
    public MarketProductsFragment() {
    }
    /**
     * Keeps the given list as the adapter's data source. It may be supplied before the view
     * exists, because the adapter is only created in onCreateView.
     */
    public MarketProductsFragment(List<Product> products) {
        mMarketProductsList = products;

    }
   public boolean isLoadMore() {
        return mIsLoadMore;
    }
    /**
     * Pass false after new products have been appended. While the flag stays true, the scroll
     * listener will not request another page.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    /**
     * Does nothing until onCreateView has found the RecyclerView.
     */
    public void stopScroll(){
        if (rvMarketProducts != null){
            rvMarketProducts.stopScroll();
        }
    }

    public void setOnProductsViewScrollListener(OnProductsViewScrollListener onProductsViewScrollListener) {
        this.onProductsViewScrollListener = onProductsViewScrollListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is not cleared here, so each resume repeats the jump until goTop runs.
        if (mIsGoTop && rvMarketProducts !=null){
            Log.e("goTop","onResume");
            rvMarketProducts.scrollToPosition(0);
        }
    }

    /**
     * Jumps straight to the first row without animation and clears the pending flag. Before the
     * view exists it does nothing and leaves the flag unchanged.
     */
    public void goTop(){
        if (rvMarketProducts != null){
            Log.e("goTop","MarketProductsFragment");

            rvMarketProducts.scrollToPosition(0);
            mIsGoTop = false;
        }
    }

    /**
     * The order matters: initView must find the RecyclerView before initData attaches the layout
     * manager, adapter and scroll listener to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_market_products,container,false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        rvMarketProducts = view.findViewById(R.id.rv_market_products);
    }

    /**
     * Runs once for each created view. The adapter and the scroll listener are attached to that
     * view's RecyclerView only.
     */
    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvMarketProducts.setLayoutManager(manager);
        mMarketProductsAdapter = new MarketProductsAdapter();
        rvMarketProducts.setAdapter(mMarketProductsAdapter);
        rvMarketProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Minimum number of rows that must remain below the last visible row; fewer than this
            // triggers a load.
            private static final int THRESHOLD_LOAD_MORE = 10;
            // Direction of the latest scroll delta. Loading is only considered after a downward
            // move.
            private boolean mIsToBottom = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Evaluated when the list settles or goes idle, not while the finger is dragging,
                // and only if no load is pending.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadMore) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                    int itemCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
                    //当前底部数量小于阈值
                    if (itemCount - lastVisibleItemPosition -1 < THRESHOLD_LOAD_MORE) {
                        // Set before calling out, so that further scroll events cannot send a
                        // second request while the host is loading.
                        mIsLoadMore = true;
                        onProductsViewScrollListener.onLoadMoreProducts();
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero or negative delta clears the flag. After an upward move, no load is
                // requested until the list moves down again.
                if (dy>0){
                    //向下滑动
                    mIsToBottom = true;
                }else {
                    //向上滑动
                    mIsToBottom = false;
                }
            }
        });

    }

    /**
     * Swaps in the new list reference. If the view has not been built yet, the adapter picks the
     * list up when it is created, so skipping the notify is fine.
     */
    public void refreshData(List<Product> products){
        mMarketProductsList = products;
        if (mMarketProductsAdapter != null){
            //已经加载过了，刷新一下
            mMarketProductsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Attaches a Glide RecyclerViewPreloader. As rows scroll, it loads up to 10 items ahead from
     * the URLs in preLoadImages, at a size of width by width.
     */
    private void preLoadImage(){
        FixedPreloadSizeProvider<String> sizeProvider = new FixedPreloadSizeProvider<String>(width, width);
        MyPreloadModelProvider modelProvider = new MyPreloadModelProvider();
        RecyclerViewPreloader<String>  preLoader  = new RecyclerViewPreloader<>(Glide.with(DemoApplication.getGlobalApplication()),
                modelProvider,sizeProvider,10);
        rvMarketProducts.addOnScrollListener(preLoader);
    }

    private void initListener() {
    }

    /**
     * Maps an adapter position to the image URL to preload. Requests use the application context,
     * so Glide ties them to the application's lifecycle rather than this fragment's.
     */
    private class MyPreloadModelProvider implements ListPreloader.PreloadModelProvider<String> {
        @Override
        @NonNull
        public List<String> getPreloadItems(int position) {
            String url = preLoadImages.get(position);
            // A null or empty URL yields no preload items, so that row is skipped.
            if (TextUtils.isEmpty(url)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(url);
        }
        @Override
        public RequestBuilder<Drawable> getPreloadRequestBuilder(@NonNull String item) {
            return Glide.with(DemoApplication.getGlobalApplication())
                    .load(item);
        }
    }
    /**
     *  Adapter
     */
    private class MarketProductsAdapter extends RecyclerView.Adapter<MarketProductsViewHolder>{

        @NonNull
        @Override
        public MarketProductsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_products, parent, false);
            MarketProductsViewHolder holder = new MarketProductsViewHolder(root);
            // The listener is set once per holder, not on each bind. It therefore reads the
            // holder's current position at tap time instead of a position captured during binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when JudgeQuickClick.isFastClick() returns true.
                    if (!JudgeQuickClick.isFastClick()){
                        int position = holder.getAbsoluteAdapterPosition();
                        // RecyclerView reports NO_POSITION for a holder that has been removed, or
                        // whose data changed before layout caught up. Indexing the list with it
                        // would throw.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Product product = mMarketProductsList.get(position);
                        Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                        // The whole Product is passed as an intent extra, so Product must be
                        // Serializable or Parcelable for this putExtra call to compile.
                        intent.putExtra("product",product);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            return holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MarketProductsViewHolder holder, int position) {
            // Visibility is set on every bind, because holders are recycled and a row must not
            // pass its hidden or shown state to the next product.
            Product product = mMarketProductsList.get(position);
            holder.productTitle.setText(product.getProductTitle());
            holder.productPrice.setText(product.getProductPrice() );
            // The want number is concatenated into a String. This way setText never receives a
            // bare int, which it would treat as a resource id.
            holder.productWantCount.setText(product.getProductWantNumber() + "人想要");
            holder.productUserName.setText(product.getUserName());
            holder.productDistance.setText("< "+ product.getDistance() + "km");
            holder.productUserPhoto.setVisibility(View.VISIBLE);
            holder.productUserName.setVisibility(View.VISIBLE);
            // The seller photo is loaded at 100x100, center-cropped and then circle-cropped, with
            // a small default photo shown until it arrives. requireNonNull throws if the fragment
            // has no context at bind time.
            Glide.with(Objects.requireNonNull(getContext()))
                    .load(product.getUserPhoto())
                    .override(100,100)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.default_photo_small)
                    .into(holder.productUserPhoto);
            // tvIsNew shows only for products where isNew() is true.
            holder.tvIsNew.setVisibility(product.isNew()?View.VISIBLE:View.GONE);
            // tvIsFromQuanzi shows only when getIsToCommunity() returns exactly 1; any other value
            // hides it.
            if (product.getIsToCommunity()==1){
                holder.tvIsFromQuanzi.setVisibility(View.VISIBLE);
            }else {
                holder.tvIsFromQuanzi.setVisibility(View.GONE);
            }
            // The ten cases differ only in their placeholder and error color. Position modulo 10
            // picks one of ten color resources, so position 23 uses default_image_color_3. Because
            // positions are never negative, every row matches a case. Each image cross-fades in
            // over 300 ms at IMMEDIATE priority.
            switch (position%10){
                case 0:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_0)
                            .error(R.color.default_image_color_0)
                            .into(holder.productImage);
                    break;
                case 1:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_1)
                            .error(R.color.default_image_color_1)
                            .into(holder.productImage);
                    break;
                case 2:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_2)
                            .error(R.color.default_image_color_2)
                            .into(holder.productImage);
                    break;
                case 3:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_3)
                            .error(R.color.default_image_color_3)
                            .into(holder.productImage);
                    break;
                case 4:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_4)
                            .error(R.color.default_image_color_4)
                            .into(holder.productImage);
                    break;
                case 5:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_5)
                            .error(R.color.default_image_color_5)
                            .into(holder.productImage);
                    break;
                case 6:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_6)
                            .error(R.color.default_image_color_6)
                            .into(holder.productImage);
                    break;
                case 7:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_7)
                            .error(R.color.default_image_color_7)
                            .into(holder.productImage);
                    break;
                case 8:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_8)
                            .error(R.color.default_image_color_8)
                            .into(holder.productImage);
                    break;
                case 9:
                    Glide.with(MarketProductsFragment.this.getContext())
                            .load(product.getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_9)
                            .error(R.color.default_image_color_9)
                            .into(holder.productImage);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a fragment built with the no-argument constructor
            // and given a null list still renders.
            return  mMarketProductsList == null ? 0 : mMarketProductsList.size();
        }

    }


    /**
     * ViewHolder
     */
    class MarketProductsViewHolder extends RecyclerView.ViewHolder {
        public TextView productTitle;
        public TextView productPrice;
        public ImageView productImage;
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
        /**
         * Each view is looked up once when the holder is created, so onBindViewHolder only reads
         * fields.
         */
        public MarketProductsViewHolder(@NonNull View itemView) {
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
