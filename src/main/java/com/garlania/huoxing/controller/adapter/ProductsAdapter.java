/*
 * Fills RecyclerView rows with products, each row showing a square image, title, price, want
 * count, distance and several status tags, and opens ProductDetailActivity for the tapped product.
 * The product list is state shared by every method: the constructor, refresh and refreshMore
 * replace the reference, and binding and click handling read it at the moment they run.
 * onCreateViewHolder also stores the Context that every Glide load in onBindViewHolder uses.
 * RecyclerView always creates a holder before it binds one, so the field is set before any bind
 * needs it.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ProductDetailActivity;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.JudgeQuickClick;
import com.garlania.huoxing.utils.MyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    /**
     * Fixed at construction and applied to every row, so all rows either show or hide the seller
     * photo and name together.
     */
    private boolean mIsHideProductUserInfo = false;
    /**
     * The list is held by reference, not copied, so later changes the caller makes to it show up
     * at the next bind or click.
     */
    List<Product> mProducts = new ArrayList<>();
    /**
     * Stays null until the first onCreateViewHolder call sets it; onBindViewHolder passes it to
     * Glide.with without checking.
     */
    private Context mContext;//用于Glide加载图片

    /**
     * The context argument is not stored here; mContext is filled later from the parent view in
     * onCreateViewHolder.
     */
    public ProductsAdapter(Context context, List<Product> products,
                           boolean isHideProductUserInfo) {
        this.mProducts = products;
        this.mIsHideProductUserInfo = isHideProductUserInfo;
    }

    /**
     * Swaps in the list after more items load and redraws every row. Callers hand in the list
     * they have already extended, often the one held here, so its old size can't be read here.
     */
    public void refreshMore(List<Product> products) {
        mProducts = products;
        notifyDataSetChanged();
    }

    /**
     * Works the same way as refreshMore: it swaps the reference and redraws all rows, whatever the
     * new list's size.
     */
    public void refresh(List<Product> products) {
        mProducts = products;
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(final ViewGroup parent,
                                                int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_products_list, parent, false);
        final ProductViewHolder holder = new ProductViewHolder(view);
        // Reassigned on every holder creation, always with the RecyclerView's own context, so the
        // value does not change between calls.
        mContext = parent.getContext();//Glide加载图片需要用到

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止快速点击
                if (!JudgeQuickClick.isFastClick()) {
                    // The position is read at click time, not captured when the row is bound,
                    // because rows are recycled and the list can be refreshed in between.
                    int pos = holder.getAbsoluteAdapterPosition();
                    // NO_POSITION is returned when the holder has no current place in the adapter,
                    // for example after its item was removed but before layout runs again;
                    // indexing the list with it would throw.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // This reads the list currently held by the adapter, so after refresh a tap
                    // opens the product from the new list.
                    Product product = mProducts.get(pos);
                    //打开商品的详细信息页面，传进去商品
                    Intent intent = new Intent(parent.getContext(),
                            ProductDetailActivity.class);
                    // putExtra accepts a Product only as a Parcelable or Serializable, so the
                    // detail page receives a rebuilt copy, not this same object.
                    intent.putExtra("product", product);
                    parent.getContext().startActivity(intent);
                }
            }

        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder,
                                 int position) {
        // Guards an empty list; otherwise get(position) would throw, even though RecyclerView
        // requests a bind only while getItemCount is above zero.
        if (mProducts.size() == 0) {
            return;
        }
        // The position comes from RecyclerView and lies between 0 and size minus one of the list
        // reported by getItemCount.
        final Product product = mProducts.get(position);
        // Position is never negative, so colorIndex is always 0 to 9 and one case below always matches. For
        // example, position 23 gives 3, which uses default_image_color_3.
        final int colorIndex = position % 10;//按位置循环使用10种占位颜色

        // One shared width is used for both sides; the cast assumes the image sits inside a
        // RelativeLayout, and any other parent throws ClassCastException.
        int w = MyUtils.HOME_PRODUCT_ITEM_WIDTH;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivProductImage.getLayoutParams();
        // The layout params object is changed in place, so the new size takes effect on the view's
        // next layout pass, which comes before the image is drawn.
        layoutParams.height = w;//用于保证图片视图肯定是正方形的
        layoutParams.width = w;

        // The ten cases differ only in the placeholder and error color. Each request is decoded at
        // exactly w by w pixels to match the square view and fades in over 300 ms. A color is
        // shown while loading and when the load fails, so neighbouring rows show different colors.
        switch (colorIndex) {
            case 0:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_0)
                        .error(R.color.default_image_color_0)
                        .into(holder.ivProductImage);
                break;
            case 1:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_1)
                        .error(R.color.default_image_color_1)
                        .into(holder.ivProductImage);
                break;
            case 2:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_2)
                        .error(R.color.default_image_color_2)
                        .into(holder.ivProductImage);
                break;
            case 3:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_3)
                        .error(R.color.default_image_color_3)
                        .into(holder.ivProductImage);
                break;
            case 4:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_4)
                        .error(R.color.default_image_color_4)
                        .into(holder.ivProductImage);
                break;
            case 5:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_5)
                        .error(R.color.default_image_color_5)
                        .into(holder.ivProductImage);
                break;
            case 6:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_6)
                        .error(R.color.default_image_color_6)
                        .into(holder.ivProductImage);
                break;
            case 7:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_7)
                        .error(R.color.default_image_color_7)
                        .into(holder.ivProductImage);
                break;
            case 8:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_8)
                        .error(R.color.default_image_color_8)
                        .into(holder.ivProductImage);
                break;
            case 9:
                Glide.with(mContext).load(product.getProductImage())
                        .override(w, w)
                        .centerCrop()
                        .transition(DrawableTransitionOptions
                                .withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_9)
                        .error(R.color.default_image_color_9)
                        .into(holder.ivProductImage);
                break;
        }

        holder.productTitle.setText(product.getProductTitle());
        holder.productPrice.setText(product.getProductPrice());
        // Integer concatenation gives text such as 12 followed by the want suffix when the want
        // number is 12.
        holder.productWantCount.setText(product.getProductWantNumber() + "人想要");
        holder.productUserName.setText(product.getUserName());
        // The distance value is inserted as returned, with no rounding, between the prefix and km.
        holder.productDistance.setText("距离: " + product.getDistance() + "km");
        // Sold takes priority over banned: a product with both flags true shows the sold text, one
        // with only isBan true shows the removed text, and one with neither hides the label.
        if (product.isSold() || product.isBan()) {
            holder.tvFinished.setVisibility(View.VISIBLE);
            if (product.isSold()) {
                holder.tvFinished.setText("已出售");
            } else {
                holder.tvFinished.setText("已下架");
            }
        } else {
            holder.tvFinished.setVisibility(View.GONE);
        }

        //设置是否显示用户信息
        holder.productUserPhoto.setVisibility(mIsHideProductUserInfo ? View.GONE : View.VISIBLE);
        holder.productUserName.setVisibility(mIsHideProductUserInfo ? View.GONE : View.VISIBLE);
        //设置是否显示新品标签
        holder.tvIsNew.setVisibility(product.isNew() ? View.VISIBLE : View.GONE);
        //设置是否显示商品类型标签
        if (product.getProductType() != Constant.NORMAL_PRODUCT) {
            holder.tvProductType.setVisibility(View.VISIBLE);
            switch (product.getProductType()) {
                case Constant.MARKET_PRODUCT:
                    holder.tvProductType.setText("集市商品");
                    break;
                case Constant.LIFE_SERVICE_PRODUCT:
                    holder.tvProductType.setText("生活服务");
                    break;
                case Constant.RENT_HOUSE_PRODUCT:
                    holder.tvProductType.setText("租房");
                    break;
                case Constant.RENT_STH_PRODUCT:
                    holder.tvProductType.setText("物品租赁");
                    break;
                case Constant.INVITATION_PRODUCT:
                    holder.tvProductType.setText("活动商品");
                    break;
                case Constant.CHANGE_STH_PRODUCT:
                    holder.tvProductType.setText("以物换物");
                    break;
            }
        } else {
            // For a normal product the label takes no text. INVISIBLE keeps its space in the row
            // when the new tag or the community tag is shown, and GONE removes the space when
            // neither tag is shown.
            if (product.isNew() || product.getIsToCommunity() == 1) {
                holder.tvProductType.setVisibility(View.INVISIBLE);
            } else {
                holder.tvProductType.setVisibility(View.GONE);
            }
        }

        // The avatar is loaded even when mIsHideProductUserInfo hides its view; it is decoded at
        // 100 by 100 pixels, cropped to a circle, and shows the default photo while loading.
        Glide.with(mContext)
                .load(product.getUserPhoto())
                .override(100, 100)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_photo_small)
                .into(holder.productUserPhoto);

        //设置是否显示社区标签
        if (product.getIsToCommunity() == 1) {
            holder.tvIsFromQuanzi.setVisibility(View.VISIBLE);
        } else {
            holder.tvIsFromQuanzi.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView then never calls onBindViewHolder,
        // which reads the list without a null check.
        return mProducts == null ? 0 : mProducts.size();
    }
}
