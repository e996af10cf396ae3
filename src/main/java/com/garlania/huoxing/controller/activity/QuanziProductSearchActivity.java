/*
 * Empty FragmentActivity that adds no members or behaviour of its own.
 */
package com.garlania.huoxing.controller.activity;

import androidx.fragment.app.FragmentActivity;

public class QuanziProductSearchActivity extends FragmentActivity {
}
