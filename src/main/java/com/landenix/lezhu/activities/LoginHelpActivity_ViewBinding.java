/*
 * Attaches debounced click listeners from the forget and replace views to LoginHelpActivity.click.
 * No fields are assigned, because the activity declares no bound views. unbind detaches both
 * listeners, clears the references and throws if it is called twice.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class LoginHelpActivity_ViewBinding implements Unbinder {
  private LoginHelpActivity target;

  private View forgetView;
  private View replaceView;

  public LoginHelpActivity_ViewBinding(LoginHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginHelpActivity_ViewBinding(final LoginHelpActivity target, View source) {
    this.target = target;

    View view;
    // The description mentions only the method, since this view is looked up just to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.forget, "method 'click'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replace, "method 'click'");
    replaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginHelpActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    replaceView.setOnClickListener(null);
    replaceView = null;
  }
}
