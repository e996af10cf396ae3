// Stand-in for the Hyphenate chat SDK's HyphenateException: an error code and message.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int mErrorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "HyphenateException " + mErrorCode + ": " + getMessage();
    }
}
