/*
 * Resets a password by phone number. The verify-code button asks the server for a code for the
 * entered phone and starts its countdown on success. The confirm button sends the phone, code and
 * new password, then opens LoginActivity and finishes. Both paths check input first: the code
 * request needs a phone that passes CheckUtil.checkPhone and a non-empty password, and the reset
 * also needs a non-empty code. The title comes from the "title" extra, and spaces are blocked in
 * all three fields.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.VerifyCodeButton;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    @BindView(R.id.verify_code)
    VerifyCodeButton verifyCode;

    @OnClick({R.id.text_confirm, R.id.verify_code})
    public void click(View view) {
        // isRepeatClick returning false means the tap is rejected, so a quick second tap on either
        // button is ignored.
        if (!SPUtils.isRepeatClick(view.getId())) {
            return;//不准许重复点击
        }
        switch (view.getId()) {
            case R.id.text_confirm:
                // The reset request is sent only when checkCommitData passes; otherwise nothing is
                // sent.
                if (checkCommitData())
                    Presenter.startRequest(this,
                            Presenter.resetPassword(this,
                                    getText(editPhone),
                                    getText(editCode),
                                    getText(editPassword)), new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                                @Override
                                public void onSuccess(RequestResult<Object> result) {
                                    SPTGToast.make("密码修改成功，请重新登录");
                                    // After a successful reset the user must log in again, so
                                    // LoginActivity is started and this screen is finished.
                                    ForgetPasswordActivity.this.startActivity(new Intent(mActivity, LoginActivity.class));
                                    finish();

                                }
                            });
                break;
            case R.id.verify_code:
                // The countdown starts only after the server accepts the request; success and
                // failure both toast the server's result message.
                if (checkData()){
                    Presenter.startRequest(this, Presenter.getVerifyNumObservable(this, getText(editPhone), "1"), new RequestCallBack<RequestResult<Object>>(this) {
                        @Override
                        public void onSuccess(RequestResult<Object> requestResult) {
                            verifyCode.start();
                            Toast.makeText(getApplicationContext(), requestResult.getResult_msg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(RequestResult<Object> requestResult) {
                            super.onFailed(requestResult);
                            Toast.makeText(getApplicationContext(), requestResult.getResult_msg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_froget_password;
    }

    @Override
    protected void initView() {
        title.setText(getIntent().getStringExtra("title"));
        SPUtils.setEditTextInhibitInputSpace(editPassword);
        SPUtils.setEditTextInhibitInputSpace(editPhone);
        SPUtils.setEditTextInhibitInputSpace(editCode);
    }
    /**
     * Gate for the code request: it returns false with no toast of its own when checkPhone
     * rejects, and toasts when the password is blank.
     */
    private boolean checkData() {
        if (!CheckUtil.checkPhone(getText(editPhone)))
            return false;
        if (stringIsEmpty(getText(editPassword))) {
            SPTGToast.make("请填写密码");
            return false;
        }
        return true;
    }
    /**
     * Gate for the reset: it checks phone, then password, then code, and stops at the first
     * failure, so at most one toast is shown.
     */
    private boolean checkCommitData() {
        if (!CheckUtil.checkPhone(getText(editPhone)))
            return false;
        if (stringIsEmpty(getText(editPassword))) {
            SPTGToast.make("请填写密码");
            return false;
        }
        if (stringIsEmpty(getText(editCode))) {
            SPTGToast.make("请填写验证码");
            return false;
        }
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the countdown so it does not keep running after the activity is destroyed.
        verifyCode.cancel();
    }
}
