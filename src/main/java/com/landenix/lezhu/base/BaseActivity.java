/*
 * Gives every page one creation sequence: set and bind the layout, look up the shared title and
 * back views, and build a non-cancellable loading dialog. It then calls initView, initData and
 * loadData, in that order. Subclasses supply the layout and override only the hooks they need.
 */
package com.landenix.lezhu.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landenix.lezhu.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends RxAppCompatActivity {
    protected Activity mActivity;
    protected Context mContext;
    protected TextView title;
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // OpenDoorActivity 没有布局
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            // 视图保持绑定到页面销毁：各页面在 super.onDestroy() 之后仍会用到它们
            ButterKnife.bind(this);
        }
        title = findViewById(R.id.title);
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> {
                back();
                finish();
            });
        }
        // Built for every page but not shown here; subclasses show it, and back presses cannot
        // dismiss it.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(new ProgressBar(this));
        loadingDialog.setCancelable(false);
        initView();
        initData();
        loadData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    // 标题栏返回：先 back()，再关闭页面
    protected void back() {
    }

    protected String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Checks emptiness only: " " is not empty, whereas getText already trims such input to "".
     */
    protected boolean stringIsEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy() so the dialog's window is not left attached to a
        // finished activity.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
