/*
 * Tests getting into the app under Robolectric against the test server. It covers phone and SMS
 * login, a test account, QQ and WeChat login, browsing as a visitor, the start screen's locating
 * and preloading, the version update, and customer service chat and tools. Login tests walk the
 * real first-run screens, from the agreement dialog through the guide to the login screen, and
 * read each SMS code from the SMSSDK log lines. Server state is prepared and checked through the
 * small OkHttp helpers at the end, which build every request from one base URL. updateTheApp
 * republishes the earlier version in a finally block, so a later run starts from the same version.
 */
package com.garlania.huoxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garlania.huoxing.controller.activity.AboutBilinxingActivity;
import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.LoginActivity;
import com.garlania.huoxing.controller.activity.MainActivity;
import com.garlania.huoxing.controller.activity.ProductDetailActivity;
import com.garlania.huoxing.controller.activity.ServiceVIPActivity;
import com.garlania.huoxing.controller.activity.UserSettingActivity;
import com.garlania.huoxing.controller.activity.WelcomeGuideActivity;
import com.garlania.huoxing.controller.activity.WelcomeStartActivity;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Getting in: logging in, visiting, the start, updating, customer service and its tools. */
@RunWith(RobolectricTestRunner.class)
public class GettingInJobsTest {

    /**
     * Starts the server once before any test; both the helpers and the screens talk to it.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        Context app = DemoApplication.getGlobalApplication();
        ActivityController<LoginActivity> screen = loginScreen();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.register_phone)).setText("15600000003");
        // The first request for a code must write an SMSSDK log line, and the code is later taken
        // from the end of such a line.
        login.findViewById(R.id.tv_register_get_check_pass_btn).performClick();
        Screens.waitUntil(() -> !ShadowLog.getLogsForTag("SMSSDK").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));// the button's wait is over: asks again
        login.findViewById(R.id.tv_register_get_check_pass_btn).performClick();
        Screens.waitUntil(() -> ShadowLog.getLogsForTag("SMSSDK").size() == 2);
        // The second log line belongs to the second request, and its last six characters are the
        // code. Pressing login before ticking the agreement must be refused with a toast.
        String log = ShadowLog.getLogsForTag("SMSSDK").get(1).msg;
        String code = log.substring(log.length() - 6);
        EditText codeField = login.findViewById(R.id.register_check_code);
        codeField.setText(code);
        login.findViewById(R.id.tv_login_btn).performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.register_info).performClick();
        // Builds a wrong code that differs in the first digit only: '9' becomes '0' and anything
        // else becomes '9', so it never equals the real code. For example, 123456 gives 923456 and
        // 987654 gives 087654.
        codeField.setText(code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        login.findViewById(R.id.tv_login_btn).performClick();
        Screens.waitUntil(() -> "验证码验证错误，请检查后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        codeField.setText(code);
        ((EditText) login.findViewById(R.id.register_phone)).setText("15600000004");// the code's number logs in
        login.findViewById(R.id.tv_login_btn).performClick();
        Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The logged-in account carries 15600000003, the number the code was sent to, even though
        // the field held 15600000004 when login was pressed.
        String me = SharedUtils.getUserId(app);
        assertEquals("15600000003", api("user_basic_info?myUserId=" + me).getAsJsonObject("datas").get("telephone").getAsString());
        Activity start = Screens.follow(login);
        Screens.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Activity main = Screens.follow(start);
        main.findViewById(R.id.tv_tab_mine).performClick();
        // The mine tab must show the default name, "user" followed by the id.
        Screens.waitUntil(() -> ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString().equals("user" + me));
        // Drains every start intent the login screen has left. None may be a further
        // WelcomeStartActivity, so one login press opens the start screen only once.
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNotEquals("one login, one start screen", new ComponentName(app, WelcomeStartActivity.class), next.getComponent());
        }
        screen.destroy();
    }

    @Test
    public void theTestAccountLogsInWithoutAnSmsCode() throws Exception {
        ActivityController<LoginActivity> screen = loginScreen();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.register_phone)).setText("987654321012");
        ((EditText) login.findViewById(R.id.register_check_code)).setText("987654321012");
        // The same value in the phone and code fields logs in with no code requested, and the
        // server account gets that value as its telephone.
        String me = logInBy(login, R.id.tv_login_btn);
        assertEquals("987654321012", api("user_basic_info?myUserId=" + me).getAsJsonObject("datas").get("telephone").getAsString());
        screen.destroy();
    }

    @Test
    public void qqAndWeChatLogIn() throws Exception {
        // The first QQ press, before the agreement is ticked, only toasts; logInBy then ticks it
        // and presses again.
        LoginActivity login = loginScreen().get();
        login.findViewById(R.id.iv_qq_login).performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        String qqUser = logInBy(login, R.id.iv_qq_login);
        assertTrue(api("user_basic_info?myUserId=" + qqUser).getAsJsonObject("datas").get("name").getAsString().startsWith("QQ用户"));
        // Each further login uses a freshly built login screen. WeChat must give a different user,
        // and a second QQ login must give the same user as the first.
        String weChatUser = logInBy(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_wechat_login);
        assertNotEquals(qqUser, weChatUser);
        assertEquals(qqUser, logInBy(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_qq_login));
    }

    /** The first run as far as the login screen: the agreement accepted, the guide's button. */
    private static ActivityController<LoginActivity> loginScreen() throws Exception {
        // Accepts the agreement in the dialog the guide shows, presses the guide's button and
        // builds LoginActivity from the intent the guide started. The controller is returned so
        // the caller can destroy it.
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree_btn).performClick();
        guide.findViewById(R.id.tv_welcome_guide_btn).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
    }

    /** Ticks the agreement, signs in through the button and comes to the start screen; gives the user id. */
    private String logInBy(LoginActivity login, int button) throws Exception {
        // The agreement must be ticked before the button is pressed; otherwise the press only
        // toasts, as qqAndWeChatLogIn shows.
        login.findViewById(R.id.register_info).performClick();
        login.findViewById(button).performClick();
        Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(WelcomeStartActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The chat client's current user must equal the app's user id, so a login also signs in to
        // chat.
        assertEquals(EMClient.getInstance().getCurrentUser(), MyUtils.MyUserId);
        return SharedUtils.getUserId(DemoApplication.getGlobalApplication());
    }

    @Test
    public void visitorSeesTheFeedAndTheSquareAndIsAskedToLogIn() throws Exception {
        // A seller posts one product and one public article for the visitor to see.
        String seller = newUser("15600000005");
        String productId = postProduct(seller, "旧自行车");
        post("post_article_2", "userId=" + seller + "&articleDetail=周末一起骑车&isPublic=1");
        // With the agreement and welcome flags set and MyUserId emptied, the launch passes no
        // login screen on the way to MainActivity.
        SharedUtils.putIsAgreeProtocolBoolean(DemoApplication.getGlobalApplication(), true);
        SharedUtils.putWelcomeBoolean(DemoApplication.getGlobalApplication(), true);
        MyUtils.MyUserId = "";
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        Screens.waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        // Two hops: from the guide to the start screen, then from the start screen to
        // MainActivity.
        Activity main = Screens.follow(Screens.follow(guide));
        assertTrue(main instanceof MainActivity);
        Screens.waitUntil(() -> Screens.texts(main.getWindow().getDecorView()).contains("旧自行车"));
        main.findViewById(R.id.tv_tab_quanzi).performClick();
        Screens.waitUntil(() -> Screens.texts(main.getWindow().getDecorView()).contains("周末一起骑车"));

        // The detail screen is opened directly with the product fetched from the server and parsed
        // by Gson. Tapping the seller's name as a visitor must lead to LoginActivity.
        Product product = new Gson().fromJson(api("product_detail?productId=" + productId).get("datas"), Product.class);
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(DemoApplication.getGlobalApplication(), ProductDetailActivity.class).putExtra("product", product)).setup().get();
        Screens.waitUntil(() -> Screens.texts(detail.getWindow().getDecorView()).contains("旧自行车"));
        detail.findViewById(R.id.tv_user_name_2).performClick();
        assertTrue(Screens.follow(detail) instanceof LoginActivity);
    }

    @Test
    public void startLocatesAndPreloads() throws Exception {
        Context app = DemoApplication.getGlobalApplication();
        // A logged-in user, plus another user's product to preload. The location property is set
        // for this test only and cleared in the finally block.
        String me = Screens.logIn("15600000006");
        postProduct(newUser("15600000016"), "苏州的台灯");
        System.setProperty("huoxing.location", "31.3060,120.6240");
        try {
            // The first start runs without permissions. The screen it starts must show the city 未知
            // and ask for fine and coarse location and both storage permissions.
            ActivityController<WelcomeStartActivity> fresh = Robolectric.buildActivity(WelcomeStartActivity.class).setup();
            Screens.waitUntil(() -> shadowOf(fresh.get()).peekNextStartedActivity() != null);
            Activity unlocated = Screens.follow(fresh.get());
            fresh.destroy();
            assertEquals("未知", ((TextView) unlocated.findViewById(R.id.tv_home_city_select)).getText().toString());
            String[] asked = shadowOf(unlocated).getLastRequestedPermission().requestedPermissions;
            assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)));
            // Activity.requestPermissions starts an intent with ACTION_REQUEST_PERMISSIONS, so
            // that intent is what the permission request leaves behind.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(unlocated).getNextStartedActivity().getAction());

            // On the second start, with permissions, an alert dialog shows at once. Meanwhile the
            // screen still writes the home product file, stores the city name and id, and sends
            // the latitude to the server.
            WelcomeStartActivity start = Robolectric.buildActivity(WelcomeStartActivity.class).setup().get();
            AlertDialog signWarning = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(signWarning.isShowing());
            Screens.waitUntil(() -> new File(app.getFilesDir(), "tmp_home_products.txt").exists());
            assertEquals("苏州市", SharedUtils.getCityName(app));
            assertEquals("3205", SharedUtils.getCityId(app));
            // "31.3060" parses to the same double as 31.306, so the exact comparison can hold.
            Screens.waitUntil(() -> api("user_basic_info?myUserId=" + me).getAsJsonObject("datas").get("userLatitude").getAsDouble() == 31.306);
            // The preloaded file must already hold the nearby product, and MainActivity must show
            // the stored city and that product.
            assertTrue(read("tmp_home_products.txt").contains("苏州的台灯"));
            Screens.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
            Activity main = Screens.follow(start);
            assertEquals("苏州市", ((TextView) main.findViewById(R.id.tv_home_city_select)).getText().toString());
            Screens.waitUntil(() -> Screens.texts(main.getWindow().getDecorView()).contains("苏州的台灯"));
        } finally {
            System.clearProperty("huoxing.location");
        }
    }

    @Test
    public void updateTheApp() throws Exception {
        Screens.logIn("15600000037");
        // Emptied so the wait below needs the version info that the MainActivity built next
        // fetches.
        MyUtils.NEW_APP_VERSION_INFO = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitUntil(() -> MyUtils.NEW_APP_VERSION_INFO.getVersionNumber() != null);
        Activity about = Robolectric.buildActivity(AboutBilinxingActivity.class).setup().get();
        // While the server's version is current, checking from the about screen toasts 已是最新版本.
        about.findViewById(R.id.ll_check_edition_btn).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // A newer version is published; the finally block publishes V1.1.5 again so later tests
        // and runs see no update.
        post("publish_version", "versionNumber=V1.1.6&versionContent=" + "修复已知问题");
        try {
            // The first MainActivity is destroyed, and a new one fetches the version again until
            // MyUtils.IS_NEED_UPDATE is set.
            main.destroy();
            Robolectric.buildActivity(MainActivity.class).setup();
            Screens.waitUntil(() -> MyUtils.IS_NEED_UPDATE);
            about.findViewById(R.id.ll_check_edition_btn).performClick();
            assertEquals("修复已知问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content)).getText().toString());
            // Counts the shown dialogs before update is pressed. The press must queue a
            // DownloadManager request and open no further dialog.
            int dialogs = ShadowDialog.getShownDialogs().size();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_btn).performClick();
            DownloadManager downloads = (DownloadManager) DemoApplication.getGlobalApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            Screens.waitUntil(() -> shadowOf(downloads).getRequestCount() > 0);
            assertEquals("not asked again", dialogs, ShadowDialog.getShownDialogs().size());
        } finally {
            post("publish_version", "versionNumber=V1.1.5&versionContent=" + "当前已是最新版本");
        }
    }

    @Test
    public void customerServiceChatAndWeChatButton() throws Exception {
        String me = Screens.logIn("15600000040");
        Screens.grantStartPermissions();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        main.findViewById(R.id.ll_my_customer_service_btn).performClick();
        // The mine tab's customer service entry opens a chat showing 客服小秘. The server must then
        // list this user among the contacts of user 2.
        Activity chat = Screens.follow(main);
        assertTrue(chat instanceof ChatDetailActivity);
        Screens.waitUntil(() -> Screens.texts(chat.getWindow().getDecorView()).contains("客服小秘"));
        Screens.waitUntil(() -> api("contacts_basic_info?myUserId=2").toString().contains("\"userId\":\"" + me + "\""));
        // The message box is the first shown EditText on the chat screen, and 发送 is pressed
        // through the parent that holds its listener.
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("你好，请问怎么发布商品");
        click(chat, "发送");
        // The first message of the conversation with user 2 must carry the typed text.
        assertEquals("你好，请问怎么发布商品", ((EMTextMessageBody) EMClient.getInstance().chatManager().getConversationMessages("2").get(0).getBody()).getMessage());

        // The settings screen's customer button starts no activity.
        Activity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_customer_btn).performClick();
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void customerServiceTools() throws Exception {
        // An author with one product and one public article, whose ids the tools act on. The
        // article id is read back as the single item of the author's page 0 of size 1.
        String author = newUser("15600000041");
        String productId = postProduct(author, "违规商品");
        post("post_article_2", "userId=" + author + "&articleDetail=违规帖子&isPublic=1");
        String articleId = api("user_articles?otherUserId=" + author + "&myUserId=" + author + "&page=0&size=1")
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("articleId").getAsString();
        // Logs in by SMS code as 13800000002, after which the app's user id must be 2.
        ActivityController<LoginActivity> screen = loginScreen();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.register_phone)).setText("13800000002");
        login.findViewById(R.id.tv_register_get_check_pass_btn).performClick();
        Screens.waitUntil(() -> !ShadowLog.getLogsForTag("SMSSDK").isEmpty());
        String log = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        ((EditText) login.findViewById(R.id.register_check_code)).setText(log.substring(log.length() - 6));
        login.findViewById(R.id.register_info).performClick();
        login.findViewById(R.id.tv_login_btn).performClick();
        Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("2", MyUtils.MyUserId);
        screen.destroy();
        // For this user the about screen's check-edition entry opens ServiceVIPActivity.
        Activity about = Robolectric.buildActivity(AboutBilinxingActivity.class).setup().get();
        about.findViewById(R.id.ll_check_edition_btn).performClick();
        Activity tools = Screens.follow(about);
        assertTrue(tools instanceof ServiceVIPActivity);

        // An unknown id, 999999, makes the add fail. The author's id succeeds, and
        // get_create_quanzi_power must then answer true for the author.
        answer(tools, R.id.tv_add_quanzi_creator_btn, "999999");
        Screens.waitUntil(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        answer(tools, R.id.tv_add_quanzi_creator_btn, author);
        Screens.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("get_create_quanzi_power?myUserId=" + author).get("datas").getAsBoolean());
        // Banning the product and deleting the article are checked on the server: isBan must
        // become true and the article's state must become 0.
        answer(tools, R.id.tv_ban_product_btn, productId);
        Screens.waitUntil(() -> api("product_detail?productId=" + productId).getAsJsonObject("datas").get("isBan").getAsBoolean());
        answer(tools, R.id.tv_delete_article_btn, articleId);
        Screens.waitUntil(() -> api("article_detail?articleId=" + articleId).get("state").getAsInt() == 0);
    }

    /** Taps the button, types the id into the dialog it opens and confirms. */
    private static void answer(Activity activity, int button, String id) {
        activity.findViewById(button).performClick();
        // The latest alert dialog is the one the tap opened, and its custom view must be an
        // EditText or the cast fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(id);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks the nearest clickable view around the shown text. */
    private static void click(Activity activity, String text) {
        android.view.View view = findText(activity.getWindow().getDecorView(), text);
        // This climbs until a view has a click listener attached, not merely until one is
        // clickable. The text must be shown, or findText returns null.
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    private static android.view.View findText(android.view.View view, String text) {
        // Searches depth-first, and the first shown TextView whose text equals the string exactly
        // wins; returns null if none matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        // Searches depth-first, each parent before its children, for the first shown view of the
        // given type; returns null if there is none.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String read(String file) throws IOException {
        File dir = DemoApplication.getGlobalApplication().getFilesDir();
        // Reads the whole file from the app's files directory as UTF-8.
        return new String(java.nio.file.Files.readAllBytes(new File(dir, file).toPath()), "UTF-8");
    }

    /** A user registered on the server through its create_account call; gives the id. */
    private static String newUser(String telephone) throws IOException {
        // create_account answers with a JSON array whose second element is the new user's id.
        return JsonParser.parseString(post("create_account", "telephone=" + telephone)).getAsJsonArray().get(1).getAsString();
    }

    /** Posts a product with one picture for the user, as the posting screen does; gives its id. */
    private static String postProduct(String userId, String title) throws IOException {
        // Here every field goes as a multipart form part, not as a query parameter as in
        // BrowseJobsTest, and the image is only four bytes.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId).addFormDataPart("productTitle", title)
                .addFormDataPart("productDetail", title).addFormDataPart("productPrice", "20")
                .addFormDataPart("file", "1.png", RequestBody.create(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, MediaType.parse("image/png")))
                .build();
        call(new Request.Builder().url(url("post_product_2")).post(body).build());
        // The post's own answer is ignored. The id is read back as the single item of page 0, size
        // 1, of the user's products, which for a new user is the product just posted.
        return api("user_products?otherUserId=" + userId + "&myUserId=" + userId + "&page=0&size=1")
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("productId").getAsString();
    }

    private static JsonObject api(String pathAndQuery) {
        try {
            // An IOException becomes an AssertionError, so callers, including the wait lambdas,
            // need not handle it. The body must be a JSON object.
            return JsonParser.parseString(call(new Request.Builder().url(url(pathAndQuery)).build())).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String post(String path, String form) throws IOException {
        // Sends a form-encoded body with the content type the app itself uses and returns the
        // answer as text.
        return call(new Request.Builder().url(url(path)).post(RequestBody.create(form, MyUtils.FORM_CONTENT_TYPE)).build());
    }

    private static String url(String pathAndQuery) {
        return "http://203.0.113.10:8080/HuoXing_war_exploded/api/" + pathAndQuery;
    }

    private static String call(Request request) throws IOException {
        // try-with-resources closes each response once its body has been read in full as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
