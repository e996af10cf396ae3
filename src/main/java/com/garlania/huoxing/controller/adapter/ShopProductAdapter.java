/*
 * Binds ShopProduct records to item_shop_product rows and keeps a per-product cart count that the
 * add and remove buttons change in place. Counts live in a map keyed by the product object and are
 * not cleared on rebind or refresh, so a row scrolled away and back shows the same count. Each
 * bind fills the text and wires both buttons to the product just bound. It then sets the count
 * label and remove button from the stored count and loads the product photo with a placeholder
 * colour chosen by position. refresh replaces the list the rows read, and getItemCount treats null
 * as empty.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.bean.ShopProduct;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductViewHolder> {


    /**
     * Context used for the Glide requests in onBindViewHolder.
     */
    private Context mContext;
    /**
     * Starting cart count for a product that has no entry in mProductCartCounts yet.
     */
    private int mProductCartCount=0;
    /**
     * Cart count per product. HashMap lookup uses ShopProduct's equals and hashCode, so two
     * objects that compare equal share one count. An absent key means the default held in
     * mProductCartCount.
     */
    private final Map<ShopProduct,Integer> mProductCartCounts=new HashMap<>();

    /**
     * Returns the stored count, or mProductCartCount for a product never changed; e.g. a fresh
     * product reads 0, and after two add taps it reads 2.
     */
    private int getCartCount(ShopProduct product){
        Integer count=mProductCartCounts.get(product);
        return count==null?mProductCartCount:count;
    }



    /**
     * List the rows read, replaced by reference in refresh.
     */
    private List<ShopProduct> mShopProducts=new ArrayList<>();

    public ShopProductAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Replaces the list and rebinds all rows. Counts in mProductCartCounts are not cleared, so
     * products that compare equal across lists keep their counts. A null list sends no
     * notification.
     */
    public void refresh(List<ShopProduct>shopProductList){
        mShopProducts=shopProductList;
        if (mShopProducts!=null){
            notifyDataSetChanged();
        }

    }
    @NonNull
    @Override
    public ShopProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_product,parent,false);
        final ShopProductViewHolder holder= new ShopProductViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ShopProductViewHolder holder, int position) {
        // Declared final so the button listeners below can capture it.
        final ShopProduct shopProduct=mShopProducts.get(position);
        holder.tvProductName.setText(shopProduct.getProductTitle());
        holder.tvProductSaleCount.setText("已售"+shopProduct.getShopProductSaleCount());
        holder.tvProductPrice.setText("¥"+shopProduct.getProductPrice());

        // Both button listeners are set again on each bind, replacing the previous ones, so they
        // act on the product now shown in this holder rather than on the one it showed before
        // recycling.
        holder.ivAddProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored count, adds one and writes it back, e.g. 0 becomes 1; the label
                // and remove button are then shown.
                int count=getCartCount(shopProduct)+1;
                mProductCartCounts.put(shopProduct,count);
                holder.tvProductCartCount.setText(String.valueOf(count));
                holder.ivRemoveProductBtn.setVisibility(View.VISIBLE);
                holder.tvProductCartCount.setVisibility(View.VISIBLE);
            }
        });
        holder.ivRemoveProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts one from the stored count; reaching 0 hides the label and the remove
                // button again, e.g. 1 becomes 0. The button is visible only while the count is
                // not 0, both here and at bind.
                int count=getCartCount(shopProduct)-1;
                mProductCartCounts.put(shopProduct,count);
                holder.tvProductCartCount.setText(String.valueOf(count));
                if (count==0){
                    holder.ivRemoveProductBtn.setVisibility(View.GONE);
                    holder.tvProductCartCount.setVisibility(View.GONE);
                }else {
                    holder.ivRemoveProductBtn.setVisibility(View.VISIBLE);
                    holder.tvProductCartCount.setVisibility(View.VISIBLE);
                }

            }
        });
        // Set from the map on every bind so a recycled row shows this product's count, not the
        // count of the product it showed before.
        int cartCount=getCartCount(shopProduct);
        holder.tvProductCartCount.setText(String.valueOf(cartCount));
        if (cartCount==0){
            holder.ivRemoveProductBtn.setVisibility(View.GONE);
            holder.tvProductCartCount.setVisibility(View.GONE);
        }else {
            holder.ivRemoveProductBtn.setVisibility(View.VISIBLE);
            holder.tvProductCartCount.setVisibility(View.VISIBLE);
        }
        // placeholder colour cycles through ten colours by position
        switch (position%10){
            // Placeholder and error colour come from position % 10, e.g. position 17 uses
            // default_image_color_7. Unlike the shop rows, no centerCrop is applied, so the
            // ImageView's own scale type decides how the image fits.
            case 0:
                // Glide replaces any earlier request on the same ImageView, so a recycled row does
                // not show the previous product's image.
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_0)
                        .error(R.color.default_image_color_0)
                        .into(holder.ivProductImage);
                break;
            case 1:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_1)
                        .error(R.color.default_image_color_1)
                        .into(holder.ivProductImage);
                break;
            case 2:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_2)
                        .error(R.color.default_image_color_2)
                        .into(holder.ivProductImage);
                break;
            case 3:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_3)
                        .error(R.color.default_image_color_3)
                        .into(holder.ivProductImage);
                break;
            case 4:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_4)
                        .error(R.color.default_image_color_4)
                        .into(holder.ivProductImage);
                break;
            case 5:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_5)
                        .error(R.color.default_image_color_5)
                        .into(holder.ivProductImage);
                break;
            case 6:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_6)
                        .error(R.color.default_image_color_6)
                        .into(holder.ivProductImage);
                break;
            case 7:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_7)
                        .error(R.color.default_image_color_7)
                        .into(holder.ivProductImage);
                break;
            case 8:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_8)
                        .error(R.color.default_image_color_8)
                        .into(holder.ivProductImage);
                break;
            case 9:
                Glide.with(mContext)
                        .load(shopProduct.getProductImage())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_9)
                        .error(R.color.default_image_color_9)
                        .into(holder.ivProductImage);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mShopProducts==null?0:mShopProducts.size();
    }
}
