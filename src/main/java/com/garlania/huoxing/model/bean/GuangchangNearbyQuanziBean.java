/*
 * Wraps one list of QuanziItem entries given at construction; the list is stored and returned by
 * reference, so changes made through either side are shared.
 */
package com.garlania.huoxing.model.bean;

import java.util.List;

public class GuangchangNearbyQuanziBean {

    private List<QuanziItem> quanziItemList;

    public GuangchangNearbyQuanziBean(List<QuanziItem> quanziItemList) {
        this.quanziItemList = quanziItemList;
    }

    public List<QuanziItem> getQuanziItemList() {
        return quanziItemList;
    }

    public void setQuanziItemList(List<QuanziItem> quanziItemList) {
        this.quanziItemList = quanziItemList;
    }
}
