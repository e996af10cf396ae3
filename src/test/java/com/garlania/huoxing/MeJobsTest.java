/*
 * Drives the app's profile, my-page, edit-profile, settings and account screens under Robolectric
 * against a test server started once for the class. Each test seeds data through the same form and
 * upload endpoints the app uses, then checks both what the screens show and what the server
 * stores. Each test uses its own phone numbers, so the tests stay apart without any cleanup. The
 * static helpers at the end do the shared work: call and upload post to Constant.HOST, newUser and
 * first pull ids out of JSON answers, mine opens the main screen on its mine tab, and open and
 * back pass a child screen's result to its parent by hand with receiveResult.
 */
package com.garlania.huoxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.controller.activity.EditMyUserInfoActivity;
import com.garlania.huoxing.controller.activity.LoginActivity;
import com.garlania.huoxing.controller.activity.MainActivity;
import com.garlania.huoxing.controller.activity.MyCollectionActivity;
import com.garlania.huoxing.controller.activity.MyFollowActivity;
import com.garlania.huoxing.controller.activity.MyHistoryActivity;
import com.garlania.huoxing.controller.activity.UserInfoIntroduceActivity;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.UploadUtils2;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.yalantis.ucrop.UCrop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Jobs of "me": follows, someone's profile, my page and lists, my profile, settings, account and security. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Runs once before any test, so every screen and every direct call in the class talks to the
     * same server instance.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void profileShowsTheirThingsAndFollowingIsSeenOnBothSides() throws Exception {
        // The other user is only registered on the server, never logged in; logIn comes after the
        // seeding, so the app's session belongs to me.
        String other = newUser("13900000031");
        call("update_user_name", "myUserId", other, "userName", "Lan");
        call("update_introduce", "myUserId", other, "introduce", "Bikes mended");
        upload("post_product_2", "userId", other, "productType", "1", "productTitle", "Red bike", "productPrice", "12");
        upload("post_article_2", "userId", other, "articleDetail", "Sunday ride", "isPublic", "1");
        // Both tests that create a circle call add_quanzi_creator for the user before
        // create_quanzi.
        call("add_quanzi_creator", "creatorId", other);
        upload("create_quanzi", "myUserId", other, "quanziName", "Riders", "quanziIntroduce", "We ride");
        String me = Screens.logIn("13900000032");
        // The evaluation is posted with zero order and product ids; the test needs only its text,
        // which it looks for later on the profile's third tab.
        call("evaluate", "evaluateId", me, "evaluatedId", other, "orderId", "0", "productId", "0",
                "evaluateLevel", "3", "evaluateIdentity", "1", "evaluateDetail", "Kind seller");

        // The profile is opened directly with the other user's id as the userId extra, not reached
        // through a click.
        Activity profile = Robolectric.buildActivity(UserInfoIntroduceActivity.class,
                new Intent().putExtra("userId", other)).setup().get();
        // Loading is asynchronous, so the test polls for the product title from the first tab
        // before checking the name, introduction, circle, fan count and follow label together.
        Screens.waitUntil(() -> Screens.show(profile).contains("Red bike"));
        String shown = Screens.show(profile);
        for (String seen : new String[]{"Lan", "Bikes mended", "# Riders", "0个粉丝", "+关注"}) {
            assertTrue(seen, shown.contains(seen));
        }
        // Tab 1 must list the article and tab 2 the evaluation; tab waits one second for each page
        // to slide in.
        tab(profile, 1);
        Screens.waitUntil(() -> Screens.show(profile).contains("Sunday ride"));
        tab(profile, 2);
        Screens.waitUntil(() -> Screens.show(profile).contains("Kind seller"));
        // Only the first view whose text matches is clicked; the screen it starts must list the
        // circle created above.
        withText(profile, "...查看更多").performClick();
        Activity circles = Screens.follow(profile);
        Screens.waitUntil(() -> Screens.show(circles).contains("Riders"));

        // The label change is asserted without waiting, but the server side is polled, by looking
        // for my id in the other user's fans list.
        profile.findViewById(R.id.tv_follow_btn).performClick();
        assertTrue(Screens.show(profile).contains("已关注"));
        Screens.waitUntil(() -> call("my_fans", "myUserId", other, "page", "0", "size", "10").contains("\"userId\":\"" + me + "\""));
        // A fresh follow list is built here and kept open, so the unfollow below can be checked
        // against a screen that was already showing.
        Activity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.show(follows).contains("Lan"));

        // Tapping the button while already following asks for confirmation; the positive button
        // confirms, and idling the main looper runs the work it posted.
        profile.findViewById(R.id.tv_follow_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.show(profile).contains("+关注"));
        Screens.waitUntil(() -> Screens.show(follows).contains("+关注"));// told once the unfollow is confirmed
        // After the unfollow, my follow list on the server must come back with an empty datas
        // array.
        Screens.waitUntil(() -> call("my_follow", "myUserId", me, "page", "0", "size", "20").contains("\"datas\":[]"));
    }

    @Test
    public void myPageCountsAndListsShowWhatIDid() throws Exception {
        String other = newUser("13900000033");
        call("update_user_name", "myUserId", other, "userName", "Bo");
        upload("post_product_2", "userId", other, "productType", "1", "productTitle", "Old lamp", "productPrice", "5");
        upload("post_article_2", "userId", other, "articleDetail", "Lamp story", "isPublic", "1");
        String me = Screens.logIn("13900000034");
        // first takes the productId of the first product in the answer; the article id below is
        // read the same way.
        String lamp = first(call("user_products", "otherUserId", other, "myUserId", me, "page", "0", "size", "10"), "productId");
        String story = first(call("user_articles", "otherUserId", other, "myUserId", me, "page", "0", "size", "10"), "articleId");
        // Fetching the detail as me is the step this test relies on for the single history entry
        // asserted later.
        call("product_detail", "productId", lamp, "myUserId", me);
        // Collecting one product and one article gives the collect count of 2 checked on my page.
        call("cancel_or_collect_product", "myUserId", me, "productId", lamp, "collectOrCancel", "1");
        call("collect_article", "myUserId", me, "articleId", story);
        call("want_product", "myUserId", me, "productId", lamp);
        // Following in both directions gives me one follow and one fan, the two counts of 1
        // asserted below.
        call("follow_user", "myUserId", me, "otherUserId", other, "isFollow", "1");
        call("follow_user", "myUserId", other, "otherUserId", me, "isFollow", "1");
        upload("post_product_2", "userId", me, "productType", "1", "productTitle", "My chair", "productPrice", "9");
        call("add_quanzi_creator", "creatorId", me);
        upload("create_quanzi", "myUserId", me, "quanziName", "Chairs", "quanziIntroduce", "Sit");

        // The counts are read right after mine returns, so they must already be filled in once the
        // user has loaded.
        MainActivity main = mine();
        assertEquals("2", text(main, R.id.tv_my_collect_count));
        assertEquals("1", text(main, R.id.tv_my_history_count));
        assertEquals("1", text(main, R.id.tv_my_follow_count));
        assertEquals("1", text(main, R.id.tv_my_fans_count));
        // Pairs of a button id on my page and a text the list it opens must show; the loop below
        // steps by two to read each pair.
        Object[] lists = {R.id.ll_user_collect_btn, "Old lamp", R.id.ll_user_history_btn, "Old lamp",
                R.id.ll_user_publish_products_btn, "My chair", R.id.ll_user_want_product_btn, "Old lamp",
                R.id.ll_user_follow_btn, "Bo", R.id.ll_user_fans_btn, "Bo", R.id.ll_my_manage_btn, "Chairs"};
        for (int i = 0; i < lists.length; i += 2) {
            main.findViewById((Integer) lists[i]).performClick();
            Activity list = Screens.follow(main);
            String seen = (String) lists[i + 1];
            Screens.waitUntil(() -> Screens.show(list).contains(seen));
            // The collection screen has a second tab, which must list the collected article.
            if (list instanceof MyCollectionActivity) {
                tab(list, 1);
                Screens.waitUntil(() -> Screens.show(list).contains("Lamp story"));
            }
            // Clearing history is checked on the server by polling until my history list has an
            // empty datas array.
            if (list instanceof MyHistoryActivity) {
                list.findViewById(R.id.tv_clear_history_btn).performClick();
                Screens.waitUntil(() -> call("my_history", "myUserId", me, "page", "0", "size", "10").contains("\"datas\":[]"));
            }
        }
    }

    @Test
    public void editingMyProfileIsSavedAndShownOnReturn() throws Exception {
        String me = Screens.logIn("13900000035");
        MainActivity main = mine();
        main.findViewById(R.id.ll_user_detail_btn).performClick();
        Activity profile = Screens.follow(main);
        profile.findViewById(R.id.tv_edit_my_info_btn).performClick();
        Activity edit = Screens.follow(profile);

        Activity name = open(edit, R.id.ll_name);
        EditText etName = name.findViewById(R.id.et_username);
        // An empty name is refused on the device, so its toast is checked at once with no wait.
        etName.setText("");
        name.findViewById(R.id.tv_save_btn).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // This name is refused by the server's content check; that toast arrives asynchronously,
        // so it is polled.
        etName.setText("赌博大王");
        name.findViewById(R.id.tv_save_btn).performClick();
        Screens.waitUntil(() -> "昵称中含有违规内容，请检查后重新提交".equals(ShadowToast.getTextOfLatestToast()));
        etName.setText("Mei");
        name.findViewById(R.id.tv_save_btn).performClick();
        // back hands the name screen's result to the edit screen; the main screen's name label
        // must update too, without being reopened.
        back(edit, name);
        assertEquals("Mei", text(edit, R.id.tv_user_nick_btn));
        assertEquals("Mei", text(main, R.id.tv_user_name));

        Activity introduce = open(edit, R.id.ll_introduce);
        ((EditText) introduce.findViewById(R.id.et_user_introduce)).setText("Chairs");
        introduce.findViewById(R.id.tv_save_btn).performClick();
        back(edit, introduce);
        Activity gender = open(edit, R.id.ll_gender);
        // Choosing the woman option must show up on the edit screen and be stored on the server as
        // gender 1.
        gender.findViewById(R.id.tv_woman).performClick();
        back(edit, gender);
        // Professions come from the server; the first one's name is recorded, so the assertions do
        // not depend on what the list holds.
        Activity profession = open(edit, R.id.ll_profession);
        RecyclerView professions = profession.findViewById(R.id.rv_professions);
        Screens.waitUntil(() -> professions.getChildCount() > 0);
        String professionName = text(professions.getChildAt(0), R.id.tv_name);
        professions.getChildAt(0).findViewById(R.id.tv_name).performClick();
        back(edit, profession);
        Activity university = open(edit, R.id.ll_university);
        ((EditText) university.findViewById(R.id.et_university_name)).setText("北京");
        RecyclerView schools = university.findViewById(R.id.rv_school_list);
        Screens.waitUntil(() -> schools.getChildCount() > 0);
        String school = text(schools.getChildAt(0), R.id.tv_school_name);
        schools.getChildAt(0).findViewById(R.id.rl_item).performClick();
        back(edit, university);
        edit.findViewById(R.id.ll_birth).performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so year 1990, month 4, day 6 must be shown and stored
        // as 1990-05-06.
        birth.updateDate(1990, 4, 6);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's date listener run before the edit screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        String shown = Screens.show(edit);
        for (String seen : new String[]{"Chairs", "女", professionName, school, "1990-05-06"}) {
            assertTrue(seen, shown.contains(seen));
        }
        // Every saved field is checked on the server in one poll, because the saves happen
        // asynchronously.
        Screens.waitUntil(() -> {
            String saved = call("user_detail", "otherUserId", me, "myUserId", me);
            return saved.contains("\"name\":\"Mei\"") && saved.contains("\"introduce\":\"Chairs\"") && saved.contains("\"gender\":1")
                    && saved.contains(professionName) && saved.contains(school) && saved.contains("1990-05-06");
        });
        edit.finish();
        // The edit screen was started by the profile for a result; handing RESULT_OK back must
        // make the profile show the new name.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(Screens.show(profile).contains("Mei"));
    }

    @Test
    public void myNewPhotoIsCheckedThenUploaded() throws Exception {
        String me = Screens.logIn("13900000036");
        MainActivity main = mine();
        // Camera permission is granted before the photo row is tapped.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity edit = Robolectric.buildActivity(EditMyUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.ll_photo).performClick();
        // Tapping the photo row must first start a content picker for a result.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker returns a file Uri of a temporary PNG; after that the app starts a crop
        // screen, polled for because it may start asynchronously.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        Screens.waitUntil(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop output Uri is read from the crop intent, and the test writes the cropped file
        // itself, since no crop screen really runs.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Three bytes make no decodable image; the test expects the server's rejection toast for
        // that upload.
        Files.write(new File(cropped.getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Screens.waitUntil(() -> "头像图片含有违规内容，请检查后重新提交".equals(ShadowToast.getTextOfLatestToast()));
        // A real 30 by 30 PNG replaces the file and the same crop result is delivered again; this
        // time the app must report success, set RESULT_OK and store an /upload/ path.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", new File(cropped.getPath()));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Screens.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Screens.waitUntil(() -> call("user_detail", "otherUserId", me, "myUserId", me).contains("/upload/"));
    }

    @Test
    public void settingsRangeCacheAboutShareAndLogOut() throws Exception {
        String me = Screens.logIn("13900000037");
        MainActivity main = mine();
        File junk = new File(main.getCacheDir(), "junk.bin");
        // Writing 20 × 1024 = 20480 bytes of cache must show as 20.00KB; after clearing, the label
        // must read 0K and the file must be gone.
        Files.write(junk.toPath(), new byte[20 * 1024]);
        main.findViewById(R.id.iv_mine_setting).performClick();
        Activity settings = Screens.follow(main);
        // The range starts at 5km; choosing 10 must show 10km and store range 10 on the server.
        assertEquals("5km", text(settings, R.id.tv_range));
        assertEquals("20.00KB", text(settings, R.id.tv_clear_cache_size));
        settings.findViewById(R.id.tv_clear_cache_btn).performClick();
        assertEquals("0K", text(settings, R.id.tv_clear_cache_size));
        assertFalse(junk.exists());

        Activity range = open(settings, R.id.tv_update_range_btn);
        range.findViewById(R.id.tv_10).performClick();
        back(settings, range);
        assertEquals("10km", text(settings, R.id.tv_range));
        Screens.waitUntil(() -> call("user_detail", "otherUserId", me, "myUserId", me).contains("\"range\":10"));

        settings.findViewById(R.id.tv_about_bilinxing_btn).performClick();
        Activity about = Screens.follow(settings);
        about.findViewById(R.id.ll_protocol_btn).performClick();
        Activity terms = Screens.follow(about);
        // The terms screen's web view must have loaded the protocol page from its fixed address.
        assertEquals("http://app.example/user_protocol.html", shadowOf((WebView) terms.findViewById(R.id.wv_user_protocol)).getLastLoadedUrl());
        about.findViewById(R.id.ll_share_btn).performClick();
        // Sharing opens a popup window; tapping the share button inside it must start a chooser
        // intent.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_wechat_btn).performClick();
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Logging out needs the dialog confirmed; the login screen is polled for, and the chat
        // client must then have no current user.
        settings.findViewById(R.id.tv_logout_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertTrue(Screens.follow(settings) instanceof LoginActivity);
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void accountAndSecurityBindsAndDeletesOnlyWithoutOpenOrders() throws Exception {
        String me = Screens.logIn("13900000038");
        String seller = newUser("13900000039");
        MainActivity main = mine();
        main.findViewById(R.id.iv_mine_setting).performClick();
        Activity settings = Screens.follow(main);
        settings.findViewById(R.id.tv_user_safety_btn).performClick();
        Activity safety = Screens.follow(settings);
        // The phone number is masked, showing its first three and last four digits with four
        // asterisks in between.
        assertEquals("139****0038", text(safety, R.id.tv_phone));

        Activity bind = open(safety, R.id.tv_bind_telephone_btn);
        // Binding before asking for a code is refused on the device with a toast.
        bind.findViewById(R.id.tv_bind_btn).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_bind_phone)).setText("13900000040");
        bind.findViewById(R.id.tv_get_check_code_btn).performClick();
        // The code is the last six characters of the newest log message under that tag, which is
        // where the test reads the sent code from.
        String log = ShadowLog.getLogsForTag("SMSSDK").get(ShadowLog.getLogsForTag("SMSSDK").size() - 1).msg;
        ((EditText) bind.findViewById(R.id.et_bind_check_code)).setText(log.substring(log.length() - 6));
        bind.findViewById(R.id.tv_bind_btn).performClick();
        back(safety, bind);
        assertEquals("13900000040", text(safety, R.id.tv_phone));
        // Both binding buttons are tapped before one poll waits for both labels to change.
        safety.findViewById(R.id.tv_bind_qq_btn).performClick();
        safety.findViewById(R.id.tv_bind_wechat_btn).performClick();
        Screens.waitUntil(() -> "已绑定".equals(text(safety, R.id.tv_qq)) && "已绑定".equals(text(safety, R.id.tv_wechat)));
        String saved = call("user_detail", "otherUserId", me, "myUserId", me);
        // The server must hold the new telephone, and neither binding field may be left empty.
        assertTrue(saved, saved.contains("\"telephone\":\"13900000040\"") && !saved.contains("\"QQ\":\"\"") && !saved.contains("\"wechat\":\"\""));

        String pay = call("send_shop_order", "buyerUserId", me, "shopId", "0", "shopMasterUserId", seller,
                "shopProductNamesStr", "[\"Desk\"]", "allPrice", "30");
        // The order answer may be URL-encoded, so it is decoded first; the regex then keeps only
        // the digits of out_trade_no as the order id.
        String order = URLDecoder.decode(pay, "UTF-8").replaceAll("(?s).*out_trade_no\":\"(\\d+).*", "$1");
        // Paying leaves the order open, which must block account deletion.
        call("send_shop_payment_order", "orderId", order, "allPrice", "30");
        Activity delete = open(safety, R.id.tv_account_cancellation_btn);
        // With the agreement box unticked, the delete button must open no dialog at all.
        delete.findViewById(R.id.tv_cancel_btn).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        delete.findViewById(R.id.cb_agree).performClick();
        delete.findViewById(R.id.tv_cancel_btn).performClick();
        // Once agreed, deletion must be refused while the paid order is still open.
        Screens.waitUntil(() -> "有未完成的订单，注销失败".equals(ShadowToast.getTextOfLatestToast()));

        // Shipping the order and confirming receipt close it, after which deletion must go through
        // and return to the login screen.
        call("shop_order_transport_info_create", "orderId", order);
        call("agree_receiving", "orderId", order, "myUserId", me);
        delete.findViewById(R.id.tv_cancel_btn).performClick();
        Screens.waitUntil(() -> shadowOf(delete).peekNextStartedActivity() != null);
        assertTrue(Screens.follow(delete) instanceof LoginActivity);
        // The seller's view of my account must show state 0, and deleting my chat account again is
        // expected to throw.
        assertTrue(call("user_detail", "otherUserId", me, "myUserId", seller).contains("\"state\":0"));
        assertThrows(HyphenateException.class, () -> EMClient.getInstance().deleteAccount(me, me));
    }

    /** Starts my page as the app does once I am logged in: the main screen, then the "mine" tab. */
    static MainActivity mine() throws Exception {
        // Clearing the cached user means the wait below is met only when the mine tab has loaded
        // the user afresh.
        MyUtils.user = null;
        // Start permissions are granted before the activity is built.
        Screens.grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        Screens.waitUntil(() -> MyUtils.user != null);
        return main;
    }

    /** Picks a tab, and lets the pages slide to it. */
    static void tab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tl_table)).getTabAt(index).select();
        // Idling the main looper for one second runs the page slide and any work posted while it
        // ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the view and starts the screen it asks for. */
    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return Screens.follow(from);
    }

    /** Waits until the screen finished and hands its result back to the one that started it. */
    static void back(Activity to, Activity from) throws Exception {
        // The child must be finishing before its result code and intent are read.
        Screens.waitUntil(from::isFinishing);
        // This takes the parent's next started-for-result intent, so every open must be matched by
        // one back, in the same order.
        ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only the first match is used; if nothing matches, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first value of that field in a JSON answer. */
    static String first(String json, String field) {
        // The lazy prefix makes this take the first occurrence; for {"productId":"7",...} it gives
        // 7. If the field is missing, the whole JSON comes back unchanged.
        return json.replaceAll("(?s).*?\"" + field + "\":\"([^\"]*)\".*", "$1");
    }

    /** Posts a form to the replacement server, as the app's calls do, and gives back the answer. */
    static String call(String api, String... params) {
        StringBuilder form = new StringBuilder();
        try {
            // Parameters are name, value pairs; only values are URL-encoded, and an odd count
            // fails inside the try.
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            Request request = new Request.Builder().url(Constant.HOST + "/api/" + api)
                    .post(RequestBody.Companion.create(form.toString(), MyUtils.FORM_CONTENT_TYPE)).build();
            // Any failure becomes an AssertionError, so call needs no checked exceptions and can
            // run inside waitUntil lambdas.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Uploads one image with the text parameters in the query string, as the app's uploads do. */
    static void upload(String api, String... params) throws Exception {
        // Text parameters go in the query string, with values URL-encoded the same way as in call.
        StringBuilder url = new StringBuilder(Constant.HOST + "/api/" + api + "?");
        for (int i = 0; i < params.length; i += 2) {
            url.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The app's upload helper must return 1 for the seeding to count as done.
        assertEquals("1", UploadUtils2.uploadFile(Collections.singletonList(image()), url.toString()));
    }

    /** A user registered on the server by the app's account call; gives back the id. */
    static String newUser(String telephone) {
        // The account answer is read as a JSON list, and its second element is taken as the new
        // user's id.
        List<?> account = new Gson().fromJson(call("create_account", "telephone", telephone), List.class);
        return (String) account.get(1);
    }

    static File image() throws Exception {
        // Each call writes a new 40 by 40 PNG to a temporary file.
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
