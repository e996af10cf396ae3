/*
 * An AsyncTask over string lists whose background step does nothing and returns null.
 */
package com.garlania.huoxing.controller.service;

import android.os.AsyncTask;

import java.util.List;

public class UserLocationUpdateTask extends AsyncTask<List<String>, Void, Void> {

    @Override
    protected Void doInBackground(List<String>... lists) {

        return null;
    }

}
