/*
 * Sets up process-wide state at startup: it stores itself as a static context, starts the chat SDK
 * and reloads the saved user id only when a stored flag is set, initialises the model and the map
 * SDK with BD09LL coordinates, then deletes a leftover apk from public Downloads.
 * getGlobalApplication returns null until onCreate runs.
 */
package com.garlania.huoxing;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.garlania.huoxing.model.Model;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseIM;

import java.io.File;

public class DemoApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be assigned before the next line, because getGlobalApplication reads this
        // field.
        mContext = this;
        if (SharedUtils.getIsCrashBoolean(getGlobalApplication())) {
            Log.e("DemoApplication", "crash initHx");
            initHx();
            MyUtils.MyUserId = SharedUtils.getUserId(this);
        }
        Model.getInstance().init(mContext);
        SDKInitializer.initialize(mContext);
        //使用BD09LL坐标类型
        SDKInitializer.setCoordType(CoordType.BD09LL);
        //删除老的apk包
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "比邻猩.apk";
        MyUtils.deleteFile(new File(path));
    }

    public static Context getGlobalApplication() {
        return mContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("demoApp", ex.getMessage());
    }

    /**
     * 拦截app 异常崩溃
     */
    private void initThrowableHandler() {
        // Once this handler is registered, uncaught exceptions on any thread reach
        // uncaughtException, which only logs the message.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 初始化环信
     */
    private void initHx() {
        EMOptions options = new EMOptions();
        // 不自动接受好友邀请
        options.setAcceptInvitationAlways(false);
        // 设为false表示需要手动去处理群邀请
        options.setAutoAcceptGroupInvitation(false);
        //初始化
        EaseIM.getInstance().init(this, options);
    }
}
