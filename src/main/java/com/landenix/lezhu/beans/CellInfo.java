/*
 * Serializable id and name pair, read-only, so it can be passed in Intent extras.
 */
package com.landenix.lezhu.beans;

import java.io.Serializable;

/**
 * 栋座.
 */
public class CellInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
