// Stand-in for ShareSDK's PlatformDb: the signed-in identity of a platform.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String mUserId;
    private final String mUserName;
    private final String mUserIcon;

    /**
     * Identity is fixed at construction in this stub, whereas ShareSDK's PlatformDb reads it from
     * stored data.
     */
    PlatformDb(String userId, String userName, String userIcon) {
        mUserId = userId;
        mUserName = userName;
        mUserIcon = userIcon;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }
}
