/*
 * Validates a phone number string and shows its own toast on each failure.
 */
package com.landenix.lezhu.utils;

import android.text.TextUtils;

import com.landenix.lezhu.views.SPTGToast;

public class CheckUtil {
    /**
     * 11 位, 1 开头. 不通过时自己提示 (有些调用方不再提示).
     */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            SPTGToast.make("请输入手机号码");
            return false;
        }
        // String.matches tests the whole string, so surrounding spaces or a country prefix fail.
        if (!phone.matches("1\\d{10}")) {
            SPTGToast.make("手机号码格式不正确");
            return false;
        }
        return true;
    }
}
