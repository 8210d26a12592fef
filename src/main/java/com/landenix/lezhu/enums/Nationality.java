/*
 * Fixed two-entry enum pairing an integer index with a display key, with static lookups that scan
 * values() in declaration order. Each lookup returns the first match, or null when nothing
 * matches, so a null argument also yields null rather than throwing. getDefValue gives the key of
 * DaLu, the entry at index 0.
 */
package com.landenix.lezhu.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum Nationality {

    DaLu(0,"身份证"),
    GangAo(1,"其它");

    private String key;
    private Integer index;

    Nationality(Integer index, String key) {
        this.index = index;
        this.key = key;
    }

    public static String getDefValue(){
        return DaLu.getKey();
    }

    public String getKey() {
        return key;
    }

    public Integer getIndex() {
        return index;
    }

    public static String getKeyByName(String name) {
        for (Nationality type : values()) {
            if (type.name().equals(name)) {
                return type.getKey();
            }

        }
        return null;
    }

    public static Integer getIndexByKey(String key) {
        for (Nationality type : values()) {
            if (type.getKey().equals(key)) {
                return type.getIndex();
            }

        }
        return null;
    }

    public static String getKeyByIndex(Integer index) {
        for (Nationality type : values()) {
            if (type.getIndex() == index) {
                return type.getKey();
            }

        }
        return null;
    }

    public static Nationality getTypeByIndex(Integer index) {
        for (Nationality type : values()) {
            if (type.getIndex() == index) {
                return type;
            }

        }
        return null;
    }

    /**
     * Builds a new HashMap on every call, here {0 → 身份证, 1 → 其它}, so callers may change it without
     * touching the enum.
     */
    public static Map<Integer,String> getIndexKeyMap(){
        Map<Integer,String> map = new HashMap<>();
        for (Nationality type : values()) {
            map.put(type.getIndex(),type.getKey());
        }
        return map;
    }

    /**
     * Keys come out in declaration order, so position i of the list holds the key of the entry
     * whose index is i.
     */
    public static List<String> getKeys(){
        List<String> list = new ArrayList<>();
        for (Nationality type : values()) {
            list.add(type.getKey());
        }
        return list;
    }

}
