/*
 * Holds agent data for one city: identity, city id and name, ad code, address, user and shop
 * counts, and an order amount. It declares only getters, so the fields keep null, 0 and 0.0 until
 * something fills them by reflection, such as deserialization. Serializable lets an instance be
 * passed whole as a serialized object.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class Agent implements Serializable {
    private String agentIdentity;
    private String cityId;
    private String cityName;
    private String adCode;
    private String addressInfo;
    private int userCount;
    private int shopCount;
    /**
     * Stored as a double, so the amount can carry fractions but is subject to binary
     * floating-point rounding.
     */
    private double orderAccount;

    public String getAgentIdentity() {
        return agentIdentity;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getShopCount() {
        return shopCount;
    }

    public double getOrderAccount() {
        return orderAccount;
    }

}
