/*
 * Runs the phone-and-password sign-in screen. initView reads the "flag" intent extra. When it is
 * "kick", it wipes the stored user record, several saved preference keys and the DMVPhoneModel
 * session, then shows a notice dialog. A click on the login button checks the input with
 * checkCommitData and sends a login request through Presenter. On success, the callback saves the
 * phone, token and member JSON, posts to the "login" LiveDataBus channel, opens
 * MainFragmentActivity and finishes. When flag is "new" or "kick", leaving through back() or the
 * back key also starts MainFragmentActivity, and a 1001 result from registration closes this
 * screen.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.doormaster.vphone.inter.DMVPhoneModel;
import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.beans.UserJson;
import com.landenix.lezhu.db.DBManager;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.CheckUtil;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.utils.PhoneUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.SPTGToast;

import io.reactivex.disposables.Disposable;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.text_login)
    TextView textLogin;
    @BindView(R.id.text_register)
    TextView textRegister;
    @BindView(R.id.text_get_password)
    TextView textGetPassword;


    /**
     * Read once in initView: "kick" triggers the sign-out cleanup, and "new" or "kick" make
     * leaving this screen open MainFragmentActivity.
     */
    private String flag;
    /**
     * Only created on the "kick" path, and the null check in initView means that cleanup and
     * dialog run at most once per instance.
     */
    private TipDialog tipDialog;
 

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when no extra was passed, so the test below checks for null
        // before comparing.
        flag = getIntent().getStringExtra("flag");
        if(flag!=null && flag.equals("kick")){
            if (tipDialog==null){
                // Signs the user out locally: deletes every UserJson row, removes the phone, pwd,
                // plot, plotMap and token preferences and calls DMVPhoneModel.exit(), all before
                // the dialog appears.
                DBManager.getDaoMaster().newSession().getUserJsonDao().deleteAll();
                SPUtils.remove(this,"phone");
                SPUtils.remove(this,"pwd");
                SPUtils.remove(this,"plot");
                SPUtils.remove(this, "plotMap");
                SPUtils.remove(this, "token");
                DMVPhoneModel.exit();
                tipDialog = new TipDialog(mActivity);
				tipDialog.setContent("您的账号已在其它设备上登录,请重新登录").setConfirmText("确认")
                        .setCancelHide(true)
                        .setTitle("温馨提示").setOnConfirmListener(v -> {
                    // Confirming only closes the dialog; the user stays on the login screen to
                    // sign in again.
                    tipDialog.dismiss();
                }).show();
            }
        }
        title.setText("登录");
    }

    @OnClick({R.id.text_get_password, R.id.text_login, R.id.text_register})
    public void click(View v) {
        // The whole switch runs only when SPUtils.isRepeatClick returns true for this view id; any
        // other click is dropped.
        if (SPUtils.isRepeatClick(v.getId())) {
            switch (v.getId()) {
                case R.id.text_get_password:
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginHelpActivity.class);
                    startActivity(intent);

                    break;
                case R.id.text_login:
                    // Nothing is sent unless checkCommitData passes; the device value from
                    // PhoneUtil.getMac goes along with phone and password.
                    if (checkCommitData()) {
                        Presenter.startRequest(this, Presenter.getLoginObservable(
                                this, getText(editPhone), getText(editPassword), PhoneUtil.getMac(mActivity)),
                                new RequestCallBack<RequestResult<UserInfo>>(LoginActivity.this) {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                        // Shown once the request subscribes and dismissed on
                                        // success, failure and completion, so each way out of the
                                        // request hides it.
                                        loadingDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(RequestResult<UserInfo> response) {
                                        // A response without a member counts as a refused login:
                                        // its result_msg is shown and the user stays on this
                                        // screen.
                                        if (response.getMember()==null){
                                            SPTGToast.make(response.getResult_msg());
                                        }else {
                                            SPUtils.putString(LoginActivity.this,"phone",getText(editPhone));
                                            SPUtils.putString(LoginActivity.this,"token",response.getToken());
                                            // Old rows are deleted before insertOrReplace, so the
                                            // table ends up holding just the member returned now,
                                            // stored as Gson JSON.
                                            DBManager.getDaoMaster().newSession().getUserJsonDao().deleteAll();
                                            UserJson userJson = new UserJson();
                                            userJson.setUserJson(GsonUtil.beanToJson(response.getMember(),UserInfo.class));
                                            DBManager.getDaoMaster().newSession().getUserJsonDao().insertOrReplace(userJson);
                                            // Posts 1 on the "login" key so observers of that
                                            // channel learn of the sign-in before this screen
                                            // closes.
                                            LiveDataBus.get().with("login").postValue(1);
                                            CheckLoginAndAuth.setAnyHousePass(response.getAnyHousePass());//获取已认证房产是否存在密码
                                            SPTGToast.make("登录成功");
                                            startActivity(new Intent(mActivity, MainFragmentActivity.class));
                                            // Finishing after starting the main screen removes
                                            // login from the back stack.
                                            finish();
                                        }
                                        loadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailed(RequestResult<UserInfo> response) {
                                        super.onFailed(response);
                                        loadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        loadingDialog.dismiss();
                                    }
                                });
                    }
                    break;
                case R.id.text_register:
                    // Request code 1000 is what onActivityResult checks to close this screen after
                    // registration.
                    startActivityForResult(new Intent(this, RegisterActivity.class), 1000);
                    break;
            }
        }
    }

    @Override
    protected void back() {
        // Only the "new" and "kick" entries open MainFragmentActivity; for any other flag,
        // including null, this override does nothing.
        if ("new".equals(flag)||"kick".equals(flag)){
            startActivity(new Intent(mActivity, MainFragmentActivity.class));
        }
    }

    /**
     * Stops at the first failing check with a toast: phone format through CheckUtil.checkPhone,
     * then empty password; true only when both pass.
     */
    private boolean checkCommitData() {
        if (!CheckUtil.checkPhone(getText(editPhone))) {
            SPTGToast.make("请填写手机号码");
            return false;
        }
        if (stringIsEmpty(getText(editPassword))) {
            SPTGToast.make("请填写密码");
            return false;
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors back() for the hardware key; the event is still passed to super afterwards, so
        // the normal back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("new".equals(flag)||"kick".equals(flag)){
                startActivity(new Intent(mActivity, MainFragmentActivity.class));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1001 from the registration launch (code 1000) closes this screen; any other
        // result keeps it open.
        if (requestCode == 1000 && resultCode == 1001) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
 
}
