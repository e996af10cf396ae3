/*
 * Offers and performs an in-app upgrade. checkAppUpdate reads the shared MyUtils update flag and
 * version info, then either starts the download at once or first asks through a dialog;
 * downloadAPK hands the package to the system DownloadManager and registers a receiver for
 * completion, checkDownloadStatus reads the task's status, and on success installingAPK opens the
 * system installer. The task ID, the manager and the receiver are kept in fields so onDestroy can
 * unregister the receiver and remove the task. A second path, download and localStorage, fetches
 * the package with OkHttp and writes it directly, reporting progress through mProgressDialog, the
 * kind of dialog progress() builds.
 */
package com.garlania.huoxing.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdate {


    private int mUpdateType = 1;

    private final Activity mActivity;
    /**
     * ID returned by enqueue; checkDownloadStatus queries the task's status by it and onDestroy
     * removes the task with it.
     */
    private long mTaskId;
    private DownloadManager mDownloadManager;
    private String mVersionName;
    /**
     * Registered on the application context, not the activity, so it stays registered after the
     * activity ends until onDestroy unregisters it.
     */
    private BroadcastReceiver mAppUpdatingReceiver;

    public AppUpdate(Activity activity) {
        mActivity = activity;
    }

    /**
     * 检查是否版本更新；isConfirmed（已在设置页确认过）时不再询问，直接下载
     */
    public void checkAppUpdate(boolean isConfirmed) {

        // Nothing happens unless the flag is set; a version number of "2.1", for example, gives
        // the file name 比邻猩2.1.apk, which names the saved download.
        if (MyUtils.IS_NEED_UPDATE) {
            mVersionName = "比邻猩" + MyUtils.NEW_APP_VERSION_INFO.getVersionNumber() + ".apk";
            // Already confirmed in settings, so the dialog is skipped and the download starts at
            // once.
            if (isConfirmed) {
                downloadAPK(Constant.VERSION_UPDATE_URL, mVersionName);
                return;
            }
            AlertDialog updateWin = new AlertDialog.Builder(mActivity).create();
            View contentView = View.inflate(mActivity, R.layout.view_app_update, null);
            TextView title = contentView.findViewById(R.id.tv_update_title);
            TextView content = contentView.findViewById(R.id.tv_update_content);
            TextView updateBtn = contentView.findViewById(R.id.tv_update_btn);
            TextView cancelBtn = contentView.findViewById(R.id.tv_cancel_btn);

            title.setText("发现新版本");
            content.setText(MyUtils.NEW_APP_VERSION_INFO.getVersionContent());

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateWin.dismiss();
                }
            });
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the download before dismissing; the toast tells the user that the
                    // download carries on in the background.
                    downloadAPK(Constant.VERSION_UPDATE_URL, mVersionName);
                    updateWin.dismiss();
                    Toast.makeText(mActivity, "正在后台下载，请勿关闭APP", Toast.LENGTH_LONG).show();
                }
            });
            updateWin.setView(contentView);
            //显示窗口
            updateWin.show();
        }
    }

    /**
     * 下载apk安装包
     */
    private void downloadAPK(String url, String versionName) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        // This later call replaces the type derived from the URL extension, so the request always
        // carries the package-archive MIME type.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // Saves into the public Downloads folder under versionName, so the file keeps the name
        // built in checkAppUpdate.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, versionName);

        // 通过下载管理器启动下载任务
        mDownloadManager = (DownloadManager) DemoApplication.getGlobalApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once while the system service runs the download; the returned ID is
        // kept for later status queries.
        mTaskId = mDownloadManager.enqueue(request);

        //监听apk下载是否成功
        mAppUpdatingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppUpdate.this.checkDownloadStatus();
            }
        };
        DemoApplication.getGlobalApplication().registerReceiver(
                mAppUpdatingReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 检查软件下载状态
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor cursor = mDownloadManager.query(query);
        //检查下载状态
        try {
            // An empty cursor, for example when the task has already been removed, skips the
            // switch entirely.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // PAUSED and PENDING have no return, so a paused task logs all three messages
                // before the RUNNING case returns; none of these three cases acts on the download.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED: {
                        Log.e("TAG", ">>>下载暂停");
                    }
                    case DownloadManager.STATUS_PENDING: {
                        Log.e("TAG", ">>>下载延迟");
                    }
                    case DownloadManager.STATUS_RUNNING: {
                        Log.e("TAG", ">>>正在下载");
                        return;
                    }
                    case DownloadManager.STATUS_SUCCESSFUL: {
                        Log.e("TAG", ">>>下载完成");
                        //下载完成安装APK
                        String apkPath = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                        installingAPK(new File(apkPath));
                        return;
                    }
                    case DownloadManager.STATUS_FAILED: {
                        Log.e("TAG", ">>>下载失败");
                        // Sets the shared flag again so a later checkAppUpdate call offers the
                        // upgrade once more.
                        MyUtils.IS_NEED_UPDATE = true;
                    }
                }
            }
        } finally {
            // finally closes the cursor on every path, including the early returns inside the
            // switch.
            cursor.close();
        }
    }

    /**
     * 安装app
     */
    private void installingAPK(File apkFile) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//安卓7.0及以上需通过FileProvider提供文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(DemoApplication.getGlobalApplication(),
                    "com.garlania.huoxing.fileprovider", new File(apkFile.getPath()));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // setFlags replaces all flags, so each branch carries only the single flag it sets.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        if (mActivity != null) {
            mActivity.startActivity(intent);
        }
    }

    private ProgressDialog mProgressDialog;

    /**
     * Builds, but does not show, a non-cancelable horizontal dialog with a range of 0 to 100 and a
     * centred custom title; it uses the application context, not the activity.
     */
    private ProgressDialog progress() {
        TextView title = new TextView(DemoApplication.getGlobalApplication());
        title.setText("正在更新");
        int padding = 30;
        title.setPadding(0, padding, 0, padding);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#5d9eff"));
        title.setTextSize(22);

        //创建ProgressDialog对象
        ProgressDialog progressDialog = new ProgressDialog(DemoApplication.getGlobalApplication());
        //设置ProgressDialog 进度条样式
        progressDialog.setProgressDrawable(DemoApplication.getGlobalApplication().getResources().getDrawable(R.drawable.update_dialog_color, null));
        //设置ProgressDialog 进度条进度样式(STYLE_HORIZONTAL)(STYLE_SPINNER)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        //设置ProgressDialog 最大进度
        progressDialog.setMax(100);
        //设置ProgressDialog 是否可以按退回按键取消
        progressDialog.setCancelable(false);
        //自定义标题
        progressDialog.setCustomTitle(title);
        // 设置ProgressDialog刻度
        progressDialog.setProgress(0);

        StringBuilder builder = new StringBuilder();

        // The message text is fixed and does not come from the version info.
        builder.append("1、修复已知bug；").append("\n");
        builder.append("2、优化部分功能；");

        progressDialog.setMessage(builder.toString());
        // 是否显示数字
        progressDialog.setProgressNumberFormat(" ");
        return progressDialog;
    }

    /**
     * OkHttp runs both callbacks off the main thread, so anything that touches the dialog or shows
     * a toast is posted with runOnUiThread.
     */
    private void download() {
        OkHttpClient okHttpClient = new OkHttpClient();

        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://203.0.113.10:80/download/android_apk/bilinxing.apk")
                .build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG-失败", e.toString());
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.cancel();
                        Toast.makeText(DemoApplication.getGlobalApplication(), "网络请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws FileNotFoundException {
                Log.e("TAG-下载成功", response.code() + "---" + response.body().toString());

                // mVersionName is set only by checkAppUpdate; before that call the file would be
                // named "null" in the external storage root.
                File saveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mVersionName);

                localStorage(response, saveFile);
            }
        });

    }

    /**
     * 写入到本地存储
     */
    private void localStorage(final Response response, final File saveFile) throws FileNotFoundException {
        // Copies the body in 2048-byte chunks, posting a progress update to the main thread after
        // each chunk is written.
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(saveFile);
        int len = 0;
        byte[] buf = new byte[2048];

        try {
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);

                Log.e("TAG每次写入到文件大小", "onResponse: " + len);
                Log.e("TAG保存到文件进度：", saveFile.length() + "/" + response.body().contentLength());

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percent is written bytes times 100 divided by the total, multiplied as a
                        // long before dividing so it does not truncate to zero: 1,024,000 of
                        // 4,096,000 bytes gives 25.
                        mProgressDialog.setProgress((int) ((saveFile.length() * 100) / (response.body().contentLength())));
                        // The loop itself never starts installation; the posted update that sees
                        // the file length equal to the body length while the dialog is showing
                        // resets and closes the dialog and opens the installer.
                        if (saveFile.length() == response.body().contentLength() && mProgressDialog.isShowing()) {
                            mProgressDialog.setProgress(0);
                            mProgressDialog.cancel();
                            installingAPK(saveFile);
                        }
                    }
                });

            }

            fos.flush();
            fos.close();
            is.close();

        } catch (IOException e) {

            // Any read or write error resets and closes the dialog and shows a failure toast, all
            // on the main thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.setProgress(0);
                    mProgressDialog.cancel();
                    Toast.makeText(DemoApplication.getGlobalApplication(), "下载失败！", Toast.LENGTH_SHORT).show();
                }
            });

            e.printStackTrace();
        }
    }

    /**
     * Call when the owner is destroyed. The receiver is null if no download was started, and
     * mDownloadManager is set only in downloadAPK together with mTaskId, so remove always gets a
     * real task ID; remove cancels the task and deletes its file, partial or complete.
     */
    public void onDestroy() {
        Log.e("onDestroy", "AppUpdate");
        if (mAppUpdatingReceiver != null) {
            Log.e("onDestroy", "mAppUpdatingReceiver");
            DemoApplication.getGlobalApplication().unregisterReceiver(mAppUpdatingReceiver);
        }
        if (mDownloadManager != null) {
            Log.e("onDestroy", "mDownloadManager");
            mDownloadManager.remove(mTaskId);
        }
    }

}
