package com.garlania.huoxing.utils;

import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;

/**
 * Deletes the user's chat account (user name and password are both the user id). Answers true when
 * the account is gone.
 */
public class DeleteHxUser {

    public static boolean deleteAccount(String user, String pwd) throws IOException {
        try {
            EMClient.getInstance().deleteAccount(user, pwd);
            return true;
        } catch (HyphenateException e) {
            Log.e("DeleteHxUser", "deleteAccount onError: " + e.getErrorCode());
            return false;
        }
    }
}
