// Stand-in for EaseUI's primary input menu interface (text field and buttons).
package com.hyphenate.easeui.modules.chat.interfaces;

import android.widget.EditText;

import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle;

public interface IChatPrimaryMenu {
    EditText getEditText();

    void setMenuShowType(EaseInputMenuStyle style);
}
