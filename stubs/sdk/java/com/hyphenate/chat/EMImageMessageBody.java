// Stand-in for the Hyphenate chat SDK's image message body: the image's local file path.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {

    private final String mLocalUrl;

    public EMImageMessageBody(String localUrl) {
        mLocalUrl = localUrl;
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }
}
