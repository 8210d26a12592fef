package com.landenix.lezhu.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;

/**
 * 帮助网页. 打开 intent 里 "url" 给的地址, 没有时打开随应用打包的帮助页.
 */
public class HelpWebActivity extends BaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_web;
    }

    @Override
    protected void initView() {
        title.setText("帮助");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // unbind 之后 progressBar 为 null
                if (progressBar == null) {
                    return;
                }
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (stringIsEmpty(url)) {
            url = "file:///android_asset/help.html";
        }
        webView.loadUrl(url);
    }
}
