/*
 * Mutable pair. object is typed Object, so readers must cast it and allow for null.
 */
package com.landenix.lezhu.beans;

/**
 * 选择的区域: 名称和所选的区县 (CityInfo.CountyBean, 可为 null).
 */
public class ChooseAreaBean {
    private String name;
    private Object object;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
