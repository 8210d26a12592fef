/*
 * Orders CityBean items by their initial, putting "#" before all others and "@" after all others.
 */
package com.landenix.lezhu.utils;

import com.landenix.lezhu.beans.CityBean;

import java.util.Comparator;

public  class PinyinComparator implements Comparator<CityBean> {

    @Override
    public int compare(CityBean o1, CityBean o2) {
        //按照首字母进行比较
        if (o1.getInitial().equals(o2.getInitial())) {
            return 0;
        } else if (o1.getInitial().equals("@") || o2.getInitial().equals("#")) {
            return 1;
        } else if (o1.getInitial().equals("#") || o2.getInitial().equals("@")) {
            return -1;
        } else {
            // Other initials use String.compareTo, so the order is "#", "A", …, "Z", "@".
            return o1.getInitial().compareTo(o2.getInitial());
        }
    }

}
