// Stand-in for EaseUI's message list: the conversation's messages as rows of avatar (the sender's
// initial, round for shape type 1) and bubble (text, image or location address); my messages on the
// right. Bubble and avatar taps go to the OnChatLayoutListener.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageListLayout extends ListView {

    private final EaseChatFragment mFragment;
    private final List<EMMessage> mMessages = new ArrayList<>();
    private int mAvatarShapeType;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every row is built anew on each call; EaseUI's message
            // list recycles its item views.
            return messageRow(mMessages.get(position));
        }
    };

    EaseChatMessageListLayout(Context context, EaseChatFragment fragment) {
        super(context);
        mFragment = fragment;
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setAdapter(mAdapter);
    }

    public void setAvatarShapeType(int shapeType) {
        mAvatarShapeType = shapeType;
        mAdapter.notifyDataSetChanged();
    }

    void setMessages(List<EMMessage> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        mAdapter.notifyDataSetChanged();
    }

    void addMessage(EMMessage message) {
        mMessages.add(message);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rows show no timestamp, nickname or send status, and the avatar is the sender's initial on a
     * coloured shape rather than an image, unlike EaseUI's message rows.
     */
    private View messageRow(final EMMessage message) {
        Context context = getContext();
        boolean mine = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
        LinearLayout row = new LinearLayout(context);
        row.setPadding(16, 12, 16, 12);
        row.setGravity(mine ? Gravity.END : Gravity.START);

        TextView tvAvatar = new TextView(context);
        String from = message.getFrom() == null ? "?" : message.getFrom();
        tvAvatar.setText(from.isEmpty() ? "?" : from.substring(0, 1));
        tvAvatar.setTextColor(Color.WHITE);
        tvAvatar.setGravity(Gravity.CENTER);
        ShapeDrawable avatarShape = new ShapeDrawable(mAvatarShapeType == 1 ? new OvalShape() : new RectShape());
        avatarShape.getPaint().setColor(mine ? Color.rgb(0x19, 0x76, 0xD2) : Color.rgb(0xEF, 0x6C, 0x00));
        tvAvatar.setBackground(avatarShape);
        tvAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnChatLayoutListener listener = mFragment.getOnChatLayoutListener();
                if (listener != null) {
                    listener.onUserAvatarClick(message.getFrom());
                }
            }
        });
        tvAvatar.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                OnChatLayoutListener listener = mFragment.getOnChatLayoutListener();
                if (listener != null) {
                    listener.onUserAvatarLongClick(message.getFrom());
                }
                return true;
            }
        });

        View bubble;
        if (message.getBody() instanceof EMImageMessageBody) {
            ImageView ivImage = new ImageView(context);
            Glide.with(context).load(new File(((EMImageMessageBody) message.getBody()).getLocalUrl())).override(300, 300).into(ivImage);
            bubble = ivImage;
        } else {
            TextView tvText = new TextView(context);
            tvText.setTextColor(Color.BLACK);
            tvText.setPadding(20, 14, 20, 14);
            tvText.setBackgroundColor(mine ? Color.rgb(0x95, 0xEC, 0x69) : Color.WHITE);
            if (message.getBody() instanceof EMLocationMessageBody) {
                tvText.setText("[位置] " + ((EMLocationMessageBody) message.getBody()).getAddress());
            } else if (message.getBody() instanceof EMTextMessageBody) {
                tvText.setText(((EMTextMessageBody) message.getBody()).getMessage());
            }
            bubble = tvText;
        }
        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnChatLayoutListener listener = mFragment.getOnChatLayoutListener();
                if (listener != null) {
                    // The listener's return value is ignored and there is no built-in handling,
                    // such as opening a tapped image, which EaseUI does when the listener returns
                    // false.
                    listener.onBubbleClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                OnChatLayoutListener listener = mFragment.getOnChatLayoutListener();
                return listener != null && listener.onBubbleLongClick(v, message);
            }
        });

        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(80, 80);
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleParams.setMargins(16, 0, 16, 0);
        if (mine) {
            row.addView(bubble, bubbleParams);
            row.addView(tvAvatar, avatarParams);
        } else {
            row.addView(tvAvatar, avatarParams);
            row.addView(bubble, bubbleParams);
        }
        return row;
    }
}
