/*
 * Base for custom dialogs: the constructor removes the title bar and calls the subclass's
 * initView. Callers then attach confirm and cancel listeners through setters that return the
 * dialog for chaining.
 */
package com.landenix.lezhu.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected OnConfirmListener onConfirmListener;
    protected OnCancelListener onCancelListener;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Window features must be requested before any content is set, so this call stays ahead of
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 子类的字段初始化在这之后才执行
        initView(context);
    }

    public abstract void initView(Context context);

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.75 gives 44.0 + 0.5 = 44.5, which is
     * truncated to 44.
     */
    protected static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public BaseDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public BaseDialog setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public interface OnConfirmListener {
        void onListener(Object object);
    }

    public interface OnCancelListener {
        void onListener(Object object);
    }
}
