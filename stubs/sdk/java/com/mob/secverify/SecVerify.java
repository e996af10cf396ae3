// Stand-in for Mob's SecVerify (one-key sign-in through the mobile carrier): there is no carrier
// gateway here, so pre-verification always fails, with a non-null message.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public class SecVerify {

    private static int sTimeOut = 4000;

    public static void setTimeOut(int millis) {
        sTimeOut = millis;
    }

    public static void preVerify(PreVerifyCallback callback) {
        callback.onFailure(new VerifyException(-1, "one-key sign-in unavailable: no carrier gateway (timeout " + sTimeOut + " ms)"));
    }
}
