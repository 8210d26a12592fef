/*
 * Binds ModifyPasswordActivity's three input fields and its two buttons. The confirm and
 * verify_code views are cast into their fields and given debounced listeners that forward to
 * click. unbind nulls the fields, detaches both listeners and may run only once.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View textConfirmView;
  private View verifyCodeView;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'click'");
    target.textConfirm = Utils.castView(view, R.id.text_confirm, "field 'textConfirm'", TextView.class);
    textConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'click'");
    // castView fails if the view with this id in the layout is not a VerifyCodeButton.
    target.verifyCode = Utils.castView(view, R.id.verify_code, "field 'verifyCode'", VerifyCodeButton.class);
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Calling unbind again fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.editPassword = null;
    target.textConfirm = null;
    target.verifyCode = null;

    textConfirmView.setOnClickListener(null);
    textConfirmView = null;
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
  }
}
