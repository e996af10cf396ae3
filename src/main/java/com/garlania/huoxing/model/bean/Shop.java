/*
 * Describes a shop: identity and owner contact, address, ad code and city id, coordinates and
 * distance, pricing fields for goods and transport, rating and sales figures, a ban flag, a list
 * of showcased ShopProduct entries, and int-coded Shundai settings. Every member past the fields
 * is a getter or setter that stores or returns the value as given, with no validation, rounding or
 * unit conversion. The list field is held by reference. Because it is Serializable, each
 * ShopProduct in shopShowProducts must be serializable for the shop to be written out.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable{


    private String shopId;
    private String shopCityId;
    private String shopMasterName;
    private String shopMasterUserId;
    /**
     * Kept as a String, so leading zeros, a plus sign or separators are kept exactly as set.
     */
    private String shopMasterTelephone;
    private boolean isAuthentication;
    private String shopAddress;
    /**
     * Distance is a double here, unlike the String distance in Product and QuanziItem, so it can
     * be compared or sorted numerically without parsing.
     */
    private double distance;
    private String shopName;
    private String shopDesc;
    private String shopPhoto;
    private String shopAdCode;

    /**
     * The per-distance and total transport amounts are stored separately; nothing in this class
     * derives one from the other or from distance, so callers that need them consistent must set
     * both.
     */
    private double everyMileTransportPrice;
    private double transportPrice;
    private double shopLat;
    private double shopLng;
    /**
     * No range is enforced on the score; whatever the setter receives is returned unchanged.
     */
    private double shopScore;
    private int shopSalesVolume;
    private double minSalePrice;
    private boolean isBan;
    /**
     * The setter stores the given list itself and the getter returns it, so edits through either
     * reference affect this shop.
     */
    private List<ShopProduct> shopShowProducts;
    /**
     * Flag kept as an int, not a boolean, so any int is accepted and which values count as set is
     * decided by the code reading it.
     */
    private int isSelfSetShundaiPrice;//是否设置了友情顺代价格
    private double selfSetShundaiPrice;//商铺友情价格
    private int isAgreeShundai;//是否同意顺戴转让
    private int waitTransportCount;//当前有多少待运输

    public String getShopAdCode() {
        return shopAdCode;
    }

    public void setShopAdCode(String shopAdCode) {
        this.shopAdCode = shopAdCode;
    }

    public int getWaitTransportCount() {
        return waitTransportCount;
    }

    public void setWaitTransportCount(int waitTransportCount) {
        this.waitTransportCount = waitTransportCount;
    }

    public double getEveryMileTransportPrice() {
        return everyMileTransportPrice;
    }

    public void setEveryMileTransportPrice(double everyMileTransportPrice) {
        this.everyMileTransportPrice = everyMileTransportPrice;
    }

    public int getIsAgreeShundai() {
        return isAgreeShundai;
    }

    public void setIsAgreeShundai(int isAgreeShundai) {
        this.isAgreeShundai = isAgreeShundai;
    }

    public int getIsSelfSetShundaiPrice() {
        return isSelfSetShundaiPrice;
    }

    public void setIsSelfSetShundaiPrice(int isSelfSetShundaiPrice) {
        this.isSelfSetShundaiPrice = isSelfSetShundaiPrice;
    }

    public double getSelfSetShundaiPrice() {
        return selfSetShundaiPrice;
    }

    public void setSelfSetShundaiPrice(double selfSetShundaiPrice) {
        this.selfSetShundaiPrice = selfSetShundaiPrice;
    }

    public List<ShopProduct> getShopShowProducts() {
        return shopShowProducts;
    }

    public void setShopShowProducts(List<ShopProduct> shopShowProducts) {
        this.shopShowProducts = shopShowProducts;
    }

    public boolean isBan() {
        return isBan;
    }

    /**
     * Bean-style naming turns these into the properties ban and authentication, dropping the is
     * prefix of the fields.
     */
    public void setBan(boolean ban) {
        isBan = ban;
    }

    public String getShopMasterTelephone() {
        return shopMasterTelephone;
    }

    public void setShopMasterTelephone(String shopMasterTelephone) {
        this.shopMasterTelephone = shopMasterTelephone;
    }

    public String getShopMasterName() {
        return shopMasterName;
    }

    public void setShopMasterName(String shopMasterName) {
        this.shopMasterName = shopMasterName;
    }

    public boolean isAuthentication() {
        return isAuthentication;
    }

    public void setAuthentication(boolean authentication) {
        isAuthentication = authentication;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopMasterUserId() {
        return shopMasterUserId;
    }

    public void setShopMasterUserId(String shopMasterUserId) {
        this.shopMasterUserId = shopMasterUserId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public double getTransportPrice() {
        return transportPrice;
    }

    public void setTransportPrice(double transportPrice) {
        this.transportPrice = transportPrice;
    }

    public double getShopLat() {
        return shopLat;
    }

    public void setShopLat(double shopLat) {
        this.shopLat = shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    public void setShopLng(double shopLng) {
        this.shopLng = shopLng;
    }

    public String getShopCityId() {
        return shopCityId;
    }

    public void setShopCityId(String shopCityId) {
        this.shopCityId = shopCityId;
    }

    public double getShopScore() {
        return shopScore;
    }

    public void setShopScore(double shopScore) {
        this.shopScore = shopScore;
    }

    public int getShopSalesVolume() {
        return shopSalesVolume;
    }

    public void setShopSalesVolume(int shopSalesVolume) {
        this.shopSalesVolume = shopSalesVolume;
    }

    public double getMinSalePrice() {
        return minSalePrice;
    }

    public void setMinSalePrice(double minSalePrice) {
        this.minSalePrice = minSalePrice;
    }
}
