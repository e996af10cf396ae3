/*
 * Serializable, read-only pair of a city name and its sort key string; the class assigns neither
 * field.
 */
package com.garlania.huoxing.model.bean;

import java.io.Serializable;

public class City implements Serializable {
    private String cityName;
    private String citySortKey;

    public String getCityName() {
        return cityName;
    }

    public String getCitySortKey() {
        return citySortKey;
    }

}
