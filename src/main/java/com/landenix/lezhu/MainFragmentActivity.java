package com.landenix.lezhu;

import com.landenix.lezhu.base.BaseActivity;

public class MainFragmentActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
