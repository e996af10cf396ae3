/*
 * Serializable, read-only review record: an id, text, reviewer name and photo, a time kept as
 * text, and two int codes for level and reviewer identity. The class only reads its fields and
 * does not interpret either code.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class Evaluate implements Serializable {
    private String evaluateId;
    private String evaluateDetail;
    private String evaluateUserName;
    private String evaluateUserPhoto;
    private String evaluateTime;
    private int evaluateLevel;
    private int evaluateUserIdentity;

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getEvaluateDetail() {
        return evaluateDetail;
    }

    public String getEvaluateUserName() {
        return evaluateUserName;
    }

    public String getEvaluateUserPhoto() {
        return evaluateUserPhoto;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public int getEvaluateUserIdentity() {
        return evaluateUserIdentity;
    }

}
