/*
 * Shows a chat conversation as a RecyclerView in which each item becomes a bubble on the left, a
 * bubble on the right, or a centred time label. The adapter reads the fragment's message list at
 * bind time. getLeftOrRight picks the side or the time row, and getMessageType picks text, image
 * or location content. The holder looks up every possible view once, and each bind hides them all
 * before showing the ones the item needs.
 */
package com.garlania.huoxing.controller.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.bean.ChatDetailMessageListItem;
import com.garlania.huoxing.utils.TimeUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FragmentChatDetail extends Fragment {

    /**
     * Read by the adapter on every bind and count; it starts empty, so the list shows no rows
     * until it is filled.
     */
    private List<ChatDetailMessageListItem> mChatDetailMessageListItems = new ArrayList<>();

    private RecyclerView rvChatDetail;

    private ChatDetailListAdapter mChatDetailListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_chat_detail, null);

        // Logs each view creation at error level.
        Log.e("FragmentChatDetail", "onCreateView");

        // initView must run first, because initData attaches the adapter to the RecyclerView it
        // finds.
        initView(view);

        initListener();

        initData();

        return view;
    }

    private void initView(View view) {
        rvChatDetail = view.findViewById(R.id.rv_chat_detail);
    }

    private void initListener() {

    }

    /**
     * Creates the adapter and binds it to the RecyclerView found in initView.
     */
    private void initData() {
        mChatDetailListAdapter = new ChatDetailListAdapter();
        rvChatDetail.setAdapter(mChatDetailListAdapter);
    }


    class ChatDetailListAdapter extends RecyclerView.Adapter<ChatDetailListHolder> {

        @NonNull
        @Override
        public ChatDetailListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_detail, parent, false);
            return new ChatDetailListHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatDetailListHolder holder, int position) {
            // Returns without binding if the list is null or empty, leaving the row as inflated.
            if (mChatDetailMessageListItems == null || mChatDetailMessageListItems.size() == 0) {
                return;
            }

            ChatDetailMessageListItem currentItem = mChatDetailMessageListItems.get(position);

            // Hides all eleven optional views first, because holders are recycled; each branch
            // below then shows only the views it needs, so a row never keeps the bubbles of a
            // previous message.
            holder.tvChatDetailLeft.setVisibility(View.GONE);
            holder.ivUserPhotoLeft.setVisibility(View.GONE);
            holder.ivChatImageLeft.setVisibility(View.GONE);
            holder.tvChatLocationLeft.setVisibility(View.GONE);
            holder.ivChatLocationLeft.setVisibility(View.GONE);
            holder.tvChatDetailRight.setVisibility(View.GONE);
            holder.ivUserPhotoRight.setVisibility(View.GONE);
            holder.ivChatImageRight.setVisibility(View.GONE);
            holder.tvChatLocationRight.setVisibility(View.GONE);
            holder.ivChatLocationRight.setVisibility(View.GONE);
            holder.tvChatTime.setVisibility(View.GONE);

            // A value of 1 draws on the left side: the avatar always, then content by message
            // type; 1 is text, 2 is an image and 3 is location text with its icon. Any other type
            // leaves only the avatar.
            if (currentItem.getLeftOrRight() == 1) {
                holder.ivUserPhotoLeft.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(currentItem.getUserPhoto())
                        .centerCrop()
                        .placeholder(R.drawable.default_photo_small)
                        .error(R.drawable.default_photo_small)
                        .into(holder.ivUserPhotoLeft);

                if (currentItem.getMessageType() == 1) {
                    holder.tvChatDetailLeft.setVisibility(View.VISIBLE);
                    holder.tvChatDetailLeft.setText(currentItem.getMessageText());
                } else if (currentItem.getMessageType() == 2) {
                    holder.ivChatImageLeft.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(currentItem.getMessageImage())
                            .centerCrop()
                            .placeholder(R.color.default_image_color_2)
                            .error(R.color.default_image_color_2)
                            .into(holder.ivChatImageLeft);
                } else if (currentItem.getMessageType() == 3) {
                    holder.tvChatLocationLeft.setVisibility(View.VISIBLE);
                    holder.ivChatLocationLeft.setVisibility(View.VISIBLE);
                    holder.tvChatLocationLeft.setText(currentItem.getMessageLocationText());
                }
            } else if (currentItem.getLeftOrRight() == 2) {
                holder.ivUserPhotoRight.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(currentItem.getUserPhoto())
                        .centerCrop()
                        .placeholder(R.drawable.default_photo_small)
                        .error(R.drawable.default_photo_small)
                        .into(holder.ivUserPhotoRight);

                if (currentItem.getMessageType() == 1) {
                    holder.tvChatDetailRight.setVisibility(View.VISIBLE);
                    holder.tvChatDetailRight.setText(currentItem.getMessageText());
                } else if (currentItem.getMessageType() == 2) {
                    holder.ivChatImageRight.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(currentItem.getMessageImage())
                            .centerCrop()
                            .placeholder(R.color.default_image_color_2)
                            .error(R.color.default_image_color_2)
                            .into(holder.ivChatImageRight);
                } else if (currentItem.getMessageType() == 3) {
                    holder.tvChatLocationRight.setVisibility(View.VISIBLE);
                    holder.ivChatLocationRight.setVisibility(View.VISIBLE);
                    holder.tvChatLocationRight.setText(currentItem.getMessageLocationText());
                }
            } else {
                holder.tvChatTime.setVisibility(View.VISIBLE);
                long messageTimeSecond = currentItem.getMessageTime() / 1000;
                holder.tvChatTime.setText(TimeUtil.getChatTimeStr(messageTimeSecond));
            }
        }

        @Override
        public int getItemCount() {
            return mChatDetailMessageListItems == null ? 0 : mChatDetailMessageListItems.size();
        }
    }

    /**
     * Caches the left, right and time views of one chat row; which ones appear is decided entirely
     * in onBindViewHolder.
     */
    private class ChatDetailListHolder extends RecyclerView.ViewHolder {

        private TextView tvChatDetailLeft;
        private ImageView ivUserPhotoLeft;
        private ImageView ivChatImageLeft;
        private TextView tvChatLocationLeft;
        private ImageView ivChatLocationLeft;

        private TextView tvChatDetailRight;
        private ImageView ivUserPhotoRight;
        private ImageView ivChatImageRight;
        private TextView tvChatLocationRight;
        private ImageView ivChatLocationRight;

        private TextView tvChatTime;

        public ChatDetailListHolder(@NonNull View itemView) {
            super(itemView);
            tvChatDetailLeft = itemView.findViewById(R.id.tv_chat_detail_left);
            ivUserPhotoLeft = itemView.findViewById(R.id.iv_user_photo_left);
            ivChatImageLeft = itemView.findViewById(R.id.iv_chat_image_left);
            tvChatLocationLeft = itemView.findViewById(R.id.tv_location_left);
            ivChatLocationLeft = itemView.findViewById(R.id.iv_chat_location_left);

            tvChatDetailRight = itemView.findViewById(R.id.tv_chat_detail_right);
            ivUserPhotoRight = itemView.findViewById(R.id.iv_user_photo_right);
            ivChatImageRight = itemView.findViewById(R.id.iv_chat_image_right);
            tvChatLocationRight = itemView.findViewById(R.id.tv_location_right);
            ivChatLocationRight = itemView.findViewById(R.id.iv_chat_location_right);

            tvChatTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
