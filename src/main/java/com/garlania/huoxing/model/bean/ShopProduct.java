/*
 * Extends Product with shop-listing fields: the owning shop id, the shop's coordinates, a shop
 * price, a cart quantity and a sales count. Each sits behind a getter and setter that read or
 * overwrite the field directly.
 */
package com.garlania.huoxing.model.bean;

public class ShopProduct extends Product {

    private String shopId;

    /**
     * Latitude and longitude are stored as given; nothing here checks their ranges or derives a
     * distance from them.
     */
    private double shopLat;

    private double shopLng;

    private double shopOriPrice;

    /**
     * 购物车中该商品的购买数量
     */
    private int shopCartProductCount;

    /**
     * Reads 0 until set, and negative values are accepted as they are.
     */
    private int shopProductSaleCount;


    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public double getShopOriPrice() {
        return shopOriPrice;
    }

    public void setShopOriPrice(double shopOriPrice) {
        this.shopOriPrice = shopOriPrice;
    }

    public int getShopCartProductCount() {
        return shopCartProductCount;
    }

    public void setShopCartProductCount(int shopCartProductCount) {
        this.shopCartProductCount = shopCartProductCount;
    }

    public int getShopProductSaleCount() {
        return shopProductSaleCount;
    }

    public void setShopProductSaleCount(int shopProductSaleCount) {
        this.shopProductSaleCount = shopProductSaleCount;
    }
}
