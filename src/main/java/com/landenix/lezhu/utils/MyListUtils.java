/*
 * Provides null-and-empty checks for lists, and builds or extends ArrayLists from varargs.
 */
package com.landenix.lezhu.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyListUtils {
    public static boolean isBlank(List list) {
        // True for both null and empty lists.
        return !isNotBlank(list);
    }

    public static boolean isNotBlank(List list) {
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 将可变长度的参数转为对象列表
     */
    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        // Always returns a new mutable ArrayList, which is empty when items is null or has no
        // elements.
        List<T> datas = new ArrayList<>();
        if (items == null || items.length < 1) {
            return datas;
        }
        Collections.addAll(datas, items);
        return datas;
    }

    /**
     * 向列表中追加对象
     * @param datas 可以为null 为null时重新生成列表返回
     */
    @SafeVarargs
    public static <T> List<T> add(List<T> datas, T... items) {
        // With no items, datas is returned as given, even if null, and no list is created.
        if (items == null || items.length < 1) {
            return datas;
        }
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // Appends in place, so the returned list is the caller's own list whenever datas was
        // non-null.
        Collections.addAll(datas, items);
        return datas;
    }

    public static boolean isNotNull(List list) {
        if (list == null){
            return false;
        }
        return true;
    }
    public static boolean isNull(List list) {
        if (list == null){
            return true;
        }
        return false;
    }
}
