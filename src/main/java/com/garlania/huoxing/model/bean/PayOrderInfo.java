/*
 * Holds a single private order-information string field.
 */
package com.garlania.huoxing.model.bean;

public class PayOrderInfo {
    private String orderInfo;
}
