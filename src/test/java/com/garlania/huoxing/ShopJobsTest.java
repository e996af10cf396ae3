/*
 * End-to-end tests for shops and orders that drive real screens under Robolectric against a live
 * HTTP API. Each test first builds its data straight on the server through the private helpers
 * below (user, shop, order, paidOrder, upload, api), then opens screens, taps views and follows
 * started intents with Screens. Results are checked both on screen (texts, toasts, dialogs,
 * started intents) and on the server, by re-reading orders with state and orders. The only shared
 * mutable state is the PHONE counter and the PayTask answer, which each test may set and unpaid
 * resets to false afterwards.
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlania.huoxing.controller.activity.ChatDetailActivity;
import com.garlania.huoxing.controller.activity.MainActivity;
import com.garlania.huoxing.controller.activity.WelcomeGuideActivity;
import com.garlania.huoxing.controller.activity.shop.MyBoughtShopProductActivity;
import com.garlania.huoxing.controller.activity.shop.ShopActivity;
import com.garlania.huoxing.controller.activity.shop.ShopDetailActivity;
import com.garlania.huoxing.controller.activity.shop.ShopEvaluateActivity;
import com.garlania.huoxing.controller.activity.shop.ShopOrderMsgActivity;
import com.garlania.huoxing.controller.activity.shop.ShopProductDetailActivity;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.SharedUtils;
import com.google.gson.Gson;
import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Shops and orders: find a shop, shop at it, order and pay, and what buyer and seller do after (jobs 15, 42-46). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Source of phone numbers for phone(): each call takes the next value, so numbers stay
     * distinct across all tests of the run and every new user is a fresh account.
     */
    private static final AtomicInteger PHONE = new AtomicInteger(55000000);

    /**
     * Runs once for the class, before any test, since every test talks to the same API.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Walks the real start path: welcome guide, then the screen it starts, then MainActivity,
     * following each intent only after waitUntil has seen it queued.
     */
    @Test
    public void nearbyShopsShowOnTheHomeStripAndTheShopList() throws Exception {
        // A minimum of 0 keeps the shop free of any order threshold; only its name and item price
        // are checked here.
        String seller = user();
        shop(seller, "Strip Shop", 0);
        String phone = phone();
        Model.getInstance().getUserAccountDao().addAccount(new User(phone, Screens.logIn(phone)));
        // Granted up front so MainActivity asks for nothing at start and the flow is not held by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        Screens.waitUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Activity start = Screens.follow(guide);
        Screens.waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) Screens.follow(start);
        // row waits for and scrolls the home strip until the new shop appears, which also proves
        // the nearby query found it.
        row(main.findViewById(R.id.rv_nearby_shops_recommend), "Strip Shop");
        assertTrue(main.findViewById(R.id.ll_home_nearby_shops).isShown());

        main.findViewById(R.id.tv_go_shops_btn).performClick();
        Activity shops = Screens.follow(main);
        assertTrue(shops instanceof ShopActivity);
        // 12.5 is the sale price that shop() gives its one item, Tea, so the list row shows that
        // item price next to the shop name.
        assertTrue(Screens.texts(row(shops.findViewById(R.id.rv_shops), "Strip Shop")).contains("¥12.5"));
    }

    /**
     * One earlier 5-star order by another buyer gives the shop a review, so the review screen has
     * a text to show.
     */
    @Test
    public void shopAtAShopBelowTheMinimumThenItemReviewsMapAndContact() throws Exception {
        String seller = user();
        String shop = shop(seller, "Corner Shop", 20);
        order(seller, shop, 5);
        Screens.logIn(phone());
        ShopDetailActivity detail = openShop("Corner Shop");
        RecyclerView products = detail.findViewById(R.id.rv_shop_products);
        Screens.waitUntil(() -> Screens.texts(products).contains("Tea"));
        assertTrue(Screens.show(detail).contains("20.0元起送"));

        // One Tea is 12.5, under the 20 minimum, so the checkout tap must only toast the minimum
        // and start nothing.
        products.getChildAt(0).findViewById(R.id.iv_add_product).performClick();
        detail.findViewById(R.id.tv_start_account_btn).performClick();
        assertEquals("20.0元起送", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so each check here and below sees
        // only what the tap just before it started.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        // A second Tea makes 25, at least 20, so the button turns to its checkout label.
        products.getChildAt(0).findViewById(R.id.iv_add_product).performClick();
        assertEquals("去结算", ((TextView) detail.findViewById(R.id.tv_start_account_btn)).getText().toString());

        Thread.sleep(500); // rows take no second tap within half a second
        products.getChildAt(0).performClick();
        Activity item = Screens.follow(detail);
        assertTrue(item instanceof ShopProductDetailActivity);
        assertTrue(Screens.show(item).contains("Green tea leaves"));

        detail.findViewById(R.id.tv_get_comment_btn).performClick();
        Activity reviews = Screens.follow(detail);
        assertTrue(reviews instanceof ShopEvaluateActivity);
        Screens.waitUntil(() -> Screens.show(reviews).contains("fresh and fast"));

        detail.findViewById(R.id.iv_shop_location).performClick();
        // The map intent carries the shop's latitude from shop() (31.2); 0.001 is the tolerance
        // for the double.
        assertEquals(31.2, shadowOf(detail).getNextStartedActivity().getDoubleExtra("otherLatitude", 0), 0.001);
        detail.findViewById(R.id.tv_contact_shop_btn).performClick();
        // The contact choice is a PopupWindow, not an activity, so it is read from the application
        // shadow.
        PopupWindow contact = shadowOf(detail.getApplication()).getLatestPopupWindow();
        contact.getContentView().findViewById(R.id.tv_telephone_btn).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13811112222", dial.getDataString());
        contact.getContentView().findViewById(R.id.tv_send_msg_btn).performClick();
        // Sending a message opens a chat whose conversation id is the seller's user id.
        assertEquals(seller, shadowOf(detail).getNextStartedActivity().getStringExtra("conversationId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, where a few rows show at once
    public void aShopsItemsPastTheFirstTenShowWhenItsListIsDraggedToItsEnd() throws Exception {
        // shop() already adds Tea, and the loop adds Item2 to Item12, so the shop has 12 items:
        // one page of 10 and then 2 more.
        String seller = user();
        String shop = shop(seller, "Long Shop", 0);
        for (int i = 2; i <= 12; i++) {
            upload("post_shop_product", "userId=" + seller + "&shopId=" + shop + "&categoryId=0&productTitle=Item" + i
                    + "&productDetail=x&shopProductPrice=3&saleProductPrice=2");
        }
        Screens.logIn(phone());
        ShopDetailActivity detail = openShop("Long Shop");
        RecyclerView products = detail.findViewById(R.id.rv_shop_products);
        // Only the first page of 10 is loaded before any drag.
        Screens.waitUntil(() -> products.getAdapter().getItemCount() == 10);
        LinearLayoutManager rows = (LinearLayoutManager) products.getLayoutManager();
        Screens.waitUntil(() -> {
            int[] at = new int[2];
            products.getLocationInWindow(at);
            // Drag from 5 px above the list's bottom to 5 px below its top, along its middle, in
            // window coordinates.
            float x = at[0] + products.getWidth() / 2f, from = at[1] + products.getHeight() - 5, to = at[1] + 5;
            long t = SystemClock.uptimeMillis();
            View window = detail.getWindow().getDecorView();
            // A whole gesture goes through the decor view: one down, ten moves 30 ms apart, one up
            // at 330 ms, as a finger would send it.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 30, MotionEvent.ACTION_MOVE, x,
                        from + (to - from) * step / 10, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, to, 0));
            // The drag is repeated on each waitUntil turn until the next page has loaded, the list
            // cannot scroll further down, and positions 10 and 11 are both laid out.
            return products.getAdapter().getItemCount() == 12 && !products.canScrollVertically(1)
                    && rows.findViewByPosition(10) != null && rows.findViewByPosition(11) != null;
        });
    }

    /**
     * payment fails first (answerPaidForTest is false until set), then succeeds, and both outcomes
     * are checked on screen and on the server.
     */
    @Test
    public void placeAShopOrderWithContactUnpaidThenPaidAndSeeTheDetail() throws Exception {
        String seller = user();
        shop(seller, "Order Shop", 20);
        String buyer = Screens.logIn(phone());
        ShopDetailActivity detail = openShop("Order Shop");
        View tea = row(detail.findViewById(R.id.rv_shop_products), "Tea");
        tea.findViewById(R.id.iv_add_product).performClick();
        tea.findViewById(R.id.iv_add_product).performClick();
        detail.findViewById(R.id.tv_start_account_btn).performClick();
        Activity confirm = Screens.follow(detail);
        // Two Tea at 12.5 make 25.0, plus the shop's transport price of 2.0, giving 27.0.
        assertTrue(Screens.show(confirm).contains("¥ 27.0"));
        confirm.findViewById(R.id.tv_start_account_btn).performClick();
        // Checkout without a contact address toasts and goes no further.
        assertEquals("请填写联系地址", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.rl_address_btn).performClick();
        // Peeked, not taken, so the same request intent can be handed back to receiveResult once
        // the contact screen has its answer; follow then takes it from the queue.
        Intent asked = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        Activity contact = Screens.follow(confirm);
        ((EditText) contact.findViewById(R.id.et_address_detail)).setText("1 Main Street");
        ((EditText) contact.findViewById(R.id.et_user_telephone)).setText("13700001111");
        contact.findViewById(R.id.tv_finish_btn).performClick();
        // Address and telephone alone are refused until a name is filled in.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.et_username)).setText("Wang");
        contact.findViewById(R.id.tv_finish_btn).performClick();
        // The contact screen's result code and data go back to the confirm screen by hand, as the
        // system does when a started-for-result screen finishes.
        shadowOf(confirm).receiveResult(asked, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        assertTrue(Screens.show(confirm).contains("Wang"));

        confirm.findViewById(R.id.tv_start_account_btn).performClick();
        View pay = shadowOf(confirm.getApplication()).getLatestPopupWindow().getContentView();
        pay.findViewById(R.id.tv_start_payment_btn).performClick();
        // Even with the failing payment the server already holds the order, and the test expects
        // it at state 1.
        Screens.waitUntil(() -> orders(buyer).contains("\"orderState\":1"));
        Screens.waitUntil(() -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));// told, and no longer waiting
        // The sleep and the empty wait let the main thread run what the failure posted before the
        // screen is checked.
        Thread.sleep(500);
        Screens.waitUntil(() -> true);
        // After a failed payment the confirm screen must stay open, start nothing and close its
        // progress dialog.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        assertTrue(!confirm.isFinishing());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // From here PayTask reports success, so the same pay button now leads to the paid screen.
        PayTask.answerPaidForTest(true);
        pay.findViewById(R.id.tv_start_payment_btn).performClick();
        Screens.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity paid = Screens.follow(confirm);
        assertTrue(Screens.show(paid).contains("¥ 27.0"));
        // The tap sits inside the condition, so it is repeated on each 20 ms turn until one tap
        // starts the order detail screen.
        Screens.waitUntil(() -> {
            paid.findViewById(R.id.tv_order_detail_btn).performClick();
            return shadowOf(paid).peekNextStartedActivity() != null;
        });
        String shown = Screens.show(Screens.follow(paid));
        assertTrue(shown.contains("付款完成，等待商家发货") && shown.contains("1 Main Street") && shown.contains("Tea"));
        // The test expects a successful payment to move the order to state 2.
        assertTrue(orders(buyer).contains("\"orderState\":2"));
        // Reads the first message of the local chat conversation kept under the seller's id.
        assertEquals("您有新的比邻猩订单", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversationMessages(seller).get(0).getBody()).getMessage());
    }

    /**
     * Buys a person-to-person item, not a shop item, starting from the product banner of a chat
     * with its seller.
     */
    @Test
    public void buyASecondHandItemFromTheChatBannerAndPay() throws Exception {
        String seller = user();
        upload("post_product_2", "userId=" + seller + "&productTitle=Old%20bike&productDetail=blue&productPrice=30");
        // user_products returns an object whose datas array holds the seller's items; items[0] is
        // the bike just posted, since the seller is new.
        JsonObject[] items = new Gson().fromJson(new Gson().fromJson(api("user_products", "otherUserId=" + seller
                + "&myUserId=" + seller + "&page=0&size=10"), JsonObject.class).get("datas"), JsonObject[].class);
        String buyer = Screens.logIn(phone());
        Context app = DemoApplication.getGlobalApplication();
        // Contact details are stored ahead, so the confirm screen already has an address and the
        // test can pay at once.
        SharedUtils.putUserContactAddressDetail(app, "2 Side Road");
        SharedUtils.putUserContactTelephone(app, "13700002222");
        SharedUtils.putUserRealName(app, "Zhao");
        Intent open = new Intent(app, ChatDetailActivity.class).putExtra("conversationId", seller).putExtra("chatType", 1)
                .putExtra("product", new Gson().fromJson(items[0], Product.class));
        Activity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        // The banner's buy button is added after the chat screen loads, so the wait covers it
        // being absent and then showing its label.
        Screens.waitUntil(() -> chat.findViewById(R.id.tv_product_buy_btn) != null
                && ((TextView) chat.findViewById(R.id.tv_product_buy_btn)).getText().toString().equals("立即购买"));
        chat.findViewById(R.id.tv_product_buy_btn).performClick();
        Activity confirm = Screens.follow(chat);
        // The bike was posted at price 30, and the confirm screen shows 30.0.
        assertTrue(Screens.show(confirm).contains("¥ 30.0"));

        PayTask.answerPaidForTest(true);
        confirm.findViewById(R.id.tv_start_account_btn).performClick();
        shadowOf(confirm.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_start_payment_btn).performClick();
        Screens.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity paid = Screens.follow(confirm);
        Screens.waitUntil(() -> {
            paid.findViewById(R.id.tv_order_detail_btn).performClick();
            return shadowOf(paid).peekNextStartedActivity() != null;
        });
        String shown = Screens.show(Screens.follow(paid));
        assertTrue(shown.contains("付款完成，等待商家发货") && shown.contains("Old bike") && shown.contains("Zhao"));
        String order = orders(buyer);
        // A person-to-person deal is kept with shop id 0 and the bought product's id, and the
        // message shows the whole order if this fails.
        assertTrue(order, order.contains("\"shopId\":\"0\"") && order.contains("\"normalProductId\":\""
                + items[0].get("productId").getAsString() + "\""));
    }

    @Test
    public void buyerConfirmsReceiptRatesShopAndCourierAndAsksForAReturn() throws Exception {
        // Each role is a separate new user; the courier delivers the shipped order and is rated
        // with the shop.
        String seller = user(), courier = user();
        String shop = shop(seller, "Buyer Shop", 0);
        String buyer = Screens.logIn(phone());
        // Two paid shop orders by the same buyer: shipped goes through delivery and rating, kept
        // stays unshipped and is asked back.
        String shipped = paidOrder(seller, shop, "-1", buyer), kept = paidOrder(seller, shop, "-1", buyer);
        // The courier applies, is agreed, and transport info is created, which leaves the shipped
        // order waiting for the buyer's confirmation.
        api("apply_shundai", "myUserId=" + courier + "&realName=Sun&telephone=1&shopId=" + shop + "&orderId=" + shipped);
        api("agree_apply_shundai", "orderId=" + shipped + "&userId=" + courier);
        api("shop_order_transport_info_create", "orderId=" + shipped + "&transportRange=x");
        MyBoughtShopProductActivity bought = Robolectric.buildActivity(MyBoughtShopProductActivity.class).setup().get();
        RecyclerView list = bought.findViewById(R.id.rv_my_bought_products);

        row(list, "已经发货，等待确认").findViewById(R.id.tv_btn).performClick();
        dialogYes();
        // The test expects confirming receipt to move the order to state 8.
        Screens.waitUntil(() -> state(shipped).get("orderState").getAsInt() == 8);
        // The list does not change by itself after the server does, so it is reloaded before the
        // next row is looked up.
        bought.smartRefresh();
        row(list, "待评价").findViewById(R.id.tv_btn).performClick();
        Activity rate = Screens.follow(bought);
        rate.findViewById(R.id.btn_post_evaluate).performClick();
        // Posting with no score chosen only toasts.
        assertEquals("请选择一个评价等级", ShadowToast.getTextOfLatestToast());
        ((RadioButton) rate.findViewById(R.id.rb_score_4)).setChecked(true);
        ((EditText) rate.findViewById(R.id.et_evaluate_detail)).setText("good tea");
        rate.findViewById(R.id.btn_post_evaluate).performClick();
        // The test expects the rating to move the order to state 9.
        Screens.waitUntil(() -> state(shipped).get("orderState").getAsInt() == 9);
        assertTrue(api("get_shop_evaluates", "shopId=" + shop + "&page=0&size=10").contains("\"score\":4"));
        // The courier's rating is waited for, not read once, because it may reach the server after
        // the order state does.
        Screens.waitUntil(() -> api("user_evaluates", "otherUserId=" + courier + "&page=0&size=5").contains("满意"));

        row(list, "已经支付，等待发货").findViewById(R.id.iv_more_btn).performClick();
        Screens.waitUntil(() -> true);
        // The row's more menu is a PopupWindow whose content is a ListView of MenuItems; the loop
        // clicks the one whose id is the return item.
        ListView menu = (ListView) shadowOf(bought.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.item_apply_return) {
                menu.performItemClick(null, i, i);
            }
        }
        Screens.waitUntil(() -> true);
        // Answering yes to the confirmation opens the screen for the return reason.
        dialogYes();
        Activity ask = Screens.follow(bought);
        ask.findViewById(R.id.tv_finish_btn).performClick();
        // An empty reason is refused with a toast.
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_return_reason)).setText("wrong size");
        ask.findViewById(R.id.tv_finish_btn).performClick();
        // The screen finishes once the server has taken the request, so the order is read only
        // after that.
        Screens.waitUntil(ask::isFinishing);
        JsonObject asked = state(kept);
        // The test expects a return request to move the order to state 5 with the given reason
        // stored.
        assertEquals(5, asked.get("orderState").getAsInt());
        assertEquals("wrong size", asked.get("applyReturnReason").getAsString());
    }

    @Test
    public void sellerShipsAcceptsAReturnRefundsAndRatesTheBuyer() throws Exception {
        // Here the logged-in user is the seller, and the buyer exists only on the server.
        String seller = Screens.logIn(phone()), buyer = user();
        String shop = shop(seller, "Seller Shop", 0);
        upload("post_product_2", "userId=" + seller + "&productTitle=Lamp&productPrice=14.5");
        // Reads the id of the lamp just posted, the seller's only person-to-person item.
        String lamp = new Gson().fromJson(new Gson().fromJson(api("user_products", "otherUserId=" + seller + "&myUserId="
                + seller + "&page=0&size=10"), JsonObject.class).get("datas"), JsonObject[].class)[0].get("productId").getAsString();
        // One shop order to ship, and two person-to-person lamp deals (shop 0): one with a return
        // asked, one shipped and received so it awaits the seller's rating.
        String toShip = paidOrder(seller, shop, "-1", buyer), returned = paidOrder(seller, "0", lamp, buyer),
                done = paidOrder(seller, "0", lamp, buyer);
        api("apply_return", "myUserId=" + buyer + "&orderId=" + returned + "&returnReason=broken");
        api("shop_order_transport_info_create", "orderId=" + done + "&transportRange=x");
        api("agree_receiving", "myUserId=" + buyer + "&orderId=" + done);
        ShopOrderMsgActivity sold = Robolectric.buildActivity(ShopOrderMsgActivity.class).setup().get();
        RecyclerView list = sold.findViewById(R.id.rv_shop_order_messages);

        // The wait-to-ship button opens its own order screen, and shipping is done there.
        sold.findViewById(R.id.tv_wait_deliver_btn).performClick();
        Activity waiting = Screens.follow(sold);
        row(waiting.findViewById(R.id.rv_shop_order_messages), "已经支付，等待发货").findViewById(R.id.tv_btn).performClick();
        dialogYes();
        Activity ship = Screens.follow(waiting);
        ship.findViewById(R.id.tv_finish_btn).performClick();
        // Shipping without a carrier type only toasts.
        assertEquals("请填写物流方式", ShadowToast.getTextOfLatestToast());
        ((EditText) ship.findViewById(R.id.et_transport_type)).setText("SF");
        ((EditText) ship.findViewById(R.id.et_transport_number)).setText("SF123");
        ship.findViewById(R.id.tv_finish_btn).performClick();
        // The test expects shipping to move the order to state 3 with the tracking number stored.
        Screens.waitUntil(() -> state(toShip).get("orderState").getAsInt() == 3);
        assertEquals("SF123", state(toShip).get("transportNumber").getAsString());

        // Back on the first list: accepting the return is expected to give state 6, and confirming
        // the returned goods arrived to give state 7.
        row(list, "买家申请退货").findViewById(R.id.tv_btn).performClick();
        dialogYes();
        Screens.waitUntil(() -> state(returned).get("orderState").getAsInt() == 6);
        // Reloaded so the row shows the accepted return's next action.
        sold.smartRefresh();
        row(list, "确认收到退货").findViewById(R.id.tv_btn).performClick();
        dialogYes();
        Screens.waitUntil(() -> state(returned).get("orderState").getAsInt() == 7);

        row(list, "买家未评价").findViewById(R.id.tv_btn).performClick();
        Activity rate = Screens.follow(sold);
        ((EditText) rate.findViewById(R.id.et_evaluate_detail)).setText("quick payer");
        rate.findViewById(R.id.btn_post_evaluate).performClick();
        // Rating the buyer sets the order's isSellerEvaluated to 1 and adds the text to the
        // buyer's ratings.
        Screens.waitUntil(() -> state(done).get("isSellerEvaluated").getAsInt() == 1);
        assertTrue(api("user_evaluates", "otherUserId=" + buyer + "&page=0&size=5").contains("quick payer"));
    }

    /**
     * Resets PayTask to failing payments after each test, so a test that set success does not leak
     * it into the next.
     */
    @After
    public void unpaid() {
        PayTask.answerPaidForTest(false);
    }

    /**
     * The buyer's first page of up to 10 bought orders, as raw JSON text to search.
     */
    private static String orders(String buyer) {
        return api("my_bought_product", "myUserId=" + buyer + "&page=0&size=10");
    }

    /** Opens the nearby shop list and taps the named shop, as a person does. */
    private static ShopDetailActivity openShop(String name) throws Exception {
        // A fresh shop list each time, and row waits for the named shop to load.
        ShopActivity shops = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = shops.findViewById(R.id.rv_shops);
        View shop = row(list, name);
        Thread.sleep(500); // rows take no second tap within half a second, and the last test may have tapped one
        shop.performClick();
        return (ShopDetailActivity) Screens.follow(shops);
    }

    /** The row of the list that shows the text, scrolled into view as a person scrolls; waits for it to load. */
    static View row(RecyclerView list, String text) throws Exception {
        View[] found = new View[1];
        Screens.waitUntil(() -> {
            // A RecyclerView holds only the rows in view, so each position is scrolled to and laid
            // out before the attached children are searched.
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                // Idling the main looper lets the scroll's layout run, so getChildAt sees the rows
                // at the new position.
                shadowOf(Looper.getMainLooper()).idle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    // Screens.texts checks only shown TextViews, so a hidden label never counts as
                    // a match.
                    if (Screens.texts(list.getChildAt(c)).contains(text)) {
                        found[0] = list.getChildAt(c);
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    // ------------------------------------------------------------ set-up straight on the server

    private static String phone() {
        // "139" plus the next counter value, for example 13955000001 on the first call, an
        // 11-digit number for each new account.
        return "139" + PHONE.incrementAndGet();
    }

    /** A new user on the server; returns the id. */
    private static String user() throws Exception {
        // create_account answers with a string array in which index 1 is the user id, the same
        // index logIn reads.
        return new Gson().fromJson(api("create_account", "telephone=" + phone()), String[].class)[1];
    }

    /** A shop of the seller (telephone 13811112222, at 31.2/121.4) with one item "Tea" at 12.5; returns the shop id. */
    private static String shop(String seller, String name, double minSalePrice) throws Exception {
        // Spaces in the name are percent-encoded by hand because the query is not encoded anywhere
        // else.
        upload("create_shop", "myUserId=" + seller + "&shopName=" + name.replace(" ", "%20") + "&shopAddress=here&cityId=000"
                + "&shopLat=31.2&shopLng=121.4&transportPrice=2.0&minSalePrice=" + minSalePrice
                + "&name=Owner&telephone=13811112222&shopIntroduce=fresh&isAgreeShundai=1&isSelfSetShundaiPrice=0");
        JsonObject[] shops = new Gson().fromJson(new Gson().fromJson(api("get_my_shops_url", "userId=" + seller),
                JsonObject.class).get("datas"), JsonObject[].class);
        // The seller is always new here, so the first of their shops is the one just created.
        String shopId = shops[0].get("shopId").getAsString();
        upload("post_shop_product", "userId=" + seller + "&shopId=" + shopId + "&categoryId=0&productTitle=Tea"
                + "&productDetail=Green%20tea%20leaves&shopProductPrice=15&saleProductPrice=12.5");
        return shopId;
    }

    /** A paid order of one Tea by a new buyer, received and rated with the given stars; returns the order id. */
    private static String order(String seller, String shop, int stars) throws Exception {
        // A new buyer each time, so every review comes from a different account.
        String buyer = user();
        String id = paidOrder(seller, shop, "-1", buyer);
        // Transport info and the buyer's receipt must come before the rating, in that order, as on
        // screen.
        api("shop_order_transport_info_create", "orderId=" + id + "&transportRange=x");
        api("agree_receiving", "myUserId=" + buyer + "&orderId=" + id);
        api("evaluate_shop_order", "orderId=" + id + "&userId=" + buyer + "&evaluateLevel=" + stars + "&evaluateDetail=fresh%20and%20fast");
        return id;
    }

    /** An order of one Tea (shop order, or the person-to-person deal of a product with shop "0"), paid; returns its id. */
    private static String paidOrder(String seller, String shop, String productId, String buyer) throws Exception {
        // allPrice 14.5 is one Tea at 12.5 plus transport 2.0; the name, price and count lists are
        // JSON arrays, percent-encoded.
        String info = api("send_shop_order", "buyerUserId=" + buyer + "&allPrice=14.5&transportPrice=2.0&shopId=" + shop
                + "&normalProductId=" + productId + "&shopMasterUserId=" + seller + "&buyerUserRealName=Li"
                + "&buyerContactTelephone=1&shopProductNamesStr=%5B%22Tea%22%5D&shopProductPricesStr=%5B%2212.5%22%5D"
                + "&shopProductCountsStr=%5B%221%22%5D");
        // The order id is the digits after the percent-encoded out_trade_no key in the returned
        // pay info; if that key is missing, replaceAll leaves the whole text unchanged.
        String id = info.replaceAll(".*out_trade_no%22%3A%22(\\d+)%22.*", "$1");
        // Recording the payment makes the order paid without the pay screen.
        api("send_shop_payment_order", "orderId=" + id + "&allPrice=14.5&paymentType=x");
        return id;
    }

    /** The order as the server holds it now. */
    private static JsonObject state(String orderId) {
        // Reads the order's current datas object fresh on each call, so tests poll it inside
        // waitUntil.
        return new Gson().fromJson(api("get_shop_order_detail", "myUserId=-1&orderId=" + orderId), JsonObject.class)
                .getAsJsonObject("datas");
    }

    /** Says yes to the question the screen asks. */
    private static void dialogYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, so the next step sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The body of an API call, as JSON text (a bare string is unquoted). */
    static String api(String name, String query) {
        // Checked exceptions are rethrown as AssertionError so api can be called inside
        // waitUntil's BooleanSupplier lambdas.
        try {
            return read((HttpURLConnection) new URL(base(name) + "?" + query).openConnection());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A multipart upload of one small image, with the parameters in the query as the app sends them. */
    static String upload(String name, String query) throws Exception {
        // The parameters go in the query even for uploads; the body carries only the file part.
        HttpURLConnection c = (HttpURLConnection) new URL(base(name) + "?" + query).openConnection();
        c.setDoOutput(true);
        // The boundary b0 set here must match the delimiters written below, or the server cannot
        // split the body.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            // Four bytes under an image/png label, enough for a file part to be present.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String base(String name) {
        // Every API name is joined to one fixed base path.
        return "http://203.0.113.10:8080/HuoXing_war_exploded/api/" + name;
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole body before the stream closes, and decodes it as UTF-8.
            in.transferTo(out);
            String body = out.toString(StandardCharsets.UTF_8);
            // A body that starts with a quote is a JSON string and is unquoted through Gson; any
            // other body is returned as is.
            return body.startsWith("\"") ? new Gson().fromJson(body, String.class) : body;
        }
    }
}
