/*
 * Wraps a request in a blocking ProgressBar dialog. The dialog is shown in onSubscribe when the
 * context is a live Activity, and each result or terminal callback dismisses it before the base
 * class routes the result.
 */
package com.landenix.lezhu.network.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import io.reactivex.disposables.Disposable;

/**
 * 请求期间显示不可取消的加载框; 在分发结果之前关闭, 因为很多 onSuccess 会 finish 页面.
 */
public class RequestCallBackWithDialog<T> extends RequestCallBack<T> {
    /**
     * Kept here because the parent's copy is private.
     */
    private final Context context;
    private Dialog dialog;

    public RequestCallBackWithDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // This runs on the subscribing thread, so subscription must happen on the main thread for
        // the dialog to show. A finishing Activity gets no dialog.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onNext(T t) {
        dismissDialog();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissDialog();
        super.onComplete();
    }

    /**
     * Idempotent: onNext and then onComplete both call it, and the second call finds the field
     * null.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
