/*
 * Room authentication screen with two buttons: apply opens ChooseVillageActivity and audit opens
 * OwnerAuthAduitActivity.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;

/**
 * 房屋认证界面
 */
public class AuthRoomActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_room;
    }

    @Override
    protected void initView() {
        title.setText("房屋认证");
    }


    /**
     * Bound to both ids; any other view id matches no case and does nothing.
     */
    @OnClick({R.id.apply, R.id.audit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.apply:
                startActivity(new Intent(mActivity, ChooseVillageActivity.class));
                break;
            case R.id.audit:
                startActivity(new Intent(mActivity, OwnerAuthAduitActivity.class));
                break;
        }
    }

}
