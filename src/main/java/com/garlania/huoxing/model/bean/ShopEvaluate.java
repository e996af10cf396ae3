/*
 * Serializable, read-only shop review: reviewer name and photo, text, a time kept as text, and a
 * double score, so fractional ratings such as 4.5 survive. The class assigns none of its fields.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class ShopEvaluate implements Serializable {
    private String username;
    private String userPhoto;
    private String detail;
    private String evaluateTime;
    private double score;

    public String getUsername() {
        return username;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getDetail() {
        return detail;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public double getScore() {
        return score;
    }

}
