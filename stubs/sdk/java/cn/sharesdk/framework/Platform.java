// Stand-in for ShareSDK's Platform (QQ, WeChat ...). There is no QQ or WeChat client or service
// here, so showUser answers a local identity kept per device and platform in preferences (a
// generated id, a name made from it, an empty icon), and share opens the system share sheet and
// reports complete.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private PlatformActionListener mListener;
    private PlatformDb mDb = new PlatformDb("", "", "");

    Platform(String name) {
        mName = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void removeAccount(boolean removeCookie) {
        mDb = new PlatformDb("", "", "");
    }

    public void SSOSetting(boolean disable) {
        // There is no client to sign in through, single sign-on or not.
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void showUser(String account) {
        Context context = MobSDK.getContext();
        if (context == null) {
            mListener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no application context"));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("sharesdk_local", Context.MODE_PRIVATE);
        String userId = prefs.getString(mName + "_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(mName + "_id", userId).apply();
        }
        mDb = new PlatformDb(userId, mName + "用户" + userId.substring(0, 4), "");
        HashMap<String, Object> res = new HashMap<>();
        res.put("userId", userId);
        mListener.onComplete(this, ACTION_USER_INFOR, res);
    }

    /**
     * The image URL, site, site URL and share type set on ShareParams are not used here. ShareSDK
     * picks how content is sent from the share type, whereas this stub always sends the title,
     * text and link as plain text.
     */
    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        try {
            String url = params.mUrl != null ? params.mUrl : params.mTitleUrl;
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, params.mTitle)
                    .putExtra(Intent.EXTRA_TEXT, params.mText + (url == null ? "" : " " + url));
            context.startActivity(Intent.createChooser(send, params.mTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    @Override
    public String toString() {
        return mName;
    }

    public static class ShareParams {
        String mTitle;
        String mTitleUrl;
        String mText;
        String mImageUrl;
        String mSite;
        String mSiteUrl;
        String mUrl;
        int mShareType;

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public void setSite(String site) {
            mSite = site;
        }

        public void setSiteUrl(String siteUrl) {
            mSiteUrl = siteUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }
    }
}
