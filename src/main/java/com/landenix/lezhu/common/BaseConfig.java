package com.landenix.lezhu.common;

public class BaseConfig {
    // 当前登录 token, 未登录时为 ""
    public static String Authorization;
    // 当前操作的是否是自己的信息
    public static boolean isMyself;
}
