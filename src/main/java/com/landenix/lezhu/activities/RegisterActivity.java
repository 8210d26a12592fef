/*
 * Registers a new account and then logs in with the same phone and password. Text fields, the
 * verify-code button and the agreement image are bound through the view binding. Every click goes
 * to click: a first switch toggles the agreement image, and a second switch runs the other actions
 * only when SPUtils.isRepeatClick returns true. A successful register call chains a login request;
 * its UserInfo replaces whatever user JSON is stored, and the screen then opens
 * MainFragmentActivity and finishes. Asking for a code runs checkData. Registering runs
 * checkCommitData, which also requires the code and the ticked agreement.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.beans.UserJson;
import com.landenix.lezhu.db.DBManager;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.CheckUtil;
import com.landenix.lezhu.utils.GlideUtil;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.utils.PhoneUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.VerifyCodeButton;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_password_again)
    EditText editPasswordAgain;
    @BindView(R.id.text_register)
    TextView textRegister;
    @BindView(R.id.verify_code)
    VerifyCodeButton verifyCode;
    @BindView(R.id.text_protocol)
    TextView textProtocol;
    @BindView(R.id.check_box)
    ImageView checkBox;
    /**
     * Agreement state read by checkCommitData. Only click flips it, and the image shown on
     * checkBox follows it.
     */
    private Boolean isChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        title.setText("注册");

        SPUtils.setEditTextInhibitInputSpace(editName);
        SPUtils.setEditTextInhibitInputSpace(editPhone);
        SPUtils.setEditTextInhibitInputSpace(editCode);
        SPUtils.setEditTextInhibitInputSpace(editPassword);
        SPUtils.setEditTextInhibitInputSpace(editPasswordAgain);
    }

    @OnClick({R.id.text_login, R.id.text_register, R.id.verify_code, R.id.text_protocol, R.id.check_box02, R.id.check_box})
    public void click(View view) {
        // The toggle runs before the isRepeatClick check, so both check_box and check_box02 flip
        // the same state and the same checkBox image on every click that reaches here.
        switch (view.getId()) {
            case R.id.check_box:
            case R.id.check_box02:
                if (isChecked) {
                    isChecked = false;
                    GlideUtil.loadImg(mContext, R.mipmap.rb_default, checkBox);
                } else {
                    isChecked = true;
                    GlideUtil.loadImg(mContext, R.mipmap.rb_check, checkBox);
                }
                break;
        }
        // The view id is passed in. Navigation, register, code request and protocol only run when
        // this returns true.
        if (SPUtils.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                case R.id.text_login:
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    break;
                case R.id.text_register:
                    //注册

                    if (checkCommitData()) {
                        String ip = PhoneUtil.getHostIP();
                        // Register request sends phone, name, code, password, the host IP and the
                        // system model. A successful result triggers the login below.
                        Presenter.startRequest(this,
                                Presenter.getRegisterObservable(this, getText(editPhone), getText(editName), getText(editCode),
                                        getText(editPassword), ip, PhoneUtil.getSystemModel()), new RequestCallBackWithDialog(this) {
                                    @Override
                                    public void onSuccess(Object data) {
                                        SPTGToast.make("注册成功,自动登录");
                                        // Auto-login uses the same phone and password typed in the
                                        // fields, plus the device MAC.
                                        Presenter.startRequest(
                                                RegisterActivity.this,
                                                Presenter.getLoginObservable(RegisterActivity.this.mActivity, getText(editPhone), getText(editPassword), PhoneUtil.getMac(RegisterActivity.this.mActivity)),
                                                new RequestCallBackWithDialog<RequestResult<UserInfo>>(RegisterActivity.this.mContext) {
                                                    @Override
                                                    public void onSuccess(RequestResult<UserInfo> result) {
                                                        // A successful response without a member is treated
                                                        // as a login failure, and the user stays on this
                                                        // screen.
                                                        if (result.getMember() == null) {
                                                            SPTGToast.make("登录失败");
                                                        } else {
                                                            UserInfo userInfo = result.getMember();
                                                            // Clears all stored user JSON before inserting the
                                                            // new one, so the table ends up holding just this
                                                            // user. Each call opens its own new DAO session.
                                                            DBManager.getDaoMaster().newSession().getUserJsonDao().deleteAll();
                                                            UserJson userJson = new UserJson();
                                                            userJson.setUserJson(GsonUtil.beanToJson(userInfo, UserInfo.class));
                                                            DBManager.getDaoMaster().newSession().getUserJsonDao().insertOrReplace(userJson);
                                                            SPTGToast.make("登录成功");
                                                            // The result code is set before finish, so an
                                                            // activity that started this one for a result
                                                            // receives 1001.
                                                            setResult(1001);
                                                            startActivity(new Intent(RegisterActivity.this.mActivity, MainFragmentActivity.class));
                                                            finish();
                                                        }
                                                    }
                                                });
                                    }
                                });
                    }
                    break;
                case R.id.verify_code:

                    // The code request uses checkData, which skips the code and agreement checks,
                    // because neither can be filled in before a code is sent.
                    if (checkData()) {
                        Presenter.startRequest(this,
                                Presenter.getVerifyNumObservable(this, getText(editPhone), "2"),
                                new RequestCallBack<RequestResult<Object>>(mActivity) {
                                    @Override
                                    public void onSuccess(RequestResult<Object> result) {
                                        // The countdown on the button starts only after the server
                                        // accepts the request. On failure the button stays usable
                                        // and the server message is toasted.
                                        verifyCode.start();
                                        Toast.makeText(getApplicationContext(), result.getResult_msg(), Toast.LENGTH_SHORT).show();
                                    }
                                    @Override
                                    public void onFailed(RequestResult<Object> result) {
                                        super.onFailed(result);
                                        Toast.makeText(getApplicationContext(), result.getResult_msg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                    break;
                case R.id.text_protocol:
                    startActivity(new Intent(mActivity, ProtocolActivity.class));
                    break;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so one toast shows at a time. An invalid
     * phone returns false without a toast from this method.
     */
    private boolean checkData() {
        if (stringIsEmpty(getText(editName))) {
            SPTGToast.make("请输入姓名");
            return false;
        } else if (!CheckUtil.checkPhone(getText(editPhone))) {
            return false;
        } else if (stringIsEmpty(getText(editPassword))) {
            SPTGToast.make("请输入密码");
            return false;
        } else if (stringIsEmpty(getText(editPasswordAgain))) {
            SPTGToast.make("请再次输入密码");
            return false;
        } else if (!getText(editPassword).equals(getText(editPasswordAgain))) {
            SPTGToast.make("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /**
     * Same checks as checkData in the same order, then the code and the agreement. For example,
     * with matching passwords and an empty code it toasts the code prompt and returns false.
     */
    private boolean checkCommitData() {
        if (stringIsEmpty(getText(editName))) {
            SPTGToast.make("请输入姓名");
            return false;
        } else if (!CheckUtil.checkPhone(getText(editPhone))) {
            return false;
        } else if (stringIsEmpty(getText(editPassword))) {
            SPTGToast.make("请输入密码");
            return false;
        } else if (stringIsEmpty(getText(editPasswordAgain))) {
            SPTGToast.make("请再次输入密码");
            return false;
        } else if (!getText(editPassword).equals(getText(editPasswordAgain))) {
            SPTGToast.make("两次输入的密码不一致");
            return false;
        } else if (stringIsEmpty(getText(editCode))) {
            SPTGToast.make("请输入验证码");
            return false;
        } else if (!isChecked) {
            SPTGToast.make("请勾选注册协议");
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckLoginAndAuth.onResume(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the verify-code button after the activity is destroyed, so its countdown started
        // in click does not keep running.
        verifyCode.cancel();
    }

}
