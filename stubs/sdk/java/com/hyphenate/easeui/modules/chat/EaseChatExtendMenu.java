// Stand-in for EaseUI's extend menu: a row of items (icon over name) that the chat fragment's
// onChatExtendMenuItemClick receives by item id.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;

/**
 * Items sit in one horizontal row that never wraps, unlike EaseUI's extend menu, which lays them
 * out as a grid.
 */
class EaseChatExtendMenu extends LinearLayout implements IChatExtendMenu {

    private final EaseChatFragment mFragment;

    EaseChatExtendMenu(Context context, EaseChatFragment fragment) {
        super(context);
        mFragment = fragment;
        setPadding(16, 16, 16, 16);
    }

    @Override
    public void clear() {
        removeAllViews();
    }

    @Override
    public void registerMenuItem(String name, int drawableRes, final int itemId) {
        TextView item = new TextView(getContext());
        item.setId(itemId);
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setPadding(24, 8, 24, 8);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onChatExtendMenuItemClick(v, itemId);
            }
        });
        addView(item);
    }
}
