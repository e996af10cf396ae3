/*
 * Customizes the base chat screen: it restyles the message list, replaces the extend menu with an
 * album item and a location item, and routes their clicks through permission checks. The album
 * path checks camera and storage permissions, opens a single-image picker under request code 3,
 * compresses the chosen file on a background pool and sends it from the UI thread. The location
 * path checks location permission, opens MyBaiduMapActivity under request code 1 and sends back
 * the returned coordinates and address. Permission grants arrive in onRequestPermissionsResult,
 * which resumes the path that matches the request code.
 */
package com.garlania.huoxing.controller.fragment;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.activity.MyBaiduMapActivity;
import com.garlania.huoxing.model.Model;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout;
import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MyEaseChatFragment extends EaseChatFragment{
    /**
     * Request code for the location permission request. onRequestPermissionsResult tells it apart
     * from 1002, which the album permissions use.
     */
    public static final int TAG_PERMISSION = 1023;
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        // chatLayout has been built by super.initData() at this point, so the message list and the
        // input menu can be read.
        EaseChatMessageListLayout messageList = chatLayout.getChatMessageListLayout();
        messageList.setBackground(new ColorDrawable(Color.parseColor("#f1f1f1")));
        messageList.setAvatarShapeType(1);
        //自定义扩展项
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        if(chatExtendMenu == null) return;
        // Only the two items registered below remain, and onChatExtendMenuItemClick dispatches on
        // their ids.
        chatExtendMenu.clear();//先清空已注册项目
        chatExtendMenu.registerMenuItem("相册", R.drawable.ease_chat_image_normal, R.id.extend_item_picture);
        chatExtendMenu.registerMenuItem("定位", R.drawable.ease_chat_location_normal, R.id.extend_item_location);

        //自定义样式，禁用语音
        IChatPrimaryMenu chatPrimaryMenu = chatLayout.getChatInputMenu().getPrimaryMenu();

        EditText editText = chatPrimaryMenu.getEditText();
        editText.setTextColor(Color.BLACK);//输入框文字设置为黑色
        if(chatPrimaryMenu != null){
            chatPrimaryMenu.setMenuShowType(EaseInputMenuStyle.DISABLE_VOICE);
        }
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        // Both picture ids lead to the same album flow.
        if(itemId == R.id.extend_item_take_picture){
            mySelectPicFromLocal();

        }else if(itemId == R.id.extend_item_picture){
            mySelectPicFromLocal();
        }else if(itemId == R.id.extend_item_location){
            // The location flow ends in goToMap, which launches with request code 1.
            startMapLocation(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Code 3 comes from openAlbum, and code 1 comes
        // from goToMap.
        if(resultCode == Activity.RESULT_OK){
            //关闭扩展窗口
            chatLayout.getChatInputMenu().hideExtendContainer();
            //选择相册
            if(requestCode == 3){
                onActivityResultForLocalPhotos(data);
            }else if(requestCode == 2){
                onActivityResultForCamera(data);
            }else if(requestCode == 1){
                onActivityResultForMapLocation(data);
            }
        }
    }
    /**
     * Both photo entry points run the same permission check, and it ends in openAlbum.
     */
    protected void mySelectPicFromCamera(){
        checkPermission();
    }
    //选择图片
    protected void mySelectPicFromLocal() {
        checkPermission();
    }
    @Override
    protected void startMapLocation(int locationRequestCode) {
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };

        // With both location permissions held, the map opens at once. Otherwise EasyPermissions
        // shows the rationale dialog and requests them under TAG_PERMISSION, and a grant continues
        // in onRequestPermissionsResult.
        boolean result = EasyPermissions.hasPermissions(Objects.requireNonNull(getContext()), perms);
        if (result) {
            goToMap();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, TAG_PERMISSION, perms)
                            .setRationale("为了更好的为您提供良好的服务，需要您授予位置权限")
                            .setPositiveButtonText("好的")
                            .setNegativeButtonText("不同意")
                            .build());
        }
        
    }
    public void goToMap(){
        Intent intent_map = new Intent(getContext(), MyBaiduMapActivity.class);
        // onActivityResult routes request code 1 to onActivityResultForMapLocation.
        startActivityForResult(intent_map,1);
    }

    @Override
    protected void onActivityResultForLocalPhotos(Intent data) {

        //先取得选中图片的路径，压缩后发送图片
        if(data != null){
            List<String> imagePaths = Matisse.obtainPathResult(data);
            // Only the first path is taken, which matches maxSelectable(1) in openAlbum.
            String image = imagePaths.get(0);
            // Compression does file work, so it runs on the shared pool. Sending switches back
            // through runOnUiThread because chatLayout is a view.
            Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Scales the image to fit within 612 by 612 pixels, at quality 80 in WEBP
                        // format. The output is written into the folder returned by getPath.
                        File compressedImage = new Compressor(DemoApplication.getGlobalApplication())
                                .setMaxWidth(612)//像素宽度
                                .setMaxHeight(612)//像素高度
                                .setQuality(80)
                                .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                .setDestinationDirectoryPath(getPath())
                                .compressToFile(new File(image));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String uriString = compressedImage.getPath();
                                // The message is sent only if the compressed file exists. An
                                // IOException from compression is printed, and nothing is sent.
                                if(!TextUtils.isEmpty(uriString) && new File(uriString).exists()){
                                    Uri uri = Uri.parse(uriString);
                                    chatLayout.sendImageMessage(uri,true);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });



        }
    }
    /**
     * 检查权限
     */
    public void checkPermission(){
        //检查拍照权限
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
            // The album opens directly when camera and storage are held; otherwise both are
            // requested together under 1002.
            openAlbum();
        }else {
            //申请拍照和读写权限
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            //注意，这个方法是Fragment提供的
            requestPermissions(permissions,1002);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, so the first permission in each request decides whether
        // the flow continues. For the album that is READ_EXTERNAL_STORAGE, and for the map it is
        // ACCESS_FINE_LOCATION.
        if (requestCode == 1002){
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //权限申请成功，启动图库
                openAlbum();
            }
        } else if (requestCode == TAG_PERMISSION){
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                goToMap();
            }
        }
    }
    /**
     * 打开相册
     */
    public void openAlbum(){
        // The picker returns through onActivityResult with code 3, where Matisse.obtainPathResult
        // reads the chosen path.
        Matisse.from(this)
                .choose(MimeType.ofImage())//选择类型
                .countable(true)//图片上显示选中的顺序
                .maxSelectable(1)//最大选择数量
                .originalEnable(true)//显示原图按钮
                .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)//方向
                .thumbnailScale(0.85f)//缩略大小
                .imageEngine(new GlideEngine())//图片引擎
                .showPreview(true)//显示预览
                .forResult(3);

    }

    private String getPath() {
        // Places the folder under the app's internal files directory. mkdirs returns false when
        // the folder already exists, and that result is ignored, so repeated calls return the same
        // path.
        String path = DemoApplication.getGlobalApplication().getFilesDir() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();// 创建文件夹
        return path;
    }

    @Override
    protected void onActivityResultForMapLocation(Intent data) {
        if(data != null){
            // Missing coordinates default to 0. The message is still sent only when a non-empty
            // address came back.
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude  = data.getDoubleExtra("longitude", 0);
            String locationAddress = data.getStringExtra("address");
            if(locationAddress!=null&&!locationAddress.equals("")){
                chatLayout.sendLocationMessage(latitude,longitude,locationAddress);
            }
        }
    }

    @Override
    protected void onActivityResultForCamera(Intent data) {

    }
}
