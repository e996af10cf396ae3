// Stand-in for BannerViewPager's BaseViewHolder: one page's view and lookups in it.
package com.zhpan.bannerview;

import android.view.View;

public class BaseViewHolder<T> {

    private final View mItemView;

    BaseViewHolder(View itemView) {
        mItemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) mItemView.findViewById(id);
    }
}
