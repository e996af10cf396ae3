/*
 * Holds what a create-quanzi screen has entered: the QuanziType choices, the chosen type as both a
 * list index and an id, and the photo, name and introduction text. Each sits behind a plain getter
 * and setter.
 */
package com.garlania.huoxing.model.bean.creash;

import com.garlania.huoxing.model.bean.QuanziType;

import java.util.List;

public class CreateQuanziActivityData {
    List<QuanziType> quanziTypes;

    /**
     * The index and the id are set separately, and nothing keeps them in step or checks the index
     * against the size of quanziTypes. The index reads 0 until set, which is the same value as
     * choosing the first entry.
     */
    int selectedQuanziTypeIndex;
    private String selectedQuanziTypeId;


    String quanziPhoto;
    String quanziName;
    String quanziIntroduce;

    public List<QuanziType> getQuanziTypes() {
        return quanziTypes;
    }

    public void setQuanziTypes(List<QuanziType> quanziTypes) {
        this.quanziTypes = quanziTypes;
    }

    public int getSelectedQuanziTypeIndex() {
        return selectedQuanziTypeIndex;
    }

    public void setSelectedQuanziTypeIndex(int selectedQuanziTypeIndex) {
        this.selectedQuanziTypeIndex = selectedQuanziTypeIndex;
    }

    public String getSelectedQuanziTypeId() {
        return selectedQuanziTypeId;
    }

    public void setSelectedQuanziTypeId(String selectedQuanziTypeId) {
        this.selectedQuanziTypeId = selectedQuanziTypeId;
    }

    public String getQuanziPhoto() {
        return quanziPhoto;
    }

    public void setQuanziPhoto(String quanziPhoto) {
        this.quanziPhoto = quanziPhoto;
    }

    public String getQuanziName() {
        return quanziName;
    }

    public void setQuanziName(String quanziName) {
        this.quanziName = quanziName;
    }

    public String getQuanziIntroduce() {
        return quanziIntroduce;
    }

    public void setQuanziIntroduce(String quanziIntroduce) {
        this.quanziIntroduce = quanziIntroduce;
    }
}
