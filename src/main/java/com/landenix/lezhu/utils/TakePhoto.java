package com.landenix.lezhu.utils;

/**
 * 拍照和添加的弹窗. 调用方只创建它, 没有用到其它成员.
 */
public class TakePhoto {
    public TakePhoto() {
    }
}
