/*
 * Holds a single process-wide Model, created eagerly when the class loads. It supplies the shared
 * thread pool that the network tasks submit to and the UserAccountDao for the local account
 * database. init must run before getUserAccountDao returns anything but null.
 */
package com.garlania.huoxing.model;

import android.content.Context;
import android.util.Log;

import com.garlania.huoxing.model.bean.User;
import com.garlania.huoxing.model.dao.UserAccountDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据模型层的全局单例：共享线程池与本地账号数据库
 */
public class Model {
    private static final String TAG = "Model";
    private static final Model model = new Model();

    /**
     * A cached pool starts new threads when none are idle and reuses idle ones, so the task
     * classes never wait for a free slot.
     */
    private final ExecutorService executors = Executors.newCachedThreadPool();
    private UserAccountDao userAccountDao;

    private Model() {
    }

    public static Model getInstance() {
        return model;
    }

    /**
     * The application context is passed so the DAO does not keep an Activity or other short-lived
     * context alive; calling init again replaces the DAO.
     */
    public void init(Context context) {
        userAccountDao = new UserAccountDao(context.getApplicationContext());
    }

    public ExecutorService getGlobalThreadPool() {
        return executors;
    }

    public UserAccountDao getUserAccountDao() {
        return userAccountDao;
    }

    /**
     * 已登录账号在本地数据库中找到后调用
     */
    public void loginSuccess(User account) {
        // account must be non-null, since getUserId is called on it; the method only writes that
        // id to the log.
        Log.e(TAG, "loginSuccess: " + account.getUserId());
    }
}
