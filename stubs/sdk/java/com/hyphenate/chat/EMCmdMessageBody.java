// Stand-in for the Hyphenate chat SDK's command (pass-through) message body.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String mAction;

    public EMCmdMessageBody(String action) {
        mAction = action;
    }

    public String action() {
        return mAction;
    }
}
