/*
 * Hosts a one-to-one chat screen. It reads the conversation id, chat type and an optional product
 * from the launching intent, looks up the peer's display name in MyUtils.contacts, and embeds
 * MyEaseChatFragment in fl_chat. For an ordinary peer it warns when the name contains the
 * customer-service word and fetches the peer's products on the global thread pool. Once the HTTP
 * callback posts message 1001 to handler, the banner is rebuilt on the main thread with the
 * intent's product placed first. For the two customer-service ids it hides the banner and tips
 * instead. In both cases it posts a start-contact request and, once any response arrives,
 * refreshes the local contacts in the background.
 */
package com.garlania.huoxing.controller.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.ChatProductAdapter;
import com.garlania.huoxing.controller.fragment.MyEaseChatFragment;
import com.garlania.huoxing.controller.service.ContactsBasicInfoTask;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.Product;
import com.garlania.huoxing.model.bean.ResponseObject;
import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.zhpan.bannerview.BannerViewPager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 对话页
 */
public class ChatDetailActivity extends FragmentActivity {
    /**
     * Peer id from the intent extra conversationId; it is the chat target, the feedback userId and
     * the contact id sent in both POST bodies.
     */
    private String mConversationId;
    private int mChatType;
    /**
     * Request code sent with the location permission request raised from a location bubble click.
     */
    public static final int BUBBLE_TAG_PERMISSION = 0x401;
    private ImageView ivBackBtn;
    private ImageView ivSettingBtn;
    private TextView tvName;
    private BannerViewPager<Product> mBeanBannerViewPager;
    /**
     * Banner products. The background response fills this list before 1001 is posted, and
     * refreshData then reads it on the main thread.
     */
    private List<Product> mProducts;
    private ImageView ivCustomerServiceTag;
    private LinearLayout llTips;
    private MyEaseChatFragment mEaseChatFragment;
    /**
     * Set to true in initData only when the peer is found in MyUtils.contacts; onUserAvatarClick
     * treats false as a deregistered user.
     */
    private boolean mHasUser = false;
    /**
     * Product from the intent extra product; may be null, in which case refreshData inserts
     * nothing for it.
     */
    private Product mProduct = null;
    /**
     * Created on the UI thread, so messages are handled on the main looper. Only 1001 is acted on,
     * and it is sent when the product request fails or returns state 0 or 1.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1001: // want contact products urls 请求完毕
                    refreshData();
                    break;
                    default: break;
            }
            return true;
        }
    });

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);

        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // initView must run first, because initListener and initData dereference the views it
        // looks up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivBackBtn = findViewById(R.id.iv_back_btn);
        ivSettingBtn = findViewById(R.id.iv_setting_btn);
        tvName = findViewById(R.id.tv_name);
        mBeanBannerViewPager = findViewById(R.id.banner_view);
        ivCustomerServiceTag = findViewById(R.id.iv_customer_service_tag);
        llTips = findViewById(R.id.ll_tips);
    }

    private void initListener() {
        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built and feedback_menu inflated on every tap of the settings
                // icon.
                PopupMenu menu = new PopupMenu(ChatDetailActivity.this, v);
                MenuInflater inflater = menu.getMenuInflater();
                inflater.inflate(R.menu.feedback_menu, menu.getMenu());
                // 设置菜单
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.item_feedback) {
                            // 跳转举报页面
                            Intent intent = new Intent(ChatDetailActivity.this, FeedbackActivity.class);
                            intent.putExtra("userId",mConversationId);
                            startActivity(intent);
                        }
                        return false;
                    }
                });
                // 显示
                menu.show();
            }
        });
    }

    private void initData() {
        mProducts = new ArrayList<>();
        mProduct = (Product) getIntent().getSerializableExtra("product");
        mConversationId = getIntent().getStringExtra("conversationId");
        // Falls back to 1 when the launching intent has no chatType extra.
        mChatType = getIntent().getIntExtra("chatType", 1);
        // 显示对方名字
        String name = "聊天";
        // Linear scan of the cached contacts; the first entry whose userId equals the conversation
        // id supplies the title, otherwise the default title text stays.
        for (User user : MyUtils.contacts) {
            if (user != null && user.getUserId()!=null && user.getUserId().equals(mConversationId)) {
                // 如果自己是客服或者客服小秘则显示对方用户Id
                if (MyUtils.MyUserId.equals(Constant.CUSTOMER_SERVICE_ID)
                    || MyUtils.MyUserId.equals(Constant.BILINXING_CUSTOMER_SERVICE_ID)){
                    name = user.getUserId();
                }else{
                    name = user.getName();
                }
                mHasUser = true;
                break;
            }
        }
        tvName.setText(name);
        // 客服小秘为您服务
        if (!mConversationId.equals(Constant.CUSTOMER_SERVICE_ID) && !mConversationId.equals(Constant.BILINXING_CUSTOMER_SERVICE_ID)) {
            // 对方不是客服
            if(name.contains("客服") || name.contains("客 服")){
                // Both spellings, with and without the inner space, trigger the warning; its only
                // button just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setMessage("监测到对方名称含有\"客服\"，请谨慎甄别对方身份。");
                builder.setPositiveButton("好，我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
            // The peer is neither service id, so the service badge is hidden and the banner stays
            // visible.
            ivCustomerServiceTag.setVisibility(View.GONE);
            // 请求查询轮播展示链接数据
            executeWantContactProducts();
            // The banner is configured and created before any products arrive; initBannerViewPager
            // later hands it the fetched list.
            mBeanBannerViewPager.setLifecycleRegistry(getLifecycle())
                    .setAdapter(new ChatProductAdapter(this, mConversationId))
                    .create();
        } else {
            // For the service accounts this fixed title replaces any name found in contacts.
            tvName.setText("客服小秘");
            ivCustomerServiceTag.setVisibility(View.VISIBLE);
            Toast toast = Toast.makeText(this, "客服小秘为您服务", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, -300);
            toast.show();
            // Service chats show neither the tips row nor the product banner, and no product
            // request is made.
            llTips.setVisibility(View.GONE);
            mBeanBannerViewPager.setVisibility(View.GONE);
        }
        // 开启聊天页面
        initChatFragment();
        // 发出通知已经开启聊天窗口
        contactTask();


    }

    /**
     * 刷新轮播商品
     */
    private void refreshData() {
        // Puts the intent's product at index 0 unless one with the same productId is already
        // present; isContainProduct returns true when mProduct is null, so nothing is inserted
        // then. Example: fetched ids [7, 9] with intent product 5 give [5, 7, 9], while intent
        // product 9 leaves [7, 9].
        if (mProducts==null || !isContainProduct()) {
            mProducts.add(0,mProduct);
        }
        // The list is empty only when the request added nothing and there was no intent product.
        if (mProducts.size()==0){
            // 轮播图隐藏
            mBeanBannerViewPager.setVisibility(View.GONE);
        }else{
            // 初始化轮播图
            initBannerViewPager();
        }
    }

    private void initBannerViewPager() {
        // The banner is given a new ArrayList copied from mProducts rather than the field itself.
        List<Product> list = new ArrayList<>(mProducts);
        mBeanBannerViewPager
                .setAutoPlay(false)
                .setIndicatorSliderColor(getResources().getColor(R.color.my_gray_3),getResources().getColor(R.color.my_red))
                .setPageStyle(0)
                .create(list);
    }

    /**
     * 初始化聊天碎片
     */
    private void initChatFragment() {
        // 创建聊天Fragment
        mEaseChatFragment = new MyEaseChatFragment();
        // 设置聊天Fragment数据
        Bundle bundle = new Bundle();
        bundle.putString("conversationId",mConversationId);
        bundle.putInt("chatType",mChatType);
        bundle.putString("history_msg_id",null);
        bundle.putBoolean("isRoaming",false);
        // Arguments are attached before the fragment is committed by the transaction below.
        mEaseChatFragment.setArguments(bundle);
        // 设置聊天Fragment监听
        mEaseChatFragment.setOnChatLayoutListener(new OnChatLayoutListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // 位置消息需要定位权限后跳转地图
                if (message.getType() == EMMessage.Type.LOCATION) {
                    // hasPermissions requires both fine and coarse location before the map is
                    // opened.
                    String[] perms = {"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"};
                    if (EasyPermissions.hasPermissions(ChatDetailActivity.this, perms)) {
                        // The body is cast only after the type check above confirmed a location
                        // message.
                        EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
                        goToMap(body.getLatitude(), body.getLongitude());
                    } else {
                        // Without both permissions, a rationale dialog requests them under
                        // BUBBLE_TAG_PERMISSION and the map is not opened on this click.
                        EasyPermissions.requestPermissions(
                                new PermissionRequest.Builder(ChatDetailActivity.this, BUBBLE_TAG_PERMISSION, perms)
                                        .setRationale("为了更好的为您提供良好的服务，需要您授予位置权限")
                                        .setPositiveButtonText("好的")
                                        .setNegativeButtonText("不同意")
                                        .build());
                    }
                    // Location clicks are reported as handled whether or not permission was
                    // granted; every other message type returns false.
                    return true;
                }
                return  false;
            }

            @Override
            public boolean onBubbleLongClick(View v, EMMessage message) {
                return false;
            }

            @Override
            public void onChatError(int code, String errorMsg) {

            }

            @Override
            public void onChatExtendMenuItemClick(View view, int itemId) {

            }

            @Override
            public void onTextChanged(CharSequence content, int start, int before, int count) {

            }

            @Override
            public void onUserAvatarClick(String username) {
                // 如果对方是客服则不显示用户信息
                if (username.equals(Constant.CUSTOMER_SERVICE_ID) || username.equals(Constant.BILINXING_CUSTOMER_SERVICE_ID)){
                    Toast.makeText(ChatDetailActivity.this, "客服小秘", Toast.LENGTH_SHORT).show();
                }else{
                    // 如果对方用户没有注销
                    if (mHasUser){
                        Intent intent = new Intent(ChatDetailActivity.this,UserInfoIntroduceActivity.class);
                        intent.putExtra("userId",username);
                        startActivity(intent);
                    }else{
                        Toast.makeText(ChatDetailActivity.this, "该用户已注销",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {

            }
        });
        // 开启聊天Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_chat,mEaseChatFragment,"chat")
                .commit();
    }

    /**
     * 跳转至地图界面
     * @param latitude 纬度
     * @param longitude 经度
     */
    private void goToMap(double latitude, double longitude) {
        // Passes the message's coordinates as the other party's position, with hasOther set to
        // true.
        Intent intent = new Intent(this, MyBaiduMapActivity.class);
        intent.putExtra("otherLatitude", latitude);
        intent.putExtra("otherLongitude", longitude);
        intent.putExtra("hasOther", true);
        startActivity(intent);
    }

    /**
     * 执行 Want_Contact_Products urls
     */
    private void executeWantContactProducts() {
        // 获取当前查看的联系人的最新的商品信息
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Each request builds its own OkHttpClient.
                OkHttpClient client = new OkHttpClient();
                String myUserId = MyUtils.MyUserId;
                String bodyStr = null;
                try {
                    // Both ids are URL-encoded into an application form body sent with
                    // MyUtils.FORM_CONTENT_TYPE.
                    bodyStr = "myUserId=" + URLEncoder.encode(myUserId, "UTF-8") + "&" +
                            "contactUserId=" + URLEncoder.encode(mConversationId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.Companion.create(bodyStr, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/want_contact_products")
                        .post(body)
                        .build();

                Log.e("Want_Contact_Products", request.toString());
                // enqueue runs the callback off the main thread, so results reach the UI only
                // through handler message 1001.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Want_Contact_Products_Url onFailure: ");
                        // A failure still posts 1001, so refreshData can show the intent's product
                        // on its own.
                        handler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read into a string and parsed into a ResponseObject
                        // holding a Product list.
                        String res = response.body().string();
                        // 解析json
                        ResponseObject<List<Product>> responseObject = new Gson().fromJson(res, new TypeToken<ResponseObject<List<Product>>>() {
                        }.getType());
                        // State 0 means no extra products; state 1 appends the returned list
                        // before posting 1001. Any other state posts nothing, so refreshData does
                        // not run.
                        if (responseObject.getState()==0){
                            // 没有额外拿到商品
                            handler.sendEmptyMessage(1001);
                        }else if (responseObject.getState()==1){
                            mProducts.addAll(responseObject.getDatas());
                            handler.sendEmptyMessage(1001);
                        }
                    }
                });
            }
        });
    }

    /**
     * 开启联系任务
     */
    private void contactTask() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                String bodyStr = "";
                try {
                    // Same form encoding as the product request, with otherUserId as the peer key.
                    bodyStr = "myUserId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8") + "&" +
                        "otherUserId=" + URLEncoder.encode(mConversationId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.Companion.create(bodyStr, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/start_contact")
                        .post(body)
                        .build();

                Log.e("Start_Contact_Url", request.toString());
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "Start_Contact_Url onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is closed unread; any response, whatever its status, starts the
                        // contact refresh task.
                        response.close();
                        //更新contacts本地联系人 异步
                        new ContactsBasicInfoTask().execute();
                    }
                });
            }
        });
    }

    /**
     * 是否包含商品
     */
    private boolean isContainProduct() {
        // With no intent product there is nothing to insert, so true is returned. Matching
        // compares productId with equals.
        if (mProduct != null){
            for (Product product : mProducts) {
                if (product.getProductId().equals(mProduct.getProductId())){
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        // Stops the banner loop while the screen is paused; onResume starts it again.
        if (mBeanBannerViewPager!=null){
            mBeanBannerViewPager.stopLoop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBeanBannerViewPager!=null){
            mBeanBannerViewPager.startLoop();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop is stopped again on destroy, guarded against a missing banner view.
        if (mBeanBannerViewPager!=null){
            mBeanBannerViewPager.stopLoop();
        }
    }
}
