/*
 * Serializable, read-only pair of an int id and a name; User holds one as its profession.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class Profession implements Serializable {
    private int professionId;
    private String professionName;

    public int getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

}
