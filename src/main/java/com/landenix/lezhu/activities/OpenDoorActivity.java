/*
 * Declares a BaseActivity subclass whose only override returns 0 as its layout id.
 */
package com.landenix.lezhu.activities;

import com.landenix.lezhu.base.BaseActivity;

public class OpenDoorActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

}
