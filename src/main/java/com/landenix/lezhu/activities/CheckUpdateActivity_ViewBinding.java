/*
 * ButterKnife binding for CheckUpdateActivity. The constructor finds the four text views and the
 * update button by id, writes them into the activity's fields, and routes button clicks through a
 * debouncing listener to click. unbind clears the fields and the listener again.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class CheckUpdateActivity_ViewBinding implements Unbinder {
  private CheckUpdateActivity target;

  private View btnUpdateView;

  /**
   * Binds against the window's decor view, so it must run after the content view has been set.
   */
  public CheckUpdateActivity_ViewBinding(CheckUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckUpdateActivity_ViewBinding(final CheckUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.checkUpdate = Utils.findRequiredViewAsType(source, R.id.checkUpdate, "field 'checkUpdate'", TextView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_version_name = Utils.findRequiredViewAsType(source, R.id.text_version_name, "field 'text_version_name'", TextView.class);
    target.text_new_version_name = Utils.findRequiredViewAsType(source, R.id.text_new_version_name, "field 'text_new_version_name'", TextView.class);
    // The button is looked up once as a plain View because it serves both as a field and as a
    // click source. It is kept in btnUpdateView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'click'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", LinearLayout.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckUpdateActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkUpdate = null;
    target.text_name = null;
    target.text_version_name = null;
    target.text_new_version_name = null;
    target.btn_update = null;

    // Removing the listener drops the view's reference back to the activity.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
