// Stand-in for BannerViewPager's adapter: a layout per page and the binding of one item to it.
package com.zhpan.bannerview;

public abstract class BaseBannerAdapter<T> {

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);
}
