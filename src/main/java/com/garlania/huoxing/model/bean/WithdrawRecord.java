/*
 * Serializable, read-only record of one withdrawal: a double amount, plus a time and a pay type
 * both kept as text.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class WithdrawRecord implements Serializable {
    private double amount;
    private String time;
    private String payType;

    public double getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    public String getPayType() {
        return payType;
    }

}
