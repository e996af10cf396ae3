/*
 * Robolectric tests that drive the circle, post and article screens against the test server, then
 * read the stored state back through the server's own endpoints to check what the screens did.
 * Each test logs in with a different telephone, so tests do not share users, and comeIn also
 * prepares the static state the article screens read. When one activity starts another, the test
 * builds the second from the recorded intent and returns its result through receiveResult.
 * Asynchronous work is awaited with Screens.waitUntil. The helpers at the end post straight to the
 * server to set up circles and articles without going through screens.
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.controller.activity.ArticleDetailActivity;
import com.garlania.huoxing.controller.activity.EditQuanziActivity;
import com.garlania.huoxing.controller.activity.MyCollectionActivity;
import com.garlania.huoxing.controller.activity.PostArticleActivity;
import com.garlania.huoxing.controller.activity.SelectQuanziActivity;
import com.garlania.huoxing.controller.activity.QuanziDetailActivity;
import com.garlania.huoxing.controller.service.UserBasicInfoTask;
import com.garlania.huoxing.model.bean.Article;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.utils.MyUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Circles and articles as their owner and readers: edit a circle, post, read, comment, like, collect, delete. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * Same base as the app's moderation endpoints, so the helpers and the screens work on the same
     * server data.
     */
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
        // Waits for the button to show the owner's label, since the circle info loads
        // asynchronously.
        Screens.waitUntil(() -> edit.getText().toString().equals("编辑"));
        edit.performClick();
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        // Robolectric does not run the started activity, so the editor is built from the recorded
        // intent and its result is fed back by hand.
        EditQuanziActivity editor = Robolectric.buildActivity(EditQuanziActivity.class, asked.intent).setup().get();
        EditText name = editor.findViewById(R.id.et_quanzi_name);
        // An empty name must be refused with a toast, leaving the editor open for the second try.
        name.setText("");
        editor.findViewById(R.id.tv_save_btn).performClick();
        assertEquals("圈子名称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("读书夜话");
        ((EditText) editor.findViewById(R.id.et_quanzi_introduce)).setText("每周五晚上一起读书");
        editor.findViewById(R.id.tv_save_btn).performClick();
        Screens.waitUntil(editor::isFinishing);
        // Passes the editor's result code and data to the detail screen, as the system would on
        // return.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(Screens.show(detail).contains("读书夜话"));
        // The server copy must hold both the new name and the new introduction, which shows the
        // save reached the server and did not only change the screen.
        String stored = call("quanzi_base_info", "quanziId=" + circle + "&myUserId=" + me);
        assertTrue(stored, stored.contains("读书夜话") && stored.contains("每周五晚上一起读书"));
    }

    @Test
    public void postsAnArticleToHisCircleAndTheSquare() throws Exception {
        String me = comeIn("13900000027");
        String circle = createCircle(me, "跑步团");
        ActivityController<PostArticleActivity> screen = Robolectric.buildActivity(PostArticleActivity.class).setup();
        PostArticleActivity typed = screen.get();
        ((EditText) typed.findViewById(R.id.et_post_article_detail)).setText("周末湖边跑步，欢迎加入");
        // Posting with text but no picture must be refused before any upload.
        typed.findViewById(R.id.tv_post_article_btn).performClick();
        assertEquals("请选择至少一种图片", ShadowToast.getTextOfLatestToast());

        // Granted first, so the tap on the first grid cell starts the picker activity that the
        // next line expects.
        shadowOf(typed.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView typedImages = typed.findViewById(R.id.gv_post_article_images_grid_view);
        typedImages.getAdapter().getView(0, null, typedImages).findViewById(R.id.iv_select_image).performClick();
        IntentForResult picker = shadowOf(typed).getNextStartedActivityForResult();
        // The picker's answer is a file URI of a real PNG, as the image picker hands it back.
        shadowOf(typed).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        PostArticleActivity post = screen.recreate().get();// the phone turns: the draft stays
        assertEquals("周末湖边跑步，欢迎加入", ((EditText) post.findViewById(R.id.et_post_article_detail)).getText().toString());
        // A grid count of 2 shows that the picked image survived recreation along with the text.
        assertEquals(2, ((GridView) post.findViewById(R.id.gv_post_article_images_grid_view)).getAdapter().getCount());

        post.findViewById(R.id.tv_post_article_select_quanzi_btn).performClick();
        IntentForResult asked = shadowOf(post).getNextStartedActivityForResult();
        SelectQuanziActivity select = Robolectric.buildActivity(SelectQuanziActivity.class, asked.intent).setup().get();
        ListView circles = select.findViewById(R.id.lv_myjoin_quanzi);
        Screens.waitUntil(() -> circles.getAdapter() != null);
        circles.getAdapter().getView(0, null, circles).findViewById(R.id.cb_item_quanzi).performClick();
        select.findViewById(R.id.tv_save).performClick();
        shadowOf(post).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        post.findViewById(R.id.tv_post_article_btn).performClick();
        // Posting ends by finishing the screen. The success toast is looked up among all toasts
        // shown, not just the latest.
        Screens.waitUntil(post::isFinishing);
        assertTrue(ShadowToast.showedToast("上传成功!"));

        // The article must come first both in the circle's list and in the user's square feed,
        // with the circle name and exactly one stored image.
        for (String list : new String[]{"quanzi_articles?quanziId=" + circle, "new_quanzi_guangchang_articles_2?userId=" + me}) {
            JsonObject article = datas(list).get(0).getAsJsonObject();
            assertEquals("周末湖边跑步，欢迎加入", article.get("detail").getAsString());
            assertEquals("跑步团", article.getAsJsonArray("quanziNames").get(0).getAsString());
            assertEquals(1, article.getAsJsonArray("images").size());
        }
    }

    @Test
    public void readsAnArticleCommentsRepliesAndLikesAComment() throws Exception {
        // The author needs only an id. The reader comes in fully because the detail screen reads
        // the current user and the screen width.
        String author = Screens.logIn("13900000128");
        String reader = comeIn("13900000028");
        Article article = articleBy(author, reader, "新开的面包店");
        ActivityController<ArticleDetailActivity> screen = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article", article)).setup();
        ArticleDetailActivity detail = screen.get();
        Screens.waitUntil(() -> ((ImageView) detail.findViewById(R.id.iv_article_image)).getDrawable() != null);
        assertTrue(Screens.show(detail).contains("新开的面包店"));

        detail.findViewById(R.id.et_write_comment).performClick();
        // A comment with banned wording must be stopped by the text check with a toast and nothing
        // stored; the clean comment after it goes through.
        send(detail, "parentComment", "这里卖赌博用品");
        Screens.waitUntil(() -> "评论中含有违规内容，请检查后重新提交".equals(ShadowToast.getTextOfLatestToast()));
        send(detail, "parentComment", "面包很好吃");
        ListView comments = detail.findViewById(R.id.lv_comments);
        Screens.waitUntil(() -> row(comments, "面包很好吃") != null);
        View comment = row(comments, "面包很好吃");
        // Tapping a comment's text opens the reply box, tagged "comment", which the next send
        // fills.
        comment.findViewById(R.id.tv_comment_detail).performClick();
        send(detail, "comment", "明天再去");
        comment.findViewById(R.id.iv_like_comment).performClick();
        Screens.waitUntil(() -> row(comments, "明天再去") != null);

        // Expects two stored comments: the parent, carrying the one like, and the reply, pointing
        // at it through parentCommentId.
        JsonArray stored = datas("get_article_comment?articleId=" + article.getArticleId() + "&page=0&size=3&myUserId=" + reader);
        assertEquals(2, stored.size());
        assertEquals(1, stored.get(0).getAsJsonObject().get("likesCount").getAsInt());
        assertEquals(stored.get(0).getAsJsonObject().get("commentId"), stored.get(1).getAsJsonObject().get("parentCommentId"));

        row(comments, "明天再去").findViewById(R.id.tv_comment_detail).performClick();
        screen.recreate();// the phone turns while the reply box is open
        assertTrue(Screens.show(screen.get()).contains("新开的面包店"));
    }

    @Test
    public void likesAndCollectsAnArticleThatThenShowsInHisCollection() throws Exception {
        String author = Screens.logIn("13900000129");
        String reader = comeIn("13900000029");
        Article article = articleBy(author, reader, "旧书交换");
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article", article)).setup().get();
        detail.findViewById(R.id.iv_zan_article).performClick();
        detail.findViewById(R.id.iv_collect_article).performClick();
        // Counts are read without waiting, so they must change as soon as the icons are tapped.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_likes_count)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_collects_count)).getText().toString());

        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ((TabLayout) collection.findViewById(R.id.tl_table)).getTabAt(1).select();
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return Screens.texts(collection.findViewById(R.id.vp_main_content)).contains("旧书交换");
        });
        // The stored state as the reader sees it: one like, with both the liked and the collected
        // flags true.
        JsonObject stored = datas("user_articles?otherUserId=" + author + "&myUserId=" + reader).get(0).getAsJsonObject();
        assertEquals(1, stored.get("likesCount").getAsInt());
        assertTrue(stored.get("isLiked").getAsBoolean() && stored.get("isCollected").getAsBoolean());
    }

    @Test
    public void authorDeletesHisArticle() throws Exception {
        String me = comeIn("13900000030");
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article", articleBy(me, me, "这帖子发错了"))).setup().get();
        detail.findViewById(R.id.iv_delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(detail::isFinishing);
        // Deletion is polled until the author's list is empty. The IOException is rethrown as an
        // AssertionError because the lambda cannot throw checked exceptions.
        Screens.waitUntil(() -> {
            try {
                return datas("user_articles?otherUserId=" + me + "&myUserId=" + me).size() == 0;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The row of the list that shows the text, scrolled to its end as a person does and laid out; or null. */
    private static View row(ListView list, String text) {
        // ListView makes child views only for rows on screen, so the list is scrolled to its last
        // row and the looper idled before the children are searched. A row scrolled out of view is
        // not found.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types into the open comment box with that tag and sends. */
    private static void send(ArticleDetailActivity detail, String tag, String text) {
        // findFragmentByTag gives null when no box with that tag is open, so callers must open one
        // first.
        View box = detail.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        ((EditText) box.findViewById(R.id.et_input_content)).setText(text);
        box.findViewById(R.id.tv_send_btn).performClick();
    }

    /** An article with a picture posted by the author, as the lists hand it to the reader. */
    private static Article articleBy(String author, String reader, String text) throws IOException {
        // Posts directly to post_article_2, public and in no circle (quanziIds is an empty JSON
        // array, URL-encoded), with one PNG part named file.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "p.png",
                RequestBody.Companion.create(picture(), MediaType.parse("image/png"))).build();
        new OkHttpClient().newCall(new Request.Builder().url(API + "post_article_2?userId=" + author + "&isPublic=1"
                + "&quanziIds=%5B%5D&articleDetail=" + URLEncoder.encode(text, "UTF-8")).post(body).build()).execute().close();
        // The first entry of the author's list, as the reader sees it, is taken to be the one just
        // posted, so its like and collect flags are the reader's.
        String list = call("user_articles?otherUserId=" + author + "&myUserId=" + reader + "&page=0&size=5&firstArticleId=-1", "");
        // Deserialised into the app's Article so it can go into the detail screen's intent the way
        // the lists pass it.
        ResponseObject<List<Article>> articles = new Gson().fromJson(list, new TypeToken<ResponseObject<List<Article>>>() {}.getType());
        return articles.getDatas().get(0);
    }

    /** Comes in as a user, with what the start leaves: MainActivity's screen width, UserBasicInfoTask's user. */
    private static String comeIn(String telephone) throws Exception {
        String userId = Screens.logIn(telephone);
        MyUtils.SCREEN_WIDTH = DemoApplication.getGlobalApplication().getResources().getDisplayMetrics().widthPixels;
        // Cleared first, so the wait below ends on this user's info and not on a user left by an
        // earlier test.
        MyUtils.user = null;
        new UserBasicInfoTask().execute();
        Screens.waitUntil(() -> MyUtils.user != null);
        return userId;
    }

    /** A circle of the user's own, made through the staff grant and create_quanzi; gives its id. */
    private static String createCircle(String userId, String name) throws IOException {
        // The user must be granted creator rights before create_quanzi. The new circle is then
        // taken to be the last one the user has joined.
        call("add_quanzi_creator", "creatorId=" + userId);
        call("create_quanzi", "myUserId=" + userId + "&quanziName=" + URLEncoder.encode(name, "UTF-8")
                + "&quanziIntroduce=" + URLEncoder.encode(name, "UTF-8"));
        JsonArray mine = datas("myjoin_quanzi?userId=" + userId);
        return mine.get(mine.size() - 1).getAsJsonObject().get("quanziId").getAsString();
    }

    /** The list a GET of the replacement server answers. */
    private static JsonArray datas(String endpointAndQuery) throws IOException {
        // Each list endpoint wraps its rows in the datas array of the top-level object.
        return JsonParser.parseString(call(endpointAndQuery, "")).getAsJsonObject().getAsJsonArray("datas");
    }

    /** A small picture in the phone's storage, as the image picker hands it on. */
    private static File picture() throws IOException {
        // Each call overwrites the same 8x8 black PNG in the cache dir, and that one file serves
        // every upload.
        File file = new File(DemoApplication.getGlobalApplication().getCacheDir(), "lake.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Calls the replacement server with a form and gives back its answer. */
    private static String call(String endpoint, String form) throws IOException {
        // Always a form POST, even for reads, with query parameters carried in the endpoint
        // string. The body is returned whatever the status code.
        Request request = new Request.Builder().url(API + endpoint)
                .post(RequestBody.Companion.create(form, MyUtils.FORM_CONTENT_TYPE)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
