package com.landenix.lezhu.utils;

public class GlideUtil2 {
}
