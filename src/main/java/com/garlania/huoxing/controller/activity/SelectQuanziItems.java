/*
 * Serializable holder for a list of circles, so a selection can travel through an intent extra and
 * back; the setter keeps the list reference it is given.
 */
package com.garlania.huoxing.controller.activity;

import com.garlania.huoxing.model.bean.QuanziItem;

import java.io.Serializable;
import java.util.List;

class SelectQuanziItems implements Serializable {
    private List<QuanziItem> selectQuanziItems;

    public List<QuanziItem> getSelectQuanziItems() {
        return selectQuanziItems;
    }

    public void setSelectQuanziItems(List<QuanziItem> selectQuanziItems) {
        this.selectQuanziItems = selectQuanziItems;
    }
}
