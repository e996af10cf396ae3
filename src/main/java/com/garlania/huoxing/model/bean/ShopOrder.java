/*
 * Holds one shop order as a serializable record: buyer contact and address, shop and shop-owner
 * details, the ordered ShopProduct list, delivery and shundai details, prices, payment and return
 * data, and a numeric state. Every accessor reads or overwrites one field directly, so nothing is
 * validated, computed or kept consistent between fields, and no call order is required. Whoever
 * fills the object decides what each value means. Unset fields keep Java defaults: null for
 * strings and the list, 0 for ints, 0.0 for doubles.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the orderProducts list and each
 * ShopProduct in it must also be serializable, or writing throws NotSerializableException. No
 * serialVersionUID is declared, so the JVM derives one from the class members; adding, removing or
 * retyping a field changes it, and bytes written before the change no longer load.
 */
public class ShopOrder implements Serializable {
    /**
     * All money fields here are doubles, so arithmetic on them carries binary rounding: 0.1 + 0.2
     * gives 0.30000000000000004, not 0.3. An unset price reads 0.0, which cannot be told apart
     * from a real zero price.
     */
    private double shundaiPrice;//跑腿费用
    /**
     * The four shundai identity fields are independent of shundaiPrice, so a price can be stored
     * with no user set, or a user with no price.
     */
    private String shundaiUsername;
    private String shundaiUserTel;
    private String shundaiUserId;
    private String shundaiId;

    /**
     * Kept as an int rather than a boolean, so any number is accepted; it reads 0 until set.
     */
    private int isSellerEvaluated;//商家是否评价买家

    private String normalProductId;//立即购买

    /**
     * The setters accept any values, so a return price above orderAllPrice, or a finish time with
     * no apply time, is stored as given. Nothing here links these fields to orderState.
     */
    private String applyReturnTime;//申请退货时间
    private String finishReturnTime;//完成退货时间
    private String applyReturnReason;//退货原因
    private double applyReturnPrice;//申请退货总价格

    private String transportRange;//运送范围
    private String transportType;//运送方式
    private String transportNumber;
    /**
     * Every time field in this class is a plain String with no parsing or format check. Comparing
     * two with compareTo orders them by character, which matches time order only when both use the
     * same fixed-width format.
     */
    private String transportStartTime;//发送时间

    private String orderFinishTime;//完成订单时间）即确认收货）
    private String orderFinishPayTime;//支付完成时间


    private String paymentType;

    /**
     * Stored as given: nothing here sums the products, orderTransportPrice and discountPrice into
     * it, so the three can disagree unless the code filling the order keeps them in step.
     */
    private double orderAllPrice;//订单总价格

    private String buyerUserPhoto;
    private String orderAccountId;


    private String shopMasterTelephone;
    private String shopPhoto;//商铺图片
    /**
     * Set from outside, not computed from the products' shopLat and shopLng; its unit is whatever
     * the caller used.
     */
    private double userShopDistance;//距离用户实际距离

    private String shopMasterUserId;//商家id

    private String buyerUserAddressDetail;//买家地址详细
    private String buyerUserAddress;///买家地址
    private String buyerContactTelephone;//买家电话
    private String buyerUserRealName;//买家真实姓名

    private String shopOrderId;

    /**
     * The setter keeps the caller's list and the getter returns that same list, so adding or
     * removing items through any reference changes this order's products.
     */
    private List<ShopProduct> orderProducts;

    private String buyerUserId;

    private String shopId;
    private String shopName;

    private double orderTransportPrice;//订单的配送费

    private double discountPrice;//优惠

    /**
     * A bare int with no constants or range check here; any value is stored, and an order never
     * given a state reads 0.
     */
    private int orderState;

    public double getShundaiPrice() {
        return shundaiPrice;
    }

    public void setShundaiPrice(double shundaiPrice) {
        this.shundaiPrice = shundaiPrice;
    }

    public String getShundaiUserId() {
        return shundaiUserId;
    }

    public void setShundaiUserId(String shundaiUserId) {
        this.shundaiUserId = shundaiUserId;
    }

    public String getShundaiUsername() {
        return shundaiUsername;
    }

    public void setShundaiUsername(String shundaiUsername) {
        this.shundaiUsername = shundaiUsername;
    }

    public String getShundaiUserTel() {
        return shundaiUserTel;
    }

    public void setShundaiUserTel(String shundaiUserTel) {
        this.shundaiUserTel = shundaiUserTel;
    }

    public String getShundaiId() {
        return shundaiId;
    }

    public void setShundaiId(String shundaiId) {
        this.shundaiId = shundaiId;
    }

    public int getIsSellerEvaluated() {
        return isSellerEvaluated;
    }

    public void setIsSellerEvaluated(int isSellerEvaluated) {
        this.isSellerEvaluated = isSellerEvaluated;
    }

    public String getNormalProductId() {
        return normalProductId;
    }

    public void setNormalProductId(String normalProductId) {
        this.normalProductId = normalProductId;
    }

    public String getApplyReturnTime() {
        return applyReturnTime;
    }

    public void setApplyReturnTime(String applyReturnTime) {
        this.applyReturnTime = applyReturnTime;
    }

    public String getFinishReturnTime() {
        return finishReturnTime;
    }

    public void setFinishReturnTime(String finishReturnTime) {
        this.finishReturnTime = finishReturnTime;
    }

    public String getApplyReturnReason() {
        return applyReturnReason;
    }

    public void setApplyReturnReason(String applyReturnReason) {
        this.applyReturnReason = applyReturnReason;
    }

    public double getApplyReturnPrice() {
        return applyReturnPrice;
    }

    public void setApplyReturnPrice(double applyReturnPrice) {
        this.applyReturnPrice = applyReturnPrice;
    }

    public String getTransportRange() {
        return transportRange;
    }

    public void setTransportRange(String transportRange) {
        this.transportRange = transportRange;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getTransportNumber() {
        return transportNumber;
    }

    public void setTransportNumber(String transportNumber) {
        this.transportNumber = transportNumber;
    }

    public String getTransportStartTime() {
        return transportStartTime;
    }

    public void setTransportStartTime(String transportStartTime) {
        this.transportStartTime = transportStartTime;
    }

    public String getOrderFinishTime() {
        return orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    public String getOrderFinishPayTime() {
        return orderFinishPayTime;
    }

    public void setOrderFinishPayTime(String orderFinishPayTime) {
        this.orderFinishPayTime = orderFinishPayTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getOrderAllPrice() {
        return orderAllPrice;
    }

    public void setOrderAllPrice(double orderAllPrice) {
        this.orderAllPrice = orderAllPrice;
    }

    public String getBuyerUserPhoto() {
        return buyerUserPhoto;
    }

    public void setBuyerUserPhoto(String buyerUserPhoto) {
        this.buyerUserPhoto = buyerUserPhoto;
    }

    public String getOrderAccountId() {
        return orderAccountId;
    }

    public void setOrderAccountId(String orderAccountId) {
        this.orderAccountId = orderAccountId;
    }

    public String getShopMasterTelephone() {
        return shopMasterTelephone;
    }

    public void setShopMasterTelephone(String shopMasterTelephone) {
        this.shopMasterTelephone = shopMasterTelephone;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public double getUserShopDistance() {
        return userShopDistance;
    }

    public void setUserShopDistance(double userShopDistance) {
        this.userShopDistance = userShopDistance;
    }

    public String getShopMasterUserId() {
        return shopMasterUserId;
    }

    public void setShopMasterUserId(String shopMasterUserId) {
        this.shopMasterUserId = shopMasterUserId;
    }

    public String getBuyerUserAddressDetail() {
        return buyerUserAddressDetail;
    }

    public void setBuyerUserAddressDetail(String buyerUserAddressDetail) {
        this.buyerUserAddressDetail = buyerUserAddressDetail;
    }

    public String getBuyerUserAddress() {
        return buyerUserAddress;
    }

    public void setBuyerUserAddress(String buyerUserAddress) {
        this.buyerUserAddress = buyerUserAddress;
    }

    public String getBuyerContactTelephone() {
        return buyerContactTelephone;
    }

    public void setBuyerContactTelephone(String buyerContactTelephone) {
        this.buyerContactTelephone = buyerContactTelephone;
    }

    public String getBuyerUserRealName() {
        return buyerUserRealName;
    }

    public void setBuyerUserRealName(String buyerUserRealName) {
        this.buyerUserRealName = buyerUserRealName;
    }

    public String getShopOrderId() {
        return shopOrderId;
    }

    public void setShopOrderId(String shopOrderId) {
        this.shopOrderId = shopOrderId;
    }

    public List<ShopProduct> getOrderProducts() {
        return orderProducts;
    }

    public void setOrderProducts(List<ShopProduct> orderProducts) {
        this.orderProducts = orderProducts;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getOrderTransportPrice() {
        return orderTransportPrice;
    }

    public void setOrderTransportPrice(double orderTransportPrice) {
        this.orderTransportPrice = orderTransportPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }
}
