// Stand-in for EaseUI's chat screen listener: bubble, avatar, extend-menu, text and error events.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

public interface OnChatLayoutListener {
    boolean onBubbleClick(EMMessage message);

    boolean onBubbleLongClick(View v, EMMessage message);

    void onChatError(int code, String errorMsg);

    void onChatExtendMenuItemClick(View view, int itemId);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void onUserAvatarClick(String username);

    void onUserAvatarLongClick(String username);
}
