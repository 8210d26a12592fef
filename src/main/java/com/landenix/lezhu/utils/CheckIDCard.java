/*
 * Checks resident ID numbers after trimming and upper-casing, so a lowercase x is accepted. An
 * 18-character number needs a real past date at positions 6–13 plus a matching check character. A
 * 15-digit number needs a valid past date from positions 6–11, read as 19yyMMdd.
 */
package com.landenix.lezhu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验: 18 位 (格式, 出生日期, 校验码) 和 15 位旧号 (格式, 出生日期).
 */
public class CheckIDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean checkCard(String card) {
        if (card == null) {
            return false;
        }
        card = card.trim().toUpperCase();
        if (card.matches("\\d{17}[\\dX]")) {
            if (!checkBirthday(card.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (card.charAt(i) - '0') * WEIGHTS[i];
            }
            // Each of the first 17 digits is multiplied by its weight and the products are summed,
            // then sum % 11 indexes CODES. For example, a sum of 23 gives index 1, which requires
            // '0' as the last character.
            return CODES[sum % 11] == card.charAt(17);
        } else if (card.matches("\\d{15}")) {
            return checkBirthday("19" + card.substring(6, 12));
        }
        return false;
    }

    // yyyyMMdd, 必须是真实日期且不晚于今天
    private static boolean checkBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 or day 32 instead of
        // rolling them over.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
