package com.landenix.lezhu.utils;

/**
 * 选择图片/视频. 调用方只创建它, 没有用到其它成员.
 */
public class SelectMediaUtil {
    public SelectMediaUtil() {
    }
}
