/*
 * Holds one public, mutable static threshold of 6 that any code can read or change.
 */
package com.garlania.huoxing.utils;

/**
 * 首页商品列表：剩余条数少于该值时开始加载更多
 */
public class HomeProductsData {
    public static int mRefreshCount = 6;
}
