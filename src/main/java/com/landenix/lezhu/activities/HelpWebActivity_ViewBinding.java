/*
 * Binds HelpWebActivity's progressBar and webView fields from the given root view, or from the
 * window's decor view when only the activity is passed. It sets up no click handlers. unbind nulls
 * both fields and, like the other bindings, throws IllegalStateException if called a second time.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class HelpWebActivity_ViewBinding implements Unbinder {
  private HelpWebActivity target;

  public HelpWebActivity_ViewBinding(HelpWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpWebActivity_ViewBinding(HelpWebActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has the wrong type, so binding fails at once on
    // a mismatched layout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HelpWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
  }
}
