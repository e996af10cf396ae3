/*
 * Manages a RecyclerView that shows Product items in a two-column staggered grid through
 * ProductsAdapter. The first completely visible position is saved to and restored from
 * CommonCrashData. When scrolling stops near the end after a downward move, the owner's listener
 * is asked for more products. mIsLoadMore blocks repeat requests: it is set true when more are
 * requested, and the owner must call setIsLoadMore(false) before another request can fire.
 * createView must run before reserveData, refresh or removeAll, since they use the view and
 * adapter it creates.
 */
package com.garlania.huoxing.controller.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ProductsAdapter;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.creash.CommonCrashData;

import java.util.List;
import java.util.Objects;

public class UserProductsView {
    private List<Product> mProductsList;
    private ProductsAdapter mProductAdapter;
    private Context mContext;
    private RecyclerView rvProductsShow;
    /**
     * Holds the first span's first completely visible item at the last idle stop. It can be
     * RecyclerView.NO_POSITION (-1) when no item is fully visible.
     */
    private int mCurrPosition = 0;
    private boolean mIsHideProductUserInfo = false;
    public boolean isLoadMore() {
        return mIsLoadMore;
    }
    public void setIsLoadMore(boolean isLoadMore) {
        this.mIsLoadMore = isLoadMore;
    }

    /**
     * True from a load-more request until the owner resets it, which keeps further idle stops from
     * requesting again.
     */
    private boolean mIsLoadMore = false;
    public UserProductsView(Context context, boolean isHideProductUserInfo){
        mContext = context;
        mIsHideProductUserInfo = isHideProductUserInfo;
    }

    public void saveData(CommonCrashData commonCrashData) {
        commonCrashData.setCurrProductsPos(mCurrPosition);
    }

    /**
     * Hands the restored list to the adapter, then scrolls once on the next layout change so the
     * grid has laid out the restored items first.
     */
    public void reserveData(CommonCrashData commonCrashData) {
        mCurrPosition = commonCrashData.getCurrProductsPos();
        mProductsList = commonCrashData.getProducts();

        Log.e("UserProductsView", "已经恢复");
        if(mProductAdapter != null){
            mProductAdapter.refreshMore(mProductsList);
            Log.e("mProductsList", mProductsList.size() + "数量");
        }
        rvProductsShow.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean isFirst = true;
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (isFirst) {
                    rvProductsShow.scrollToPosition(mCurrPosition);
                    isFirst = false;
                    Log.e("UserProductsView", "跳转成功"+mCurrPosition);
                }
            }
        });
    }
    private OnProductsViewScrollListener onProductsViewScrollListener;
    public void setOnProductsViewScrollListener(OnProductsViewScrollListener onProductsViewScrollListener) {
        this.onProductsViewScrollListener = onProductsViewScrollListener;
    }

    /**
     * Keeps the list so that removeAll can later clear it.
     */
    public void refresh(List<Product> products){
        mProductsList = products;
        mProductAdapter.refreshMore(products);
    }
    public void removeAll(){
        if (mProductsList != null){
            // The removal range is notified before clear, since its size is needed; clearing first
            // would report a range of zero items.
            mProductAdapter.notifyItemRangeRemoved(0,mProductsList.size());
            mProductsList.clear();
        }
    }


    public View createView() {
        View viewPersonal = LayoutInflater.from(mContext).inflate(R.layout.fragment_products,null);
        initView(viewPersonal);
        initListener();
        initData();
        return viewPersonal;
    }
    private void initView(View viewPersonal) {
        rvProductsShow = viewPersonal.findViewById(R.id.rv_products_view);

    }
    /**
     * Load more fires when fewer than this many items lie past the furthest visible one.
     */
    int mRefreshCount = 5;
    private void initListener() {

    }

    private void initData() {
        mProductAdapter = new ProductsAdapter(mContext, mProductsList, mIsHideProductUserInfo);
        rvProductsShow.setAdapter(mProductAdapter);
        // Two vertical spans, so the per-span position queries below return one entry per column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rvProductsShow.setLayoutManager(manager);
        // Adds 18 px on every side of each item, so neighbouring items end up 36 px apart.
        rvProductsShow.addItemDecoration(new SpacesItemDecoration(18));
        rvProductsShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Throws if no layout manager is set, rather than failing on a null later.
                    Objects.requireNonNull(layoutManager);
                    // 获取最后一个可见的 itemPosition
                    int[] lastVisiblePositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    // Columns can end at different rows, so the larger value is used, e.g. {10,
                    // 11} gives 11.
                    int maxLastVisiblePosition = getMaxElem(lastVisiblePositions);
                    layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // Sized to the span count of 2 set in initData; only the first column's value
                    // is kept.
                    int[] firstVisiblePositions = new int[2];
                    firstVisiblePositions = layoutManager.findFirstCompletelyVisibleItemPositions(firstVisiblePositions);
                    mCurrPosition = firstVisiblePositions[0];
                    int itemCount = layoutManager.getItemCount();
                    // e.g. 20 items with a furthest visible position of 16 leaves 4 < 5; if the
                    // last scroll went down and no load is running, more are requested.
                    if (!mIsLoadMore && (itemCount - maxLastVisiblePosition) < mRefreshCount && isSlidingToLast) {
                        mIsLoadMore = true;
                        onProductsViewScrollListener.onLoadMoreProducts();
                    }
                }
            }
            // Reflects only the last onScrolled call: dy > 0 (content moving up, user heading to
            // the end) sets it, and any other dy clears it.
            boolean isSlidingToLast = false;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // 向下滚动
                    isSlidingToLast = true;
                } else {
                    // 向上滚动
                    isSlidingToLast = false;
                }
            }
            // Returns Integer.MIN_VALUE for an empty array.
            private int getMaxElem(int[] arr) {
                int size = arr.length;
                int maxVal = Integer.MIN_VALUE;
                for (int i = 0; i < size; i++) {
                    if (arr[i] > maxVal)
                        maxVal = arr[i];
                }
                return maxVal;
            }
        });
    }

    /**
     * Gives the same margin on all four sides of each item, so the grid edges get the margin as
     * well as the gaps.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private  int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;

            outRect.top=space;
        }
    }



    public interface OnProductsViewScrollListener{
        void onLoadMoreProducts();
    }

}
