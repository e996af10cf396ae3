package com.garlania.huoxing.controller.activity.shop;

import com.garlania.huoxing.controller.activity.CommonUpdateActivity;

/**
 * Base of the screens that update an order's contact place: the location fix of CommonUpdateActivity.
 */
public class CommonUpdateShopActivity extends CommonUpdateActivity {
}
