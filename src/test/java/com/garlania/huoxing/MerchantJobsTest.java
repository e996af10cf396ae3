/*
 * Robolectric tests that drive the app's merchant screens against the test server: a courier
 * applying to deliver an order, an owner choosing among applicants, the courier wallet with its
 * withdrawals, and opening, closing and reopening a shop. Most tests begin with paidOrder. It
 * places the device in Suzhou through here, creates a shop that accepts couriers, and has a second
 * user place and pay an order there. It returns the ids that later direct server calls need.
 * Results are checked both on screen and by reading the server back through shopsOf and
 * myShundaiOrders, while ProductJobsTest supplies the shared call, enc, image and settle helpers.
 */
package com.garlania.huoxing;

import static com.garlania.huoxing.ProductJobsTest.call;
import static com.garlania.huoxing.ProductJobsTest.enc;
import static com.garlania.huoxing.ProductJobsTest.image;
import static com.garlania.huoxing.ProductJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garlania.huoxing.controller.activity.shop.MyAccountActivity;
import com.garlania.huoxing.controller.activity.shop.ShopCooperationActivity;
import com.garlania.huoxing.controller.activity.shop.ShopManageActivity;
import com.garlania.huoxing.controller.activity.shop.ShundaiNearbyShopsActivity;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.Shop;
import com.garlania.huoxing.model.bean.ShopOrder;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.UploadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yalantis.ucrop.UCrop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Merchants: run a shop, deliver as a courier, pick a courier, the wallet (jobs 47-50). */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

    /**
     * Starts the server once, before any test, so that both the screens and the direct calls made
     * by paidOrder have something to talk to.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void courierBindsAlipayFillsInContactsAndApplies() throws Exception {
        // The first two numbers become owner and buyer. The third login comes last, so the session
        // belongs to the courier when the nearby list opens.
        String[] shopAndOrder = paidOrder("13916130101", "13916130102", "顺带小店一");
        Screens.logIn("13916130103");
        // "-1" marks an unbound account; the wait below ends only once the bind flow has replaced
        // it with a real id.
        MyUtils.AlipayUserId = "-1";
        Activity nearby = Robolectric.buildActivity(ShundaiNearbyShopsActivity.class).setup().get();
        // The nearby list loads asynchronously, so the test polls until the shop made by paidOrder
        // is shown, then taps its row through item.
        Screens.waitUntil(() -> Screens.show(nearby).contains("顺带小店一"));
        item(nearby, R.id.rl_shop_item, "顺带小店一").performClick();
        Activity orders = Screens.follow(nearby);
        // The 6.0 shown here is the shundaiPrice=6.0 that paidOrder sent with the order.
        Screens.waitUntil(() -> Screens.show(orders).contains("顺带赚 6.0 元"));

        // With no bound account, the first tap on the apply button asks to bind, and the positive
        // button starts the binding.
        orders.findViewById(R.id.tv_btn).performClick();
        button(DialogInterface.BUTTON_POSITIVE).performClick();// binds Alipay
        Screens.waitUntil(() -> !"-1".equals(MyUtils.AlipayUserId));
        orders.findViewById(R.id.tv_btn).performClick();// no contact yet
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run, so that the start of the contact screen is recorded before
        // Screens.follow looks for it.
        settle();
        Activity identity = Screens.follow(orders);
        ((EditText) identity.findViewById(R.id.et_username)).setText("王顺");
        ((EditText) identity.findViewById(R.id.et_user_telephone)).setText("13916130103");
        identity.findViewById(R.id.tv_finish_btn).performClick();

        // The third tap, with the account bound and the contact filled in, shows the agreement
        // dialog. Its root view is used so that the checkbox and the button are both looked up in
        // that dialog's window.
        orders.findViewById(R.id.tv_btn).performClick();
        View protocol = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_agree_btn).getRootView();
        protocol.findViewById(R.id.tv_agree_btn).performClick();
        // Agreeing without ticking the checkbox only shows a toast and sends nothing.
        assertEquals("请勾选同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) protocol.findViewById(R.id.cb_agree)).setChecked(true);
        protocol.findViewById(R.id.tv_agree_btn).performClick();
        Screens.waitUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        nearby.findViewById(R.id.tv_my_shundai_btn).performClick();
        Activity mine = Screens.follow(nearby);
        Screens.waitUntil(() -> Screens.show(mine).contains("正在申请中"));
        // The server keeps the applied-for order in state 2 for the courier, read back by
        // MyUtils.MyUserId, which is the logged-in courier's id.
        assertEquals("2", myShundaiOrders(MyUtils.MyUserId).get(0).getOrderState() + "");
    }

    @Test
    public void ownerPicksACourierAmongThoseWhoApplied() throws Exception {
        String[] shopAndOrder = paidOrder("13916130201", "13916130202", "顺带小店二");
        String courier = Screens.logIn("13916130203");
        // The application goes straight to the server, since the previous test already covers the
        // apply screens. Here only the owner's side is driven.
        call("apply_shundai", "myUserId=" + courier + "&realName=" + enc("李带") + "&telephone=13916130203&shopId="
                + shopAndOrder[0] + "&orderId=" + shopAndOrder[1]);
        String owner = Screens.logIn("13916130201");
        // The manage screen is given the owner's Shop as the "shop" extra, the way the list screen
        // would pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopManageActivity.class).putExtra("shop", shopsOf(owner).get(0));
        Activity manage = Robolectric.buildActivity(ShopManageActivity.class, intent).setup().get();
        manage.findViewById(R.id.ll_shundai_applying_btn).performClick();
        Activity applying = Screens.follow(manage);
        // The applying list fills in asynchronously, so the test waits until a row exists before
        // tapping it.
        Screens.waitUntil(() -> applying.findViewById(R.id.rl_item) != null);
        applying.findViewById(R.id.rl_item).performClick();
        Activity members = Screens.follow(applying);
        Screens.waitUntil(() -> Screens.show(members).contains("选TA"));
        assertTrue(Screens.show(members).contains("电话：13916130203"));
        ProductJobsTest.withText(members, "选TA").performClick();
        // Choosing a courier closes the members screen; after that, the server lists the courier
        // as the order's shundaiUserId.
        Screens.waitUntil(members::isFinishing);
        assertEquals("已同意该顺带申请", ShadowToast.getTextOfLatestToast());
        ShopOrder order = myShundaiOrders(courier).get(0);
        assertEquals(courier, order.getShundaiUserId());
    }

    /** In a sandbox of its own, so that the app's static state is what a fresh start gives a user who never bound Alipay. */
    @Test
    @Config(instrumentedPackages = "com.garlania.huoxing.fresh")
    public void walletNeedsABalanceAndABoundAlipayToWithdraw() throws Exception {
        String[] shopAndOrder = paidOrder("13916130301", "13916130302", "顺带小店三");
        String courier = Screens.logIn("13916130303");
        Activity empty = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // A fresh courier has a zero balance, so withdrawing only shows a toast about the 0.1
        // minimum.
        Screens.waitUntil(() -> Screens.show(empty).contains("0.0"));
        empty.findViewById(R.id.tv_withdrawal_btn).performClick();
        assertEquals("提现金额需要大于0.1元", ShadowToast.getTextOfLatestToast());
        Activity nearby = Robolectric.buildActivity(ShundaiNearbyShopsActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.show(nearby).contains("顺带小店三"));
        item(nearby, R.id.rl_shop_item, "顺带小店三").performClick();
        Activity orders = Screens.follow(nearby);
        Screens.waitUntil(() -> Screens.show(orders).contains("顺带赚 6.0 元"));
        // With no account bound in this sandbox, the apply tap asks to bind first; the negative
        // button declines, so nothing is bound yet.
        orders.findViewById(R.id.tv_btn).performClick();
        TextView bindFirst = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("为了后期能正常转账到您的账户，请绑定支付宝", bindFirst.getText().toString());
        button(DialogInterface.BUTTON_NEGATIVE).performClick();

        // These four calls run the order to completion without screens. The courier applies, the
        // owner agrees, delivery info is recorded, and the buyer (shopAndOrder[2]) confirms
        // receipt. After that, the balance shows the order's 6.0.
        call("apply_shundai", "myUserId=" + courier + "&realName=" + enc("赵带") + "&telephone=13916130303&shopId="
                + shopAndOrder[0] + "&orderId=" + shopAndOrder[1]);
        call("agree_apply_shundai", "orderId=" + shopAndOrder[1] + "&userId=" + courier);
        call("shop_order_transport_info_create", "orderId=" + shopAndOrder[1] + "&transportType=" + enc("顺带")
                + "&transportNumber=" + enc("无") + "&transportRange=" + enc("同城配送"));
        call("agree_receiving", "myUserId=" + shopAndOrder[2] + "&orderId=" + shopAndOrder[1]);
        Activity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.show(account).contains("6.0"));
        account.findViewById(R.id.tv_withdrawal_btn).performClick();// binds Alipay first
        Screens.waitUntil(() -> !"-1".equals(MyUtils.AlipayUserId));
        // The second tap, now with an account bound, opens the withdraw window. It is found
        // through windowWith because it does not live in the activity's own window.
        account.findViewById(R.id.tv_withdrawal_btn).performClick();
        ProductJobsTest.windowWith(v -> v.getId() == R.id.tv_start_withdraw_btn).performClick();
        Screens.waitUntil(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // The whole 6.0 is withdrawn, so the balance reads 0.0 again.
        assertTrue(Screens.show(account).contains("0.0"));

        account.findViewById(R.id.ll_withdraw_record_btn).performClick();
        Activity records = Screens.follow(account);
        // The withdrawal record shows the full amount and the payment method it went to.
        Screens.waitUntil(() -> Screens.show(records).contains("¥ 6.0"));
        assertTrue(Screens.show(records).contains("支付宝"));
    }

    @Test
    public void ownerOpensAShopThenClosesAndReopensIt() throws Exception {
        // The create form needs the city address, city id and ad code that here stores.
        here();
        String me = Screens.logIn("13916130401");
        // Camera and storage permissions are granted up front, so the photo tap goes straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Server errors apply only inside this block. The second list screen, built after it,
        // loads normally.
        try (AutoCloseable down = Screens.serverErrors()) {// a load that fails ends the loading
            Activity failed = Robolectric.buildActivity(ShopCooperationActivity.class).setup().get();
            Screens.waitUntil(() -> !failed.findViewById(R.id.ll_pre_empty_loading).isShown());
        }
        Activity shops = Robolectric.buildActivity(ShopCooperationActivity.class).setup().get();
        shops.findViewById(R.id.tv_shop_settled_btn).performClick();
        Activity create = Screens.follow(shops);
        // With every field empty, the first check to fail is the one for the shop name.
        create.findViewById(R.id.tv_finish_btn).performClick();
        assertEquals("商铺名称不能为空", ShadowToast.getTextOfLatestToast());
        // fields and values are paired by index, so the two arrays must stay the same length.
        int[] fields = {R.id.et_shop_name, R.id.et_shop_introduce, R.id.et_transport_price, R.id.et_transport_mile_price,
                R.id.et_min_sale_price, R.id.et_name, R.id.et_telephone};
        String[] values = {"街角面包", "现烤面包", "5", "1", "15", "周店主", "13916130401"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) create.findViewById(fields[i])).setText(values[i]);
        }
        create.findViewById(R.id.tv_finish_btn).performClick();
        // Every text field is now filled, so the remaining check is the shop image.
        assertEquals("请选择商铺图像", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.iv_select_shop_photo).performClick();
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("shop"))));
        Intent crop;
        // Each pass takes one started intent. Intents without a UCrop output URI are skipped until
        // the crop request turns up.
        do {// the crop screen, after the compressor's work
            Screens.waitUntil(() -> shadowOf(create).peekNextStartedActivityForResult() != null);
            crop = shadowOf(create).getNextStartedActivityForResult().intent;
        } while (crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI) == null);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop is never run, so the test writes a 30x30 PNG at the requested output path
        // itself. That way the file exists when the result is delivered.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", new File(cropped.getPath()));
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        ((CheckBox) create.findViewById(R.id.cb_agree_shundai)).setChecked(true);
        create.findViewById(R.id.tv_finish_btn).performClick();
        View agreement = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_agree_btn);
        agreement.performClick();
        // Success is reported in a dialog rather than a toast, so the test waits on the latest
        // dialog's texts.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && Screens.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("创建商店成功"));

        Shop shop = shopsOf(me).get(0);
        assertEquals("街角面包", shop.getShopName());
        assertEquals(1, shop.getIsAgreeShundai());
        Activity list = Robolectric.buildActivity(ShopCooperationActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.show(list).contains("街角面包"));
        list.findViewById(R.id.tv_manage_btn).performClick();
        Activity manage = Screens.follow(list);
        // Closing the shop needs a confirmation. settle lets the update start, and the toast
        // confirms that the server accepted it.
        manage.findViewById(R.id.ll_ban_shop_btn).performClick();
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Screens.waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shopsOf(me).get(0).isBan());
        // Reopening shows no toast here, so the test polls the server until isBan is false.
        manage.findViewById(R.id.ll_start_shop_btn).performClick();
        Screens.waitUntil(() -> !shopsOf(me).get(0).isBan());
    }

    // ------------------------------------------------------------------ helpers

    /** An owner's open shop that takes couriers (delivery fee 6) and a buyer's paid order there: {shopId, orderId, buyerId}. */
    static String[] paidOrder(String owner, String buyer, String shopName) throws Exception {
        // here fills in the city address, city id and ad code that the create_shop query below
        // sends.
        here();
        String ownerId = Screens.logIn(owner);
        // transportPrice 6.0, minSalePrice 10.0 and isAgreeShundai=1, so couriers may apply. The
        // query goes with an image through UploadUtils.uploadFile, and a reply of "1" is taken as
        // success.
        String url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/create_shop?myUserId=" + ownerId + "&shopAddress="
                + enc(SharedUtils.getCityAddress(RuntimeEnvironment.getApplication())) + "&cityId=" + SharedUtils.getCityId(RuntimeEnvironment.getApplication())
                + "&adCode=" + SharedUtils.getAdCodeId(RuntimeEnvironment.getApplication()) + "&shopLat=31.306&shopLng=120.624&shopName=" + enc(shopName)
                + "&transportPrice=6.0&minSalePrice=10.0&name=" + enc("店主") + "&telephone=" + owner + "&shopIntroduce=" + enc("小店")
                + "&selfSetShundaiPrice=0.0&everyMileTransportPrice=1.0&isAgreeShundai=1&isSelfSetShundaiPrice=0";
        assertEquals("1", UploadUtils.uploadFile(image("shop"), url));
        // The owner's first listed shop is taken as the one just created.
        String shopId = shopsOf(ownerId).get(0).getShopId();
        String buyerId = Screens.logIn(buyer);
        // One item priced 20 plus a transport price of 6.0 gives allPrice 26.0. The shundaiPrice
        // of 6.0 is what a courier later earns.
        String reply = call("send_shop_order", "buyerUserId=" + buyerId + "&buyerUserAddress=" + enc("姑苏区") + "&buyerUserAddressDetail="
                + enc("十全街1号") + "&buyerContactTelephone=" + buyer + "&buyerUserRealName=" + enc("买家") + "&transportPrice=6.0&shundaiPrice=6.0"
                + "&allPrice=26.0&shopId=" + shopId + "&normalProductId=-1&shopProductNamesStr=" + enc("[\"米\"]") + "&shopProductPricesStr="
                + enc("[\"20\"]") + "&shopProductShopPricesStr=" + enc("[\"25\"]") + "&shopProductCountsStr=" + enc("[\"1\"]")
                + "&shopProductImagesStr=" + enc("[\"\"]") + "&shopMasterUserId=" + ownerId + "&orderAccountId=001");
        // The reply is URL-decoded, and the regex keeps only the out_trade_no value. If there is
        // no match, replaceAll leaves the whole decoded reply as the id.
        String orderId = java.net.URLDecoder.decode(reply, "UTF-8").replaceAll(".*\"out_trade_no\":\"([^\"]+)\".*", "$1");
        // The payment call answers with the order id as a JSON string, so equality shows that the
        // order is now paid.
        assertEquals(orderId, new Gson().fromJson(call("send_shop_payment_order", "orderId=" + orderId
                + "&allPrice=26.0&paymentType=" + enc("支付宝") + "&orderAccountId=test"), String.class));
        return new String[]{shopId, orderId, buyerId};
    }

    /** This phone is in Suzhou, as the location service reports. */
    static void here() throws Exception {
        // The GPS provider is enabled, and the fix is fed straight to LocationUtils rather than
        // waiting for a location update.
        Location suzhou = new Location(LocationManager.GPS_PROVIDER);
        suzhou.setLatitude(31.306);
        suzhou.setLongitude(120.624);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new LocationUtils().updateWithNewLocation(suzhou);
        // The city address is filled in asynchronously after the fix, so the test polls until it
        // is non-empty.
        Screens.waitUntil(() -> !SharedUtils.getCityAddress(RuntimeEnvironment.getApplication()).isEmpty());
    }

    /**
     * Reads the user's shops from the server, wrapped in a ResponseObject, and returns its datas
     * list.
     */
    static List<Shop> shopsOf(String userId) {
        ResponseObject<List<Shop>> o = new Gson().fromJson(call("get_my_shops_url?userId=" + userId, null),
                new TypeToken<ResponseObject<List<Shop>>>() {}.getType());
        return o.getDatas();
    }

    /**
     * Only the first page of up to 10 courier orders is read, so callers look at its first entry.
     */
    static List<ShopOrder> myShundaiOrders(String userId) {
        ResponseObject<List<ShopOrder>> o = new Gson().fromJson(call("get_my_shundai_orders?page=0&size=10&userId=" + userId, null),
                new TypeToken<ResponseObject<List<ShopOrder>>>() {}.getType());
        return o.getDatas();
    }

    /** A button of the latest dialog. */
    static View button(int which) {
        // The latest dialog must be an appcompat AlertDialog; any other dialog type makes the cast
        // throw.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    /** The list cell of this id that shows the text. */
    static View item(Activity activity, int id, String text) {
        // Searches every shown window, popups included, and returns the first view, in window
        // order, whose id matches and whose subtree contains the text.
        return ProductJobsTest.windowWith(v -> v.getId() == id && Screens.texts(v).contains(text));
    }
}
