package com.garlania.huoxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.garlania.huoxing.controller.activity.EditQuanziActivity;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.controller.service.UserBasicInfoTask;
import com.garlania.huoxing.utils.MyUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Circles and articles as their owner and readers: edit a circle, post, read, comment, like, collect, delete. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    private static final String API = "http://203.0.113.10:8080/HuoXing_war_exploded/api/";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void ownerEditsHisCircle() throws Exception {
        String me = comeIn("13900000026");
        String circle = createCircle(me, "读书会");
        QuanziDetailActivity detail = Robolectric.buildActivity(QuanziDetailActivity.class,
                new Intent().putExtra("quanziId", circle)).setup().get();
        TextView edit = detail.findViewById(R.id.btn_join);
        Screens.waitUntil(() -> edit.getText().toString().equals("编辑"));
        edit.performClick();
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        EditQuanziActivity editor = Robolectric.buildActivity(EditQuanziActivity.class, asked.intent).setup().get();
        EditText name = editor.findViewById(R.id.et_quanzi_name);
        name.setText("");
        editor.findViewById(R.id.tv_save_btn).performClick();
        assertEquals("圈子名称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("读书夜话");
        ((EditText) editor.findViewById(R.id.et_quanzi_introduce)).setText("每周五晚上一起读书");
        editor.findViewById(R.id.tv_save_btn).performClick();
        Screens.waitUntil(editor::isFinishing);
        shadowOf(detail).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(Screens.show(detail).contains("读书夜话"));
        String stored = call("quanzi_base_info", "quanziId=" + circle + "&myUserId=" + me);
        assertTrue(stored, stored.contains("读书夜话") && stored.contains("每周五晚上一起读书"));
    }

    /** Comes in as a user, with what the start leaves: MainActivity's screen width, UserBasicInfoTask's user. */
    private static String comeIn(String telephone) throws Exception {
        String userId = Screens.logIn(telephone);
        MyUtils.SCREEN_WIDTH = DemoApplication.getGlobalApplication().getResources().getDisplayMetrics().widthPixels;
        MyUtils.user = null;
        new UserBasicInfoTask().execute();
        Screens.waitUntil(() -> MyUtils.user != null);
        return userId;
    }

    /** A circle of the user's own, made through the staff grant and create_quanzi; gives its id. */
    private static String createCircle(String userId, String name) throws IOException {
        call("add_quanzi_creator", "creatorId=" + userId);
        call("create_quanzi", "myUserId=" + userId + "&quanziName=" + URLEncoder.encode(name, "UTF-8")
                + "&quanziIntroduce=" + URLEncoder.encode(name, "UTF-8"));
        JsonArray mine = JsonParser.parseString(call("myjoin_quanzi", "userId=" + userId))
                .getAsJsonObject().getAsJsonArray("datas");
        return mine.get(mine.size() - 1).getAsJsonObject().get("quanziId").getAsString();
    }

    /** Calls the replacement server with a form and gives back its answer. */
    private static String call(String endpoint, String form) throws IOException {
        Request request = new Request.Builder().url(API + endpoint)
                .post(RequestBody.Companion.create(form, MyUtils.FORM_CONTENT_TYPE)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
