package com.landenix.lezhu.utils;

public class StringUtil {
    // 也接受 EditText 的 Editable
    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
