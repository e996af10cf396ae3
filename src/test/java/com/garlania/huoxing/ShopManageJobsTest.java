/*
 * Drives the shop-running screens under Robolectric against the API server that is started once
 * for the class. Each test logs a user in with its own phone number, builds an activity, clicks
 * and types into its views, and opens whatever activity that screen started with Screens.follow.
 * It then waits on toasts, dialogs or server state. openShop creates a shop straight through the
 * upload endpoint, so editShop and ShopManageActivity can be handed that shop as shopsOf returns
 * it, and crop answers the album and cropper requests an edit screen makes. Results are checked
 * both on screen and by calling the API with call. Screens.serverErrors opens a span, closed by
 * try-with-resources, in which the tests expect requests to fail.
 */
package com.garlania.huoxing;

import static com.garlania.huoxing.MerchantJobsTest.button;
import static com.garlania.huoxing.MerchantJobsTest.shopsOf;
import static com.garlania.huoxing.ProductJobsTest.call;
import static com.garlania.huoxing.ProductJobsTest.enc;
import static com.garlania.huoxing.ProductJobsTest.image;
import static com.garlania.huoxing.ProductJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.controller.activity.shop.AgentCooperationActivity;
import com.garlania.huoxing.controller.activity.shop.ShopDetailActivity;
import com.garlania.huoxing.controller.activity.shop.ShopManageActivity;
import com.garlania.huoxing.controller.activity.shop.ShundaiAboutActivity;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.UploadUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yalantis.ucrop.UCrop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Running a shop: edit and verify it, its items; courier insurance; agents and the join-us form (jobs 47, 48, 50). */
@RunWith(RobolectricTestRunner.class)
public class ShopManageJobsTest {

    /**
     * TestServer.start returns at once if another test class in this JVM already started the
     * server, since it checks the http.proxyPort property first.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void visitorIsNoAgentAndAsksToJoinWhileTheAgentSeesItsArea() throws Exception {
        Screens.logIn("13916140101");
        Activity agents = Robolectric.buildActivity(AgentCooperationActivity.class).setup().get();
        // The toast is awaited rather than asserted because it only appears once the screen's
        // request to the server has answered.
        Screens.waitUntil(() -> "您还不是区域代理商".equals(ShadowToast.getTextOfLatestToast()));
        agents.findViewById(R.id.tv_go_to_join_us_btn).performClick();
        Activity join = Screens.follow(agents);
        join.findViewById(R.id.tv_send_btn).performClick();
        // With both fields empty the name check refuses first, and it does so before any request,
        // so the toast can be asserted straight away.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.et_name)).setText("陈代理");
        ((EditText) join.findViewById(R.id.et_telephone)).setText("13916140101");
        join.findViewById(R.id.tv_send_btn).performClick();
        Screens.waitUntil(() -> "发送成功，我们会尽快和您联系".equals(ShadowToast.getTextOfLatestToast()));

        MyUtils.MyUserId = "2";// the customer-service user, an agent in agents.json
        // A new activity is built after MyUserId changes, so its lookup on creation runs as user 2
        // and shows that user's agent level and area.
        Activity agent = Robolectric.buildActivity(AgentCooperationActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.show(agent).contains("市级代理商"));
        assertTrue(Screens.show(agent).contains("上海市"));
    }

    @Test
    public void courierSendsInsuranceInfoAndThenSeesItInsured() throws Exception {
        Screens.logIn("13916140201");
        Activity about = Robolectric.buildActivity(ShundaiAboutActivity.class).setup().get();
        about.findViewById(R.id.ll_shundai_insurance_btn).performClick();
        Activity form = Screens.follow(about);
        // The form shows a loading view until the server says whether the courier is insured; an
        // uninsured courier then gets the edit form.
        Screens.waitUntil(() -> form.findViewById(R.id.ll_pre_empty_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_edit_info).getVisibility());
        ((EditText) form.findViewById(R.id.et_user_telephone)).setText("13916140201");
        form.findViewById(R.id.tv_finish_btn).performClick();
        // Only the phone is filled, so the name check refuses even though the phone is valid.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_username)).setText("孙顺");
        form.findViewById(R.id.tv_finish_btn).performClick();
        Screens.waitUntil(() -> "发送成功，我们会尽快和您联系".equals(ShadowToast.getTextOfLatestToast()));

        // A second visit must show the insured panel and hide the form, which proves the server
        // kept what was sent.
        Activity again = Robolectric.buildActivity(ShundaiAboutActivity.class).setup().get();
        again.findViewById(R.id.ll_shundai_insurance_btn).performClick();
        Activity insured = Screens.follow(again);
        Screens.waitUntil(() -> insured.findViewById(R.id.ll_pre_empty_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, insured.findViewById(R.id.ll_has_insurance).getVisibility());
        assertEquals(View.GONE, insured.findViewById(R.id.rl_edit_info).getVisibility());
    }

    @Test
    public void ownerEditsTheShopAndIsAskedToVerifyItOnlyUntilItIsVerified() throws Exception {
        String me = Screens.logIn("13916140301");
        // openShop creates the shop unverified, which is why the first save below prompts for
        // verification.
        openShop(me, "13916140301", "老街书店");
        Activity edit = editShop(me);
        ((EditText) edit.findViewById(R.id.et_shop_name)).setText("");
        edit.findViewById(R.id.tv_finish_btn).performClick();
        assertEquals("商铺名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_shop_name)).setText("新街书店");
        edit.findViewById(R.id.tv_finish_btn).performClick();
        Screens.waitUntil(() -> dialogShows("为了不影响您的正常经营，请尽快完成商家认证"));// not verified yet
        // The save already reached the server before the prompt showed, so the new name is stored.
        assertEquals("新街书店", shopsOf(me).get(0).getShopName());
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the prompt makes the edit screen start the verification screen, which follow
        // then opens.
        Activity auth = Screens.follow(edit);

        auth.findViewById(R.id.tv_finish_btn).performClick();
        // Nothing has been picked yet, so the business-licence check refuses first.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.iv_select_shop_business_license, R.id.iv_select_shop_master_identity_card_1,
                R.id.iv_select_shop_master_identity_card_2}) {
            auth.findViewById(id).performClick();
            // getNextStartedActivityForResult removes the request from the queue, so the next turn
            // of the loop sees the picker for the next image view.
            Intent picker = shadowOf(auth).getNextStartedActivityForResult().intent;
            shadowOf(auth).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("card"))));
        }
        ((EditText) auth.findViewById(R.id.et_name)).setText("吴店主");
        ((EditText) auth.findViewById(R.id.et_tel)).setText("13916140301");
        auth.findViewById(R.id.tv_finish_btn).performClick();
        Screens.waitUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The shop is read again from the server, so the verified flag and the owner's name must
        // come from the upload.
        Shop verified = shopsOf(me).get(0);
        assertTrue(verified.isAuthentication());
        assertEquals("吴店主", verified.getShopMasterName());

        Activity again = editShop(me);// verified, same photo: no prompt
        ((EditText) again.findViewById(R.id.et_shop_introduce)).setText("旧书新书");
        again.findViewById(R.id.tv_finish_btn).performClick();
        // Without a prompt the edit screen finishes itself, so isFinishing is how the test knows
        // the save has returned.
        Screens.waitUntil(again::isFinishing);
        assertEquals("更新商店成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("旧书新书", shopsOf(me).get(0).getShopDesc());

        Activity photo = editShop(me);// verified, a new photo: no prompt either
        photo.findViewById(R.id.iv_select_shop_photo).performClick();
        crop(photo);
        photo.findViewById(R.id.tv_finish_btn).performClick();
        Screens.waitUntil(photo::isFinishing);
        assertEquals("更新商店成功!", ShadowToast.getTextOfLatestToast());
        // verified was read before the photo change, so its photo must differ from the one the
        // server now holds.
        assertFalse(verified.getShopPhoto().equals(shopsOf(me).get(0).getShopPhoto()));
    }

    @Test
    public void ownerPostsAnItemEditsItTakesItDownAndRelistsIt() throws Exception {
        String me = Screens.logIn("13916140401");
        openShop(me, "13916140401", "果园小铺");
        Shop shop = shopsOf(me).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopManageActivity.class).putExtra("shop", shop);
        Activity manage = Robolectric.buildActivity(ShopManageActivity.class, intent).setup().get();
        manage.findViewById(R.id.ll_add_product_btn).performClick();
        Activity post = Screens.follow(manage);
        post.findViewById(R.id.tv_post_btn).performClick();
        // Posting with nothing filled is refused on the title first.
        assertEquals("请描述标题", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_post_product_title)).setText("红富士");
        ((EditText) post.findViewById(R.id.et_post_product_detail)).setText("一箱十斤");
        ((EditText) post.findViewById(R.id.et_post_product_shop_price)).setText("60");
        ((EditText) post.findViewById(R.id.et_post_product_sale_price)).setText("50");
        post.findViewById(R.id.tv_post_btn).performClick();
        // With all text filled but no image, the image check still refuses the post.
        assertEquals("请选择至少一种图片", ShadowToast.getTextOfLatestToast());
        ProductJobsTest.pick(post, image("apple"));
        post.findViewById(R.id.tv_post_btn).performClick();
        Screens.waitUntil(post::isFinishing);
        // showedToast looks at every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("上传成功!"));

        Activity shopPage = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shop", shop)).setup().get();
        // The shop page loads its items from the server, so the test waits for the title; the
        // click then goes to the parent view of the title's text.
        Screens.waitUntil(() -> Screens.show(shopPage).contains("红富士"));
        ((View) ProductJobsTest.withText(shopPage, "红富士").getParent()).performClick();
        Activity detail = Screens.follow(shopPage);
        detail.findViewById(R.id.tv_edit_btn).performClick();
        // peek leaves the request queued so Screens.follow can still open it; its intent is kept
        // so the edit result can be handed back to detail.
        Intent toEdit = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity edit = Screens.follow(detail);
        ((EditText) edit.findViewById(R.id.et_post_product_title)).setText("红富士苹果");
        EditText shopPrice = edit.findViewById(R.id.et_post_product_shop_price);
        // A lone dot is not a number, so the price check refuses it.
        shopPrice.setText(".");
        edit.findViewById(R.id.tv_post_btn).performClick();
        assertEquals("请填写正确的价格", ShadowToast.getTextOfLatestToast());
        shopPrice.setText("60");
        ((EditText) edit.findViewById(R.id.et_post_product_sale_price)).setText("2.675");
        edit.findViewById(R.id.tv_post_btn).performClick();
        Screens.waitUntil(edit::isFinishing);
        // Robolectric does not pass an activity's result to its caller by itself, so the edit
        // screen's result code and intent are handed to detail here, after which detail shows the
        // new title.
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(Screens.show(detail).contains("红富士苹果"));
        assertTrue(call("get_shop_products?myUserId=" + me + "&shopId=" + shop.getShopId() + "&page=0&size=10", null)
                .contains("\"productPrice\":\"2.68\""));// half a cent rounds up

        try (AutoCloseable down = Screens.serverErrors()) {// a take-down that fails is put back
            // Clearing toasts first means the awaited error toast can only come from this
            // take-down.
            ShadowToast.reset();
            detail.findViewById(R.id.tv_ban_product_btn).performClick();
            button(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitUntil(() -> "网络出了点小差".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the failed take-down the button still offers 下架商品, so the item stays listed on
        // screen.
        assertTrue(Screens.show(detail).contains("下架商品"));
        detail.findViewById(R.id.tv_ban_product_btn).performClick();// take it down
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        // The take-down finishes in the background, so the test polls the taken-down list on the
        // server until the item appears there.
        settle();
        Screens.waitUntil(() -> call("get_shop_under_ed_products?myUserId=" + me + "&shopId=" + shop.getShopId()
                + "&page=0&size=10", null).contains("红富士苹果"));
        manage.findViewById(R.id.ll_under_ed_products_btn).performClick();
        Activity under = Screens.follow(manage);
        Screens.waitUntil(() -> Screens.show(under).contains("红富士苹果"));
        // Same reset as before, so the error toast below can only come from the failed relist.
        ShadowToast.reset();
        try (AutoCloseable down = Screens.serverErrors()) {// a relist that fails is put back
            under.findViewById(R.id.tv_up_btn).performClick();
            button(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitUntil(() -> "网络出了点小差".equals(ShadowToast.getTextOfLatestToast()));
            RefreshLayout pull = under.findViewById(R.id.smart_refresh);
            RecyclerView list = under.findViewById(R.id.rv_shop_under_ed_products);
            RecyclerView.Adapter<?> shown = list.getAdapter();
            // The test requires both that a new adapter replaces the shown one and that refreshing
            // stops, even though the load fails.
            pull.autoRefresh();// and a pull to refresh that fails ends
            Screens.waitUntil(() -> list.getAdapter() != shown && !pull.isRefreshing());
        }
        // Once the failing span closes, the row shows its 重新上架 button again.
        Screens.waitUntil(() -> Screens.show(under).contains("重新上架"));
        under.findViewById(R.id.tv_up_btn).performClick();// relist it
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The relist also finishes in the background, so the on-sale list is polled until the item
        // is back.
        Screens.waitUntil(() -> call("get_shop_products?myUserId=" + me + "&shopId=" + shop.getShopId()
                + "&page=0&size=10", null).contains("红富士苹果"));
    }

    // ------------------------------------------------------------------ helpers

    /** An open shop of this owner, who lets the app read photos. */
    static void openShop(String ownerId, String telephone, String name) throws Exception {
        // Camera and storage permissions are granted up front, so screens that check them can
        // start their pickers without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MerchantJobsTest.here();
        // The shop is created through the create_shop endpoint, not the screens, and its photo
        // goes up with it. The host in the URL is the one TestServer points the app's HTTP at.
        String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/create_shop?myUserId=" + ownerId + "&shopAddress="
                + enc("姑苏区") + "&cityId=3205&adCode=320508&shopLat=31.306&shopLng=120.624&shopName=" + enc(name)
                + "&transportPrice=5.0&minSalePrice=10.0&name=" + enc("店主") + "&telephone=" + telephone + "&shopIntroduce="
                + enc("小店") + "&selfSetShundaiPrice=0.0&everyMileTransportPrice=1.0&isAgreeShundai=1&isSelfSetShundaiPrice=0";
        // The endpoint answers "1" on success, and the test stops here on any other answer.
        assertEquals("1", UploadUtils.uploadFile(image("shop"), url));
    }

    /** The edit screen, opened from the shop's manage screen. */
    static Activity editShop(String me) throws Exception {
        // The first shop is fetched from the server on every call, so each edit screen starts from
        // the latest saved state of the shop.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopManageActivity.class).putExtra("shop", shopsOf(me).get(0));
        Activity manage = Robolectric.buildActivity(ShopManageActivity.class, intent).setup().get();
        manage.findViewById(R.id.ll_edit_shop_btn).performClick();
        return Screens.follow(manage);
    }

    /** Answers the album with a photo, and the crop screen after the compressor's work. */
    static void crop(Activity activity) throws Exception {
        // The album request is answered first. The compressor can start other requests before the
        // cropper, so the loop takes each started request until it finds one that carries UCrop's
        // output URI.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("photo"))));
        Intent crop;
        do {
            Screens.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI) == null);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop is not carried out: a 30 by 30 PNG is written at the output path the screen
        // chose, and that URI is returned as UCrop's result.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", new File(cropped.getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    static boolean dialogShows(String text) {
        // True only once some dialog has been shown and the texts Screens.texts gathers from its
        // window include the text. The latest dialog can still be an older one, so callers poll
        // this check.
        return ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }
}
