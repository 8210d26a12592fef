/*
 * Reuses the protocol page's web view, clients and progress bar, changing only the title and the
 * bundled page it loads.
 */
package com.landenix.lezhu.activities;

/**
 * 帮助网页, 页面随应用打包在 assets 里; 布局和进度条与注册协议相同.
 */
public class HelpWebActivity extends ProtocolActivity {

    @Override
    protected void initView() {
        super.initView();
        title.setText("帮助");
    }

    @Override
    protected void initData() {
        webView.loadUrl("file:///android_asset/help.html");
    }
}
