package com.garlania.huoxing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.controller.service.CreateAccountDataTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.exceptions.HyphenateException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** What the tests do as a person and as the system: wait, read the screen, follow a started screen. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main thread, with its clock going on so that frames (a list's layout after new data) run too,
     * until the condition holds; the app's requests answer on other threads.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The texts a person sees: every shown TextView's text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Prints what the screen shows and hands it back. */
    public static String show(Activity activity) {
        String shown = activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity.getWindow().getDecorView()));
        System.out.println(shown);
        return shown;
    }

    /** Until closed, every request of the app gets what a failing gateway sends: status 502 and an HTML page. */
    public static AutoCloseable serverErrors() throws IOException {
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        String server = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
        return () -> {
            System.setProperty("http.proxyPort", server);
            gateway.stop(0);
        };
    }

    /** The phone has granted what the main screen asks for at its start, so that it asks no more. */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the screen that the given one asked for, as the system would. */
    public static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Comes in as the user of this phone number (registered on the server if new), with the app's own
     * account task and the chat account, and keeps what LoginActivity keeps on success. Returns the user id.
     */
    @SuppressWarnings("unchecked")
    public static String logIn(String telephone) throws Exception {
        Context app = DemoApplication.getGlobalApplication();
        List<String>[] account = new List[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                account[0] = (List<String>) intent.getSerializableExtra("account_user_id_param");
            }
        }, new IntentFilter("create_account_load_completed"));
        new CreateAccountDataTask().loginByTelephoneTask(telephone);
        waitUntil(() -> account[0] != null);
        String userId = account[0].get(1);
        EaseIM.getInstance().init(app, new EMOptions());
        try {
            EMClient.getInstance().createAccount(userId, userId);
        } catch (HyphenateException alreadyThere) {
            // 203: the chat account exists
        }
        AtomicBoolean in = new AtomicBoolean();
        EMClient.getInstance().login(userId, userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                in.set(true);
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        waitUntil(in::get);
        Model.getInstance().getUserAccountDao().addAccount(new User(telephone, userId));
        SharedUtils.putIsAgreeProtocolBoolean(app, true);
        SharedUtils.putWelcomeBoolean(app, true);
        SharedUtils.putIsLoginBoolean(app, true);
        SharedUtils.putUserId(app, userId);
        MyUtils.MyUserId = userId;
        return userId;
    }
}
