// Stand-in for EaseUI's primary input menu: a text field, a "+" button that opens the extend menu
// and a send button (no voice input).
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;

class EaseChatPrimaryMenu extends LinearLayout implements IChatPrimaryMenu {

    final EditText etInput;
    final TextView tvMoreBtn;
    final TextView tvSendBtn;

    EaseChatPrimaryMenu(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        etInput = new EditText(context);
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvMoreBtn = button(context, "+", Color.DKGRAY);
        tvSendBtn = button(context, "发送", Color.rgb(0x2E, 0x7D, 0x32));
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setPadding(24, 16, 24, 16);
        addView(button);
        return button;
    }

    @Override
    public EditText getEditText() {
        return etInput;
    }

    @Override
    public void setMenuShowType(EaseInputMenuStyle style) {
        // There is no voice input to hide.
    }
}
