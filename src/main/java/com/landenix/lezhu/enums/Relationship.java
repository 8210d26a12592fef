/*
 * Maps each relationship entry to an integer index and a display key, with static lookups that
 * walk values() in declaration order and return the first match or null. Indexes run 0, 1, 2 in
 * declaration order, and FamilyAuthFragment compares a room's relationship type against Owner's
 * index 0.
 */
package com.landenix.lezhu.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业主，家属，租客
 */
public enum Relationship {

    Owner(0,"业主"),
    Member(1,"家属"),
    Tenant(2,"租客");

    private String key;
    private Integer index;

    Relationship(Integer index, String key) {
        this.index = index;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Integer getIndex() {
        return index;
    }

    public static String getKeyByName(String name) {
        for (Relationship type : values()) {
            if (type.name().equals(name)) {
                return type.getKey();
            }

        }
        return null;
    }

    /**
     * Matches the display key exactly, so "家属" yields 1, and any other string or null yields null.
     */
    public static Integer getIndexByKey(String key) {
        for (Relationship type : values()) {
            if (type.getKey().equals(key)) {
                return type.getIndex();
            }

        }
        return null;
    }

    public static String getKeyByIndex(Integer index) {
        for (Relationship type : values()) {
            if (type.getIndex() == index) {
                return type.getKey();
            }

        }
        return null;
    }

    public static Relationship getTypeByIndex(Integer index) {
        for (Relationship type : values()) {
            if (type.getIndex() == index) {
                return type;
            }

        }
        return null;
    }

    /**
     * A fresh HashMap of three entries is built on each call.
     */
    public static Map<Integer,String> getIndexKeyMap(){
        Map<Integer,String> map = new HashMap<>();
        for (Relationship type : values()) {
            map.put(type.getIndex(),type.getKey());
        }
        return map;
    }

    /**
     * Returned in declaration order: 业主, 家属, 租客.
     */
    public static List<String> getKeys(){
        List<String> list = new ArrayList<>();
        for (Relationship type : values()) {
            list.add(type.getKey());
        }
        return list;
    }

}
