/*
 * Read-only city entry with city, name and initial strings; Serializable for Intent extras.
 */
package com.landenix.lezhu.beans;

import java.io.Serializable;

/**
 * 城市 (assets/ssq.json).
 */
public class CityBean implements Serializable {
    private String city;
    private String name;
    private String initial;

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }
}
