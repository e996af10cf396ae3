/*
 * Drives the app's browsing screens end to end under Robolectric against a running test server.
 * Each test first posts products straight to the server over OkHttp as one or more fresh users. It
 * then logs in as another user, launches the app through its welcome screens and checks what the
 * home feed, category tree, search, channels, product page and invitation screen show. Every
 * posted title carries the suffix RUN, fixed once when the class loads, so a test can pick out its
 * own products among everything the server already stores. Helpers find views by their shown text
 * and click the nearest clickable ancestor, the way a finger would.
 */
package com.garlania.huoxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.controller.activity.InvitationProductsActivity;
import com.garlania.huoxing.controller.activity.LoginActivity;
import com.garlania.huoxing.controller.activity.MainActivity;
import com.garlania.huoxing.controller.activity.MyBaiduMapActivity;
import com.garlania.huoxing.controller.activity.MyBigImageActivity;
import com.garlania.huoxing.controller.activity.SearchProductActivity;
import com.garlania.huoxing.controller.activity.UserInfoIntroduceActivity;
import com.garlania.huoxing.controller.activity.WelcomeGuideActivity;
import com.garlania.huoxing.controller.fragment.HomeProductsFragment;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Browsing: the home feed, the category tree, search, the typed channels, a product's page, the invitation campaign. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Suffix that keeps this run's titles and phone numbers apart from earlier runs:
     * System.nanoTime modulo 1000000, written in base 36. Because 36 to the fourth power is
     * 1679616, it has at most four digits; for example 123456 gives "2n9c".
     */
    private static final String RUN = Long.toString(System.nanoTime() % 1000000, 36);
    /**
     * A small PNG image, decoded once and sent as the single picture of every product that post
     * uploads.
     */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);

    /**
     * Runs once before any test, because post, logIn and the app all need the server to be up.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        // The location property stays set for every test in the class until place clears it after
        // the last one.
        System.setProperty("huoxing.location", "31.306,120.624");
    }

    /**
     * Clears the property so test classes run afterwards start without it.
     */
    @AfterClass
    public static void place() {
        System.clearProperty("huoxing.location");
    }

    /** Screens.logIn with a fresh number of the given prefix. */
    private static String logIn(String prefix) throws Exception {
        // The prefix is followed by eight zero-padded digits from RUN's hash, and floorMod keeps a
        // negative hash in 0..99999999. For example, prefix 137 and a remainder of 12345 give
        // 13700012345. Within one run a prefix always names the same user, and two prefixes give
        // two distinct users.
        String telephone = prefix + String.format("%08d", Math.floorMod(RUN.hashCode(), 100000000));
        return Screens.logIn(telephone);
    }

    /** Posts a product as PostProductActivity's upload does (post_product_2, one image). */
    private static void post(String userId, int type, String categoryId, String title) throws IOException {
        // All product fields go in the query string and only the image travels in the multipart
        // body. productType and categoryId come from the caller, and quanziIds is an empty JSON
        // array.
        HttpUrl url = HttpUrl.get("http://203.0.113.10:8080/HuoXing_war_exploded/api/post_product_2").newBuilder()
                .addQueryParameter("userId", userId).addQueryParameter("productType", String.valueOf(type))
                .addQueryParameter("categoryId", categoryId).addQueryParameter("productTitle", title)
                .addQueryParameter("productDetail", title + " 九成新").addQueryParameter("productPrice", "25")
                .addQueryParameter("quanziIds", "[]").addQueryParameter("isUpdateLocation", "1")
                .addQueryParameter("isNew", "1").build();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.png", RequestBody.create(PNG, MediaType.get("image/png"))).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // Success is the quoted string "1"; any other answer fails the test at the post,
            // before any screen is checked.
            assertEquals("\"1\"", response.body().string());
        }
    }

    /** The app from its launcher for the logged-in user, location allowed, up to the home tab. */
    private static MainActivity start() throws Exception {
        // Location and storage are granted before launch. Without them the start screen asks for
        // them, as startLocatesAndPreloads in GettingInJobsTest shows.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        // Each welcome screen starts the next one by itself, so the helper waits for the started
        // intent before following it. The second hop reaches MainActivity.
        Screens.waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Activity welcome = Screens.follow(guide);
        Screens.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return (MainActivity) Screens.follow(welcome);
    }

    /**
     * Finds the home page at a position by its fragment tag, "f" followed by the index. It returns
     * null while that page's fragment does not exist yet, and the callers' wait conditions depend
     * on that.
     */
    private static RecyclerView homePage(MainActivity main, int index) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeProductsFragment && ("f" + index).equals(fragment.getTag())) {
                return fragment.getView().findViewById(R.id.rv_home_products_view);
            }
        }
        return null;
    }

    /** Runs the main thread's clock on, for animations (a fling, a pull to refresh). */
    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds, running every task posted for
        // that span, so scrolling and refresh animations finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Clicks the shown text as a person does: the clickable view it sits in. */
    private static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + shown(root));
        }
        // Climbs from the text view to its first clickable ancestor, as a touch on a list row
        // reaches the row's own listener; this needs some ancestor to be clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Searches depth-first, children in order, and counts only shown views. Text on a hidden
        // page is skipped, and the first visible match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Joins all texts under the view with " | ". It is used in the failure message and in the
     * contains checks.
     */
    private static String shown(View view) {
        return String.join(" | ", Screens.texts(view));
    }

    @Test
    public void homeFeedShowsNearbyProductsByCategoryRefreshesAndLoadsMore() throws Exception {
        // One seller posts sixteen chargers into the same category. The feed is expected to hold
        // exactly fifteen at first, including the last-posted number 15, and to grow only after
        // scrolling.
        String seller = logIn("137");
        for (int i = 0; i < 16; i++) {
            post(seller, 0, "113", "充电器" + RUN + "-" + i);
        }
        logIn("138");
        MainActivity main = start();
        Screens.waitUntil(() -> homePage(main, 0) != null && homePage(main, 0).getAdapter().getItemCount() == 15);
        assertTrue(shown(homePage(main, 0)).contains("充电器" + RUN + "-15"));

        RecyclerView feed = homePage(main, 0);
        // A fast downward fling plus three seconds of looper time scrolls to the end of the list,
        // which must bring the count past fifteen.
        feed.fling(0, 20000);
        idle(3);
        Screens.waitUntil(() -> feed.getAdapter().getItemCount() > 15);

        // Choosing the category in the nav strip must show page 1 of the home pager with the same
        // posts.
        click(main.findViewById(R.id.rv_home_products_category_nav), "手机配件");
        Screens.waitUntil(() -> homePage(main, 1) != null && shown(homePage(main, 1)).contains("充电器" + RUN + "-15"));
        // A product posted after the page loaded appears only once autoRefresh reloads the list;
        // two seconds of looper time let the refresh animation run.
        post(seller, 0, "113", "充电器" + RUN + "-new");
        ((RefreshLayout) main.findViewById(R.id.smart_refresh_home)).autoRefresh();
        idle(2);
        Screens.waitUntil(() -> shown(homePage(main, 1)).contains("充电器" + RUN + "-new"));
    }

    @Test
    public void categoryTreeOpensTheCategorysProductsAndVisitedCategoriesBecomeHomeTabs() throws Exception {
        // The seller posts under category 331, and a second user opens the category tree from the
        // home screen's category button.
        String seller = logIn("135");
        post(seller, 0, "331", "跑鞋" + RUN);
        logIn("134");
        MainActivity main = start();
        main.findViewById(R.id.iv_home_category_btn).performClick();
        Activity tree = Screens.follow(main);
        // The tree has loaded once 笔记本 shows. Choosing 服饰 in the first-level list must fill
        // rv_category_contain with its subcategories.
        Screens.waitUntil(() -> Screens.show(tree).contains("笔记本"));
        click(tree.findViewById(R.id.rv_category_level_one), "服饰");
        Screens.waitUntil(() -> Screens.show(tree).contains("男装") && Screens.show(tree).contains("运动鞋"));

        // Each subcategory opens its own product screen from the tree: 运动鞋 must list the posted
        // shoe, and 连衣裙 has none and shows ll_empty.
        click(tree.findViewById(R.id.rv_category_contain), "运动鞋");
        Activity shoes = Screens.follow(tree);
        Screens.waitUntil(() -> Screens.show(shoes).contains("跑鞋" + RUN));
        click(tree.findViewById(R.id.rv_category_contain), "连衣裙");
        Activity empty = Screens.follow(tree);
        Screens.waitUntil(() -> empty.findViewById(R.id.ll_empty).isShown());

        // On a fresh launch the visited subcategories become home tabs after index 0, most recent
        // first: 连衣裙, visited last, at index 1 and 运动鞋 at index 2. Tapping 运动鞋 must show home page
        // 2 with the shoe.
        MainActivity again = start();
        RecyclerView nav = again.findViewById(R.id.rv_home_products_category_nav);
        Screens.waitUntil(() -> Screens.texts(nav).indexOf("连衣裙") == 1 && Screens.texts(nav).indexOf("运动鞋") == 2);
        click(nav, "运动鞋");
        Screens.waitUntil(() -> homePage(again, 2) != null && shown(homePage(again, 2)).contains("跑鞋" + RUN));
    }

    @Test
    public void searchFindsPostedProductsEverywhereInACategoryOrAChannelAndKeepsHistory() throws Exception {
        // Two posts share the search word: a plain product in category 211 and a type 4 product
        // titled 出租台灯 plus RUN. A search from the home screen must find both.
        String seller = logIn("133");
        post(seller, 0, "211", "台灯" + RUN);
        post(seller, 4, "0", "出租台灯" + RUN);
        logIn("132");
        MainActivity main = start();
        main.findViewById(R.id.ll_search_btn).performClick();
        Activity search = Screens.follow(main);
        ((EditText) search.findViewById(R.id.et_search_product)).setText("台灯" + RUN);
        search.findViewById(R.id.tv_search_btn).performClick();
        Activity found = Screens.follow(search);
        // The leading "| " matches the separator Screens.show puts before each text. The check
        // therefore finds the bare title 台灯 plus RUN as a text of its own, not just inside 出租台灯.
        Screens.waitUntil(() -> Screens.show(found).contains("出租台灯" + RUN) && Screens.show(found).contains("| 台灯" + RUN));

        main.findViewById(R.id.ll_search_btn).performClick();
        Activity again = Screens.follow(main);
        // Reopening search must show the word searched before, in the history, next to the
        // recommended words, one of them 手机.
        Screens.waitUntil(() -> Screens.show(again).contains("台灯" + RUN) && Screens.show(again).contains("手机"));
        again.findViewById(R.id.tv_search_btn).performClick(); // nothing typed: the hint, the first recommended word
        assertTrue(Screens.show(Screens.follow(again)).startsWith("SearchedProductsShowActivity: 手机 |"));
        // The shared static is restored right after the click and before the assertions, so a
        // failing assertion cannot leave it empty for other tests.
        List<String> recommended = MyUtils.searchRecommendList;
        MyUtils.searchRecommendList = new ArrayList<>(); // the server recommends no word
        main.findViewById(R.id.ll_search_btn).performClick();
        Activity none = Screens.follow(main);
        none.findViewById(R.id.tv_search_btn).performClick();
        MyUtils.searchRecommendList = recommended;
        // With nothing typed and no recommended word to fall back on, the button only toasts and
        // starts no screen.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(none).getNextStartedActivity());

        // Each row holds the extra that scopes the search, its value, a text the results must show
        // and a text they must not show. The category scope keeps out the type 4 product, and the
        // type scope keeps out the plain one.
        String[][] scopes = {{"categoryId", "211", "台灯" + RUN, "出租台灯"}, {"productType", "4", "出租台灯" + RUN, "| 台灯"}};
        for (String[] scope : scopes) {
            Intent intent = new Intent(main, SearchProductActivity.class);
            // categoryId is put as a String and productType as an int, so the type row's value is
            // parsed first.
            if (scope[0].equals("categoryId")) intent.putExtra("categoryId", scope[1]);
            else intent.putExtra("productType", Integer.parseInt(scope[1]));
            Activity scoped = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();
            // The search word is tapped from the history the earlier searches left, not typed.
            click(scoped.findViewById(R.id.fl_search_history), "台灯" + RUN);
            Activity results = Screens.follow(scoped);
            Screens.waitUntil(() -> Screens.show(results).contains(scope[2]));
            assertTrue(!Screens.show(results).contains(scope[3]));
        }
    }

    @Test
    public void eachChannelListsTheProductsPostedWithItsType() throws Exception {
        // One product is posted per channel type. types[i] lines up with buttons[i], so each
        // channel button is checked against the post of its own type.
        String seller = logIn("131");
        int[] types = {1, 2, 3, 4, 6};
        for (int type : types) {
            post(seller, type, "0", "频道" + RUN + "-" + type);
        }
        logIn("130");
        MainActivity main = start();
        int[] buttons = {R.id.rl_market, R.id.rl_life_service, R.id.rl_rent_house, R.id.rl_rent_something, R.id.rl_change_sth};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Activity channel = Screens.follow(main);
            String mine = "频道" + RUN + "-" + types[i];
            Screens.waitUntil(() -> Screens.show(channel).contains(mine));
            // Counts occurrences of this run's prefix. Splitting a text that holds it once, such
            // as "a | 频道" + RUN + "-1", gives two pieces, so length minus one is 1. A channel that
            // also listed another type's post would give 2 or more.
            assertEquals(1, Screens.show(channel).split("频道" + RUN).length - 1);
        }
        main.findViewById(R.id.rl_life_service).performClick();
        Activity services = Screens.follow(main);
        Screens.waitUntil(() -> Screens.show(services).contains("频道" + RUN + "-2"));
        RefreshLayout pull = services.findViewById(R.id.smart_refresh);
        try (AutoCloseable down = Screens.serverErrors()) {// a pull to refresh that fails ends, and the list stays
            // Clearing earlier toasts means only this refresh's own failure message can satisfy
            // the wait. The wait also needs the refresh indicator to have stopped.
            ShadowToast.reset();
            pull.autoRefresh();
            Screens.waitUntil(() -> "网络出了点小差".equals(ShadowToast.getTextOfLatestToast()) && !pull.isRefreshing());
        }
        assertTrue(Screens.show(services).contains("频道" + RUN + "-2"));
        // After the user is marked logged out, the market channel's post button must lead to
        // LoginActivity.
        SharedUtils.putIsLoginBoolean(DemoApplication.getGlobalApplication(), false);
        main.findViewById(R.id.rl_market).performClick();
        Activity market = Screens.follow(main);
        market.findViewById(R.id.ll_post_market_products_btn).performClick();
        assertTrue(Screens.follow(market) instanceof LoginActivity);
    }

    @Test
    public void productPageShowsDetailsImagesPlaceAndSellerAndKeepsTheVisit() throws Exception {
        // Two sellers post in the same category, and one title is a prefix of the other. The
        // similar-products list can then be checked to hold the other product but not the one
        // being viewed.
        String seller = logIn("129");
        post(seller, 0, "121", "山地车" + RUN);
        post(logIn("127"), 0, "121", "山地车" + RUN + "童车");
        String me = logIn("128");
        MainActivity main = start();
        Screens.waitUntil(() -> homePage(main, 0) != null && find(homePage(main, 0), "山地车" + RUN) != null);
        click(homePage(main, 0), "山地车" + RUN);
        Activity detail = Screens.follow(main);
        // Waits until the page counts one view, this fresh user's visit.
        Screens.waitUntil(() -> Screens.show(detail).contains("1人浏览"));
        assertTrue(Screens.show(detail).contains("笔记本"));

        ((ViewGroup) detail.findViewById(R.id.vp_product_images)).getChildAt(0).performClick();
        Intent images = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyBigImageActivity.class.getName(), images.getComponent().getClassName());
        assertTrue(((List<?>) images.getSerializableExtra("imagePathList")).get(0).toString().contains("/upload/"));
        detail.findViewById(R.id.tv_into_map_btn).performClick();
        assertTrue(Screens.follow(detail) instanceof MyBaiduMapActivity);
        detail.findViewById(R.id.iv_user_photo_2).performClick();
        assertTrue(Screens.follow(detail) instanceof UserInfoIntroduceActivity);

        View page = detail.findViewById(R.id.nested_scroll_view);// a person drags the page up: the similar items load below
        // The drag starts ten pixels above the bottom and ends ten pixels from the top, in timed
        // steps from 0 to 30 ms. The scroll view therefore sees a drag rather than a tap.
        int bottom = page.getHeight() - 10;
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, bottom, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, bottom / 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 10, 0));
        RecyclerView same = detail.findViewById(R.id.rv_same_products_view);
        Screens.waitUntil(() -> Screens.texts(same).contains("山地车" + RUN + "童车"));
        assertTrue(page.getScrollY() > 0 && detail.findViewById(R.id.tv_recommend_same_products).isShown());
        assertFalse(Screens.texts(same).contains("山地车" + RUN));

        // The server's history for this user must now hold the viewed product's title, so the
        // visit is recorded on the server.
        String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/my_history?myUserId=" + me + "&page=0&size=10";
        try (Response history = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(history.body().string().contains("\"productTitle\":\"山地车" + RUN + "\""));
        }
    }

    @Test
    public void invitationCampaignShowsGiftsAndTakesTheInviterOnce() throws Exception {
        // The inviter posts a type 5 product, which the campaign screen must list. The new user
        // then opens the campaign from the home screen's entry once it shows.
        String inviter = logIn("139");
        post(inviter, 5, "0", "邀请礼品" + RUN);
        String me = logIn("136");
        MainActivity main = start();
        View entry = main.findViewById(R.id.iv_to_invitation_products_btn);
        Screens.waitUntil(entry::isShown);
        entry.performClick();
        Activity campaign = Screens.follow(main);
        assertTrue(campaign instanceof InvitationProductsActivity);
        // The header must name this user with zero invitations.
        Screens.waitUntil(() -> Screens.show(campaign).contains("邀请礼品" + RUN) && Screens.show(campaign).contains(me + "，已邀请0人"));

        EditText inviterId = campaign.findViewById(R.id.et_inviter_id);
        // Submissions come in this order: an empty field, the user's own id (rejected), the
        // inviter's id (accepted), then a repeat, refused because an inviter is already set.
        campaign.findViewById(R.id.tv_invited_btn).performClick();
        assertEquals("请输入邀请人ID", ShadowToast.getTextOfLatestToast());
        inviterId.setText(me);
        campaign.findViewById(R.id.tv_invited_btn).performClick();
        Screens.waitUntil(() -> "提交失败，请检查邀请人ID".equals(ShadowToast.getTextOfLatestToast()));
        inviterId.setText(inviter);
        campaign.findViewById(R.id.tv_invited_btn).performClick();
        Screens.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        campaign.findViewById(R.id.tv_invited_btn).performClick();
        Screens.waitUntil(() -> "您已经填写过邀请人".equals(ShadowToast.getTextOfLatestToast()));

        // Once logged out, the same entry must lead to LoginActivity.
        SharedUtils.putIsLoginBoolean(DemoApplication.getGlobalApplication(), false);
        entry.performClick();
        assertTrue(Screens.follow(main) instanceof LoginActivity);
    }
}
