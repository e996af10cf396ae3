package com.garlania.huoxing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garlania.huoxing.controller.activity.MainActivity;
import com.garlania.huoxing.controller.activity.WelcomeGuideActivity;
import com.garlania.huoxing.controller.fragment.GuangchangFragment2;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.UploadUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The circle jobs (issue 10): the square, my circles, finding, visiting, joining and creating circles. */
@RunWith(RobolectricTestRunner.class)
public class QuanziJobsTest {
    private static final String API = "http://203.0.113.10:8080/HuoXing_war_exploded/api/";
    /** Where these tests' people live (near the geocoder's Chengdu entry), apart from other tests' places. */
    private static final String LAT = "30.71", LNG = "104.13";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void squareShowsFollowedAndNearbyArticlesNearbyAndRecentCircles() throws Exception {
        String author = person("作者甲"), neighbour = person("邻居乙");
        String circle = circle(author, "湖畔晨跑团", "4");
        article(author, circle, "今天湖边跑了十公里");
        article(neighbour, circle, "楼下新开了面馆");
        String me = logIn();
        call("follow_user", "myUserId=" + me + "&otherUserId=" + author + "&isFollow=1");

        MainActivity main = startApp();
        main.findViewById(R.id.tv_tab_quanzi).performClick();
        Screens.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("f0") instanceof GuangchangFragment2);
        View square = main.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        Screens.waitUntil(() -> Screens.texts(square).containsAll(Arrays.asList("湖畔晨跑团", "楼下新开了面馆")));
        square.findViewById(R.id.tv_guangchang_follow_tag).performClick();
        FragmentManager pages = main.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
        Screens.waitUntil(() -> page(pages, 0).contains("今天湖边跑了十公里"));
        assertFalse(page(pages, 0).contains("楼下新开了面馆"));

        find(square, R.id.ll_nearby_quanzi_item, "湖畔晨跑团").performClick();
        Activity detail = Screens.follow(main);
        Screens.waitUntil(() -> Screens.texts(detail.findViewById(R.id.tv_quanzi_name)).contains("湖畔晨跑团"));
        ((RefreshLayout) square.findViewById(R.id.smart_refresh_quanzi)).autoRefresh();
        Screens.waitUntil(() -> Screens.texts(square.findViewById(R.id.ll_recent_quanzi)).contains("湖畔晨跑团"));
    }

    // ---------------------------------------------------------------- set-up on the server

    private static String call(String name, String form) throws Exception {
        Request request = new Request.Builder().url(API + name)
                .post(RequestBody.Companion.create(form, MyUtils.FORM_CONTENT_TYPE)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static String phone() {
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** A person living at this test's place; returns the user id. */
    private static String person(String name) throws Exception {
        List<String> account = new Gson().fromJson(call("create_account", "telephone=" + phone()
                + "&userName=" + URLEncoder.encode(name, "UTF-8")), new TypeToken<List<String>>() {}.getType());
        String id = account.get(1);
        call("user_location_change", "userId=" + id + "&cityPostalCode=5101&adCode=510104&latitude=" + LAT + "&longitude=" + LNG);
        return id;
    }

    /** A circle the master created (create right granted first); returns its id. */
    private static String circle(String master, String name, String typeId) throws Exception {
        call("add_quanzi_creator", "creatorId=" + master);
        call("create_quanzi", "myUserId=" + master + "&quanziTypeId=" + typeId + "&quanziName=" + URLEncoder.encode(name, "UTF-8")
                + "&quanziIntroduce=" + URLEncoder.encode(name + "的介绍", "UTF-8"));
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
        UploadUtils2.uploadFile(Collections.singletonList(png()), API + "post_article_2?userId=" + author
                + "&quanziIds=" + URLEncoder.encode("[\"" + circle + "\"]", "UTF-8") + "&isPublic=1&articleDetail="
                + URLEncoder.encode(detail, "UTF-8"));
    }

    private static File png() throws Exception {
        File file = File.createTempFile("quanzi", ".png");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    // ---------------------------------------------------------------- the app

    /** What the page at that position of a ViewPager2 (its fragment, tagged by FragmentStateAdapter) shows. */
    private static List<String> page(FragmentManager fragments, int position) {
        Fragment page = fragments.findFragmentByTag("f" + position);
        return page == null || page.getView() == null ? Collections.emptyList() : Screens.texts(page.getView());
    }

    /** The view of that id under root (a list item, a button) that shows the text, or null. */
    private static View find(View root, int id, String text) {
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

    /** Comes in as a new person at this test's place, with the local account record LoginActivity keeps. */
    private static String logIn() throws Exception {
        String telephone = phone();
        String id = Screens.logIn(telephone);
        Model.getInstance().getUserAccountDao().addAccount(new User(telephone, id));
        call("user_location_change", "userId=" + id + "&cityPostalCode=5101&adCode=510104&latitude=" + LAT + "&longitude=" + LNG);
        return id;
    }

    /** Starts the app as the phone's owner who allowed location and storage, at this test's place. */
    private static MainActivity startApp() throws Exception {
        System.setProperty("huoxing.location", LAT + "," + LNG);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        Screens.waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Activity start = Screens.follow(guide);
        Screens.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Activity main = Screens.follow(start);
        return (MainActivity) main;
    }
}
