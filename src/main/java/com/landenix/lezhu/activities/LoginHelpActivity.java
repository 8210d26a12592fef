/*
 * Offers two routes for sign-in trouble. The forget view opens ForgetPasswordActivity with a
 * "title" extra, and the replace view opens ReplaceBindActivity. Unlike the login and password
 * screens, clicks here are not filtered through SPUtils.isRepeatClick.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;

public class LoginHelpActivity extends BaseActivity {


    @Override
    protected void initView() {
        title.setText("登录问题");
    }


    @OnClick({R.id.forget, R.id.replace})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.forget:
                Intent intent = new Intent();
                intent.setClass(mActivity, ForgetPasswordActivity.class);
                // ForgetPasswordActivity receives its heading through the "title" extra.
                intent.putExtra("title","忘记密码");
                startActivity(intent);
                break;
            case R.id.replace:
                startActivity(new Intent(mActivity, ReplaceBindActivity.class));
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_help;
    }
}
