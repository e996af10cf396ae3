/*
 * A screen for drafting and submitting a new quanzi, made of a name, an introduction, a square
 * photo, an optional type chip and the current city. Submitting runs a chain: the finish button
 * validates the fields and opens a loading dialog that cannot be cancelled, then starts a text
 * check. The TEXT_CHECK_COMPLETED receiver starts an image check on "pass", and the
 * IMAGE_CHECK_COMPLETED receiver starts the upload on "pass". A picked photo is compressed on a
 * pool thread and then cropped with UCrop, and onActivityResult stores the result. The draft is
 * written as JSON in onStop, read back in onCreate, and deleted in onDestroy unless the activity
 * is only being recreated.
 */
package com.garlania.huoxing.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziType;
import com.garlania.huoxing.model.bean.creash.CreateQuanziActivityData;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.ResourcesCensor;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import id.zelory.compressor.Compressor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class CreateQuanziActivity extends CommonUpdateActivity {

    private TextView tvCancelBtn;
    private ImageView ivSelectQuanziPhotoBtn;
    private EditText etQuanziName;
    private EditText etQuanziIntroduce;
    private TextView tvFinishBtn;
    private LinearLayout llEmpty;
    private AlertDialog alertDialog;
    /**
     * Draft file name. SaveCrashData.saveData writes it, startReserveCrashData reads it with
     * openFileInput from the app's private files directory, and onDestroy deletes it through the
     * same Context.
     */
    String mCrashDataFile="crash_create_quanzi_activity_data.txt";
    private TextView tvQuanziNameCount;
    private FlexboxLayout flQuanziType;
    private TextView tvQuanziLocation;
    /**
     * -1 means no chip is selected. Otherwise it is both an index into MyUtils.quanziTypes and the
     * child position in flQuanziType, because initQuanziType adds one chip per list entry in list
     * order.
     */
    private int mSelectedQuanziTypeIndex=-1;
    /**
     * Sent as quanziTypeId when no chip was picked, since choosing a type is not required before
     * submitting.
     */
    private String mSelectedQuanziTypeId="0";
    /**
     * Filled only by the text-check receiver on "pass", together with mQuanziIntroduce;
     * exeCreateQuanziTask encodes these copies, not the live EditText contents.
     */
    private String mQuanziName;
    private String mQuanziIntroduce;
    /**
     * Path of the cropped photo. It stays null until a crop file exists or a draft restores it,
     * and the finish button refuses to submit while it is null.
     */
    private String mQuanziPhoto;
    /**
     * Crop output path chosen before UCrop starts. It goes into the saved state because the
     * REQUEST_CROP branch reads it after the crop screen returns, which may be into a recreated
     * activity.
     */
    private String mCropImagePath=null;
    LocalBroadcastManager mLBM;
    //定位更新广播
    BroadcastReceiver mLocationUpdateReceiver;
    //文本审核完成广播
    BroadcastReceiver mTextCheckCompletedReceiver;
    //图片审核完成广播
    BroadcastReceiver mImageCheckCompletedReceiver;

    CreateQuanziActivityData mCreateQuanziActivityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back before any view exists, so the crop result delivered after recreation still
        // knows where the cropped file was written.
        if (savedInstanceState != null) {
            mCropImagePath = savedInstanceState.getString("cropImagePath");
        }
        setContentView(R.layout.activity_create_quanzi);
        StatusBarUtil.setStatusBar(this,R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);
        // initView must come first, because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
        // Restoring needs the file and either the crash flag or a recreated screen. It runs after
        // initData so the restored values overwrite the defaults and the freshly built type chips.
        if (savedInstanceState != null || SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())){
            // With no draft file there is nothing to restore, and the screen keeps the defaults
            // from initData.
            if (MyUtils.existFile(mCrashDataFile))
                startReserveCrashData(mCrashDataFile);
        }


    }

    private void initView() {
        tvCancelBtn = findViewById(R.id.tv_cancel_btn);
        ivSelectQuanziPhotoBtn = findViewById(R.id.iv_select_quanzi_photo);
        etQuanziName = findViewById(R.id.et_quanzi_name);
        etQuanziIntroduce = findViewById(R.id.et_quanzi_introduce);
        tvFinishBtn = findViewById(R.id.tv_finish_btn);
        llEmpty = findViewById(R.id.ll_pre_empty_loading);
        tvQuanziNameCount = findViewById(R.id.tv_quanzi_name_count);
        tvQuanziLocation = findViewById(R.id.tv_quanzi_location);
        flQuanziType = findViewById(R.id.fl_quanzi_type);
    }

    private void initListener() {
        mLBM = LocalBroadcastManager.getInstance(this);
        mTextCheckCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing code extra reads as -1 and falls into the network-error branch. Only
                // code 200 with suggestion "pass" moves the submission forward.
                int code = intent.getIntExtra("code",-1);
                if (code == 200){
                    String suggestion = intent.getStringExtra("suggestion");
                    if (suggestion.equals("pass")) {
                        mQuanziName = etQuanziName.getText().toString();
                        mQuanziIntroduce = etQuanziIntroduce.getText().toString();
                        // The photo is checked only after the text passes. Its verdict arrives
                        // through the IMAGE_CHECK_COMPLETED receiver, and the loading dialog stays
                        // open in the meantime.
                        new ResourcesCensor().imageCheck(mQuanziPhoto);
                    }
                    else{
                        // Both failure branches close the loading dialog, so the user can edit and
                        // press finish again.
                        if (alertDialog!=null&&alertDialog.isShowing()){
                            alertDialog.dismiss();
                        }
                        showToast(CreateQuanziActivity.this,"标题/描述中含有违规内容，请检查后重新提交");
                        Log.e("CreateQuanziActivity", "审核不通过");
                    }
                }else{
                    if (alertDialog!=null&&alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                    showToast(CreateQuanziActivity.this,"网络出了点小差，请重新提交");
                    Log.e("CreateQuanziActivity", "审核网络错误");
                }
            }
        };
        // All three receivers go through the local broadcast manager and are unregistered together
        // in onDestroy.
        mLBM.registerReceiver(mTextCheckCompletedReceiver,new IntentFilter("TEXT_CHECK_COMPLETED"));
        mImageCheckCompletedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int code = intent.getIntExtra("code",-1);
                if (code == 200){
                    String suggestion = intent.getStringExtra("suggestion");
                    if (suggestion.equals("pass")) {
                        //提交服务器
                        exeCreateQuanziTask();
                        Log.e("CreateQuanziActivity", "头像审核通过");
                    }
                    else
                    {
                        if (alertDialog!=null&&alertDialog.isShowing()){
                            alertDialog.dismiss();
                        }
                        showToast(CreateQuanziActivity.this,"头像图片含有违规内容，请检查后重新提交");
                        Log.e("CreateQuanziActivity", "头像审核不通过");
                    }
                }else{
                    if (alertDialog!=null&&alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                    showToast(CreateQuanziActivity.this,"网络出了点小差，请重新提交");
                    Log.e("CreateQuanziActivity", "头像审核网络错误");
                }
            }
        };
        mLBM.registerReceiver(mImageCheckCompletedReceiver,new IntentFilter("IMAGE_CHECK_COMPLETED"));
        mLocationUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-reads the stored city whenever an UPDATE_LOCATION broadcast arrives, and
                // switches the label to the updated-location prefix instead of the one initData
                // sets.
                mCityName= SharedUtils.getCityName(DemoApplication.getGlobalApplication());
                tvQuanziLocation.setText("已更新位置："+mCityName);
            }
        };
        mLBM.registerReceiver(mLocationUpdateReceiver,new IntentFilter("UPDATE_LOCATION"));
        tvQuanziLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new LocationUtils before checkGPSIsOpen runs.
                mLocationUtils=new LocationUtils();
                checkGPSIsOpen();
            }
        });
        etQuanziName.addTextChangedListener(new TextWatcher() {
            // Example: typing a 16th character gives length 16 > 15, so the text is cut to its
            // first 15 characters and the counter reads 15/15. The setText call fires this watcher
            // again with length 15, which takes the else branch.
            int maxCount = 15;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (length > maxCount){
                    etQuanziName.setText(s.subSequence(0,maxCount));
                    tvQuanziNameCount.setText(maxCount+"/"+maxCount);
                }else{
                    etQuanziName.setFocusable(true);
                    tvQuanziNameCount.setText(length+"/"+maxCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateQuanziActivity.this);
                builder.setTitle("");
                builder.setMessage("确定要离开吗？");
                // Only the positive button leaves the screen. The negative listener is empty, so
                // that button just closes the dialog.
                builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        ivSelectQuanziPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFileImagePermission();
            }
        });
        tvFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, then introduction, then photo. The first one missing
                // gets a toast and nothing is sent.
                if (etQuanziName.getText().toString()==null
                        ||etQuanziName.getText().toString().equals("")){
                    Toast.makeText(CreateQuanziActivity.this,"圈子名称不能为空",Toast.LENGTH_SHORT).show();
                }else if (etQuanziIntroduce.getText().toString()==null
                        ||etQuanziIntroduce.getText().toString().equals("")){
                    Toast.makeText(CreateQuanziActivity.this,"请简单描述圈子",Toast.LENGTH_SHORT).show();
                }else if (mQuanziPhoto==null){
                    Toast.makeText(CreateQuanziActivity.this,"请选择圈子图像",Toast.LENGTH_SHORT).show();
                }else{
                    // Loading dialog for the whole check-and-upload chain. Back and search are
                    // consumed, and touches outside it are ignored, so only a receiver or the
                    // upload task can close it.
                    alertDialog = new AlertDialog.Builder(CreateQuanziActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK){
                                return true;
                            }else{
                                return false;//默认返回 false
                            }
                        }
                    });
                    alertDialog.show();
                    alertDialog.setContentView(R.layout.dialog_loading);
                    alertDialog.setCanceledOnTouchOutside(false);
                    // Name and introduction are joined and only the first 200 characters are
                    // checked. Example: a 15-character name plus a 300-character introduction
                    // makes 315, so only the first 185 introduction characters are checked.
                    String text = etQuanziName.getText().toString()+etQuanziIntroduce.getText().toString();
                    if (text.length()>200)
                        text=text.substring(0,200);
                    //检测文本是否合法
                    new ResourcesCensor().textCheck(text);
                }

            }
        });
    }

    private void initData() {
        // The location check runs when the screen opens. The label then shows whatever city
        // SharedUtils holds at this moment.
        mLocationUtils=new LocationUtils();
        checkGPSIsOpen();
        mCityName=SharedUtils.getCityName(CreateQuanziActivity.this);
        tvQuanziLocation.setText("圈子位置："+mCityName);
        initQuanziType();
    }

    private void initQuanziType(){
        // Clearing first lets startReserveCrashData call this again without duplicating chips.
        flQuanziType.removeAllViews();
        // A null or empty type list leaves the chip area empty, and mSelectedQuanziTypeId stays
        // "0".
        if (MyUtils.quanziTypes!=null&&MyUtils.quanziTypes.size()>0){
            for (int i = 0; i < MyUtils.quanziTypes.size(); i++) {
                QuanziType quanziType = MyUtils.quanziTypes.get(i);
                TextView textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.bg_gray_box);
                textView.setPadding(30,15,30,15);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Right and bottom margins of 25 px give the gaps between chips as they wrap.
                layoutParam.setMargins(0,0,25,25);   //控制textView之间的间距
                textView.setLayoutParams(layoutParam);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.GRAY);
                textView.setTextSize(14);
                textView.setText(quanziType.getTypeName());
                // Copied into a final local so the click listener keeps this chip's own index.
                int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectQuanziType(finalI);
                    }
                });
                flQuanziType.addView(textView);
            }
        }
    }

    /**
     * -1 changes nothing. Any other index greys the chip selected before, stores the new index and
     * its typeId, and turns the new chip red with white text. Example: selecting 2 and then 4
     * greys chip 2 and takes the id from quanziTypes.get(4).
     */
    private void selectQuanziType(int index) {
        if (index==-1)
        {

        }else{
            if (mSelectedQuanziTypeIndex!=-1) {
                TextView flexItemAt = (TextView) flQuanziType.getFlexItemAt(mSelectedQuanziTypeIndex);
                flexItemAt.setBackgroundResource(R.drawable.bg_gray_box);
                flexItemAt.setTextColor(Color.GRAY);
            }
            mSelectedQuanziTypeIndex=index;
            mSelectedQuanziTypeId = MyUtils.quanziTypes.get(mSelectedQuanziTypeIndex).getTypeId();
            TextView flexItemAt = (TextView) flQuanziType.getFlexItemAt(index);
            flexItemAt.setBackgroundResource(R.drawable.bg_red_box);
            flexItemAt.setTextColor(Color.WHITE);
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Picker result: only the first path from Matisse.obtainPathResult is used.
            case 1021:
                if (resultCode == RESULT_OK && data != null) {
                    String image = Matisse.obtainPathResult(data).get(0);
                    // Progress overlay shown while compressing and cropping. It is hidden on the
                    // crop result, on RESULT_ERROR, or when compression throws.
                    llEmpty.setVisibility(View.VISIBLE);
                    Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                 // Compression runs on the pool thread. It writes a WEBP file of
                                 // at most 480 by 480 at quality 80 into getPath().
                                 final File compressedImage = new Compressor(CreateQuanziActivity.this)
                                        .setMaxWidth(480)
                                        .setMaxHeight(480)
                                        .setQuality(80)
                                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                        .setDestinationDirectoryPath(getPath())
                                        .compressToFile(new File(image));
                                // Back on the UI thread before starting UCrop and touching
                                // mCropImagePath.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The millisecond prefix gives each pick its own crop file
                                        // name, even when the same source image is picked twice.
                                        mCropImagePath=getCropPath()+System.currentTimeMillis()+"_"+compressedImage.getName();
                                        Log.e("----", mCropImagePath);
                                        // Forces a 1:1 crop with each side at most
                                        // MyUtils.SCREEN_WIDTH pixels.
                                        UCrop.of(Uri.parse("file://" + compressedImage.getPath()), Uri.parse("file://" + mCropImagePath))
                                                .withAspectRatio(1, 1)
                                                .withMaxResultSize(MyUtils.SCREEN_WIDTH, MyUtils.SCREEN_WIDTH)
                                                .start(CreateQuanziActivity.this);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llEmpty.setVisibility(View.GONE);
                                        Toast.makeText(CreateQuanziActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    });
                }
                break;
            // UCrop.start uses this request code. The photo is replaced only if the cropped
            // file exists, so a cancelled crop keeps the earlier photo.
            case UCrop.REQUEST_CROP:
                //关闭进度条
                llEmpty.setVisibility(View.GONE);
                File outFile = new File(mCropImagePath);
                if (outFile.exists()){
                    mQuanziPhoto=mCropImagePath;
                    Glide.with(this)
                            .load("file://"+mQuanziPhoto)
                            .override(300, 300)
                            .centerCrop()
                            .placeholder(R.drawable.icon_add_image)
                            .error(R.drawable.icon_add_image)
                            .into(ivSelectQuanziPhotoBtn);
                }
                break;
            // Only hides the overlay, which leaves the current photo as it was.
            case UCrop.RESULT_ERROR:
                //关闭进度条
                llEmpty.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    private void exeCreateQuanziTask() {
        // Runs on the global pool because UploadUtils.uploadFile is called directly here, and only
        // UI work is posted back to the main thread.
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final String myId = MyUtils.MyUserId;
                String URL = "http://203.0.113.1:8080/HuoXing_war_exploded/api/create_quanzi";

                try {
                    // Each value is URL-encoded as UTF-8 so spaces, '&' and non-ASCII characters
                    // in the name or introduction survive as query parameters; for example, a
                    // space becomes "+".
                    String utf8_myId = URLEncoder.encode(myId, "UTF-8");
                    String utf8_quanziTypeId = URLEncoder.encode(mSelectedQuanziTypeId, "UTF-8");
                    String utf8_quanzi_name = URLEncoder.encode(mQuanziName, "UTF-8");
                    String utf8_quanzi_introduce = URLEncoder.encode(mQuanziIntroduce, "UTF-8");
                    URL = URL + "?myUserId=" + utf8_myId + "&quanziTypeId=" + utf8_quanziTypeId + "&quanziName=" + utf8_quanzi_name
                            + "&quanziIntroduce=" + utf8_quanzi_introduce;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    URL = null;
                }
                Log.e("Create_Quanzi_Url", URL);
                // The cropped photo file is uploaded to the URL that carries the other fields in
                // its query. A result of "1", compared without case, counts as success.
                String result = UploadUtils.uploadFile(new File(mQuanziPhoto), URL);
                if ("1".equalsIgnoreCase(result)) {
                    // Sent through the application-wide local broadcast manager, so receivers
                    // registered elsewhere for join_quanzi_clicked are notified of the new quanzi.
                    LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication())
                            .sendBroadcast(new Intent("join_quanzi_clicked"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success it shows a toast, closes the dialog and finishes. finish
                            // leads to onDestroy, which deletes the draft file.
                            Toast.makeText(CreateQuanziActivity.this,"创建成功!",Toast.LENGTH_LONG).show();
                            if (alertDialog!=null&&alertDialog.isShowing()){
                                alertDialog.dismiss();
                            }

                            finish();
                        }
                    });
                } else {
                    // Any result other than "1" closes the dialog and keeps every field, so the
                    // user can submit again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreateQuanziActivity.this,"网络出了点小差",Toast.LENGTH_LONG).show();
                            Log.e("创建失败","创建失败");
                            if (alertDialog!=null&&alertDialog.isShowing()){
                                alertDialog.dismiss();
                            }
                        }
                    });

                }
            }
        });
    }


    @Override
    protected void onStop() {
        // The draft is saved every time the screen stops, which also covers the moment before a
        // crash or process kill, when onDestroy may never run.
        super.onStop();
        Log.e("onStop", "CreateQuanziActivity");
        mCreateQuanziActivityData = new CreateQuanziActivityData();
        // Text is read from the EditTexts, not from mQuanziName and mQuanziIntroduce, so
        // unsubmitted edits are saved too.
        mCreateQuanziActivityData.setQuanziIntroduce(etQuanziIntroduce.getText().toString());
        mCreateQuanziActivityData.setQuanziName(etQuanziName.getText().toString());
        mCreateQuanziActivityData.setQuanziPhoto(mQuanziPhoto);
        mCreateQuanziActivityData.setSelectedQuanziTypeIndex(mSelectedQuanziTypeIndex);
        mCreateQuanziActivityData.setSelectedQuanziTypeId(mSelectedQuanziTypeId);
        // The type list is saved with the index so the chips can be rebuilt in the same order when
        // MyUtils.quanziTypes is empty after a restart.
        mCreateQuanziActivityData.setQuanziTypes(MyUtils.quanziTypes);

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(mCreateQuanziActivityData);
        SaveCrashData.saveData(mCrashDataFile,json);
    }

    private void startReserveCrashData(String fileName){
        FileInputStream inStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        String line;
        StringBuilder builder = new StringBuilder();
        try{
            inStream = DemoApplication.getGlobalApplication().openFileInput(fileName);//这个只能打开应用包名所在目录的文件。
            inputStreamReader = new InputStreamReader(inStream, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            // Lines are joined without separators. This is enough for the single-line JSON that
            // onStop writes with Gson.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String json = builder.toString();
            Gson gson = new Gson();
            CreateQuanziActivityData createQuanziActivityData = gson.fromJson(json, new TypeToken<CreateQuanziActivityData>() {
            }.getType());
            // The global list is replaced before the chips are rebuilt, so the saved index points
            // at the same type again.
            MyUtils.quanziTypes = createQuanziActivityData.getQuanziTypes();
            initQuanziType();
            mQuanziIntroduce = createQuanziActivityData.getQuanziIntroduce();
            mQuanziName = createQuanziActivityData.getQuanziName();
            etQuanziIntroduce.setText(createQuanziActivityData.getQuanziIntroduce());
            etQuanziName.setText(createQuanziActivityData.getQuanziName());
            // The saved index is set before selectQuanziType runs, so that call greys and then
            // highlights the same chip. With -1 nothing is selected and the saved id is kept.
            mSelectedQuanziTypeIndex = createQuanziActivityData.getSelectedQuanziTypeIndex();
            mSelectedQuanziTypeId = createQuanziActivityData.getSelectedQuanziTypeId();
            //选择圈子类型
            selectQuanziType(mSelectedQuanziTypeIndex);
            mQuanziPhoto=createQuanziActivityData.getQuanziPhoto();
            // Both the placeholder and the error image are the add-image icon, so a missing photo
            // file shows the empty picker.
            Glide.with(this)
                    .load("file://"+mQuanziPhoto)
                    .override(300, 300)
                    .centerCrop()
                    .placeholder(R.drawable.icon_add_image)
                    .error(R.drawable.icon_add_image)
                    .into(ivSelectQuanziPhotoBtn);
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            // Each reader layer is closed in its own try, so a failure closing one does not stop
            // the others from closing.
            try{
                if (reader != null) {
                    reader.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
            try{
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
            try{
                if(inStream!=null){
                    inStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Only the crop screen's output path goes into the bundle; the draft is kept through the file
     * written in onStop.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("cropImagePath", mCropImagePath);
    }

    @Override
    public void onBackPressed() {
        // The back key does not leave directly. It asks the same question as the cancel button and
        // finishes only on the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateQuanziActivity.this);
        builder.setTitle("");
        builder.setMessage("确定要离开吗？");
        builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Centred short toast used for the check results. The validation toasts use the default
     * position.
     */
    private void showToast(Context context,String tip){
        Toast toast = Toast.makeText(context,tip,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    /**
     * The draft file is deleted when the activity is destroyed for good, so it survives a turn of
     * the phone and a process that dies without reaching onDestroy. onCreate restores from it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
        }
        // mLBM is set only in initListener, so the receivers are unregistered only if they were
        // registered.
        if (mLBM!=null){
            mLBM.unregisterReceiver(mLocationUpdateReceiver);
            mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
            mLBM.unregisterReceiver(mImageCheckCompletedReceiver);
        }
    }
}
