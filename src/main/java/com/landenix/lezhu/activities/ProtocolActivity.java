/*
 * Shows a bundled HTML page in a WebView, with a progress bar that tracks loading; HelpWebActivity
 * reuses it with another title and page.
 */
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
 * 注册协议, 页面随应用打包在 assets 里.
 */
public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        title.setText("注册协议");
        // Without a WebViewClient, a clicked link would be handed to an outside browser; with it,
        // pages load inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // unbind 之后 progressBar 为 null
                if (progressBar == null) {
                    return;
                }
                // The bar hides at 100 and reappears for any lower value, so a later navigation
                // shows it again.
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
        webView.loadUrl("file:///android_asset/protocol.html");
    }
}
