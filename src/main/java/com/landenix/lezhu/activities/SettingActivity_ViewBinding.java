/*
 * Routes clicks on SettingActivity's four menu items to its click method. The activity has no
 * bound fields, so this class only sets listeners and later removes them.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0902ea;

  private View view7f0902cb;

  private View view7f0902c1;

  private View view7f090329;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so binding must come after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout, so all four items must exist.
    // Each listener is a DebouncingOnClickListener, which ignores a click that comes too soon
    // after another.
    view = Utils.findRequiredView(source, R.id.text_update, "method 'click'");
    view7f0902ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_modify, "method 'click'");
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_exit, "method 'click'");
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_feedback, "method 'click'");
    view7f090329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the guard against a second unbind, the target is dropped first. No fields need
    // clearing, only the four listeners, each of which captures the activity.
    this.target = null;


    view7f0902ea.setOnClickListener(null);
    view7f0902ea = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f090329.setOnClickListener(null);
    view7f090329 = null;
  }
}
