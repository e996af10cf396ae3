// Stand-in for the Alipay SDK's OpenAuthTask. Account sign-in is not rebuilt: account auth answers
// authorised (9000, "OK", result_code SUCCESS) with a fresh local auth code, so the binding code
// behind it runs.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        Bundle bundle = new Bundle();
        bundle.putString("result_code", "SUCCESS");
        bundle.putString("auth_code", "local" + UUID.randomUUID().toString().replace("-", ""));
        callback.onResult(9000, "OK", bundle);
    }
}
