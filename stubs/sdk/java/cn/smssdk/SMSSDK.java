// Stand-in for SMSSDK. No SMS gateway can be had, so getVerificationCode makes a 6-digit code for
// the phone number and writes it to the log (tag "SMSSDK") instead of texting it, and
// submitVerificationCode compares against it. Every registered handler gets the outcome on the main
// thread: event 2 (get code) or 3 (submit code), result -1 for success, else 0 with a Throwable.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {

    private static final String TAG = "SMSSDK";
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final List<EventHandler> sHandlers = new ArrayList<>();
    private static final Map<String, String> sCodes = new HashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();

    public static synchronized void registerEventHandler(EventHandler handler) {
        sHandlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        sHandlers.remove(handler);
    }

    public static synchronized void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("invalid phone number: " + phone));
            return;
        }
        String code = String.format("%06d", sRandom.nextInt(1000000));
        sCodes.put(country + phone, code);
        Log.e(TAG, "verification code for +" + country + " " + phone + ": " + code);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static synchronized void submitVerificationCode(String country, String phone, String code) {
        String expected = sCodes.get(country + phone);
        if (expected == null || !expected.equals(code)) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("wrong verification code"));
            return;
        }
        sCodes.remove(country + phone);
        HashMap<String, Object> data = new HashMap<>();
        data.put("country", country);
        data.put("phone", phone);
        deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    private static void deliver(final int event, final int result, final Object data) {
        final List<EventHandler> handlers = new ArrayList<>(sHandlers);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
