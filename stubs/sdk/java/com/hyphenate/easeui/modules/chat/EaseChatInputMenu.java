// Stand-in for EaseUI's chat input menu: the primary menu above an extend menu that the "+" button
// shows and hides.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;

/**
 * Holds only the primary and extend menus; EaseUI's input menu also has an emoji panel, which this
 * stub lacks.
 */
public class EaseChatInputMenu extends LinearLayout {

    final EaseChatPrimaryMenu mPrimaryMenu;
    final EaseChatExtendMenu mExtendMenu;

    EaseChatInputMenu(Context context, EaseChatFragment fragment) {
        super(context);
        setOrientation(VERTICAL);
        mPrimaryMenu = new EaseChatPrimaryMenu(context);
        mExtendMenu = new EaseChatExtendMenu(context, fragment);
        mExtendMenu.setVisibility(GONE);
        addView(mPrimaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mExtendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPrimaryMenu.tvMoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExtendMenu.setVisibility(mExtendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public IChatExtendMenu getChatExtendMenu() {
        return mExtendMenu;
    }

    public IChatPrimaryMenu getPrimaryMenu() {
        return mPrimaryMenu;
    }

    public void hideExtendContainer() {
        mExtendMenu.setVisibility(GONE);
    }
}
