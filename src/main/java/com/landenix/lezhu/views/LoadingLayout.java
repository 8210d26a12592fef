/*
 * FrameLayout that can lay a white, full-size status panel, holding a spinner and a line of text,
 * over its child content. showLoading, showEmpty and showState fill in the panel and show it, and
 * showContent hides it. The panel is built in the constructor but added as a child only on first
 * use, so children inflated from the layout come before it and it draws on top of them.
 */
package com.landenix.lezhu.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landenix.lezhu.utils.DPUtils;

/**
 * 包住页面内容的容器. 默认显示内容; 加载中 / 暂无数据 / 加载失败 时在内容上面盖一层状态视图.
 * 状态视图不可点击, 触摸会落到下面的内容上 (下拉刷新在空状态下仍然可用).
 */
public class LoadingLayout extends FrameLayout {
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private TextView textState;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        // Hidden until one of the show methods runs.
        stateView.setVisibility(GONE);
        progressBar = new ProgressBar(context);
        stateView.addView(progressBar, new LinearLayout.LayoutParams(DPUtils.dp2px(context, 40), DPUtils.dp2px(context, 40)));
        textState = new TextView(context);
        textState.setTextColor(Color.GRAY);
        // With one argument, setTextSize takes sp, so the text is 14 sp.
        textState.setTextSize(14);
        textState.setPadding(0, DPUtils.dp2px(context, 10), 0, 0);
        stateView.addView(textState, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void showLoading() {
        showStateView(true, "加载中...");
    }

    public void showContent() {
        // If no show call has run yet, the panel has no parent and hiding it changes nothing on
        // screen.
        stateView.setVisibility(GONE);
    }

    public void showEmpty() {
        showStateView(false, "暂无数据");
    }

    // 加载失败
    public void showState() {
        showStateView(false, "加载失败");
    }

    private void showStateView(boolean loading, String text) {
        // 布局里的内容都加完之后才放进来, 保证盖在最上面
        if (stateView.getParent() == null) {
            // Added only once; later calls find the parent already set and only change the spinner
            // and the text. FrameLayout draws children in order, so any child added after this
            // would draw above the panel.
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The spinner shows only while loading; the empty and failure states show the text alone.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textState.setText(text);
        stateView.setVisibility(VISIBLE);
    }
}
