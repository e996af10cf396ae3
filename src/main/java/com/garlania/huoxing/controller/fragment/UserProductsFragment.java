/*
 * Shows products in a two-column staggered grid and asks a registered listener for more when the
 * user scrolls down near the end. It also lets a host save and restore the scroll position.
 * initData runs from onCreateView after initView and builds the adapter, layout manager, spacing
 * and scroll listener; refresh and refreshMore then hand new lists to that adapter. The scroll
 * listener records the last visible position in mCurrPosition, saveData writes it out and
 * reserveData reads it back, after which the next onStart reloads the restored list and jumps to
 * that position after the first layout. mIsLoadMore blocks repeat load requests until the host
 * clears it through setIsLoadMore.
 */
package com.garlania.huoxing.controller.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ProductsAdapter;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.creash.CommonCrashData;

import java.util.List;
import java.util.Objects;

public class UserProductsFragment extends Fragment {

    private Context                mContext;
    private List<Product>          mProductsList;
    private RecyclerView           rvProductsShow;
    private ProductsAdapter        mProductAdapter;
    /**
     * Last visible position in the first column, taken when a downward scroll is released, or
     * restored by reserveData.
     */
    private int                    mCurrPosition          = 0;
    /**
     * Set by reserveData so that the next onStart applies the restored list and position exactly
     * once.
     */
    private boolean                mIsReserving           = false;
    /**
     * True while a load-more request is pending. The scroll listener sets it and only
     * setIsLoadMore clears it, so the host must reset it to get further requests.
     */
    private boolean                mIsLoadMore            = false;
    private boolean                mIsHideProductUserInfo = false;
    /**
     * Set by stopScroll so that the next onResume scrolls back to the first item.
     */
    private boolean                mIsGoTop               = false;
    private OnProductsViewScrollListener onProductsViewScrollListener;

    public UserProductsFragment() {
        mContext = getContext();
    }

    /**
     * The flag is kept until initData passes it to the adapter.
     */
    public UserProductsFragment(boolean hideProductUserInfo) {
        mContext = getContext();
        this.mIsHideProductUserInfo = hideProductUserInfo;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    /**
     * Only the scroll position is written here; the product list is not stored by this method.
     */
    public void saveData(CommonCrashData commonCrashData) {
        commonCrashData.setCurrProductsPos(mCurrPosition);
    }

    /**
     * Must run before onStart to take effect. If it runs before onCreateView, initData also hands
     * the restored list straight to the new adapter.
     */
    public void reserveData(CommonCrashData commonCrashData) {
        mCurrPosition = commonCrashData.getCurrProductsPos();
        mIsReserving = true;
        mProductsList = commonCrashData.getProducts();
        Log.e("UserProductsFragment", "已经恢复");
    }

    /**
     * Halts any fling now but defers the jump to the top until the next onResume.
     */
    public void stopScroll() {
        mIsGoTop = true;
        if (rvProductsShow != null) {
            rvProductsShow.stopScroll();
        }
    }

    public void setOnProductsViewScrollListener(OnProductsViewScrollListener onProductsViewScrollListener) {
        this.onProductsViewScrollListener = onProductsViewScrollListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsGoTop && rvProductsShow != null) {
            Log.e("goTop", "onResume");
            rvProductsShow.scrollToPosition(0);
            mIsGoTop = false;
        }
    }

    /**
     * Scrolls at once, unlike stopScroll; before the view exists it does nothing.
     */
    public void goTop() {
        if (rvProductsShow != null) {
            Log.e("goTop", "UserProductsFragment");
            rvProductsShow.scrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewProducts = inflater.inflate(R.layout.fragment_products, container, false);
        // initView must come before initData, which uses rvProductsShow.
        initView(viewProducts);
        initListener();
        initData();
        return viewProducts;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsReserving) {
            // The flag is cleared first so that a later onStart does not restore the position
            // again.
            mIsReserving = false;
            refresh(mProductsList);
            // The jump waits for the first layout pass after the refresh so that the restored
            // items are laid out. The listener stays attached, but isFirst turns every later
            // layout into a no-op.
            rvProductsShow.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                boolean isFirst = true;

                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {

                    if (true == isFirst){
                        rvProductsShow.scrollToPosition(mCurrPosition);
                        isFirst = false;
                        Log.e("UserProductsFragment", "跳转成功" + mCurrPosition);
                    }

                }
            });
        }
    }

    private void initListener() {
    }

    private void initView(View viewProducts) {
        rvProductsShow = viewProducts.findViewById(R.id.rv_products_view);
    }

    private void initData() {
        mContext = getContext();
        mProductAdapter = new ProductsAdapter(mContext, mProductsList, mIsHideProductUserInfo);
        rvProductsShow.setAdapter(mProductAdapter);
        // Two vertical columns, which is why the scroll listener passes a two-slot array to
        // findLastVisibleItemPositions, one slot per column.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvProductsShow.setLayoutManager(mStaggeredGridLayoutManager);
        // With space 10, every item gets 20 px left and right, 60 px below and none above.
        rvProductsShow.addItemDecoration(new SpacesItemDecoration(10));
        rvProductsShow.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean                        mIsToBottom             = false;
            private static final int               THRESHOLD_LOAD_MORE     = 10;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps only the direction of the latest scroll step: dy > 0 allows a load check,
                // while zero or upward motion disables it.
                if (dy > 0) {
                    mIsToBottom = true;
                }
                else {
                    mIsToBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Checks only once the finger is lifted (settling or idle), after a downward step,
                // and never while a load is pending.
                if (mIsToBottom && newState != RecyclerView.SCROLL_STATE_DRAGGING && !mIsLoadMore) {
                    int [] lastVisiblePositions = new int[2];
                    // Index 0 is the first column's last visible position.
                    int lastVisiblePosition = ((StaggeredGridLayoutManager) Objects.requireNonNull(rv.getLayoutManager())).findLastVisibleItemPositions(lastVisiblePositions)[0];
                    mCurrPosition = lastVisiblePosition;
                    // Counts the items after the last visible one. For example, with 40 items and
                    // last visible 32, 40-32-1 = 7 < 10, so a load starts; at 28 it is 11 and
                    // nothing happens. Without a listener, mIsLoadMore stays false.
                    if (Objects.requireNonNull(rv.getAdapter()).getItemCount() - lastVisiblePosition - 1 < THRESHOLD_LOAD_MORE && onProductsViewScrollListener != null) {
                        mIsLoadMore = true;
                        onProductsViewScrollListener.onLoadMoreProducts();
                    }
                }
            }
        });

    }

    /**
     * Before the view exists only mProductsList is stored, and initData later gives it to the
     * adapter.
     */
    public void refresh(List<Product> products) {
        mProductsList = products;
        if (mProductAdapter != null) {
            mProductAdapter.refresh(products);
        }
    }

    public void refreshMore(List<Product> products) {
        mProductsList = products;
        if (mProductAdapter != null) {
            mProductAdapter.refreshMore(products);
        }
    }

    public interface OnProductsViewScrollListener {
        /**
         * 加载更多商品
         */
        void onLoadMoreProducts();
    }

    /**
     * Every item gets the same offsets regardless of its position or column.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space * 2;
            outRect.right = space * 2;
            outRect.bottom = space * 6;
            outRect.top = 0;
        }
    }
}
