/*
 * Read-only id and name pair; unlike CellInfo, it is not Serializable.
 */
package com.landenix.lezhu.beans;

/**
 * 单元下的房间.
 */
public class Room {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
