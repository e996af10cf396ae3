// Stand-in for the Alipay SDK's PayTask. Billing is not rebuilt: payV2 answers unpaid (cancelled,
// resultStatus 6001, empty result). Only a test's own call to answerPaidForTest(true) makes it answer
// paid, with the response the caller reads: out_trade_no and total_amount from the order string's
// biz_content and a generated trade_no.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sAnswerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payV2 answers paid (true) or cancelled (false, the default). */
    public static void answerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!sAnswerPaid) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
            return result;
        }
        try {
            JSONObject biz = new JSONObject(Uri.parse("?" + orderInfo).getQueryParameter("biz_content"));
            JSONObject response = new JSONObject()
                    .put("code", "10000")
                    .put("msg", "Success")
                    .put("out_trade_no", biz.getString("out_trade_no"))
                    .put("trade_no", String.valueOf(System.currentTimeMillis()))
                    .put("total_amount", biz.getString("total_amount"));
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
        } catch (JSONException | RuntimeException e) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息错误: " + e.getMessage());
            result.put("result", "");
        }
        return result;
    }
}
