/*
 * Shows the signed-in user's profile, read from the shared MyUtils.user, and lets the user change
 * each field. Most fields are edited in separate screens started for result. On return,
 * onActivityResult re-reads MyUtils.user and refreshes the row that matches the request code, so
 * those screens must update the shared user before finishing. Birthday is picked in place and
 * posted straight to the server. The avatar goes through a chain: permission check, Matisse
 * picker, background compression, a square uCrop crop, a content check, and only when an
 * IMAGE_CHECK_COMPLETED broadcast reports a pass is it uploaded, shown and announced to other
 * screens; mCropImagePath carries the file through every step.
 */
package com.garlania.huoxing.controller.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.ResourcesCensor;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EditMyUserInfoActivity extends Activity {

    /**
     * Loading overlay, shown from the moment a photo is picked until the crop screen returns, so
     * the user sees progress while compression runs off the UI thread.
     */
    private LinearLayout llEmpty;

    private ImageView ivBackBtn;
    private ImageView ivUserPhotoBtn;

    private TextView tvUserId;
    private TextView tvUserNickBtn;
    private TextView tvGender;
    private TextView tvProfession;
    private TextView tvBirthday;
    private TextView tvIntroduce;
    private TextView tvUniversity;

    private LinearLayout llPhotoBtn;
    private LinearLayout llNameBtn;
    private LinearLayout llGenderBtn;
    private LinearLayout llBirthBtn;
    private LinearLayout llIntroduceBtn;
    private LinearLayout llLikeBtn;
    private LinearLayout llProfessionBtn;
    private LinearLayout llUniversityBtn;

    /**
     * Request code for the Matisse picker; the other codes used in this screen are 1001 gender,
     * 1002 permissions, 1003 introduce, 1005 profession, 1006 university and 1007 name, and all
     * must stay distinct for onActivityResult to route correctly.
     */
    private final int SELECT_USER_PHOTO_REQ_CODE =1000;

    /**
     * Output file of the current crop; written just before uCrop starts, then read by the
     * REQUEST_CROP branch and by the check receiver, so it must stay valid across that whole round
     * trip.
     */
    private String mCropImagePath=null;
    /**
     * Plain file-system path or stored photo location; Glide loads it, and
     * executeUpdateUserPhotoTask uploads the file at this path, so after a passed check it must be
     * a bare path, not a URI.
     */
    private String mUserPhoto;
    private String mUserPhotoForResult;

    private String mMyUserId;

    ////////////////////////////////广播////////////////////////////////////
    // 本地广播的实例
    LocalBroadcastManager mLBM;

    // 图片审核结果广播
    BroadcastReceiver mImageCheckCompletedReceiver;
    /////////////////////////////本地广播///////////////////////////////////

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a crop result that arrives after the process was
        // recreated still finds its target file.
        if (savedInstanceState != null) {
            mCropImagePath = savedInstanceState.getString("cropImagePath");
        }
        setContentView(R.layout.activity_edit_user_info);

        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

        // Order matters: listeners attach to the views found in initView, and initData fills those
        // same views.
        initView();
        initListener();
        initData();

    }

    private void initView() {

        ivBackBtn = findViewById(R.id.iv_back_btn);

        ivUserPhotoBtn = findViewById(R.id.iv_user_photo_btn);

        tvUserId = findViewById(R.id.tv_user_id);
        tvUserNickBtn = findViewById(R.id.tv_user_nick_btn);

        llEmpty = findViewById(R.id.ll_pre_empty_loading);

        llPhotoBtn = findViewById(R.id.ll_photo);
        llNameBtn = findViewById(R.id.ll_name);
        llGenderBtn = findViewById(R.id.ll_gender);
        llBirthBtn = findViewById(R.id.ll_birth);
        llIntroduceBtn = findViewById(R.id.ll_introduce);
        llLikeBtn = findViewById(R.id.ll_like);
        llProfessionBtn = findViewById(R.id.ll_profession);
        llUniversityBtn = findViewById(R.id.ll_university);

        tvGender = findViewById(R.id.tv_user_gender_btn);
        tvProfession = findViewById(R.id.tv_user_profession_btn);
        tvBirthday = findViewById(R.id.tv_user_birth_btn);
        tvIntroduce = findViewById(R.id.tv_user_introduce_btn);
        tvUniversity = findViewById(R.id.tv_user_university_btn);
    }

    private void initListener() {
        //注册本地广播
        mLBM = LocalBroadcastManager.getInstance(this);
        // Handles the outcome of the avatar content check. A missing "code" extra falls back to -1
        // and is treated like a network failure; only code 200 with suggestion "pass" accepts the
        // photo.
        mImageCheckCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int code = intent.getIntExtra("code", -1);
                if (code == 200) {
                    if (intent.getStringExtra("suggestion").equals("pass")) {
                        // The cropped file becomes the new avatar only here, after the check
                        // passes; before this point mUserPhoto still points at the previous photo.
                        mUserPhoto = mCropImagePath;
                        mUserPhotoForResult = "file://" + mUserPhoto;
                        MyUtils.user.setPhoto(mUserPhotoForResult);

                        // Starts the upload now that mUserPhoto points at the cropped file; the
                        // upload runs on the pool thread while the UI below updates at once.
                        executeUpdateUserPhotoTask();

                        Glide.with(EditMyUserInfoActivity.this)
                                .load("file://" + mUserPhoto)
                                .override(200, 200)
                                .centerCrop()
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.add_image)
                                .into(ivUserPhotoBtn);

                        // Tells the screen that opened this one that profile data changed.
                        EditMyUserInfoActivity.this.setResult(RESULT_OK, new Intent());

                        // Lets other screens that show the avatar refresh; the isUpdateUserPhoto
                        // flag marks this update as a photo change.
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        Intent broadCastIntent = new Intent("USER_BASE_INFO_UPDATE");
                        broadCastIntent.putExtra("isUpdateUserPhoto", true);
                        lbm.sendBroadcast(broadCastIntent);

                        Toast.makeText(EditMyUserInfoActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                        Log.e("EditMyUserInfoActivity", "头像审核通过");
                    } else {
                        showToast(EditMyUserInfoActivity.this, "头像图片含有违规内容，请检查后重新提交");
                        Log.e("EditMyUserInfoActivity", "头像审核不通过");
                    }
                } else {
                    Toast.makeText(EditMyUserInfoActivity.this, "网络出了点小差，请重新提交", Toast.LENGTH_SHORT).show();
                    Log.e("EditMyUserInfoActivity", "头像审核网络错误");
                }
            }
        };
        // Registered for the lifetime of the activity and removed in onDestroy.
        mLBM.registerReceiver(mImageCheckCompletedReceiver, new IntentFilter("IMAGE_CHECK_COMPLETED"));

        llGenderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyUserInfoActivity.this, EditUserGenderActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        llBirthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked day is formatted as yyyy-MM-dd with zero padding, so month 3, day 5
                // becomes "-03-05". The string goes to the shared user, the row and the server,
                // and no server reply is awaited before the row changes.
                TimePickerBuilder pvTime = new TimePickerBuilder(EditMyUserInfoActivity.this, new OnTimeSelectListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        MyUtils.user.setBirthDay(sdf.format(date));
                        tvBirthday.setText(sdf.format(date));

                        executeUpdateBirthTask(sdf.format(date));
                    }
                });
                TimePickerView timePickerView = pvTime.build();
                timePickerView.show();
            }
        });

        llIntroduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyUserInfoActivity.this, EditUserIntroduceActivity.class);
                startActivityForResult(intent, 1003);
            }
        });

        // The "like" row takes clicks but does nothing.
        llLikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llProfessionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyUserInfoActivity.this, EditUserProfessionActivity.class);
                startActivityForResult(intent, 1005);
            }
        });

        llUniversityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyUserInfoActivity.this, EditUserUniversityActivity.class);
                startActivityForResult(intent, 1006);
            }
        });

        llNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMyUserInfoActivity.this, EditUsernameActivity.class);
                startActivityForResult(intent, 1007);
            }
        });

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMyUserInfoActivity.this.finish();
            }
        });

        // Picking a photo always starts with the permission check, which opens the album directly
        // when access is already granted.
        llPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });

    }

    private void initData() {

        mMyUserId = MyUtils.MyUserId;
        tvUserId.setText(MyUtils.MyUserId);
        tvUserNickBtn.setText(MyUtils.user.getName());

        // Both photo fields start from the stored value, so they hold the current avatar until a
        // new one passes the check.
        mUserPhotoForResult = mUserPhoto = MyUtils.user.getPhoto();
        Glide.with(this)
                .load(mUserPhoto)
                .override(200, 200)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_photo_small)
                .into(ivUserPhotoBtn);

        // Gender 0 shows male and 1 shows female; any other value leaves the layout's default
        // text.
        if (MyUtils.user.getGender() == 0) {
            tvGender.setText("男");
        } else if (MyUtils.user.getGender() == 1) {
            tvGender.setText("女");
        }
        if (MyUtils.user.getProfession() != null ) {
            // A profession id of -1 is treated as "not set" and leaves the row untouched.
            if (MyUtils.user.getProfession().getProfessionId() != -1) {
                tvProfession.setText(MyUtils.user.getProfession().getProfessionName());
            }
        }
        if (MyUtils.user.getBirthDay() != null) {
            tvBirthday.setText(MyUtils.user.getBirthDay());
        }
        if (MyUtils.user.getIntroduce() != null) {
            // Long introductions are cut: one of 20 characters shows its first 11 plus "...",
            // while one of exactly 12 is shown whole.
            if (MyUtils.user.getIntroduce().length() > 12) {
                tvIntroduce.setText(MyUtils.user.getIntroduce().substring(0, 11) + "...");
            }else {
                tvIntroduce.setText(MyUtils.user.getIntroduce());
            }
        }
        if (MyUtils.user.getUniversity() != null) {
            tvUniversity.setText(MyUtils.user.getUniversity());
        }

    }

    /**
     * The album opens only when both CAMERA and READ_EXTERNAL_STORAGE are granted; otherwise all
     * three permissions are requested under code 1002, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //权限已申请且同意了
            openAlbum();
        } else {
            //申请权限
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    1002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002://选择照片权限
                // Only the first result decides, which is READ_EXTERNAL_STORAGE given the order of
                // the request in checkPermission. An empty array, as when the request is
                // interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                    //权限同意
                } else {
                    //权限拒绝
                    Toast.makeText(this, "deny", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void openAlbum() {
        // Single-image picker limited to BMP, JPEG and PNG; the chosen path comes back to
        // onActivityResult under SELECT_USER_PHOTO_REQ_CODE.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.BMP, MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .originalEnable(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showPreview(true)
                .forResult(SELECT_USER_PHOTO_REQ_CODE);
    }

    /**
     * Folder for compressed images under the app's private files directory; mkdirs runs on every
     * call so the folder exists even after being cleared, and it is harmless when the folder is
     * already there.
     */
    private String getPath() {
        String path = DemoApplication.getGlobalApplication().getFilesDir() + "/Luban/image/";
        new File(path).mkdirs();
        return path;
    }

    /**
     * Separate folder for crop output, so crop files never collide with the compressor's files.
     */
    private String getCropPath() {
        String path = DemoApplication.getGlobalApplication().getFilesDir() + "/Luban/crop_image/";
        new File(path).mkdirs();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case SELECT_USER_PHOTO_REQ_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // maxSelectable(1) means the list holds one path, taken as the source image.
                    List<String> listSelected = Matisse.obtainPathResult(data);
                    String image = listSelected.get(0);
                    llEmpty.setVisibility(View.VISIBLE);
                    // Compression does disk and bitmap work, so it runs on the shared pool instead
                    // of the UI thread.
                    Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File imageFile = new File(image);
                                // Shrinks the pick to fit within 300 by 300 at quality 50 as WEBP,
                                // keeping the later upload small.
                                final File compressedImage = new Compressor(EditMyUserInfoActivity.this)
                                        .setMaxWidth(300)
                                        .setMaxHeight(300)
                                        .setQuality(50)
                                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                        .setDestinationDirectoryPath(getPath())
                                        .compressToFile(imageFile);
                                // uCrop starts an activity, so it is launched back on the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A timestamp prefix gives each crop a fresh name, so
                                        // picking twice never overwrites an earlier crop that may
                                        // still be under check.
                                        mCropImagePath = getCropPath() + System.currentTimeMillis() + "_" + compressedImage.getName();
                                        // Forces a square crop no larger than the screen width on
                                        // each side; the result comes back under
                                        // UCrop.REQUEST_CROP.
                                        UCrop.of(Uri.parse("file://" + compressedImage.getPath()), Uri.parse("file://" + mCropImagePath))
                                                .withAspectRatio(1, 1)
                                                .withMaxResultSize(MyUtils.SCREEN_WIDTH, MyUtils.SCREEN_WIDTH)
                                                .start(EditMyUserInfoActivity.this);

                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the overlay is hidden here, because no crop
                                        // screen will return to hide it.
                                        llEmpty.setVisibility(View.GONE);
                                        Toast.makeText(EditMyUserInfoActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case UCrop.REQUEST_CROP:
                llEmpty.setVisibility(View.GONE);
                // The result code is not examined; the crop file existing is the sign that
                // cropping finished, so a cancelled crop leaves no file and nothing happens.
                if (new File(mCropImagePath).exists()) {
                    // Starts the content check only; the avatar itself changes in the receiver
                    // registered in initListener.
                    new ResourcesCensor().imageCheck(mCropImagePath);
                }
                break;
            case UCrop.RESULT_ERROR:
                llEmpty.setVisibility(View.GONE);
                break;
            // The editor screens return no data; each branch re-reads MyUtils.user, whatever the
            // result code, and refreshes its row.
            case 1001:
                if (MyUtils.user.getGender() == 0) {
                    tvGender.setText("男");
                } else if (MyUtils.user.getGender() == 1) {
                    tvGender.setText("女");
                } else {
                    // Unlike initData, an unknown gender here clears the text so a stale value is
                    // not left showing.
                    tvGender.setText("");
                }
                break;
            case 1003:
                if (MyUtils.user.getIntroduce() != null) {
                    if (MyUtils.user.getIntroduce().length() > 12) {
                        tvIntroduce.setText(MyUtils.user.getIntroduce().substring(0, 11) + "...");
                    }else {
                        tvIntroduce.setText(MyUtils.user.getIntroduce());
                    }
                }
                break;
            case 1005:
                if (MyUtils.user.getProfession() != null) {
                    if (MyUtils.user.getProfession().getProfessionId() != -1) {
                        tvProfession.setText(MyUtils.user.getProfession().getProfessionName());
                    }
                }
                break;
            case 1006:
                if (MyUtils.user.getUniversity() != null) {
                    tvUniversity.setText(MyUtils.user.getUniversity());
                }
                break;
            case 1007:
                tvUserNickBtn.setText(MyUtils.user.getName());
                // A name change is also reported to the caller as RESULT_OK.
                setResult(RESULT_OK, new Intent());
                break;
        }
    }

    /**
     * Uploads the file at mUserPhoto to the server together with the user's id; it must run after
     * mUserPhoto has been set to the cropped file.
     */
    private void executeUpdateUserPhotoTask() {

        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                String request_update_user_photo_url = null;
                try {
                    // The user id is URL-encoded because it is passed in the query string.
                    request_update_user_photo_url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/update_user_photo" +
                            "?myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // 上传图片

                UploadUtils.uploadFile(new File(mUserPhoto), request_update_user_photo_url);

            }
        });

    }

    /**
     * Posts the new birthday as a form body of the form myUserId=<id>&birth=<date>, each value
     * URL-encoded, and reports the outcome with a toast.
     */
    private void executeUpdateBirthTask(String birth) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                // A new client is built for each call.
                OkHttpClient client = new OkHttpClient();

                String upload_params = null;
                try {
                    String birth_str = "birth=" + URLEncoder.encode(birth, "UTF-8");
                    String myUserId_str = "myUserId=" + URLEncoder.encode(mMyUserId, "UTF-8");
                    upload_params = myUserId_str + "&" + birth_str;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Body is sent with MyUtils.FORM_CONTENT_TYPE, matching the key=value&key=value
                // layout built above.
                RequestBody request_body = RequestBody.create(upload_params, MyUtils.FORM_CONTENT_TYPE);

                String request_update_birth_url = "http://203.0.113.10:8080/HuoXing_war_exploded/api/update_birth";
                Request request = new Request.Builder()
                        .url(request_update_birth_url)
                        .post(request_body)
                        .build();

                Log.e("Update_Birth_Url", request.toString());

                // enqueue returns at once; the callbacks run on OkHttp's own threads, which is why
                // each one posts its toast through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {

                        Log.e("TAG", "Update_Birth_Url onFailure: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditMyUserInfoActivity.this, "网络出了点小差", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        // Success is read before the response is closed; the body is never read,
                        // so any non-2xx status alone means failure.
                        final boolean success = response.isSuccessful();
                        response.close();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditMyUserInfoActivity.this, success ? "更新成功" : "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                });

            }
        });
    }

    /**
     * Same as a short toast but centered on screen, used for the check rejection so it is harder
     * to miss.
     */
    private void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // The crop screen answers into mCropImagePath, so it is kept if the process dies meanwhile.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropImagePath", mCropImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before initListener has run.
        if (mLBM != null) {
            mLBM.unregisterReceiver(mImageCheckCompletedReceiver);
        }
    }

}
