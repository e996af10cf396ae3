/*
 * Robolectric tests of product and chat flows run against the test server; the class also holds
 * static helpers that MerchantJobsTest imports. A typical test seeds data straight through the
 * server with postAs or call, logs in a second user, and opens a screen with the intent a list tap
 * would give. It drives that screen with clicks, then checks both the window and the server's
 * answers through products, comments and hasTitle. View lookup goes through collect, a depth-first
 * walk that skips non-visible subtrees. withText uses it for one activity and windowWith for every
 * shown window. settle advances the main looper, so that posted layout work runs before the next
 * lookup.
 */
package com.garlania.huoxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.FeedbackActivity;
import com.garlania.huoxing.controller.activity.PostArticleActivity;
import com.garlania.huoxing.controller.activity.PostProductActivity;
import com.garlania.huoxing.controller.activity.ProductDetailActivity;
import com.garlania.huoxing.controller.activity.shop.ShopFeedbackActivity;
import com.garlania.huoxing.controller.service.UserBasicInfoTask;
import com.garlania.huoxing.model.bean.Comment;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.UploadUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Products: comment, collect and share, want, post, manage, report; and chat (jobs 12-14, 16-18, 38). */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * Base of every endpoint; call appends the endpoint name and its query string to it.
     */
    private static final String API = "http://203.0.113.10:8080/HuoXing_war_exploded/api/";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void commentReplyAndLikeAComment() throws Exception {
        Product product = postAs("13916120101", 0, "旧台灯");
        String me = Screens.logIn("13916120102");
        // Loads MyUtils.user for the commenter. The test waits until its id matches, so that
        // comments are sent as this user and not the seller.
        new UserBasicInfoTask().execute();
        Screens.waitUntil(() -> me.equals(MyUtils.user.getUserId()));
        ProductDetailActivity detail = open(product);
        // The heading counts the product's comments and starts at 0.
        Screens.waitUntil(() -> Screens.show(detail).contains("全部留言-0"));

        detail.findViewById(R.id.ll_comment).performClick();
        // The top-level comment dialog is a DialogFragment tagged "parentComment", while replies
        // use the "comment" tag.
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("parentComment")).getView();
        // Sending with an empty input comes first; the count only changes after the valid comment
        // below.
        dialog.findViewById(R.id.tv_send_btn).performClick();
        ((EditText) dialog.findViewById(R.id.et_input_content)).setText("代开发票，加我");
        dialog.findViewById(R.id.tv_send_btn).performClick();
        // The server rejects text it flags, and the app shows that as a toast.
        Screens.waitUntil(() -> "评论中含有违规内容，请检查后重新提交".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_input_content)).setText("还在吗？");
        dialog.findViewById(R.id.tv_send_btn).performClick();
        Screens.waitUntil(() -> Screens.show(detail).contains("全部留言-1"));

        settle();// the page lays out every row of the comments
        withText(detail, "还在吗？").performClick();
        View reply = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment")).getView();
        ((EditText) reply.findViewById(R.id.et_input_content)).setText("在的，十元");
        reply.findViewById(R.id.tv_send_btn).performClick();
        Screens.waitUntil(() -> Screens.show(detail).contains("全部留言-2"));
        settle();
        ((View) withText(detail, "还在吗？").getParent()).findViewById(R.id.iv_like_comment).performClick();

        // comments is read as me, so isLiked reflects this user's like. The server lists the
        // parent before its reply, whose parentCommentId points back to it.
        Screens.waitUntil(() -> comments(product, me).stream().anyMatch(Comment::isLiked));
        List<Comment> comments = comments(product, me);
        assertEquals(2, comments.size());
        Comment first = comments.get(0), second = comments.get(1);
        assertEquals("还在吗？", first.getCommentDetail());
        assertEquals(1, first.getLikesCount());
        assertEquals("在的，十元", second.getCommentDetail());
        assertEquals(first.getCommentId(), second.getParentCommentId());
    }

    @Test
    public void collectAProductAndShareIt() throws Exception {
        Product product = postAs("13916120201", 0, "儿童自行车");
        String me = Screens.logIn("13916120202");
        ProductDetailActivity detail = open(product);
        Screens.waitUntil(() -> Screens.show(detail).contains("- 0收藏 -"));
        detail.findViewById(R.id.ll_collect).performClick();
        // The count changes on the tap itself, with no wait; only the server's collected list is
        // polled.
        assertTrue(Screens.show(detail).contains("- 1收藏 -"));
        Screens.waitUntil(() -> hasTitle("my_collected_product?myUserId=" + me + "&page=0&firstProductId=-1&size=10", "儿童自行车"));

        detail.findViewById(R.id.iv_product_share_btn).performClick();
        // The share sheet is a popup outside the activity's window, so windowWith finds the
        // button.
        windowWith(v -> v.getId() == R.id.ll_share_wechat_btn).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose subject is the product title.
        assertEquals("儿童自行车", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void wantAProductAndTalkToTheSeller() throws Exception {
        Product product = postAs("13916120301", 0, "二手吉他");
        String me = Screens.logIn("13916120302");
        ProductDetailActivity detail = open(product);
        // Tapping the message button opens the chat and also records a want and a contact on the
        // server. Those are polled separately, because they land asynchronously.
        detail.findViewById(R.id.tv_send_message_btn).performClick();
        Activity chat = Screens.follow(detail);
        assertTrue(chat instanceof ChatDetailActivity);
        Screens.waitUntil(() -> hasTitle("my_want?myUserId=" + me + "&page=0&firstProductId=-1&size=10", "二手吉他"));
        Screens.waitUntil(() -> call("contacts_basic_info?myUserId=" + product.getUserId(), null).contains("\"userId\":\"" + me + "\""));
        Screens.waitUntil(() -> Screens.show(chat).contains("二手吉他"));

        send(chat, "你好，吉他还在吗？");
        settle();
        assertTrue(Screens.show(chat).contains("你好，吉他还在吗？"));
        // The conversation is keyed by the seller's id, and its first message must come from this
        // user.
        EMMessage sent = EMClient.getInstance().chatManager().getConversationMessages(product.getUserId()).get(0);
        assertEquals(me, sent.getFrom());
    }

    @Test
    public void postAnItemOfEachType() throws Exception {
        String me = Screens.logIn("13916120401");
        call("add_quanzi_creator", "creatorId=" + me);
        call("create_quanzi", "myUserId=" + me + "&quanziTypeId=1&quanziName=" + enc("旧物群") + "&quanziIntroduce=" + enc("旧物"));
        // The leading ".*" is greedy, so if the reply lists several circles, the regex keeps the
        // last quanziId in it.
        String quanziId = call("myjoin_quanzi?userId=" + me, null).replaceAll(".*\"quanziId\":\"(\\d+)\".*", "$1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Location suzhou = new Location(LocationManager.GPS_PROVIDER);
        suzhou.setLatitude(31.306);
        suzhou.setLongitude(120.624);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known location is set to Suzhou, so the post carries lat 31.306, checked below
        // within 0.001.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, suzhou);

        PostProductActivity post = form(0, "复古收音机");
        post.findViewById(R.id.tv_post_article_btn).performClick();
        // A post with no image is refused before anything is sent.
        assertEquals("请选择至少一种图片", ShadowToast.getTextOfLatestToast());
        File photo = image("radio");
        pick(post, photo);
        post.findViewById(R.id.ll_select_product_category).performClick();
        Activity categories = Screens.follow(post);
        Screens.waitUntil(() -> Screens.show(categories).contains("智能手机"));
        withText(categories, "智能手机").performClick();
        // Finishing the category screen does not hand its result back, so the test delivers it to
        // the post screen with receiveResult; the same is done for the circle screen below.
        shadowOf(post).receiveResult(categories.getIntent(), shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        post.findViewById(R.id.ll_select_quanzi).performClick();
        Activity circles = Screens.follow(post);
        Screens.waitUntil(() -> Screens.show(circles).contains("旧物群"));
        circles.findViewById(R.id.cb_item_quanzi).performClick();
        circles.findViewById(R.id.tv_save).performClick();
        shadowOf(post).receiveResult(circles.getIntent(), shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        post.findViewById(R.id.tv_post_article_btn).performClick();
        Screens.waitUntil(post::isFinishing);
        assertTrue(ShadowToast.showedToast("上传成功!"));

        // The lat and lng in the query, 31.3 and 120.6, lie close to the posted 31.306 and
        // 120.624, and cityId is left empty.
        String where = "&cityId=&lat=31.3&lng=120.6&page=0&size=100&firstProductId=-1";
        assertTrue(hasTitle("new_home_products_2?userId=-1" + where, "复古收音机"));
        assertTrue(hasTitle("search_product?myUserId=-1&noRange=1&keyWord=" + enc("收音机") + where, "复古收音机"));
        Product posted = products("quanzi_products?myUserId=-1&firstRequestId=-1&quanziId=" + quanziId + where).get(0);
        assertEquals("复古收音机", posted.getProductTitle());
        assertEquals("智能手机", posted.getCategoryName());
        assertEquals(31.306, posted.getLat(), 0.001);
        // The server must serve back exactly the bytes of the picked photo.
        assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(photo.toPath()), fetch(posted.getProductImage())));
    }

    @Test
    public void editTakeDownAndRelistMyItem() throws Exception {
        Product product = postAs("13916120501", 0, "电饭煲");
        ProductDetailActivity detail = open(product);
        detail.findViewById(R.id.tv_edit_btn).performClick();
        Activity edit = Screens.follow(detail);
        ((EditText) edit.findViewById(R.id.et_post_product_title)).setText("电饭煲 3升");
        ((EditText) edit.findViewById(R.id.et_post_product_sale_price)).setText("35");
        edit.findViewById(R.id.tv_post_btn).performClick();
        Screens.waitUntil(edit::isFinishing);
        // The edit result is handed back to the detail screen, which then shows the new title.
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(Screens.show(detail).contains("电饭煲 3升"));
        String mine = "user_products?otherUserId=" + product.getUserId() + "&myUserId=" + product.getUserId() + "&page=0&size=10";
        assertEquals("35", products(mine).get(0).getProductPrice());

        String search = "search_product?myUserId=-1&noRange=1&keyWord=" + enc("电饭煲") + "&page=0&size=100";
        try (AutoCloseable down = Screens.serverErrors()) {// a take-down that fails is put back
            // Clears earlier toasts, so that the wait below can only match a toast from this
            // failed attempt.
            ShadowToast.reset();
            detail.findViewById(R.id.tv_ban_product_btn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitUntil(() -> "网络出了点小差".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the failure, the button still offers to take the item down, so the detail screen
        // has put its state back.
        assertTrue(Screens.show(detail).contains("下架商品"));
        detail.findViewById(R.id.tv_ban_product_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> Screens.show(detail).contains("已下架"));
        // Once the item is taken down, the server marks it banned and the search no longer finds
        // it.
        Screens.waitUntil(() -> products(mine).get(0).isBan() && !hasTitle(search, "电饭煲 3升"));
        // A third tap relists the item, and the search finds it again.
        detail.findViewById(R.id.tv_ban_product_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> hasTitle(search, "电饭煲 3升"));
    }

    @Test
    public void reportAProductAnArticleAUserAndAShop() throws Exception {
        Product product = postAs("13916120601", 0, "来历不明的手机");
        String seller = product.getUserId();
        // Creates a public article in no circle through the same upload helper that
        // PostArticleActivity uses.
        UploadUtils2.uploadFile(Arrays.asList(image("a")), PostArticleActivity.requestURL + "?userId=" + seller
                + "&quanziIds=" + enc("[]") + "&isPublic=1&articleDetail=" + enc("低价出手机"));
        String articleId = call("user_articles?otherUserId=" + seller + "&myUserId=-1&page=0&size=1", null)
                .replaceAll(".*\"articleId\":\"(\\d+)\".*", "$1");
        // A shop with only a name is created by a form POST, because a body is given to call.
        call("create_shop", "myUserId=" + seller + "&shopName=" + enc("手机小铺"));
        String shopId = call("get_my_shops_url?userId=" + seller, null).replaceAll(".*\"shopId\":\"(\\d+)\".*", "$1");
        String me = Screens.logIn("13916120602");

        ProductDetailActivity detail = open(product);
        detail.findViewById(R.id.iv_setting_btn).performClick();
        settle();
        // The settings menu is a popup ListView of MenuItems. Its first item opens the product's
        // report screen.
        ListView menu = (ListView) windowWith(v -> v instanceof ListView && ((ListView) v).getItemAtPosition(0) instanceof MenuItem);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity feedback = Screens.follow(detail);
        feedback.findViewById(R.id.tv_save_btn).performClick();
        assertEquals("投诉举报内容不能为空", ShadowToast.getTextOfLatestToast());
        try (AutoCloseable down = Screens.serverErrors()) {// a report that the server doesn't take keeps the screen
            ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("疑似赃物");
            feedback.findViewById(R.id.tv_save_btn).performClick();
            Screens.waitUntil(() -> "网络出了点小差".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The screen is still open after the server error, so the text typed there is kept for the
        // retry below.
        assertTrue(!feedback.isFinishing());
        report(feedback, "疑似赃物");
        // The article, user and shop report screens are started directly, each with the single
        // extra key that names what is reported.
        report(build(FeedbackActivity.class, "articleId", articleId), "虚假信息");
        report(build(FeedbackActivity.class, "userId", seller), "骚扰");
        report(build(ShopFeedbackActivity.class, "shopId", shopId), "假货");

        Type reports = new TypeToken<ResponseObject<List<Map<String, String>>>>() {}.getType();
        // Each expected report pairs a type and id with the text and the reporting user.
        // containsAll lets the server hold other reports as well.
        List<Map<String, String>> expected = Arrays.asList(
                Map.of("type", "product", "id", product.getProductId(), "detail", "疑似赃物", "userId", me),
                Map.of("type", "article", "id", articleId, "detail", "虚假信息", "userId", me),
                Map.of("type", "user", "id", seller, "detail", "骚扰", "userId", me),
                Map.of("type", "shop", "id", shopId, "detail", "假货", "userId", me));
        Screens.waitUntil(() -> new Gson().<ResponseObject<List<Map<String, String>>>>fromJson(call("reports", null), reports)
                .getDatas().containsAll(expected));
    }

    @Test
    public void chatWithTextAPhotoAndAPlace() throws Exception {
        String other = Screens.logIn("13916120701");
        // The second login is the current user, so this test's messages come from me, not other.
        String me = Screens.logIn("13916120702");
        Location suzhou = new Location(LocationManager.GPS_PROVIDER);
        suzhou.setLatitude(31.306);
        suzhou.setLongitude(120.624);
        // A place message needs a city address, so a fix is fed in and the test waits for the
        // address.
        new LocationUtils().updateWithNewLocation(suzhou);
        Screens.waitUntil(() -> !SharedUtils.getCityAddress(RuntimeEnvironment.getApplication()).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("conversationId", other).putExtra("chatType", 1);
        FragmentActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();

        send(chat, "周末一起去旧货市场吗？");
        withText(chat, "+").performClick();
        withText(chat, "相册").performClick();
        Intent album = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("photo"))));
        // The text and the picked photo make two messages before the place is sent.
        Screens.waitUntil(() -> EMClient.getInstance().chatManager().getConversationMessages(other).size() == 2);
        withText(chat, "+").performClick();
        withText(chat, "定位").performClick();// asks for the place first, and the map opens once it is allowed
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permission request is answered by hand as granted; only then does the map screen
        // open.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Activity map = Screens.follow(chat);
        map.findViewById(R.id.tv_send_btn).performClick();
        // Finishing the map screen does not return its result on its own, so it is delivered to
        // the chat by hand.
        shadowOf(chat).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversationMessages(other);
        assertEquals(Arrays.asList(EMMessage.Type.TXT, EMMessage.Type.IMAGE, EMMessage.Type.LOCATION),
                Arrays.asList(messages.get(0).getType(), messages.get(1).getType(), messages.get(2).getType()));
        settle();
        // The place message shows the city address stored earlier.
        assertTrue(Screens.show(chat).contains(SharedUtils.getCityAddress(RuntimeEnvironment.getApplication())));
        assertEquals(me, messages.get(2).getFrom());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the post screen as the channel pages do, fills in the title, details and price, and turns the phone. */
    static PostProductActivity form(int type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostProductActivity.class).putExtra("product_type", type);
        ActivityController<PostProductActivity> screen = Robolectric.buildActivity(PostProductActivity.class, intent).setup();
        PostProductActivity post = screen.get();
        ((EditText) post.findViewById(R.id.et_post_product_title)).setText(title);
        ((EditText) post.findViewById(R.id.et_post_product_detail)).setText(title + "，自取");
        ((EditText) post.findViewById(R.id.et_post_product_sale_price)).setText("20");
        // Recreating the activity stands for turning the phone. Callers must use the returned
        // instance, because the first one is destroyed.
        return screen.recreate().get();// the draft stays
    }

    /** Taps the add-image cell and answers the picker with the photo. */
    static void pick(Activity post, File photo) {
        post.findViewById(R.id.iv_select_image).performClick();
        // The picker is the next activity the screen started, and it is answered with the photo's
        // file URI.
        Intent picker = shadowOf(post).getNextStartedActivity();
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Types a chat message and sends it. */
    static void send(Activity chat, String text) {
        List<View> inputs = new ArrayList<>();
        // The first visible EditText in the chat window is taken as the message input.
        collect(chat.getWindow().getDecorView(), v -> v instanceof EditText, inputs);
        ((EditText) inputs.get(0)).setText(text);
        withText(chat, "发送").performClick();
    }

    static Activity build(Class<? extends Activity> type, String key, String value) {
        // Starts the screen with one string extra, fully set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void report(Activity feedback, String detail) throws Exception {
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(detail);
        feedback.findViewById(R.id.tv_save_btn).performClick();
        // The report screen finishes only once the server has accepted the report, so the wait
        // doubles as that check.
        Screens.waitUntil(feedback::isFinishing);
    }

    static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Reads the whole response body as bytes, whatever the status code.
            return response.body().bytes();
        }
    }

    /** The first view of the shown windows (popups too) that passes the test. */
    static View windowWith(Predicate<View> test) {
        List<View> found = new ArrayList<>();
        // WindowManagerGlobal lists the root view of every window, dialogs and popups included.
        // Matches come in window order, then in depth-first order inside each window.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, test, found);
        }
        if (found.isEmpty()) {
            throw new AssertionError("no window shows it");
        }
        return found.get(0);
    }

    /** Lets time pass on the main thread, so that the screen lays out what changed. */
    static void settle() {
        // Runs main-looper tasks that fall due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The seller posts an item through the app's upload helper, as PostProductActivity does; returns it as lists show it. */
    static Product postAs(String telephone, int type, String title) throws Exception {
        // The seller's login stays the current session until a caller logs in someone else.
        String seller = Screens.logIn(telephone);
        String query = "?userId=" + seller + "&productType=" + type + "&categoryId=0&productTitle=" + enc(title)
                + "&productDetail=" + enc(title + "，九成新") + "&productPrice=10&quanziIds=" + enc("[]") + "&isUpdateLocation=1&isNew=0";
        assertEquals("1", UploadUtils2.uploadFile(Arrays.asList(image("item")), PostProductActivity.requestURL + query));
        // The item is read back through user_products with size 1 and myUserId -1, which returns
        // the seller's item as a stranger's list shows it.
        return products("user_products?otherUserId=" + seller + "&myUserId=-1&page=0&size=1").get(0);
    }

    /** Opens a product as a tap on it in a list does. */
    static ProductDetailActivity open(Product product) {
        // The Product is passed whole as the "product" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product", product);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    static List<Comment> comments(Product product, String me) {
        // Reads the first 10 comments as the given user, so that isLiked is from that user's side.
        ResponseObject<List<Comment>> o = new Gson().fromJson(call("get_product_comment?productId=" + product.getProductId()
                + "&page=0&size=10&myUserId=" + me, null), new TypeToken<ResponseObject<List<Comment>>>() {}.getType());
        return o.getDatas();
    }

    static List<Product> products(String nameAndQuery) {
        ResponseObject<List<Product>> o = new Gson().fromJson(call(nameAndQuery, null),
                new TypeToken<ResponseObject<List<Product>>>() {}.getType());
        // A reply with no datas gives an empty list, so hasTitle answers false instead of
        // throwing.
        return o.getDatas() == null ? new ArrayList<>() : o.getDatas();
    }

    static boolean hasTitle(String nameAndQuery, String title) {
        return products(nameAndQuery).stream().anyMatch(p -> title.equals(p.getProductTitle()));
    }

    /** A direct call to the server: a form POST when a body is given, else a GET. */
    static String call(String nameAndQuery, String form) {
        // A GET unless a form body is given. Any failure is rethrown as an AssertionError, so
        // callers, lambdas included, need no throws clause.
        Request.Builder request = new Request.Builder().url(API + nameAndQuery);
        if (form != null) {
            request.post(RequestBody.create(form, MyUtils.FORM_CONTENT_TYPE));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // The body is returned whatever the status code, so callers check its content
            // themselves.
            return response.body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String enc(String s) throws Exception {
        // Form-encodes in UTF-8, so a space becomes "+" and each Chinese character becomes its
        // percent-escaped bytes.
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A small PNG in the app's cache, as a picked photo. */
    static File image(String name) throws Exception {
        // A 48x32 image with a 16x16 square filled at (8,8). The nanoTime suffix gives each call
        // its own file, even for a repeated name.
        BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(8, 8, 16, 16);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + System.nanoTime() + ".png");
        ImageIO.write(img, "png", file);
        return file;
    }

    /** The first shown TextView under the activity's window whose text is the given one. */
    static TextView withText(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        // Only an exact, whole-text match counts, and only in the activity's own window; popups
        // need windowWith.
        collect(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), found);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        return (TextView) found.get(0);
    }

    static void collect(View view, Predicate<View> test, List<View> into) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children, so hidden
        // views are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each view is tested before its children, so the results come out in pre-order: a parent
        // comes before anything inside it.
        if (test.test(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), test, into);
            }
        }
    }
}
