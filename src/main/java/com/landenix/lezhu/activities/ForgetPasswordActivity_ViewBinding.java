/*
 * Binds ForgetPasswordActivity's three input fields and its two buttons by looking up each id in
 * the given root view, or in the window's decor view when only the activity is passed. Both
 * buttons get debouncing listeners that call the activity's single click method, which tells them
 * apart by view id. unbind nulls all five fields and detaches both listeners; a second call throws
 * IllegalStateException.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;
import com.landenix.lezhu.views.VerifyCodeButton;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Both clickable views are kept here so unbind can still reach them after the target's fields
   * are nulled.
   */
  private View textConfirmView;

  private View verifyCodeView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // findRequiredView throws when the id is absent, and castView then checks the type, so a
    // layout without either button fails when binding.
    view = Utils.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'click'");
    target.textConfirm = Utils.castView(view, R.id.text_confirm, "field 'textConfirm'", TextView.class);
    textConfirmView = view;
    // The debouncing listener drops a tap that comes right after another before calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'click'");
    target.verifyCode = Utils.castView(view, R.id.verify_code, "field 'verifyCode'", VerifyCodeButton.class);
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.editPassword = null;
    target.textConfirm = null;
    target.verifyCode = null;

    // Listeners are detached before the references are dropped so that the views stop pointing at
    // the activity.
    textConfirmView.setOnClickListener(null);
    textConfirmView = null;
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
  }
}
