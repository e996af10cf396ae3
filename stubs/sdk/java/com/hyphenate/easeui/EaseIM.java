// Stand-in for EaseUI's EaseIM: sets up the local chat stand-in (EMClient) with the application
// context; a second call changes nothing.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseIM {

    private static final EaseIM sInstance = new EaseIM();

    public static EaseIM getInstance() {
        return sInstance;
    }

    public boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        return true;
    }
}
