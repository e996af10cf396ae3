/*
 * A NestedScrollView that adds no behaviour; layouts name it so that a page scrolls as one.
 */
package com.garlania.huoxing.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 页面外层的滚动容器，布局中按类名引用
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
