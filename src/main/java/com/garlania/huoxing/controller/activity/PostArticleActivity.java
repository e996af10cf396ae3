/*
 * Runs a screen for composing a post with text, images, chosen circles (QuanziItem) and a public
 * toggle, then uploading it. The post button checks the input, shows a loading dialog that cannot
 * be dismissed and passes the text to ResourcesCensor.textCheck. The rest of the flow runs only
 * when a TEXT_CHECK_COMPLETED local broadcast arrives. A "pass" result starts postArticleDataTask
 * on the global thread pool, which uploads the images and form values and closes the screen on
 * success. Each onStop saves the draft as JSON to a private file, onCreate restores it after
 * recreation or a recorded crash, and onDestroy deletes it unless the activity is only changing
 * configuration.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.controller.adapter.PostImagesGridViewAdapter;
import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.model.bean.QuanziItem;
import com.garlania.huoxing.model.bean.creash.PostArticleActivityData;
import com.garlania.huoxing.utils.Constant;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.ResourcesCensor;
import com.garlania.huoxing.utils.SaveCrashData;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;
import com.garlania.huoxing.utils.UploadUtils;
import com.garlania.huoxing.utils.UploadUtils2;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostArticleActivity extends CommonPostActivity {

	/**
	 * Upload endpoint. postArticleDataTask appends a query string to it holding the user id,
	 * circle ids, public flag and encoded text.
	 */
	public static final String requestURL = "http://203.0.113.10:8080/HuoXing_war_exploded/api/post_article_2";
	private TextView tvCancelBtn;
	private TextView tvSelectQuanziBtn;
	private EditText etArticleDetail;
	private GridView gvArticleImagesGridView;
	private TextView tvPostArticleBtn;
	private GridView gvSelectQuanzi;
	private ImageView ivSelectQuanzi;
	private LinearLayout llIsPublic;
	private ImageView ivIsPublic;
	/**
	 * JSON array of the selected circle ids, for example ["3","7"]. It is rebuilt each time the
	 * text check passes and then read by the background upload.
	 */
	private String mQuanziIdsStr;
	/**
	 * Replaced wholesale by the picker result or by a restored draft. It starts as an empty
	 * ArrayList so it can be passed to the picker as a Serializable extra.
	 */
	private List<QuanziItem> mSelectQuanzi;
	/**
	 * Loading dialog kept open during the text check and the upload. Every completion path
	 * dismisses it only if it is still showing.
	 */
	private AlertDialog alertDialog;
	BroadcastReceiver mFirstArticleLoadedReceiver;
	private String mArticleId;
	private String mIsFirst;
	LocalBroadcastManager mLBM; // 用于注册广播接收者的局部广播对象
	/**
	 * Only matters when at least one circle is chosen. It is reset to true whenever the selection
	 * becomes empty.
	 */
	private boolean mIsPublic = true;
	PostArticleActivityData mPostArticleActivityData;
	BroadcastReceiver mTextCheckCompletedReceiver;
	/**
	 * Name of the draft file in the app's private files directory, used with openFileInput and
	 * deleteFile.
	 */
	String mCrashDataFile ="crash_post_article_activity_data.txt";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_article);
		StatusBarUtil.setStatusBar(this,R.color.my_white,StatusBarUtil.MODE_DARK_ICONS);
		initView();
		initData();
		initListener();
		// The restore must come after initView and initData, so that the views and the image
		// adapter exist before the draft overwrites them. It runs only when the system is
		// recreating the activity or the app-wide crash flag is set.
		if(savedInstanceState != null || SharedUtils.getIsCrashBoolean(DemoApplication.getGlobalApplication())){
			if(MyUtils.existFile(mCrashDataFile)){
				startReserveCrashData(mCrashDataFile);
			}
		}
	}

	private void initView() {
		tvCancelBtn = findViewById(R.id.tv_cancel_btn);
		tvSelectQuanziBtn = findViewById(R.id.tv_post_article_select_quanzi_btn);
		etArticleDetail = findViewById(R.id.et_post_article_detail);
		gvArticleImagesGridView = findViewById(R.id.gv_post_article_images_grid_view);
		tvPostArticleBtn = findViewById(R.id.tv_post_article_btn);
		gvSelectQuanzi = findViewById(R.id.gv_post_article_select_quanzi_grid_view);
		ivSelectQuanzi = findViewById(R.id.iv_select_quanzi);
		llIsPublic = findViewById(R.id.ll_is_public);
		ivIsPublic = findViewById(R.id.iv_is_public);
	}

	private void initData() {
		mLocationUtils = new LocationUtils();
		checkGPSIsOpen();
		mImagePathList = new ArrayList<>();
		mSelectQuanzi = new ArrayList<>();
		// The adapter is given the image path list, so the list must exist before the adapter is
		// created.
		mImagesGridViewAdapter = new PostImagesGridViewAdapter(this, mImagePathList, true);
		gvArticleImagesGridView.setAdapter(mImagesGridViewAdapter);
	}

	/**
	 * Registering both receivers here keeps them active from onCreate until onDestroy unregisters
	 * them.
	 */
	private void initListener() {
		tvCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PostArticleActivity.this);
				builder.setTitle("");
				builder.setMessage("确定要退出吗？");
				builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				builder.show();
			}
		});

		tvSelectQuanziBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current selection goes to the picker so it can show it. The answer comes
				// back through onActivityResult under RequestSelectArticleQuanziCode.
				Intent intent = new Intent(PostArticleActivity.this, SelectQuanziActivity.class);
				intent.putExtra("article_select_quanzi_param", (Serializable) mSelectQuanzi);
				startActivityForResult(intent, Constant.RequestSelectArticleQuanziCode);
			}
		});
		ivSelectQuanzi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same picker launch as the text button, so tapping the icon and the label behave
				// alike.
				Intent intent = new Intent(PostArticleActivity.this, SelectQuanziActivity.class);
				intent.putExtra("article_select_quanzi_param", (Serializable) mSelectQuanzi);
				startActivityForResult(intent, Constant.RequestSelectArticleQuanziCode);
			}
		});

		tvPostArticleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation order matters: empty text is reported first, and the image count is
				// checked only when text exists.
				if (etArticleDetail.getText().toString() != null && !etArticleDetail.getText().toString().equals("")) {
					if (mImagePathList.size() <= 0) {
						Toast.makeText(PostArticleActivity.this, "请选择至少一种图片", Toast.LENGTH_SHORT).show();
					}else {
						// The dialog cannot be cancelled, and its key listener consumes BACK and
						// SEARCH, so the user cannot leave while the check or upload is pending.
						alertDialog = new AlertDialog.Builder(PostArticleActivity.this).create();
						alertDialog.setCancelable(false);
						alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
									return true;
								}
								return false;
							}
						});
						alertDialog.show();
						// The loading layout is applied after show(), once the dialog window
						// exists.
						alertDialog.setContentView(R.layout.dialog_loading);
						alertDialog.setCanceledOnTouchOutside(false);

						ResourcesCensor resourcesCensor = new ResourcesCensor();
						// Only the first 200 characters are checked. For a 350-character post,
						// characters 0 to 199 are checked but the full text is uploaded.
						String encoderContent = etArticleDetail.getText().toString().length() > 200 ? etArticleDetail.getText().toString().substring(0, 200) : etArticleDetail.getText().toString();
						resourcesCensor.textCheck(encoderContent);
					}
				} else {
					Toast.makeText(PostArticleActivity.this, "请描述帖子", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Flips the flag and its icon together. The flag is later sent as isPublic=1 or
		// isPublic=0.
		ivIsPublic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsPublic) {
					ivIsPublic.setImageResource(R.drawable.icon_close);
					mIsPublic = false;
				} else {
					ivIsPublic.setImageResource(R.drawable.icon_open);
					mIsPublic = true;
				}
			}
		});

		// On "first_article_load_completed", reads the id from UploadUtils, closes the loading
		// dialog and finishes the screen.
		mFirstArticleLoadedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mArticleId = UploadUtils.getArticleOrProductId();
				for (int i = 1; i < mImagePathList.size(); i++) {
					mIsFirst = "0";
				}
				if (alertDialog != null) {
					if (alertDialog.isShowing()) {
						alertDialog.dismiss();
					}
				}
				finish();
			}
		};

		mLBM = LocalBroadcastManager.getInstance(this);
		mLBM.registerReceiver(mFirstArticleLoadedReceiver, new IntentFilter("first_article_load_completed"));

		// The check succeeds only when "code" is HTTP 200 and "suggestion" is "pass". Any other
		// code shows a network message, and any other suggestion shows a content warning. Only the
		// pass path leaves the dialog open, because the upload dismisses it later.
		mTextCheckCompletedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getIntExtra("code", -1) == HttpURLConnection.HTTP_OK) {
					if (intent.getStringExtra("suggestion").equals("pass")) {
						//审核通过后将帖子信息发送到服务器
						mIsFirst = "1";
						// Ids are collected in selection order and serialised with Gson, so an
						// empty selection gives "[]".
						List<String> quanziIdsList = new ArrayList<>();
						for (QuanziItem quanziItem : mSelectQuanzi) {
							String quanzi_id = quanziItem.getQuanziId();
							quanziIdsList.add(quanzi_id);
						}
						Gson gson = new GsonBuilder().create();
						mQuanziIdsStr = gson.toJson(quanziIdsList);
						postArticleDataTask();
						Log.e("PostArticleActivity", "帖子审核通过");
					} else {
						showToast(PostArticleActivity.this,"文本中含有违规内容，请检查后重新提交");
						if (alertDialog != null) {
							if (alertDialog.isShowing()) {
								alertDialog.dismiss();
							}
						}
						Log.e("PostArticleActivity", "帖子审核不通过");
					}
				} else {
					showToast(PostArticleActivity.this,"网络出了点小差，请重新提交");
					if (alertDialog != null) {
						if (alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					}
					Log.e("PostArticleActivity", "帖子审核网络错误");
				}
			}
		};
		mLBM.registerReceiver(mTextCheckCompletedReceiver, new IntentFilter("TEXT_CHECK_COMPLETED"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//返回圈子选择返回的数据
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply from the circle picker is handled. A cancelled picker leaves the
		// previous selection in place.
		if (requestCode == Constant.RequestSelectArticleQuanziCode && resultCode == Activity.RESULT_OK) {
			SelectQuanziItems selectQuanziItems = new SelectQuanziItems();
			selectQuanziItems = (SelectQuanziItems) data.getSerializableExtra("article_select_quanzi");
			mSelectQuanzi = selectQuanziItems.getSelectQuanziItems();
			// A fresh adapter is set so the grid redraws from the newly assigned list.
			MySelectQuanziGridViewAdapter mySelectQuanziGridViewAdapter = new MySelectQuanziGridViewAdapter();
			gvSelectQuanzi.setAdapter(mySelectQuanziGridViewAdapter);
			// The public toggle row is shown only when circles are chosen. With none, mIsPublic is
			// forced back to true, so a post without circles is always sent with isPublic=1.
			if (mSelectQuanzi != null && mSelectQuanzi.size() > 0) {
				llIsPublic.setVisibility(View.VISIBLE);
				if (mIsPublic) {
					ivIsPublic.setImageResource(R.drawable.icon_open);
				} else {
					ivIsPublic.setImageResource(R.drawable.icon_close);
				}
			} else {
				llIsPublic.setVisibility(View.GONE);
				mIsPublic = true;
			}
		}
	}

	/**
	 * Reads mSelectQuanzi directly on every call, so it always reflects whatever list the field
	 * currently holds. A null list counts as zero items.
	 */
	class MySelectQuanziGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mSelectQuanzi == null ? 0 : mSelectQuanzi.size();
		}

		@Override
		public Object getItem(int i) {
			return mSelectQuanzi == null ? null : mSelectQuanzi.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Reuses the holder stored in the view's tag when a recycled row is passed in, and
			// inflates a new row only when none is.
			MyHolder viewHolder = null;
			if (view == null) {
				viewHolder = new MyHolder();
				view = LayoutInflater.from(PostArticleActivity.this).inflate(R.layout.item_select_quanzi_grid_view, null);
				viewHolder.imageView = view.findViewById(R.id.iv_select_quanzi_image);
				view.setTag(viewHolder);
			} else {
				viewHolder = (MyHolder) view.getTag();
			}
			// Loads each circle photo at 100x100, centre-cropped, with a small default image while
			// loading.
			Glide.with(PostArticleActivity.this)
					.load(mSelectQuanzi.get(i).getQuanziPhoto())
					.override(100, 100).centerCrop()
					.placeholder(R.drawable.default_photo_small).into(viewHolder.imageView);
			return view;
		}

		class MyHolder {
			private ImageView imageView;
		}
	}

	/**
	 * Runs on the shared thread pool and reads the EditText and fields from that worker thread. UI
	 * updates go back through runOnUiThread.
	 */
	private void postArticleDataTask() {
		Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				List<File> images = new ArrayList<>();
				for (String path : mImagePathList) {
					File file = new File(path);
					images.add(file);
				}

				try {
					String articleEncodeContent = URLEncoder.encode(etArticleDetail.getText().toString(), "UTF-8");
					// Each value is URL-encoded. For example, a circle list of ["3"] becomes
					// %5B%223%22%5D.
					String requestParams = "?userId=" + URLEncoder.encode(MyUtils.MyUserId, "UTF-8");
					requestParams += "&quanziIds=" + URLEncoder.encode(mQuanziIdsStr, "UTF-8");
					requestParams += "&isPublic=" + (mIsPublic ? 1 : 0);
					requestParams += "&articleDetail=" + articleEncodeContent;

					Map<String, String> params = new HashMap<String, String>();
					params.put("userId", MyUtils.MyUserId);
					params.put("quanziIds", URLEncoder.encode(mQuanziIdsStr, "UTF-8"));
					params.put("isPublic", mIsPublic ? "1" : "0");
					params.put("articleDetail", articleEncodeContent);
					// Blocking upload of the image files to the endpoint plus query string. Only a
					// reply equal to "1", ignoring case, counts as success.
					String resultStr = UploadUtils2.uploadFile(images, requestURL + requestParams);
					if ("1".equalsIgnoreCase(resultStr)) {
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(PostArticleActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
								Log.e("上传成功", "上传成功");
								if (alertDialog != null) {
									if (alertDialog.isShowing()) {
										alertDialog.dismiss();
									}
								}
								finish();
							}
						});
					} else {
						// On failure the dialog closes but the screen stays open, so the draft
						// survives and the user can submit again.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(PostArticleActivity.this, "上传失败!", Toast.LENGTH_LONG).show();
								Log.e("上传失败", "上传失败");
								if (alertDialog != null) {
									if (alertDialog.isShowing()) {
										alertDialog.dismiss();
									}
								}
							}
						});
					}
				} catch (UnsupportedEncodingException e) {
					// Reports an encoding failure on the UI thread in the same way as a failed
					// upload.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(PostArticleActivity.this, "上传过程失败", Toast.LENGTH_LONG).show();
							Log.e("上传过程失败----", e.getLocalizedMessage());
							if (alertDialog != null) {
								if (alertDialog.isShowing()) {
									alertDialog.dismiss();
								}
							}
						}
					});
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存实例状态，草稿由 onStop 写入恢复文件，重建时从文件恢复
	}

	/**
	 * Each stop snapshots the count, image paths, product id, circles, text and public flag as
	 * JSON into the draft file. Because onDestroy runs after onStop, a screen that is really
	 * finishing deletes this file right after writing it.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.e("onStop", "PostArticleActivity");
		mPostArticleActivityData = new PostArticleActivityData();
		mPostArticleActivityData.setCount(mCount);
		mPostArticleActivityData.setImagePathList(mImagePathList);
		mPostArticleActivityData.setProductId(mProductId);
		mPostArticleActivityData.setSelectQuanzi(mSelectQuanzi);
		mPostArticleActivityData.setArticleText(etArticleDetail.getText().toString());
		mPostArticleActivityData.setPublic(mIsPublic);
		Gson gson = new GsonBuilder().create();
		String mPostArticleActivityDataJson = gson.toJson(mPostArticleActivityData);
		SaveCrashData.saveData(mCrashDataFile,mPostArticleActivityDataJson);
	}

	/**
	 * Rebuilds the screen from the draft file. The file is read line by line into one string,
	 * which the JSON does not mind, then parsed with Gson, and the parsed values replace the
	 * current fields.
	 */
	private void startReserveCrashData(String file){

		Log.e("startReserveCrashData", "PostArticleActivity");
		//读取崩溃前保存的草稿并恢复界面
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			fis=DemoApplication.getGlobalApplication().openFileInput(file);
			isr=new InputStreamReader(fis,"UTF-8");
			br=new BufferedReader(isr);
			StringBuffer buffer = new StringBuffer();
			String line = null;
			while((line = br.readLine()) != null){
				buffer.append(line);
			}
			String str = buffer.toString();
			Gson gson = new Gson();
			Type type = new TypeToken<PostArticleActivityData>(){}.getType();
			PostArticleActivityData postArticleActivityData = gson.fromJson(str,type);
			mCount = postArticleActivityData.getCount();
			mImagePathList = postArticleActivityData.getImagePathList();
			mSelectQuanzi = postArticleActivityData.getSelectQuanzi();
			mIsPublic = postArticleActivityData.isPublic();
			etArticleDetail.setText(postArticleActivityData.getArticleText());

			List<String> mFileUris = new ArrayList<>();
			for(String imagePath:mImagePathList){
				String fileUri = "file://"+imagePath;
				mFileUris.add(fileUri);
			}
			mImagesGridViewAdapter.refresh(mFileUris);

			MySelectQuanziGridViewAdapter mySelectQuanziGridViewAdapter = new MySelectQuanziGridViewAdapter();
			gvSelectQuanzi.setAdapter(mySelectQuanziGridViewAdapter);
			// Applies the same visibility and reset rule for the public toggle as
			// onActivityResult.
			if (mSelectQuanzi != null && mSelectQuanzi.size() > 0) {
				llIsPublic.setVisibility(View.VISIBLE);
				if (mIsPublic) {
					ivIsPublic.setImageResource(R.drawable.icon_open);
				} else {
					ivIsPublic.setImageResource(R.drawable.icon_close);
				}
			} else {
				llIsPublic.setVisibility(View.GONE);
				mIsPublic = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			// Each stream is closed in its own try, so one failing close does not skip the others.
			if(br!=null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(isr!=null){
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Back asks for confirmation, like the cancel button, and finishes only on the positive
	 * choice.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton("确定  ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.show();
	}

	/**
	 * Centred short toast, used for the text-check result messages.
	 */
	private void showToast(Context context,String msg){
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are registered together in initListener, so they are unregistered
		// together here.
		if(mLBM!=null){
			mLBM.unregisterReceiver(mFirstArticleLoadedReceiver);
			mLBM.unregisterReceiver(mTextCheckCompletedReceiver);
		}
		// During rotation or another configuration change the draft file is kept, so the recreated
		// activity can restore it in onCreate.
		if (!isChangingConfigurations()) {
			DemoApplication.getGlobalApplication().deleteFile(mCrashDataFile);
		}
	}
}
