// Stand-in for EaseUI's extend menu interface (the grid behind the "+" button).
package com.hyphenate.easeui.modules.chat.interfaces;

public interface IChatExtendMenu {
    void clear();

    void registerMenuItem(String name, int drawableRes, int itemId);
}
