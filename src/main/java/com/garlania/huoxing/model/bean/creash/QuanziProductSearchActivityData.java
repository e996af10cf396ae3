/*
 * Redeclares quanziId, hiding the inherited field, so these overrides read and write only this
 * copy.
 */
package com.garlania.huoxing.model.bean.creash;

public class QuanziProductSearchActivityData extends ProductSearchActivityData {

    String quanziId;

    @Override
    public String getQuanziId() {
        return quanziId;
    }

    @Override
    public void setQuanziId(String quanziId) {
        this.quanziId = quanziId;
    }
}
