// Stand-in for SecVerify's VerifyException: a code and a non-null message.
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {

    private final int mCode;

    public VerifyException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
