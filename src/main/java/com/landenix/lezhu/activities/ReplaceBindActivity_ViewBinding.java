/*
 * Connects ReplaceBindActivity's fields to the views in its layout and routes clicks on four of
 * them to its click method; unbind undoes both. Each required lookup throws if the id is absent or
 * the view has the wrong type, so the layout and the field types must match. The four clickable
 * views are kept in fields so that unbind can remove their listeners.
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

public class ReplaceBindActivity_ViewBinding implements Unbinder {
  private ReplaceBindActivity target;

  private View view7f0900ee;

  private View view7f0900ed;

  private View view7f0902bb;

  private View view7f09032a;

  public ReplaceBindActivity_ViewBinding(ReplaceBindActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ReplaceBindActivity_ViewBinding(final ReplaceBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_old_phone, "field 'edit_old_phone' and method 'click'");
    target.edit_old_phone = Utils.castView(view, R.id.edit_old_phone, "field 'edit_old_phone'", EditText.class);
    view7f0900ee = view;
    // DebouncingOnClickListener ignores a click that comes too soon after a previous one. Each
    // clickable view passes through it to the single click method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_new_phone, "field 'edit_new_phone' and method 'click'");
    target.edit_new_phone = Utils.castView(view, R.id.edit_new_phone, "field 'edit_new_phone'", EditText.class);
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The password and code inputs are only looked up and get no listener.
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_confirm, "field 'text_confirm' and method 'click'");
    target.text_confirm = Utils.castView(view, R.id.text_confirm, "field 'text_confirm'", TextView.class);
    view7f0902bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'click'");
    target.verifyCode = Utils.castView(view, R.id.verify_code, "field 'verifyCode'", VerifyCodeButton.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
  }

  @Override
  public void unbind() {
    ReplaceBindActivity target = this.target;
    // A second unbind throws rather than acting on a target that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_old_phone = null;
    target.edit_new_phone = null;
    target.edit_password = null;
    target.text_confirm = null;
    target.verifyCode = null;
    target.editCode = null;

    // Listeners are removed because each anonymous listener captures the activity, so the views
    // would otherwise keep holding it.
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f0902bb.setOnClickListener(null);
    view7f0902bb = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
  }
}
