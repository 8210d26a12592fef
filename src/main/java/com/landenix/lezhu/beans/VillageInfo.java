/*
 * Village id and name. It is Serializable, so it can travel as an Intent extra, and
 * getByRegionArea replies list these.
 */
package com.landenix.lezhu.beans;

import java.io.Serializable;

/**
 * 小区.
 */
public class VillageInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
