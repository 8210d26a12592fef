/*
 * Lets a user move their account to a new phone number. Tapping the verify-code button validates
 * the old phone, password and new phone, then logs in with the old phone and password. Only when
 * that login returns a member does it request a code for the new phone and start the verify-code
 * button. Tapping confirm validates the form again, including the code, sends all four values in
 * one replace request and closes the screen on success. The verify-code button is cancelled when
 * the activity is destroyed.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckUtil;
import com.landenix.lezhu.utils.PhoneUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.VerifyCodeButton;

import java.util.HashMap;
import java.util.Map;

public class ReplaceBindActivity extends BaseActivity{
    @BindView(R.id.edit_old_phone)
    EditText edit_old_phone;
    @BindView(R.id.edit_new_phone)
    EditText edit_new_phone;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.text_confirm)
    TextView text_confirm;
    @BindView(R.id.verify_code)
    VerifyCodeButton verifyCode;
    @BindView(R.id.edit_code)
    EditText editCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_bind;
    }

    @Override
    protected void initView() {
        title.setText("更换绑定手机号");

        SPUtils.setEditTextInhibitInputSpace(edit_old_phone);
        SPUtils.setEditTextInhibitInputSpace(edit_new_phone);
        SPUtils.setEditTextInhibitInputSpace(edit_password);
        SPUtils.setEditTextInhibitInputSpace(editCode);
    }

    @OnClick({R.id.edit_old_phone, R.id.edit_new_phone,R.id.verify_code, R.id.text_confirm})
    public void click(View view) {
        // Neither branch runs unless SPUtils.isRepeatClick returns true for this view id. The two
        // phone inputs are bound to this method but have no case, so clicking them does nothing
        // here.
        if(SPUtils.isRepeatClick(view.getId())){
            switch (view.getId()){
                case R.id.verify_code:
                    // The boolean from checkData is not used here. The code request itself is made
                    // inside checkData, once the login check succeeds.
                    checkData();
                    break;
                case R.id.text_confirm:
                    if(checkCommitData()){
                        // Keys are the request's field names. Every value is read from an input,
                        // none from stored user data.
                        Map<String,Object> params = new HashMap<>();
                        params.put("password", getText(edit_password));
                        params.put("old_tel", getText(edit_old_phone));
                        params.put("new_tel", getText(edit_new_phone));
                        params.put("verify_code", getText(editCode));
                        Presenter.startRequest(this, Presenter.replaceBindPhone(this, params), new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                            @Override
                            public void onSuccess(RequestResult<Object> result) {
                                SPTGToast.make("更换绑定手机成功");
                                finish();
                            }
                        });
                    }
                    break;
            }
        }
    }

    public void  sendCode(){
        // Asks for a code for the new phone with type "2". The button is started only on success,
        // and both outcomes show the result message in a toast.
        Presenter.startRequest(this, Presenter.getVerifyNumObservable(this, getText(edit_new_phone), "2"), new RequestCallBack<RequestResult<Object>>(mActivity) {
            @Override
            public void onFailed(RequestResult<Object> result) {
                super.onFailed(result);
                Toast.makeText(getApplicationContext(), result.getResult_msg(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(RequestResult<Object> result) {
                verifyCode.start();
                Toast.makeText(getApplicationContext(), result.getResult_msg(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure with a toast. For example, a valid old
     * phone with an empty password reports the password and never checks the new phone. Returning
     * true only means the login request was started; its outcome arrives later in the callback.
     */
    private boolean checkData(){
        if(!CheckUtil.checkPhone(getText(edit_old_phone))){
            SPTGToast.make("请填写旧手机号");
            return false;
        }

        if(stringIsEmpty(getText(edit_password))){
            SPTGToast.make("请输入密码");
            return false;
        }

        if(!CheckUtil.checkPhone(getText(edit_new_phone))){
            SPTGToast.make("请填写新手机号");
            return false;
        }
        // Phones are compared as raw strings, so typing the same number twice is rejected before
        // any request is made.
        if(getText(edit_new_phone).equals(getText(edit_old_phone))){
            SPTGToast.make("新手机号不能和旧手机号一致");
            return false;
        }
        Presenter.startRequest(this, Presenter.getLoginObservable(this, getText(edit_old_phone), getText(edit_password), PhoneUtil.getMac(this)), new RequestCallBack<RequestResult<UserInfo>>(ReplaceBindActivity.this) {
            @Override
            public void onSuccess(RequestResult<UserInfo> result) {
                // A result without a member ends here with its message in a toast, so no code is
                // sent.
                if(result.getMember() == null){
                    SPTGToast.make(result.getResult_msg());
                }else{
                    sendCode();
                }
            }
        });

        return true;
    }
    /**
     * Makes no request. It repeats the first three field checks of checkData and adds a non-empty
     * check on the code.
     */
    private boolean checkCommitData(){
        if(!CheckUtil.checkPhone(getText(edit_old_phone))){
            SPTGToast.make("请填写旧手机号");
            return false;
        }

        if(stringIsEmpty(getText(edit_password))){
            SPTGToast.make("请输入密码");
            return false;
        }

        if(!CheckUtil.checkPhone(getText(edit_new_phone))){
            SPTGToast.make("请填写新手机号");
            return false;
        }
        if(stringIsEmpty(getText(editCode))){
            SPTGToast.make("请填写验证码");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the button that sendCode starts, after the base teardown has run.
        verifyCode.cancel();
    }
}
