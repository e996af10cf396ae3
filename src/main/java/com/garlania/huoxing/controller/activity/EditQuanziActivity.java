/*
 * Lets the user edit an existing circle's photo, name, introduction, type and location, prefilled
 * from the launching Intent's extras, and sends the edit to the server. onCreate restores a
 * pending crop path, then runs initView, initListener and initData in that order, because each
 * later step uses views or listeners the earlier one set up. A new photo goes from the picker
 * result through background compression and the crop screen into mQuanziPhoto. Saving then takes
 * one of two paths: a file upload with query parameters when the photo changed, or a form POST
 * when it did not. On success it broadcasts "join_quanzi_clicked" and hands the new name, photo
 * and introduction back through setResult before finishing.
 */
package com.garlania.huoxing.controller.activity;

import android.annotation.SuppressLint;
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
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.android.flexbox.FlexboxLayout;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EditQuanziActivity extends CommonUpdateActivity {

   private LinearLayout llEmpty;
   private TextView tvCancelBtn;
   private EditText etQuanziName;
   private ImageView ivSelectQuanziPhotoBtn;
   private EditText etQuanziIntroduce;
   private TextView tvQuanziNameCount;
   private TextView tvQuanziLocation;
   private TextView tvSaveBtn;
   private FlexboxLayout flQuanziType;

   private AlertDialog alertDialog;

   private boolean mIsUpdateQuanziPhoto = false;
   /**
    * Position of the highlighted chip in flQuanziType, or -1 when none is highlighted. It is only
    * meaningful while chip order matches MyUtils.quanziTypes order.
    */
   private int mSelectedQuanziTypeIndex = -1;
   /**
    * Replaced by the "quanziTypeId" extra in initData and by selectQuanziType on each chip tap.
    * Sent to the server as quanziTypeId.
    */
   private String mSelectedQuanziTypeId = "0";

   /**
    * Chosen just before the crop screen starts and read when its REQUEST_CROP result arrives.
    */
   private String mCropImagePath = null;
   /**
    * Holds either the photo value from the extras or, after a crop, a plain local path with no
    * scheme.
    */
   private String mQuanziPhoto;
   private String mQuanziName;
   private String mQuanziIntroduce;
   /**
    * Both coordinates default to 0.0 when the extras are absent. They are used only for the
    * reverse geocode in initQuanziAddress.
    */
   private double mQuanziLat;
   private double mQuanziLng;
   private String mQuanziId;
   /**
    * Kept as a field so onDestroy can destroy it.
    */
   private GeoCoder mGeoCoder;

   // 广播
   LocalBroadcastManager mLBM;
   /**
    * Registered in initListener and unregistered in onDestroy.
    */
   BroadcastReceiver mLocationUpdateReceiver;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Restored before anything else so a crop result delivered after the activity is recreated
      // still knows its destination file.
      if (savedInstanceState != null) {
         mCropImagePath = savedInstanceState.getString("cropImagePath");
      }
      // Must precede initView, whose findViewById calls need this layout.
      setContentView(R.layout.activity_edit_quanzi);

      // 状态栏美化
      StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);

      // 初始化视图
      initView();

      // 设置监听器
      initListener();

      // 加载数据
      initData();

   }

   /**
    * 初始化视图
    */
   private void initView() {
      tvCancelBtn = findViewById(R.id.tv_cancel_btn);
      ivSelectQuanziPhotoBtn = findViewById(R.id.iv_select_quanzi_photo);
      etQuanziName = findViewById(R.id.et_quanzi_name);
      etQuanziIntroduce = findViewById(R.id.et_quanzi_introduce);
      tvSaveBtn = findViewById(R.id.tv_save_btn);
      llEmpty = findViewById(R.id.ll_pre_empty_loading);
      tvQuanziNameCount = findViewById(R.id.tv_quanzi_name_count);
      tvQuanziLocation = findViewById(R.id.tv_quanzi_location);
      flQuanziType = findViewById(R.id.fl_quanzi_type);
   }

   @SuppressLint("SetTextI18n")
   private void initListener() {

      mLBM = LocalBroadcastManager.getInstance(this);

      // Ignores the intent's contents. On any "UPDATE_LOCATION" broadcast it re-reads the city
      // name from shared storage and writes it into the inherited mCityName.
      mLocationUpdateReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {

            mCityName = SharedUtils.getCityName(DemoApplication.getGlobalApplication());
            tvQuanziLocation.setText("已更新位置：" + mCityName);
         }
      };

      mLBM.registerReceiver(mLocationUpdateReceiver, new IntentFilter("UPDATE_LOCATION"));

      // 更新位置点击事件监听器
      tvQuanziLocation.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditQuanziActivity.this);
            builder.setTitle("温馨提醒");
            builder.setMessage("圈子只能被附近的人看到，确定更新圈子位置到当前位置吗？");

            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  // A fresh LocationUtils is assigned to the inherited field before checkGPSIsOpen
                  // runs; cancelling the dialog does nothing.
                  mLocationUtils = new LocationUtils();
                  checkGPSIsOpen();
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


      // 当文字框使用文字改变
      etQuanziName.addTextChangedListener(new TextWatcher() {
         // Limit counted in Java chars via length(), so each character outside the Basic
         // Multilingual Plane counts as two.
         int maxCount = 15;

         @Override
         public void beforeTextChanged(CharSequence charSequence, int start, int changedCount, int after) {
         }

         @SuppressLint("SetTextI18n")
         @Override
         public void onTextChanged(CharSequence charSequence, int start, int before, int addedCount) {

            int count = charSequence.length();

            // Example: pasting text that makes 17 chars calls setText with the first 15. That
            // re-enters onTextChanged with length 15, takes the else branch and leaves "15/15".
            if (count > maxCount) {
               etQuanziName.setText(charSequence.subSequence(0, maxCount));
               tvQuanziNameCount.setText(maxCount + "/" + maxCount);
            } else {
               etQuanziName.setFocusable(true);
               tvQuanziNameCount.setText(count + "/" + maxCount);
            }
         }

         @Override
         public void afterTextChanged(Editable editable) {

         }
      });

      // 取消键
      tvCancelBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditQuanziActivity.this);
            builder.setTitle("");
            builder.setMessage("确定要退出编辑吗？");

            builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                  finish();
               }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
               }
            });
            builder.show();
         }
      });

      // 点击选择圈子图片
      ivSelectQuanziPhotoBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            checkFileImagePermission();
         }
      });

      // 保存圈子信息
      tvSaveBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Checks name, then introduction, then photo. The first failure shows a toast and
            // returns before the loading dialog is created.
            if (etQuanziName.getText().toString() == null || etQuanziName.getText().toString().equals("")) {
               Toast.makeText(EditQuanziActivity.this, "圈子名称不能为空", Toast.LENGTH_SHORT).show();
               return;
            }
            if (etQuanziIntroduce.getText().toString() == null || etQuanziIntroduce.getText().toString().equals("")) {
               Toast.makeText(EditQuanziActivity.this, "请简单描述圈子", Toast.LENGTH_SHORT).show();
               return;
            }

            // Null only when the launching Intent had no "quanziPhoto" extra and no crop has
            // completed.
            if (mQuanziPhoto == null) {
               Toast.makeText(EditQuanziActivity.this, "请选择圈子图像", Toast.LENGTH_SHORT).show();
               return;
            }

            // Loading dialog that can't be cancelled. The key listener consumes Back and Search,
            // so only the save callbacks dismiss it.
            alertDialog = new AlertDialog.Builder(EditQuanziActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
               @Override
               public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                  return (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK);
               }
            });
            alertDialog.show();
            // Called after show(), because an AlertDialog installs its own layout when first
            // shown, which would replace content set earlier.
            alertDialog.setContentView(R.layout.dialog_loading);
            alertDialog.setCanceledOnTouchOutside(false);

            // Copied into fields because the worker thread in exeEditQuanziTask reads these
            // instead of the views.
            mQuanziName = etQuanziName.getText().toString();
            mQuanziIntroduce = etQuanziIntroduce.getText().toString();

            exeEditQuanziTask();
         }
      });


   }

   private void initData() {

      // 初始化状态
      mQuanziId = getIntent().getStringExtra("quanziId");
      mQuanziPhoto = getIntent().getStringExtra("quanziPhoto");
      mQuanziName = getIntent().getStringExtra("quanziName");
      mQuanziIntroduce = getIntent().getStringExtra("quanziIntroduce");
      mQuanziLat = getIntent().getDoubleExtra("quanziLat", 0.000000);
      mQuanziLng = getIntent().getDoubleExtra("quanziLng", 0.000000);
      // getStringExtra yields null for any absent key, so these fields can be null here.
      mSelectedQuanziTypeId = getIntent().getStringExtra("quanziTypeId");

      // 圈子图片
      Glide.with(this).load(mQuanziPhoto)
              .override(300, 300)
              .placeholder(R.drawable.icon_add_image)
              .error(R.drawable.icon_add_image)
              .centerCrop()
              .into(ivSelectQuanziPhotoBtn);

      // 圈子简介
      etQuanziIntroduce.setText(mQuanziIntroduce);

      // 圈子名称
      etQuanziName.setText(mQuanziName);
      // Because the name watcher is already registered, setText above has passed through it.
      // Example: a 20-char name ends as its first 15 chars with "15/15".
      int count = etQuanziName.getText().toString().length();
      if (count > 15) {
         etQuanziName.setText(etQuanziName.getText().toString().subSequence(0, 15));
         int maxCount = 15;
         tvQuanziNameCount.setText(maxCount + "/" + maxCount);
      } else {
         tvQuanziNameCount.setText(count + "/" + 15);
      }

      // 圈子地址
      initQuanziAddress();

      // 圈子类型列表
      initQuanziType();
      // Must follow initQuanziType, which both builds the chips and finds the matching index. When
      // no type id matches, the index stays -1 and every chip stays gray.
      selectQuanziType(mSelectedQuanziTypeIndex);
   }

   /**
    * 初始化圈子类型列表
    */
   private void initQuanziType() {
      // Clears earlier chips so chip positions start at 0 and match list positions.
      flQuanziType.removeAllViews();
      // Reads the shared static list MyUtils.quanziTypes. If it is null or empty, no chips are
      // built and the index keeps its previous value.
      if (MyUtils.quanziTypes != null && MyUtils.quanziTypes.size() > 0) {

         for (int i = 0; i < MyUtils.quanziTypes.size(); i++) {
            QuanziType quanziType = MyUtils.quanziTypes.get(i);
            // If several types share the id, the last match wins.
            if (quanziType.getTypeId().equals(mSelectedQuanziTypeId)) {
               mSelectedQuanziTypeIndex = i;
            }
            TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.bg_gray_box);
            textView.setPadding(30, 15, 30, 15);
            // 设置布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 25, 25);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.GRAY);
            textView.setTextSize(14);

            // 设置文字和背景
            textView.setText(quanziType.getTypeName());
            // Captures the loop position, since the listener can only use a final local.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  selectQuanziType(finalI);
               }
            });
            // Chips are added in list order, which lets selectQuanziType map an index straight to
            // getFlexItemAt.
            flQuanziType.addView(textView);
         }

      }
   }

   /**
    * 选择圈子类型
    */
   private void selectQuanziType(int selectedQuanziTypeIndex) {
      // -1 means "nothing to select", so the call changes nothing.
      if (selectedQuanziTypeIndex != -1) {

         // Example: chip 2 is red and chip 5 is tapped. Chip 2 turns gray, the index becomes 5,
         // the id comes from list item 5, and chip 5 turns red.
         if (mSelectedQuanziTypeIndex != -1) {
            TextView oldTextView = (TextView) flQuanziType.getFlexItemAt(mSelectedQuanziTypeIndex);
            oldTextView.setBackgroundResource(R.drawable.bg_gray_box);
            oldTextView.setTextColor(Color.GRAY);
         }

         mSelectedQuanziTypeIndex = selectedQuanziTypeIndex;
         mSelectedQuanziTypeId = MyUtils.quanziTypes.get(mSelectedQuanziTypeIndex).getTypeId();

         TextView textView = (TextView) flQuanziType.getFlexItemAt(selectedQuanziTypeIndex);
         textView.setBackgroundResource(R.drawable.bg_red_box);
         textView.setTextColor(Color.WHITE);
      }
   }


   private void initQuanziAddress() {
      // Only the reverse result is used; the forward-geocode callback is left empty.
      OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
         public void onGetGeoCodeResult(GeoCodeResult result) {
            //获取地理编码结果
         }

         @Override
         public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
               // Writes the inherited mCityName, which the UPDATE_LOCATION receiver also
               // overwrites.
               mCityName = result.getAddressDetail().city;

               tvQuanziLocation.setText("圈子位置：" + mCityName);
               Log.e("EditQuanziActivity", "位置：" + mCityName);
            }
         }
      };
      mGeoCoder = GeoCoder.newInstance();
      mGeoCoder.setOnGetGeoCodeResultListener(listener);

      // The result arrives asynchronously through the listener above, after initData has returned.
      ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(new LatLng(mQuanziLat, mQuanziLng))
              .newVersion(1).radius(500);
      mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
   }


   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
         // Picker result from Matisse; only the first selected path is used.
         case 1021:
            if (resultCode == RESULT_OK) {
               if (data != null) {
                  List<String> path = Matisse.obtainPathResult(data);
                  final String imagePath = path.get(0);

                  // Overlay shown here. It is hidden after the crop result, on a crop error or on
                  // a compression failure.
                  llEmpty.setVisibility(View.VISIBLE);

                  Model.getInstance()
                          .getGlobalThreadPool()
                          .execute(new Runnable() {
                             @Override
                             public void run() {
                                try {

                                   // Runs on the shared pool thread. It scales the image to fit
                                   // 480x480, encodes WEBP at quality 80 and writes into
                                   // getPath().
                                   final File compressedImage = new Compressor(EditQuanziActivity.this)
                                           .setMaxWidth(480)
                                           .setMaxHeight(480)
                                           .setQuality(80)
                                           .setCompressFormat(Bitmap.CompressFormat.WEBP)
                                           .setDestinationDirectoryPath(getPath())
                                           .compressToFile(new File(imagePath));
                                   runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                         // The millisecond timestamp prefix gives each crop
                                         // attempt a distinct destination name.
                                         mCropImagePath = getCropPath() + System.currentTimeMillis()
                                                 + "_" + compressedImage.getName();
                                         // Square crop, with the result capped at the screen width
                                         // on both sides.
                                         UCrop.of(Uri.parse("file://" + compressedImage.getPath()), Uri.parse("file://" + mCropImagePath))
                                                 .withAspectRatio(1, 1)
                                                 .withMaxResultSize(MyUtils.SCREEN_WIDTH, MyUtils.SCREEN_WIDTH)
                                                 .start(EditQuanziActivity.this);
                                      }
                                   });


                                } catch (IOException e) {
                                   e.printStackTrace();
                                   runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                         llEmpty.setVisibility(View.GONE);
                                         Toast.makeText(EditQuanziActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                                      }
                                   });
                                }
                             }
                          });
               }
            }
            break;
         case UCrop.REQUEST_CROP:   // 裁剪图片
            // Handled whatever resultCode is: a crop file on disk means success. A cancelled crop
            // leaves no file, so the earlier photo is kept.
            if (new File(mCropImagePath).exists()) {
               if (mIsUpdateQuanziPhoto == false) {
                  mIsUpdateQuanziPhoto = true;
               }
               mQuanziPhoto = mCropImagePath;
               Glide.with(this).load("file://" + mQuanziPhoto)
                       .override(300, 300)
                       .centerCrop()
                       .placeholder(R.drawable.icon_add_image)
                       .error(R.drawable.icon_add_image)
                       .into(ivSelectQuanziPhotoBtn);
            }
            llEmpty.setVisibility(View.GONE);
            break;
         case UCrop.RESULT_ERROR:
            Log.e("RESULT_ERROR", "RESULT_ERROR");
            llEmpty.setVisibility(View.GONE);

            break;
         default:
            break;
      }
   }

   private void exeEditQuanziTask() {

      // Runs off the UI thread. The photo branch calls UploadUtils.uploadFile directly on this
      // pool thread, and treats a returned "1" (any case) as success.
      Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
         @Override
         public void run() {

            RequestBody body;
            OkHttpClient okHttpClient = new OkHttpClient();

            String myUserId = MyUtils.MyUserId;
            String url = "http://203.0.113.1:8080/HuoXing_war_exploded/api/";

            try {
               if (mIsUpdateQuanziPhoto == true) {   // 更新了图片

                  // The text fields go in the query string, and the cropped file is the upload.
                  // isUpdateLocation is appended from the inherited field without encoding.
                  url = url + "edit_quanzi?myUserId=" + URLEncoder.encode(myUserId, "UTF-8")
                          + "&quanziTypeId=" + URLEncoder.encode(mSelectedQuanziTypeId, "UTF-8")
                          + "&quanziName=" + URLEncoder.encode(mQuanziName, "UTF-8")
                          + "&quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8")
                          + "&isUpdateQuanziPhoto=1"
                          + "&isUpdateLocation=" + mIsUpdateLocation
                          + "&quanziIntroduce=" + URLEncoder.encode(mQuanziIntroduce, "UTF-8");

                  Log.e("Edit_Quanzi_Url_1", url);

                  String res = UploadUtils.uploadFile(new File(mQuanziPhoto), url);
                  if ("1".equalsIgnoreCase(res)) {

                     // 发送广播，圈子内容已修改
                     LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                     // Sent from the worker thread through the application-wide manager, so
                     // receivers of this action learn that the circle changed.
                     Intent localIntent = new Intent("join_quanzi_clicked");
                     localBroadcastManager.sendBroadcast(localIntent);

                     runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           Toast.makeText(EditQuanziActivity.this, "修改成功!", Toast.LENGTH_LONG).show();
                           if (alertDialog != null && alertDialog.isShowing()) {
                              alertDialog.dismiss();
                           }

                           Intent intent = new Intent();
                           intent.putExtra("quanziName", mQuanziName);
                           if (mIsUpdateQuanziPhoto) {
                              intent.putExtra("quanziPhoto", "file://" + mQuanziPhoto);
                           } else {
                              intent.putExtra("quanziPhoto", mQuanziPhoto);
                           }
                           intent.putExtra("quanziIntroduce", mQuanziIntroduce);
                           setResult(RESULT_OK, intent);
                           finish();
                        }
                     });
                  } else {
                     runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           Toast.makeText(EditQuanziActivity.this, "修改失败!", Toast.LENGTH_LONG).show();
                           Log.e("修改失败", "修改失败");
                           if (alertDialog != null && alertDialog.isShowing()) {
                              alertDialog.dismiss();
                           }
                        }
                     });
                  }

               } else {    // 没有更新图片
                  // Same fields as the upload branch, sent as a form body with
                  // isUpdateQuanziPhoto=0.
                  String content = "myUserId=" + URLEncoder.encode(myUserId, "UTF-8")
                          + "&quanziTypeId=" + URLEncoder.encode(mSelectedQuanziTypeId, "UTF-8")
                          + "&quanziName=" + URLEncoder.encode(mQuanziName, "UTF-8")
                          + "&isUpdateQuanziPhoto=0"
                          + "&isUpdateLocation=" + URLEncoder.encode(String.valueOf(mIsUpdateLocation), "UTF-8")
                          + "&quanziIntroduce=" + URLEncoder.encode(mQuanziIntroduce, "UTF-8")
                          + "&quanziId=" + URLEncoder.encode(mQuanziId, "UTF-8");
                  body = RequestBody.create(content, MyUtils.FORM_CONTENT_TYPE);

                  url = url + "edit_quanzi";
                  Request request = new Request.Builder()
                          .url(url)
                          .post(body)
                          .build();

                  Log.e("Edit_Quanzi_Url_2", request.toString());

                  // enqueue hands the call to OkHttp's own threads, so this pool task returns at
                  // once and the callbacks finish the work.
                  okHttpClient.newCall(request).enqueue(new Callback() {
                     @Override
                     public void onFailure(Call call, IOException e) {
                        String tag = "TAG";

                        String msg = "Edit_Quanzi_Url onFailure: ";
                        Log.e(tag, msg);
                        runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                              Toast.makeText(EditQuanziActivity.this, "修改失败!", Toast.LENGTH_LONG).show();
                              Log.e("修改失败", "修改失败");
                              if (alertDialog != null && alertDialog.isShowing()) {
                                 alertDialog.dismiss();
                              }
                           }
                        });

                     }

                     @Override
                     public void onResponse(Call call, Response response) throws IOException {
                        // Success needs an HTTP 2xx status and a body that Gson parses as the
                        // string "1". Anything else goes through onFailure, so the user sees the
                        // same failure toast.
                        if (!response.isSuccessful() || !"1".equals(new Gson().fromJson(response.body().string(), String.class))) {
                           onFailure(call, new IOException("edit_quanzi: " + response.code()));
                           return;
                        }
                        // 发送广播，圈子内容已修改
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
                        // Same change broadcast as the upload branch, sent before the UI thread
                        // finishes the activity.
                        Intent localIntent = new Intent("join_quanzi_clicked");
                        localBroadcastManager.sendBroadcast(localIntent);

                        runOnUiThread(new Runnable() {
                           @Override
                           public void run() {

                              if (alertDialog != null && alertDialog.isShowing()) {
                                 alertDialog.dismiss();
                              }

                              Intent intent = new Intent();
                              intent.putExtra("quanziName", mQuanziName);
                              // The flag was false when this branch was chosen, so the original
                              // photo value is normally returned unchanged.
                              if (mIsUpdateQuanziPhoto) {
                                 intent.putExtra("quanziPhoto", "file://" + mQuanziPhoto);
                              } else {
                                 intent.putExtra("quanziPhoto", mQuanziPhoto);
                              }
                              intent.putExtra("quanziIntroduce", mQuanziIntroduce);
                              setResult(RESULT_OK, intent);
                              finish();
                           }
                        });

                     }
                  });
               }


            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }

         }
      });


   }

   @Override
   public void onBackPressed() {
      // Back asks the same question as the cancel button. super is never called, so the activity
      // closes only through finish on confirm.
      AlertDialog.Builder builder = new AlertDialog.Builder(EditQuanziActivity.this);
      builder.setTitle("");
      builder.setMessage("确定要退出编辑吗？");

      builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            finish();
         }
      });
      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
         }
      });
      builder.show();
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
      // mLBM is null only when initListener never ran.
      if (mLBM != null) {
         mLBM.unregisterReceiver(mLocationUpdateReceiver);
      }
      // Releases the geocoder created in initQuanziAddress.
      if (mGeoCoder != null) {
         mGeoCoder.destroy();
      }
   }
}
