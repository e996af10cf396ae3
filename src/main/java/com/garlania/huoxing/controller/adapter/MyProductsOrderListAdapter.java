/*
 * Binds a list of Product orders to list rows, showing either the product's own user or the other
 * user depending on the flag given at construction. getView reuses rows through a holder tagged on
 * each inflated view, picks the shown user's id, photo and name from that flag, and loads the
 * avatar and product image with Glide. Each bind attaches click listeners that open the user
 * profile, product detail, chat and evaluation screens, passing the row's product and user id as
 * intent extras. refresh swaps the backing list and redraws.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.EvaluateActivity;
import com.garlania.huoxing.controller.activity.ProductDetailActivity;
import com.garlania.huoxing.controller.activity.UserInfoIntroduceActivity;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.utils.MyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyProductsOrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Product> mProducts;
    /**
     * When true, rows show getUserId/getUserPhoto/getUserName and the contact button gets the
     * seller label; when false they show the other-user fields and the buyer label. The flag also
     * sets evaluateIdentity to 1 or 2.
     */
    private boolean mIsMyBoughtOrder;

    public MyProductsOrderListAdapter(Context context, List<Product> products, boolean isMyBoughtOrder) {
        mContext = context;
        mProducts = products;
        mIsMyBoughtOrder = isMyBoughtOrder;
    }

    /**
     * Keeps the given list reference rather than a copy; notifyDataSetChanged makes the list view
     * query getCount and getView again.
     */
    public void refresh(List<Product> products) {
        this.mProducts = products;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not called for it.
        return mProducts == null ? 0 : mProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return mProducts == null ? 0 : mProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MyHolder holder;
        // ListView only asks for positions below getCount, so the list is non-null and the index
        // is in range here.
        final Product product = mProducts.get(position);

        // A null convertView means a fresh row: inflate it and cache every child lookup in a
        // holder stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_products_order_list, null);
            holder.tvOtherUserName = view.findViewById(R.id.tv_other_user_name);
            holder.tvProductTitle = view.findViewById(R.id.tv_product_title);
            holder.tvContactOtherUser = view.findViewById(R.id.tv_contact_other);
            holder.tvOrderCreateTime = view.findViewById(R.id.tv_order_create_time);
            holder.tvProductPrice = view.findViewById(R.id.tv_product_price);
            holder.ivOtherUserPhoto = view.findViewById(R.id.iv_other_user_photo);
            holder.ivProductImage = view.findViewById(R.id.iv_product_image);
            holder.llUserInfo = view.findViewById(R.id.ll_user_info);
            holder.llProductOrderInfo = view.findViewById(R.id.ll_product_order_info);
            holder.tvEvaluateBtn = view.findViewById(R.id.tv_evaluate_btn);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyHolder) view.getTag();
        }

        // Final because the click listeners below capture it; with the flag true this is
        // product.getUserId(), otherwise product.getOtherUserId().
        final String userId = mIsMyBoughtOrder ? product.getUserId() : product.getOtherUserId();
        String userPhoto = mIsMyBoughtOrder ? product.getUserPhoto() : product.getOtherUserPhoto();
        String userName = mIsMyBoughtOrder ? product.getUserName() : product.getOtherUserName();

        // Avatar is downsampled to 200x200 and circle-cropped; the small default photo shows while
        // loading and when the load fails.
        Glide.with(mContext)
                .load(userPhoto)
                .override(200, 200)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_photo_small)
                .error(R.drawable.default_photo_small)
                .into(holder.ivOtherUserPhoto);

        Glide.with(mContext)
                .load(product.getProductImage())
                .override(200, 200)
                .centerCrop()
                .placeholder(R.mipmap.image_none)
                .error(R.mipmap.image_none)
                .into(holder.ivProductImage);

        holder.tvOtherUserName.setText(userName);
        holder.tvOrderCreateTime.setText(product.getOrderCreateTime());

        // Listeners are reassigned on every bind so a recycled row never keeps the listener of the
        // product it showed before.
        holder.llUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserInfoIntroduceActivity.class);
                intent.putExtra("userId", userId);
                mContext.startActivity(intent);
            }
        });

        holder.llProductOrderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen only when the product has a non-empty id, passing the
                // whole product as the extra.
                if (product != null && product.getProductId() != null && !product.getProductId().isEmpty()) {
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("product", product);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.tvContactOtherUser.setText(mIsMyBoughtOrder ? "联系卖家" : "联系买家");
        holder.tvContactOtherUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatDetailActivity.class);
                // The other user's id doubles as the conversation id, with chatType 1.
                intent.putExtra("conversationId", userId);
                intent.putExtra("chatType", 1);
                mContext.startActivity(intent);
            }
        });

        // Evaluated products get the gray label and background; others get the red button with
        // white text.
        if (product.isEvaluated()) {
            holder.tvEvaluateBtn.setText("已评价");
            holder.tvEvaluateBtn.setTextColor(mContext.getResources().getColor(R.color.my_gray_2, null));
            holder.tvEvaluateBtn.setBackgroundResource(R.drawable.bg_gray_box);
        } else {
            holder.tvEvaluateBtn.setText("评价");
            holder.tvEvaluateBtn.setTextColor(mContext.getResources().getColor(R.color.my_white, null));
            holder.tvEvaluateBtn.setBackgroundResource(R.drawable.bg_red_box);
        }
        holder.tvEvaluateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EvaluateActivity.class);
                // The evaluator is the logged-in user held in MyUtils.MyUserId, and the evaluated
                // side is the row's shown user.
                intent.putExtra("evaluateId", MyUtils.MyUserId);
                intent.putExtra("evaluatedId", userId);
                intent.putExtra("productId", product.getProductId());
                intent.putExtra("evaluateIdentity", mIsMyBoughtOrder ? 1 : 2);
                mContext.startActivity(intent);
            }
        });

        // Must come after setOnClickListener, which turns clickability back on; this disables the
        // button for already evaluated products.
        holder.tvEvaluateBtn.setClickable(!product.isEvaluated());
        holder.tvProductTitle.setText(product.getProductTitle());
        // Concatenating with an empty string turns the price into a String, so the CharSequence
        // overload of setText is used.
        holder.tvProductPrice.setText("" + product.getProductPrice());
        return view;
    }

    /**
     * Cached child views of one inflated row, stored in that row's tag.
     */
    class MyHolder {
        private TextView tvOtherUserName;
        private TextView tvProductTitle;
        private TextView tvProductPrice;
        private TextView tvOrderCreateTime;
        private TextView tvContactOtherUser;

        private ImageView ivOtherUserPhoto;
        private ImageView ivProductImage;

        private LinearLayout llUserInfo;

        private LinearLayout llProductOrderInfo;
        private TextView tvEvaluateBtn;

    }

}
