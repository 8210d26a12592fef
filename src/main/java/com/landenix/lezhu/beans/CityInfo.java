/*
 * Read-only city with its list of counties, each a CountyBean holding a name and code.
 */
package com.landenix.lezhu.beans;

import java.util.List;

/**
 * 城市及其区县 (assets/city.json).
 */
public class CityInfo {
    private String name;
    private List<CountyBean> county;

    public String getName() {
        return name;
    }

    public List<CountyBean> getCounty() {
        return county;
    }

    /**
     * Static nested class, so it can be created without a CityInfo instance.
     */
    public static class CountyBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
