/*
 * Empty activity that adds nothing to FragmentActivity's default behaviour.
 */
package com.garlania.huoxing.controller.activity;

import androidx.fragment.app.FragmentActivity;

public class SearchProductsCategoryEdActivity extends FragmentActivity {
}
