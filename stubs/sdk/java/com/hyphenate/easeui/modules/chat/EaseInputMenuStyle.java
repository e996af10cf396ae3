// Stand-in for EaseUI's input menu style: the stand-in's input menu has no voice input, so only
// the style the app sets exists.
package com.hyphenate.easeui.modules.chat;

public enum EaseInputMenuStyle {
    DISABLE_VOICE
}
