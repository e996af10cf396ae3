/*
 * Holds two account amounts as doubles with plain getters and setters; both read 0.0 until set,
 * and any value, negative included, is stored unchanged.
 */
package com.garlania.huoxing.model.bean;

public class MyAccount {

    private double finishAccount;
    private double waitAccount;

    public double getFinishAccount() {
        return finishAccount;
    }

    public void setFinishAccount(double finishAccount) {
        this.finishAccount = finishAccount;
    }

    public double getWaitAccount() {
        return waitAccount;
    }

    public void setWaitAccount(double waitAccount) {
        this.waitAccount = waitAccount;
    }
}
