// Stand-in for the Hyphenate chat SDK's EMClient. The served SDK can't run on the JVM (its classes
// fail bytecode verification and need Android-only native libraries) and its service can't be had,
// so this is a local account registry and session kept in the app's preferences: createAccount
// (error 203 when the user exists), login (204 unknown user, 202 wrong password), logout and
// deleteAccount, with callbacks on a background thread. Messages go to EMChatManager's local store.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {

    private static final String TAG = "EMClient";
    private static final String PREFS = "hyphenate_local";
    private static final String KEY_CURRENT_USER = "current_user";
    private static final String KEY_ACCOUNT = "account_";

    private static final EMClient sInstance = new EMClient();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final EMChatManager mChatManager = new EMChatManager();
    private volatile SharedPreferences mPrefs;

    public static EMClient getInstance() {
        return sInstance;
    }

    /** Called by EaseIM.init with the context its caller gives. */
    public synchronized void init(Context context, EMOptions options) {
        if (mPrefs == null) {
            mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            mChatManager.init(mPrefs);
        }
    }

    public boolean isLoggedInBefore() {
        return getCurrentUser() != null;
    }

    public String getCurrentUser() {
        return mPrefs == null ? null : mPrefs.getString(KEY_CURRENT_USER, null);
    }

    public synchronized void createAccount(String user, String pwd) throws HyphenateException {
        checkInit();
        if (mPrefs.contains(KEY_ACCOUNT + user)) {
            throw new HyphenateException(203, "User already exist");
        }
        mPrefs.edit().putString(KEY_ACCOUNT + user, pwd).commit();
    }

    public synchronized void deleteAccount(String user, String pwd) throws HyphenateException {
        checkPassword(user, pwd);
        SharedPreferences.Editor editor = mPrefs.edit().remove(KEY_ACCOUNT + user);
        if (user.equals(getCurrentUser())) {
            editor.remove(KEY_CURRENT_USER);
        }
        editor.commit();
    }

    public void login(final String user, final String pwd, final EMCallBack callBack) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (EMClient.this) {
                        checkPassword(user, pwd);
                        mPrefs.edit().putString(KEY_CURRENT_USER, user).commit();
                    }
                } catch (HyphenateException e) {
                    Log.e(TAG, "login " + user + ": " + e);
                    callBack.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                callBack.onSuccess();
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callBack) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (EMClient.this) {
                    if (mPrefs != null) {
                        mPrefs.edit().remove(KEY_CURRENT_USER).commit();
                    }
                }
                callBack.onSuccess();
            }
        });
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    private void checkInit() throws HyphenateException {
        if (mPrefs == null) {
            throw new HyphenateException(1, "EMClient is not initialised");
        }
    }

    private void checkPassword(String user, String pwd) throws HyphenateException {
        checkInit();
        String saved = mPrefs.getString(KEY_ACCOUNT + user, null);
        if (saved == null) {
            throw new HyphenateException(204, "User not found");
        }
        if (!saved.equals(pwd)) {
            throw new HyphenateException(202, "Invalid password");
        }
    }
}
