/*
 * Binds RegisterActivity's views by id and routes clicks on six views to its click method. The
 * constructor fills the activity's fields and keeps each clicked view so unbind can later detach
 * its listener. unbind nulls the fields and listeners and may run only once.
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
import com.landenix.lezhu.views.VerifyCodeButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each clicked view is held here, including check_box02 and text_login, which have no activity
   * field, so unbind can remove their listeners.
   */
  private View textRegisterListenerView;
  private View verifyCodeListenerView;
  private View textProtocolListenerView;
  private View checkBoxListenerView;
  private View checkBox02ListenerView;
  private View textLoginListenerView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each field lookup throws IllegalStateException if the id is missing or the view has the
    // wrong type, so the layout must contain all these ids.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edit_password_again, "field 'editPasswordAgain'", EditText.class);
    // These views are both a field and a click source: the view is found once, cast into the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.text_register, "field 'textRegister' and method 'click'");
    target.textRegister = Utils.castView(view, R.id.text_register, "field 'textRegister'", TextView.class);
    textRegisterListenerView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // runs on the main thread, then forwards the clicked view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'click'");
    target.verifyCode = Utils.castView(view, R.id.verify_code, "field 'verifyCode'", VerifyCodeButton.class);
    verifyCodeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_protocol, "field 'textProtocol' and method 'click'");
    target.textProtocol = Utils.castView(view, R.id.text_protocol, "field 'textProtocol'", TextView.class);
    textProtocolListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'click'");
    target.checkBox = Utils.castView(view, R.id.check_box, "field 'checkBox'", ImageView.class);
    checkBoxListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // check_box02 and text_login only forward clicks; the activity has no field for either.
    view = Utils.findRequiredView(source, R.id.check_box02, "method 'click'");
    checkBox02ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login, "method 'click'");
    textLoginListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editPhone = null;
    target.editCode = null;
    target.editPassword = null;
    target.editPasswordAgain = null;
    target.textRegister = null;
    target.verifyCode = null;
    target.textProtocol = null;
    target.checkBox = null;

    // Listeners are removed so the views no longer call into the unbound activity after unbind.
    textRegisterListenerView.setOnClickListener(null);
    textRegisterListenerView = null;
    verifyCodeListenerView.setOnClickListener(null);
    verifyCodeListenerView = null;
    textProtocolListenerView.setOnClickListener(null);
    textProtocolListenerView = null;
    checkBoxListenerView.setOnClickListener(null);
    checkBoxListenerView = null;
    checkBox02ListenerView.setOnClickListener(null);
    checkBox02ListenerView = null;
    textLoginListenerView.setOnClickListener(null);
    textLoginListenerView = null;
  }
}
