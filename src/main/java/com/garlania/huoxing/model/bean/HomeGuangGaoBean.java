/*
 * Holds one Android resource id, fixed by the constructor and never changed; it is not
 * Serializable.
 */
package com.garlania.huoxing.model.bean;

/**
 * 首页本地广告图
 */
public class HomeGuangGaoBean {
    private int imageResId;

    public HomeGuangGaoBean(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }

}
