/*
 * RxJava Observer base for Retrofit calls. onNext reads result_code and routes to onSuccess, the
 * kick-out path or onFailed. onError builds a local code-0 RequestResult with a network message,
 * so server failures and transport failures both reach onFailed. Subclasses supply onSuccess and
 * may override onFailed, whose default toasts result_msg.
 */
package com.landenix.lezhu.network.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.landenix.lezhu.activities.LoginActivity;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.SPTGToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求回调: result_code 1 走 onSuccess, -1 (账号已在其它设备登录) 打开登录页, 其它走 onFailed.
 * T 总是 RequestResult<X>; 不加上界, 以便原始类型的子类能覆盖 onSuccess(Object).
 */
public abstract class RequestCallBack<T> implements Observer<T> {
    private static final String TAG = "RequestCallBack";
    // 私有: 匿名子类里的 mContext 等名字仍指向外部的 Activity
    private final Context context;
    /**
     * Static, so shared by every callback: it holds the token that last opened the login page, and
     * a later login with a new token re-arms the kick-out.
     */
    private static String kickedToken;

    public RequestCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    public abstract void onSuccess(T t);

    public void onFailed(T t) {
        SPTGToast.make(((RequestResult<?>) t).getResult_msg());
    }

    @Override
    public void onNext(T t) {
        int code = ((RequestResult<?>) t).getResult_code();
        if (code == 1) {
            onSuccess(t);
        } else if (code == -1) {
            // 账号已在其它设备登录: 登录页收到 flag=kick 后清除本地登录信息 (含 token).
            // 同一 token 的其它请求也会收到 -1, 只为第一个打开登录页
            String token = SPUtils.getString(context, "token");
            if (token.isEmpty() || token.equals(kickedToken)) {
                return;
            }
            kickedToken = token;
            Intent intent = new Intent(context, LoginActivity.class).putExtra("flag", "kick");
            // Starting an Activity from a non-Activity Context such as the Application requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            onFailed(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        // 出错后不会再有 onComplete, 页面靠 onFailed 结束加载状态
        Log.e(TAG, "request failed", e);
        RequestResult<Object> result = new RequestResult<>();
        result.setResult_code(0);
        result.setResult_msg("网络异常,请稍后重试");
        // The unchecked cast relies on T being a RequestResult. Unless onFailed is overridden, it
        // toasts the network message set above.
        onFailed((T) result);
    }

    @Override
    public void onComplete() {
    }
}
