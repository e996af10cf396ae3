/*
 * Describes one quanzi entry for display and membership: id, name, photo, owner id, introduction
 * and notice text, counts of new articles, new products and members, a joined flag, a QuanziType,
 * coordinates and a distance string. It is Serializable, so it can be carried inside Product's
 * quanziItems or passed whole. Apart from the three-argument constructor, every member is a plain
 * getter or setter that stores or returns values without checks.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class QuanziItem implements Serializable{
    private String quanziId;
    private String quanziName;
    private String quanziPhoto;
    private String quanziMasterId;
    private String quanziIntroduce;
    private int newArticleCount;
    private int newProductCount;
    private int membersCount;
    private boolean isJoined;//是否被当前用户加入
    private String quanziNotice;
    /**
     * Serializing a QuanziItem succeeds only if the referenced QuanziType object, when not null,
     * is itself serializable.
     */
    private QuanziType quanziType;
    private double lat;
    private double lng;
    /**
     * Distance is stored as text, so it is shown as given; nothing here computes it from lat and
     * lng.
     */
    private String distance;

    public String getQuanziNotice() {
        return quanziNotice;
    }

    public void setQuanziNotice(String quanziNotice) {
        this.quanziNotice = quanziNotice;
    }

    public QuanziType getQuanziType() {
        return quanziType;
    }

    public void setQuanziType(QuanziType quanziType) {
        this.quanziType = quanziType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * This is the only constructor, so Java supplies no no-argument one and every creation must
     * pass id, name and photo. The counts start at 0, isJoined at false, lat and lng at 0.0, and
     * the other references at null until their setters run.
     */
    public QuanziItem(String quanziId, String quanziName, String quanziPhoto) {
        this.quanziId = quanziId;
        this.quanziName = quanziName;
        this.quanziPhoto = quanziPhoto;
    }

    public String getQuanziMasterId() {
        return quanziMasterId;
    }

    public void setQuanziMasterId(String quanziMasterId) {
        this.quanziMasterId = quanziMasterId;
    }

    public int getNewProductCount() {
        return newProductCount;
    }

    public void setNewProductCount(int newProductCount) {
        this.newProductCount = newProductCount;
    }

    public int getNewArticleCount() {
        return newArticleCount;
    }

    public void setNewArticleCount(int newArticleCount) {
        this.newArticleCount = newArticleCount;
    }

    public String getQuanziIntroduce() {
        return quanziIntroduce;
    }

    public void setQuanziIntroduce(String quanziIntroduce) {
        this.quanziIntroduce = quanziIntroduce;
    }

    public String getQuanziId() {
        return quanziId;
    }

    public void setQuanziId(String quanziId) {
        this.quanziId = quanziId;
    }

    public String getQuanziName() {
        return quanziName;
    }

    public void setQuanziName(String quanziName) {
        this.quanziName = quanziName;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public boolean isJoined() {
        return isJoined;
    }

    /**
     * Bean-style naming turns this into the property joined, dropping the is prefix of the field.
     */
    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    public String getQuanziPhoto() {
        return quanziPhoto;
    }

    public void setQuanziPhoto(String quanziPhoto) {
        this.quanziPhoto = quanziPhoto;
    }
}
