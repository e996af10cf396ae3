/*
 * Binds a list of Shop records to item_shop rows in a RecyclerView and opens ShopDetailActivity
 * for a tapped shop. The caller passes a whole list to refresh, which replaces the adapter's
 * reference and redraws every row; getItemCount and each bind read that same list by position.
 * Each bind fills the text fields and loads the cover photo with Glide, using a placeholder colour
 * chosen by position. It also shows up to three product previews and toggles the waiting-order
 * label. The click listener is attached once per holder in onCreateViewHolder and looks the shop
 * up by the holder's current position when tapped.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.shop.ShopDetailActivity;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.utils.JudgeQuickClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopViewHolder> {

    /**
     * List the rows read, replaced by reference in refresh rather than copied, so index lookups in
     * bind and click both go through whatever list was last passed in.
     */
    private List<Shop> mShops= new ArrayList<>();
    /**
     * Context given at construction and used for every Glide request in onBindViewHolder, so image
     * loads follow its lifecycle; the click handler starts the activity from the parent's context
     * instead.
     */
    private Context mContext;


    public ShopAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Swaps in the new list and asks the RecyclerView to rebind all rows. A null list sends no
     * notification, but getItemCount already reports 0 for it.
     */
    public void refresh(List<Shop> shopList){
        mShops=shopList;
        if (mShops!=null){
            notifyDataSetChanged();
        }
    }
    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        // Inflated with the parent so layout params resolve, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop,parent,false);
        final ShopViewHolder shopViewHolder= new ShopViewHolder(view);
        // The listener is set once per holder here rather than on every bind, so it cannot capture
        // a particular shop; it resolves the shop from the holder's position at click time.
        shopViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that JudgeQuickClick.isFastClick reports as too quick are dropped and start
                // no activity.
                if (!JudgeQuickClick.isFastClick()){
                    // Position is read at click time because recycled holders move between items;
                    // NO_POSITION means the row is being removed or the data changed without a new
                    // layout yet, so there is no shop to open.
                    int position=shopViewHolder.getAbsoluteAdapterPosition();
                    if (position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Shop shop=mShops.get(position);
                    Intent intent = new Intent(parent.getContext(), ShopDetailActivity.class);
                    // The whole Shop goes into the intent under the key "shop", which this
                    // putExtra overload accepts only if Shop is Serializable or Parcelable.
                    intent.putExtra("shop",shop);
                    parent.getContext().startActivity(intent);
                }

            }
        });
        return shopViewHolder;
    }

    /**
     * Runs on every bind, including binds to recycled holders, so each view that can differ
     * between shops is set on every call rather than left at its layout default.
     */
    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        Shop shop=mShops.get(position);
        holder.tvShopName.setText(shop.getShopName());
        // Text is built by concatenation, e.g. a distance of 2.5 gives "<2.5km"; sales count and
        // score get fixed prefixes the same way.
        holder.tvDistance.setText("<"+shop.getDistance()+"km");
        holder.tvShopSaleCount.setText("已售"+shop.getShopSalesVolume());
        holder.tvShopScore.setText("评分"+shop.getShopScore());
        // Both tags are set to VISIBLE or GONE on each bind so a recycled row never keeps another
        // shop's tag.
        holder.tvAuthTag.setVisibility(shop.isAuthentication()?View.VISIBLE:View.GONE);
        holder.tvUnderEdTag.setVisibility(shop.isBan()?View.VISIBLE:View.GONE);
        // placeholder colour cycles through ten colours by position
        switch (position%10){
            // The ten cases differ only in the placeholder and error colour; position 23 gives 23
            // % 10 = 3 and default_image_color_3, so neighbouring rows show different colours
            // while photos load or when loading fails.
            case 0:
                // Loading into the same ImageView cancels any earlier Glide request for it, so a
                // recycled row does not end up with the previous shop's photo; centerCrop fills
                // the view and the cross-fade lasts 300 ms.
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_0)
                        .error(R.color.default_image_color_0)
                        .into(holder.ivShopImage);
                break;
            case 1:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_1)
                        .error(R.color.default_image_color_1)
                        .into(holder.ivShopImage);
                break;
            case 2:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_2)
                        .error(R.color.default_image_color_2)
                        .into(holder.ivShopImage);
                break;
            case 3:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_3)
                        .error(R.color.default_image_color_3)
                        .into(holder.ivShopImage);
                break;
            case 4:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_4)
                        .error(R.color.default_image_color_4)
                        .into(holder.ivShopImage);
                break;
            case 5:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_5)
                        .error(R.color.default_image_color_5)
                        .into(holder.ivShopImage);
                break;
            case 6:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_6)
                        .error(R.color.default_image_color_6)
                        .into(holder.ivShopImage);
                break;
            case 7:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_7)
                        .error(R.color.default_image_color_7)
                        .into(holder.ivShopImage);
                break;
            case 8:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_8)
                        .error(R.color.default_image_color_8)
                        .into(holder.ivShopImage);
                break;
            case 9:
                Glide.with(mContext)
                        .load(shop.getShopPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .priority(Priority.IMMEDIATE)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.default_image_color_9)
                        .error(R.color.default_image_color_9)
                        .into(holder.ivShopImage);
                break;

        }
        // All three preview slots are reset to INVISIBLE first so nothing from a previous bind
        // survives; the branches below then reveal or collapse them.
        holder.llProduct1.setVisibility(View.INVISIBLE);
        holder.llProduct2.setVisibility(View.INVISIBLE);
        holder.llProduct3.setVisibility(View.INVISIBLE);

        //判断shopshowproduct的数量
        if (shop.getShopShowProducts()==null||shop.getShopShowProducts().isEmpty()){
            // With no preview products the slots become GONE and release their space, whereas
            // INVISIBLE would still reserve it.
            holder.llProduct1.setVisibility(View.GONE);
            holder.llProduct2.setVisibility(View.GONE);
            holder.llProduct3.setVisibility(View.GONE);
        }else {
            // Sizes 1 to 3 reveal that many slots in order, and any slot left out stays INVISIBLE
            // but keeps its space; e.g. two products fill slots 1 and 2 and leave slot 3 blank. A
            // size above 3 matches no case, so all three slots stay INVISIBLE.
            switch (shop.getShopShowProducts().size()){
                case 3:
                    holder.llProduct1.setVisibility(View.VISIBLE);
                    // Preview slots use fixed placeholder colours 1, 2 and 3 by slot, not the
                    // position-based colour of the cover photo.
                    Glide.with(mContext)
                            .load(shop.getShopShowProducts().get(0).getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_1)
                            .error(R.color.default_image_color_1)
                            .into(holder.ivProductImage1);
                    // The price gets a ¥ prefix by concatenation, e.g. 12.5 shows as "¥12.5".
                    holder.tvProductPrice1.setText("¥"+shop.getShopShowProducts().get(0).getProductPrice());
                    holder.tvProductTitle1.setText(shop.getShopShowProducts().get(0).getProductTitle());

                    holder.llProduct2.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(shop.getShopShowProducts().get(1).getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_2)
                            .error(R.color.default_image_color_2)
                            .into(holder.ivProductImage2);
                    holder.tvProductPrice2.setText("¥"+shop.getShopShowProducts().get(1).getProductPrice());
                    holder.tvProductTitle2.setText(shop.getShopShowProducts().get(1).getProductTitle());

                    holder.llProduct3.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(shop.getShopShowProducts().get(2).getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_3)
                            .error(R.color.default_image_color_3)
                            .into(holder.ivProductImage3);
                    holder.tvProductPrice3.setText("¥"+shop.getShopShowProducts().get(2).getProductPrice());
                    holder.tvProductTitle3.setText(shop.getShopShowProducts().get(2).getProductTitle());
                    break;
                // Two products fill slots 1 and 2 exactly as in the three-product case; slot 3
                // keeps the INVISIBLE set above.
                case 2:
                    holder.llProduct1.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(shop.getShopShowProducts().get(0).getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_1)
                            .error(R.color.default_image_color_1)
                            .into(holder.ivProductImage1);
                    holder.tvProductPrice1.setText("¥"+shop.getShopShowProducts().get(0).getProductPrice());
                    holder.tvProductTitle1.setText(shop.getShopShowProducts().get(0).getProductTitle());

                    holder.llProduct2.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(shop.getShopShowProducts().get(1).getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_2)
                            .error(R.color.default_image_color_2)
                            .into(holder.ivProductImage2);
                    holder.tvProductPrice2.setText("¥"+shop.getShopShowProducts().get(1).getProductPrice());
                    holder.tvProductTitle2.setText(shop.getShopShowProducts().get(1).getProductTitle());

                    break;
                // One product fills only slot 1; slots 2 and 3 stay INVISIBLE.
                case 1:
                    holder.llProduct1.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(shop.getShopShowProducts().get(0).getProductImage())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .priority(Priority.IMMEDIATE)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.default_image_color_1)
                            .error(R.color.default_image_color_1)
                            .into(holder.ivProductImage1);
                    holder.tvProductPrice1.setText("¥"+shop.getShopShowProducts().get(0).getProductPrice());
                    holder.tvProductTitle1.setText(shop.getShopShowProducts().get(0).getProductTitle());
                    break;
            }


        }
        // The label shows only when getIsAgreeShundai returns exactly 1 and the waiting count is
        // positive, e.g. 4 gives "有 4 单可顺带"; otherwise it is set to GONE so a recycled row hides
        // it.
        if (shop.getIsAgreeShundai()==1&&shop.getWaitTransportCount()>0)
        {
            holder.tvShundaiCount.setVisibility(View.VISIBLE);
            holder.tvShundaiCount.setText("有 "+shop.getWaitTransportCount()+" 单可顺带");
        }else {
            holder.tvShundaiCount.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mShops==null?0:mShops.size();
    }


}
