/*
 * Drives the app's circle screens under Robolectric against a running test server. Each test first
 * builds its people, circles, articles and products straight through the server's form API, then
 * logs in a new user, opens the screens and waits until they show that data or send it back to the
 * server. The helpers fall into server set-up (call, person, circle, article, product, members)
 * and view searching (page, names, collect, find, editText). The static lng is shared: place()
 * moves it before every test, and person, logIn and startApp all read it. The server must be
 * started in server() before any call, and logIn must run before startApp or any screen is built,
 * because it stores the account and place those screens read.
 */
package com.garlania.huoxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.CreateQuanziActivity;
import com.garlania.huoxing.controller.activity.MainActivity;
import com.garlania.huoxing.controller.activity.MyMoreManageQuanziActivity;
import com.garlania.huoxing.controller.activity.NearbyQuanziActivity;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.controller.activity.ServiceVIPActivity;
import com.garlania.huoxing.controller.activity.WelcomeGuideActivity;
import com.garlania.huoxing.controller.fragment.GuangchangFragment2;
import com.garlania.huoxing.controller.service.QuanziTypesTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.UploadUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The circle jobs: the square, my circles, finding, visiting, joining and creating circles. */
@RunWith(RobolectricTestRunner.class)
public class QuanziJobsTest {
    /**
     * Base of every endpoint: call appends the endpoint name and posts a form body to it.
     */
    private static final String API = "http://203.0.113.10:8080/HuoXing_war_exploded/api/";
    /** Where each test's people live: near the geocoder's Chengdu entry, apart from other tests' places. */
    private static final String LAT = "30.71";
    /**
     * Number of tests placed so far. place() reads it before incrementing, so the first test gets
     * longitude 104.13, the second 104.20, and so on.
     */
    private static int places;
    /**
     * Longitude of the current test, read by person, logIn and startApp. It is static because all
     * those helpers are static.
     */
    private static String lng;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class. The server then stays up for every test's calls.
        TestServer.start();
    }

    @Before
    public void place() {
        // Example: with places at 2, lng is 104.13 + 0.14 = 104.27, formatted as "104.27".
        // Locale.ROOT keeps the dot as the decimal mark, which both the server form and
        // Float.parseFloat in logIn need.
        lng = String.format(Locale.ROOT, "%.2f", 104.13 + 0.07 * places++);
    }

    @Test
    public void squareShowsFollowedAndNearbyArticlesNearbyAndRecentCircles() throws Exception {
        String author = person("作者甲", LAT), neighbour = person("邻居乙", LAT);
        String circle = circle(author, "湖畔晨跑团", "4");
        article(author, circle, "今天湖边跑了十公里");
        article(neighbour, circle, "楼下新开了面馆");
        String me = logIn();
        // Only the author is followed, so the follow tab must show the author's article and not
        // the neighbour's (checked at 115 and 116). The nearby feed shows both.
        call("follow_user", "myUserId=" + me + "&otherUserId=" + author + "&isFollow=1");

        MainActivity main = startApp();
        main.findViewById(R.id.tv_tab_quanzi).performClick();
        // The square is the ViewPager2 page tagged "f0". Its fragment appears only after the tab
        // switch commits, so the test polls for it.
        Screens.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("f0") instanceof GuangchangFragment2);
        View square = main.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        Screens.waitUntil(() -> Screens.texts(square).containsAll(Arrays.asList("湖畔晨跑团", "楼下新开了面馆")));
        // The follow tab's pages sit in the square's own child fragment manager, which is why
        // page() is asked about pages rather than main's manager.
        square.findViewById(R.id.tv_guangchang_follow_tag).performClick();
        FragmentManager pages = main.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
        Screens.waitUntil(() -> page(pages, 0).contains("今天湖边跑了十公里"));
        assertFalse(page(pages, 0).contains("楼下新开了面馆"));

        // Opening the circle from the nearby list counts as a visit. The refresh at 121 must then
        // list it under recent circles.
        find(square, R.id.ll_nearby_quanzi_item, "湖畔晨跑团").performClick();
        Activity detail = Screens.follow(main);
        Screens.waitUntil(() -> Screens.texts(detail.findViewById(R.id.tv_quanzi_name)).contains("湖畔晨跑团"));
        ((RefreshLayout) square.findViewById(R.id.smart_refresh_quanzi)).autoRefresh();
        Screens.waitUntil(() -> Screens.texts(square.findViewById(R.id.ll_recent_quanzi)).contains("湖畔晨跑团"));
    }

    @Test
    public void myCirclesAndRecommendedNearbyCircles() throws Exception {
        // The other person creates two circles and this user joins only one. The second circle
        // should therefore show up only among the recommended circles.
        String other = person("球友丙", LAT);
        String badminton = circle(other, "社区羽毛球", "4");
        circle(other, "宠物之家", "5");
        String me = logIn();
        call("join_quanzi", "quanziId=" + badminton + "&myUserId=" + me);

        MainActivity main = startApp();
        main.findViewById(R.id.tv_tab_quanzi).performClick();
        // Waits until the square page has rendered something before switching to the my-circles
        // tab at page 1.
        Screens.waitUntil(() -> !page(main.getSupportFragmentManager(), 0).isEmpty());
        main.findViewById(R.id.tv_quanzi_my_join).performClick();
        Screens.waitUntil(() -> page(main.getSupportFragmentManager(), 1).contains("宠物之家"));
        View mine = main.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        List<String> joined = Screens.texts(mine.findViewById(R.id.rv_quanzi_my_join));
        // The joined list holds only the joined circle. The recommended list shows the other
        // circle with its "+加入" join label at 141.
        assertTrue(joined.contains("社区羽毛球") && !joined.contains("宠物之家"));
        assertTrue(Screens.texts(find(mine.findViewById(R.id.rv_recommend_quanzi), R.id.ll_nearby_quanzi_item, "宠物之家")).contains("+加入"));
    }

    @Test
    public void findsCirclesNearbyAndByName() throws Exception {
        circle(person("社长丁", LAT), "街角书友会", "3");
        // The second master sits 0.04 degrees of latitude north of this test's place, so that
        // circle should be listed after the nearer one.
        circle(person("社长戊", "30.75"), "河边钓鱼社", "3");
        logIn();
        NearbyQuanziActivity nearby = Robolectric.buildActivity(NearbyQuanziActivity.class).setup().get();
        View list = nearby.findViewById(R.id.lv_nearby_quanzi);
        Screens.waitUntil(() -> names(list).containsAll(Arrays.asList("街角书友会", "河边钓鱼社")));
        assertTrue(names(list).indexOf("街角书友会") < names(list).indexOf("河边钓鱼社"));
        // 0.04 degrees of latitude at about 111 km per degree gives 4.4 km, which the list must
        // display for the farther circle.
        assertTrue(Screens.texts(find(list, R.id.ll_nearby_quanzi_item, "河边钓鱼社")).contains("4.4km"));

        nearby.findViewById(R.id.tv_search_nearby_quanzi).performClick();
        Activity search = Screens.follow(nearby);
        search.findViewById(R.id.tv_search_btn).performClick();
        // Pressing search with the field still empty must show this toast.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search_nearby_quanzi)).setText("钓鱼");
        search.findViewById(R.id.tv_search_btn).performClick();
        ((EditText) search.findViewById(R.id.et_search_nearby_quanzi)).setText("");
        search.findViewById(R.id.tv_search_btn).performClick();// an empty search keeps the coming results
        View found = search.findViewById(R.id.lv_nearby_quanzi_searched);
        // Only the fishing circle may appear. The later empty search must neither replace nor
        // clear the results of the "钓鱼" query.
        Screens.waitUntil(() -> names(found).contains("河边钓鱼社"));
        assertFalse(names(found).contains("街角书友会"));
    }

    @Test
    public void visitsACircleItsArticlesProductsByTypeMembersAndSearch() throws Exception {
        String master = person("圈主己", LAT);
        // Type id "1" is expected to show as the type name "小区" on the detail header at 179.
        String circle = circle(master, "东门邻里", "1");
        article(master, circle, "周六楼下有集市");
        product(master, circle, "旧台灯", 0);
        product(master, circle, "手工果酱", 1);
        String me = logIn();
        call("join_quanzi", "quanziId=" + circle + "&myUserId=" + me);
        QuanziDetailActivity detail = Robolectric.buildActivity(QuanziDetailActivity.class,
                new Intent().putExtra("quanziId", circle)).setup().get();
        // The introduction text comes from circle(), which appends "的介绍" to the name. The count is
        // 2 because the master and this user are members. The type-0 product shows on the default
        // market view.
        Screens.waitUntil(() -> Screens.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(
                "东门邻里", "东门邻里的介绍", "小区", "2人在这里", "已加入", "旧台灯")));

        detail.findViewById(R.id.ll_tab_product).performClick();
        // Switches the market to type-1 products. Only the jam posted with type 1 should then be
        // listed, not the type-0 lamp.
        detail.findViewById(R.id.tv_quanzi_market_products).performClick();
        Screens.waitUntil(() -> page(detail.getSupportFragmentManager(), 0).contains("手工果酱"));
        assertFalse(page(detail.getSupportFragmentManager(), 0).contains("旧台灯"));
        detail.findViewById(R.id.tv_tab_article).performClick();
        // The article tab is pager page 1. Its page fragment is tagged "f1" in the detail screen's
        // fragment manager.
        Screens.waitUntil(() -> page(detail.getSupportFragmentManager(), 1).contains("周六楼下有集市"));

        detail.findViewById(R.id.tv_quanzi_member_btn).performClick();
        Activity members = Screens.follow(detail);
        Screens.waitUntil(() -> Screens.texts(members.findViewById(R.id.lv_quanzi_members)).contains("圈主己"));
        assertFalse(Screens.texts(members.findViewById(R.id.lv_quanzi_members)).contains("+关注"));// this list asks for no follow buttons

        // The circle's search opens a search screen, and submitting it opens a separate results
        // screen, so two hops are followed.
        detail.findViewById(R.id.iv_search_btn).performClick();
        Activity search = Screens.follow(detail);
        ((EditText) search.findViewById(R.id.et_search_product)).setText("果酱");
        search.findViewById(R.id.tv_search_btn).performClick();
        Activity results = Screens.follow(search);
        Screens.waitUntil(() -> Screens.texts(results.getWindow().getDecorView()).contains("手工果酱"));
    }

    @Test
    public void joinsAndLeavesCirclesAndTheMemberCountFollows() throws Exception {
        String master = person("圈主庚", LAT);
        String garden = circle(master, "屋顶菜园", "3");
        String chess = circle(master, "象棋角", "3");
        String me = logIn();
        NearbyQuanziActivity nearby = Robolectric.buildActivity(NearbyQuanziActivity.class).setup().get();
        View list = nearby.findViewById(R.id.lv_nearby_quanzi);
        Screens.waitUntil(() -> names(list).contains("屋顶菜园"));
        // Joins from the join button inside the circle's list item. The server update is
        // asynchronous, so the test polls the member list at 212.
        find(list, R.id.ll_nearby_quanzi_item, "屋顶菜园").findViewById(R.id.btn_join_quanzi).performClick();
        Screens.waitUntil(() -> members(garden).contains(me));

        QuanziDetailActivity detail = Robolectric.buildActivity(QuanziDetailActivity.class,
                new Intent().putExtra("quanziId", chess)).setup().get();
        TextView join = detail.findViewById(R.id.btn_join);
        TextView count = detail.findViewById(R.id.tv_quanzi_member_btn);
        // Before joining, only the master is a member, so the count reads 1 and the button reads
        // "加入".
        Screens.waitUntil(() -> join.getText().toString().equals("加入") && count.getText().toString().equals("1人在这里"));
        join.performClick();
        // Checked without waiting: the count must rise as soon as the button is clicked, before
        // the server confirms.
        assertEquals("2人在这里", count.getText().toString());
        Screens.waitUntil(() -> members(chess).contains(me));
        // Clicking again on a joined circle opens a confirmation dialog, and its positive button
        // leaves the circle.
        join.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> !members(chess).contains(me));
        assertEquals("1人在这里", count.getText().toString());
        // The garden joined from the list must count 2 on the server: the master plus this user.
        assertTrue(call("quanzi_base_info", "quanziId=" + garden + "&myUserId=" + me).contains("\"membersCount\":2"));
    }

    @Test
    public void createsACircleOnceTheStaffGrantTheRight() throws Exception {
        String me = logIn();
        // Loads the circle types into MyUtils.quanziTypes. The create screen's type chooser at 285
        // offers these types.
        new QuanziTypesTask().execute();
        Screens.waitUntil(() -> !MyUtils.quanziTypes.isEmpty());
        MyMoreManageQuanziActivity manage = Robolectric.buildActivity(MyMoreManageQuanziActivity.class).setup().get();
        // Without the create right, the button shows an agreement dialog. Agreeing opens a chat
        // with the customer service conversation, checked at 239 and 240.
        manage.findViewById(R.id.tv_create_btn).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree_btn).performClick();
        Intent service = shadowOf(manage).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(Constant.CUSTOMER_SERVICE_ID, service.getStringExtra("conversationId"));
        MainActivity main = startApp();
        main.findViewById(R.id.tv_tab_quanzi).performClick();
        Screens.waitUntil(() -> !page(main.getSupportFragmentManager(), 0).isEmpty());
        // While this block runs the server answers with errors. Both the main screen's menu entry
        // and the create button must then show the network toast.
        try (AutoCloseable down = Screens.serverErrors()) {// the server fails while the right is asked for
            ShadowToast.reset();
            main.findViewById(R.id.iv_quanzi_more_btn).performClick();
            // The popup menu's ListView is found among the open windows, and its first item is
            // clicked.
            ListView menu = (ListView) ProductJobsTest.windowWith(v -> v instanceof ListView && ((ListView) v).getItemAtPosition(0) instanceof MenuItem);
            menu.performItemClick(menu.getChildAt(0), 0, 0);
            Screens.waitUntil(() -> "网络出了点小差".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            manage.findViewById(R.id.tv_create_btn).performClick();
            Screens.waitUntil(() -> "网络出了点小差".equals(ShadowToast.getTextOfLatestToast()));
        }

        // The staff screen grants the right through a dialog whose only text field takes the user
        // id.
        ServiceVIPActivity staff = Robolectric.buildActivity(ServiceVIPActivity.class).setup().get();
        staff.findViewById(R.id.tv_add_quanzi_creator_btn).performClick();
        android.app.AlertDialog grant = ShadowAlertDialog.getLatestAlertDialog();
        editText(grant.getWindow().getDecorView()).setText(me);
        grant.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        manage.findViewById(R.id.tv_create_btn).performClick();
        // With the right granted, the create button starts CreateQuanziActivity asynchronously.
        // That intent is reused to build the screen twice.
        Screens.waitUntil(() -> shadowOf(manage).peekNextStartedActivity() != null);
        Intent creating = shadowOf(manage).getNextStartedActivity();
        ActivityController<CreateQuanziActivity> cropping = Robolectric.buildActivity(CreateQuanziActivity.class, creating).setup();
        while (shadowOf(cropping.get()).getNextStartedActivityForResult() != null) {
            // the screens started before (kept by the test's instrumentation) are not this screen's requests
        }
        cropping.get().findViewById(R.id.iv_select_quanzi_photo).performClick();
        // The photo picker request. Returning a png to it makes the screen start the UCrop request
        // that is polled for at 272.
        IntentForResult picker = shadowOf(cropping.get()).getNextStartedActivityForResult();
        shadowOf(cropping.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        Screens.waitUntil(() -> shadowOf(cropping.get()).peekNextStartedActivityForResult() != null);
        IntentForResult crop = shadowOf(cropping.get()).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes the cropped image where UCrop would, at the output URI the screen chose.
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", new File(cropped.getPath()));
        Bundle saved = new Bundle();
        cropping.pause().stop().saveInstanceState(saved);// the process dies while the crop screen is in front
        // The recreated screen gets only the saved bundle. It must still know the crop output URI,
        // because the crop result at 280 carries an empty intent.
        CreateQuanziActivity create = Robolectric.buildActivity(CreateQuanziActivity.class, creating).setup(saved).get();
        cropping.destroy();// the dead process's screen hears no more broadcasts
        shadowOf(create).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        EditText name = create.findViewById(R.id.et_quanzi_name);
        name.setText("赌博交流群");
        ((EditText) create.findViewById(R.id.et_quanzi_introduce)).setText("周末一起种花");
        find(create.findViewById(R.id.fl_quanzi_type), View.NO_ID, "兴趣").performClick();
        // The first name must be rejected with the content-violation toast. After renaming, the
        // same submit must succeed and finish the screen.
        create.findViewById(R.id.tv_finish_btn).performClick();
        Screens.waitUntil(() -> "标题/描述中含有违规内容，请检查后重新提交".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("街坊花园");
        create.findViewById(R.id.tv_finish_btn).performClick();
        Screens.waitUntil(create::isFinishing);
        assertTrue(ShadowToast.showedToast("创建成功!"));

        ResponseObject<List<QuanziItem>> mine = new Gson().fromJson(call("myjoin_quanzi", "userId=" + me),
                new TypeToken<ResponseObject<List<QuanziItem>>>() {}.getType());
        // The new circle is the only one this user has joined, so it is entry 0. Its fields must
        // match what was entered, the type chosen and this user as master.
        QuanziItem made = mine.getDatas().get(0);
        assertEquals(Arrays.asList("街坊花园", "周末一起种花", "兴趣", me, "0.0"), Arrays.asList(made.getQuanziName(),
                made.getQuanziIntroduce(), made.getQuanziType().getTypeName(), made.getQuanziMasterId(), made.getDistance()));
        // Right after creation the creator is the circle's only member.
        assertEquals(Collections.singletonList(me), members(made.getQuanziId()));
    }

    // ---------------------------------------------------------------- set-up on the server

    private static String call(String name, String form) throws IOException {
        // Posts the form with MyUtils.FORM_CONTENT_TYPE and returns the body as text whatever the
        // status. try-with-resources closes the response.
        Request request = new Request.Builder().url(API + name)
                .post(RequestBody.Companion.create(form, MyUtils.FORM_CONTENT_TYPE)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static String phone() {
        // The suffix ranges from 10000000 to 99999998, so the number always has 11 digits and
        // starts with 139. A random number gives each call a new account, though a repeat is
        // possible.
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** A person living at this test's place (or north of it, at that latitude); returns the user id. */
    private static String person(String name, String lat) throws Exception {
        // create_account answers with a JSON list whose second element is the new user id.
        List<String> account = new Gson().fromJson(call("create_account", "telephone=" + phone()
                + "&userName=" + URLEncoder.encode(name, "UTF-8")), new TypeToken<List<String>>() {}.getType());
        String id = account.get(1);
        // Uses the same city and area codes as logIn, at the given latitude and this test's
        // longitude.
        call("user_location_change", "userId=" + id + "&cityPostalCode=5101&adCode=510104&latitude=" + lat + "&longitude=" + lng);
        return id;
    }

    /** A circle the master created (create right granted first); returns its id. */
    private static String circle(String master, String name, String typeId) throws Exception {
        // Grants the create right first, so create_quanzi is allowed for this master.
        call("add_quanzi_creator", "creatorId=" + master);
        call("create_quanzi", "myUserId=" + master + "&quanziTypeId=" + typeId + "&quanziName=" + URLEncoder.encode(name, "UTF-8")
                + "&quanziIntroduce=" + URLEncoder.encode(name + "的介绍", "UTF-8"));
        // The answer of create_quanzi is not read. Instead the id is looked up by name among the
        // master's joined circles, so names must be unique for each master; otherwise an
        // AssertionError is thrown at 336.
        ResponseObject<List<QuanziItem>> mine = new Gson().fromJson(call("myjoin_quanzi", "userId=" + master),
                new TypeToken<ResponseObject<List<QuanziItem>>>() {}.getType());
        for (QuanziItem item : mine.getDatas()) {
            if (item.getQuanziName().equals(name)) {
                return item.getQuanziId();
            }
        }
        throw new AssertionError("no circle " + name);
    }

    private static void article(String author, String circle, String detail) throws Exception {
        // Posts the article as an upload with one png. The other fields go in the query string,
        // and quanziIds is a URL-encoded JSON array holding the one circle id.
        UploadUtils2.uploadFile(Collections.singletonList(png()), API + "post_article_2?userId=" + author
                + "&quanziIds=" + URLEncoder.encode("[\"" + circle + "\"]", "UTF-8") + "&isPublic=1&articleDetail="
                + URLEncoder.encode(detail, "UTF-8"));
    }

    private static void product(String seller, String circle, String title, int type) throws Exception {
        // Same as article, with price 12. The title doubles as the product detail.
        UploadUtils2.uploadFile(Collections.singletonList(png()), API + "post_product_2?userId=" + seller + "&productType=" + type
                + "&quanziIds=" + URLEncoder.encode("[\"" + circle + "\"]", "UTF-8") + "&productPrice=12&productTitle="
                + URLEncoder.encode(title, "UTF-8") + "&productDetail=" + URLEncoder.encode(title, "UTF-8"));
    }

    /** The ids of the circle's members, as the server keeps them. */
    private static List<String> members(String circle) {
        String answer;
        try {
            // Reads only page 0 with up to 50 members. IOException is wrapped as unchecked so the
            // method can run inside waitUntil lambdas.
            answer = call("quanzi_members", "quanziId=" + circle + "&page=0&size=50");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ResponseObject<List<User>> members = new Gson().fromJson(answer, new TypeToken<ResponseObject<List<User>>>() {}.getType());
        List<String> ids = new ArrayList<>();
        for (User user : members.getDatas()) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    private static File png() throws Exception {
        // A new temporary 60 by 60 png for each upload or picker result.
        File file = File.createTempFile("quanzi", ".png");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    // ---------------------------------------------------------------- the app

    /** What the page at that position of a ViewPager2 (its fragment, tagged by FragmentStateAdapter) shows. */
    private static List<String> page(FragmentManager fragments, int position) {
        // FragmentStateAdapter tags its pages "f" plus the position. The method returns an empty
        // list while the page or its view does not exist yet.
        Fragment page = fragments.findFragmentByTag("f" + position);
        return page == null || page.getView() == null ? Collections.emptyList() : Screens.texts(page.getView());
    }

    /** The circle names a list shows. */
    private static List<String> names(View list) {
        List<String> names = new ArrayList<>();
        collect(list, names);
        return names;
    }

    private static void collect(View view, List<String> names) {
        // Only name views that are shown count, so hidden items add no names.
        if (view.getId() == R.id.tv_quanzi_name && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        // Walks depth-first in child order, so the list order on screen is kept; indexOf at 152
        // depends on that order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), names);
        }
    }

    /** The first text field under the view. */
    private static EditText editText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        // Depth-first search that returns the first EditText found, or null if there is none.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of that id under root (a list item, a button) that shows the text, or null. */
    private static View find(View root, int id, String text) {
        // The root is checked before its children, so the outermost matching view is returned.
        // Passing View.NO_ID matches views without an id, as at 285.
        if (root.getId() == id && Screens.texts(root).contains(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Comes in as a new person at this test's place, on a phone that allowed location and storage, with what
     * LoginActivity keeps (the local account record) and the place LocationUtils keeps.
     */
    private static String logIn() throws Exception {
        // Grants location and storage before any screen starts, so no permission request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String telephone = phone();
        String id = Screens.logIn(telephone);
        // Stores the local account record that the screens read as the logged-in user.
        Model.getInstance().getUserAccountDao().addAccount(new User(telephone, id));
        // The server and the local preferences get the same city and place, so the server-side and
        // app-side distances agree.
        call("user_location_change", "userId=" + id + "&cityPostalCode=5101&adCode=510104&latitude=" + LAT + "&longitude=" + lng);
        SharedUtils.putCityId(RuntimeEnvironment.getApplication(), "5101");
        SharedUtils.putUserLat(RuntimeEnvironment.getApplication(), Float.parseFloat(LAT));
        SharedUtils.putUserLng(RuntimeEnvironment.getApplication(), Float.parseFloat(lng));
        return id;
    }

    /** Starts the app as the phone does, at this test's place. */
    private static MainActivity startApp() throws Exception {
        // Sets the huoxing.location property to this test's "lat,lng" before any screen is built.
        System.setProperty("huoxing.location", LAT + "," + lng);
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        // The welcome screen starts the next screen asynchronously. Two hops are followed, and the
        // cast assumes the second lands on MainActivity.
        Screens.waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Activity start = Screens.follow(guide);
        Screens.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Activity main = Screens.follow(start);
        return (MainActivity) main;
    }
}
