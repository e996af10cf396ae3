/*
 * Serializable, read-only pair of a string type id and name; MyUtils keeps a shared list of them.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class QuanziType implements Serializable {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

}
