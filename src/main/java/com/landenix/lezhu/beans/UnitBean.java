/*
 * Holds a unit's name and its Room list, which Gson fills for each list item of the getUnitAndRoom
 * reply.
 */
package com.landenix.lezhu.beans;

import java.util.List;

/**
 * 单元及其房间.
 */
public class UnitBean {
    private String name;
    private List<Room> rooms;

    public String getName() {
        return name;
    }

    public List<Room> getRooms() {
        return rooms;
    }
}
