/*
 * Wires LoginActivity's layout to its annotated fields and its click handler. The constructor
 * looks up each view by id in source, which defaults to the window's decor view. It assigns image,
 * editPhone and editPassword directly. For the three text buttons it also attaches a
 * DebouncingOnClickListener that forwards to target.click. unbind reverses all of this and may be
 * called only once.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as meaning the bindings are
   * already cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View textLoginView;
  private View textRegisterView;
  private View textGetPasswordView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    View view;
    // The description string names the field and the method so a failed lookup of a required id
    // reports what depends on it.
    view = Utils.findRequiredView(source, R.id.text_login, "field 'textLogin' and method 'click'");
    target.textLogin = Utils.castView(view, R.id.text_login, "field 'textLogin'", TextView.class);
    textLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_register, "field 'textRegister' and method 'click'");
    target.textRegister = Utils.castView(view, R.id.text_register, "field 'textRegister'", TextView.class);
    textRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_get_password, "field 'textGetPassword' and method 'click'");
    target.textGetPassword = Utils.castView(view, R.id.text_get_password, "field 'textGetPassword'", TextView.class);
    textGetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.editPhone = null;
    target.editPassword = null;
    target.textLogin = null;
    target.textRegister = null;
    target.textGetPassword = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    textLoginView.setOnClickListener(null);
    textLoginView = null;
    textRegisterView.setOnClickListener(null);
    textRegisterView = null;
    textGetPasswordView.setOnClickListener(null);
    textGetPasswordView = null;
  }
}
