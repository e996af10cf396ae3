package com.garlania.huoxing.controller.activity;

import android.app.Activity;

/**
 * 物流活动
 */

public class TransportInfoActivity extends Activity {
}
