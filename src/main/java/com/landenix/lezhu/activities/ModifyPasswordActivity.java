/*
 * Lets a signed-in user set a new password with an SMS code. initView fills the phone field from
 * CheckLoginAndAuth.getUserInfo, disables it, and blocks spaces in all three inputs. The
 * verify_code button, once checkData passes, requests a code with type "1" and starts the
 * VerifyCodeButton countdown on success. Confirm, once checkCommitData passes, calls
 * Presenter.resetPassword with phone, code and new password, then opens LoginActivity and
 * finishes. onDestroy cancels the countdown.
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
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.CheckUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.VerifyCodeButton;

public class ModifyPasswordActivity extends BaseActivity {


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


    @Override
    protected void initView() {
        title.setText("修改密码");
        // Needs a stored user: a null from getUserInfo would throw here before the screen is
        // usable.
        editPhone.setText(CheckLoginAndAuth.getUserInfo().getTel());
        editPhone.setEnabled(false);
        SPUtils.setEditTextInhibitInputSpace(editPhone);
        SPUtils.setEditTextInhibitInputSpace(editPassword);
        SPUtils.setEditTextInhibitInputSpace(editCode);
    }


    @OnClick({R.id.text_confirm, R.id.verify_code})
    public void click(View v) {
        // Both buttons act only when SPUtils.isRepeatClick returns true for the clicked id.
        if (SPUtils.isRepeatClick(v.getId())) {
            switch (v.getId()) {
                case R.id.verify_code:
                    if (checkData()) {
                        Presenter.startRequest(this, Presenter.getVerifyNumObservable(this,
                                getText(editPhone), "1"), new RequestCallBack<RequestResult<Object>>(mActivity) {
                            @Override
                            public void onSuccess(RequestResult<Object> response) {
                                // The countdown starts only after the server accepts the request;
                                // on failure the server's result_msg is shown and the button stays
                                // usable.
                                verifyCode.start();
                                Toast.makeText(getApplicationContext(), response.getResult_msg(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailed(RequestResult<Object> result) {
                                super.onFailed(result);
                                Toast.makeText(getApplicationContext(), result.getResult_msg(), Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                    break;
                case R.id.text_confirm:
                    if (checkCommitData()) {
                        Presenter.startRequest(this, Presenter.resetPassword(this, getText(editPhone),
                                getText(editCode), getText(editPassword)), new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                            @Override
                            public void onSuccess(RequestResult<Object> response) {
                                SPTGToast.make("密码修改成功，请重新登录");
                                // LoginActivity is started without a flag, so its back handling
                                // will not open the main screen.
                                startActivity(new Intent(mActivity, LoginActivity.class));
                                finish();
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Both checks must pass before a code is requested; a bad phone returns false with no toast,
     * while an empty password shows one.
     */
    private boolean checkData() {
        if (!CheckUtil.checkPhone(getText(editPhone))) {
            return false;
        }
        if (stringIsEmpty(getText(editPassword))) {
            SPTGToast.make("请填写密码");
            return false;
        }
        return true;
    }

    /**
     * Same checks as checkData plus a non-empty code, returning false at the first failure; for
     * example, filled phone and password with an empty code shows the code toast.
     */
    private boolean checkCommitData() {
        if (!CheckUtil.checkPhone(getText(editPhone))) {
            return false;
        }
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
        // Cancels the running countdown so it does not keep ticking after the screen is gone.
        verifyCode.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }
}
