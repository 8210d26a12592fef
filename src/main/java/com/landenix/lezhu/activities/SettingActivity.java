/*
 * Settings screen that opens the feedback, update-check and change-password screens, and logs out
 * through a confirmation dialog built once in initView. Confirming deletes the stored user rows
 * and removes the saved phone, password, plot and token keys. It then calls DMVPhoneModel.exit()
 * and replaces this screen with LoginActivity.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.doormaster.vphone.inter.DMVPhoneModel;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.db.DBManager;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.utils.SPUtils;

public class SettingActivity extends BaseActivity {


    private TipDialog tipDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(){
        title.setText("设置");
        tipDialog = new TipDialog(mActivity);
        tipDialog.setCancelText("取消")
                .setTitle("提示")
                .setContent("确定退出登录吗？")
                .setConfirmText("确定").setOnConfirmListener(listener -> {
                    // All clearing happens before LoginActivity is started, and the "new" flag is
                    // its only extra.
                    DBManager.getDaoMaster().newSession().getUserJsonDao().deleteAll();
                    SPUtils.remove(mActivity, "phone");
                    SPUtils.remove(mActivity, "pwd");
                    SPUtils.remove(mActivity, "plot");
                    SPUtils.remove(mActivity, "plotMap");
                    SPUtils.remove(mActivity, "token");
                    DMVPhoneModel.exit();
                    // The dialog is dismissed before finish so that the closing activity does not
                    // leave its window attached.
                    tipDialog.dismiss();
                    startActivity(new Intent(mActivity, LoginActivity.class).putExtra("flag", "new"));
                    finish();
        });
    }


    @OnClick({R.id.user_feedback,R.id.text_update, R.id.text_modify,  R.id.text_exit})
    public void click(View view) {
        // Nothing opens unless SPUtils.isRepeatClick returns true for the tapped id. The exit case
        // only shows the dialog, so logout waits for the user to confirm.
        if(SPUtils.isRepeatClick(view.getId())){
            switch (view.getId()) {
                case R.id.user_feedback:
                    startActivity(new Intent(this,UserFeedbackActivity.class));
                    break;
                case R.id.text_update:
                    startActivity(new Intent(this, CheckUpdateActivity.class));
                    break;
                case R.id.text_modify:
                    Intent intent = new Intent();
                    intent.setClass(mActivity,ModifyPasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.text_exit:
                    tipDialog.show();
                    break;
            }
        }
    }

}
