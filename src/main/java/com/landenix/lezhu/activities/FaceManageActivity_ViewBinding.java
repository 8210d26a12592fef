/*
 * Connects FaceManageActivity's annotated fields and its click handler to views found under a root
 * view, and undoes this in unbind. The constructor looks up each view by id, assigns it to the
 * activity's field, and points the listeners of text_commit and pay_records at target.click.
 * unbind clears those fields and listeners and may run only once.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class FaceManageActivity_ViewBinding implements Unbinder {
  private FaceManageActivity target;

  /**
   * Holds the text_commit view so unbind can remove its listener.
   */
  private View view7f0902b9;

  /**
   * Holds the pay_records view; it has no field on the activity, only the click binding.
   */
  private View view7f090204;

  public FaceManageActivity_ViewBinding(FaceManageActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FaceManageActivity_ViewBinding(final FaceManageActivity target, View source) {
    this.target = target;

    View view;
    target.text_plot = Utils.findRequiredViewAsType(source, R.id.text_plot, "field 'text_plot'", TextView.class);
    target.text_room = Utils.findRequiredViewAsType(source, R.id.text_room, "field 'text_room'", TextView.class);
    target.text_info = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'text_info'", TextView.class);
    // ButterKnife's findRequiredView fails when the id is absent from the layout, so a missing
    // view is caught at bind time rather than on use.
    view = Utils.findRequiredView(source, R.id.text_commit, "field 'text_commit' and method 'click'");
    target.text_commit = Utils.castView(view, R.id.text_commit, "field 'text_commit'", TextView.class);
    view7f0902b9 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, and both views go to the
    // same click method, which branches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_records, "method 'click'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceManageActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_plot = null;
    target.text_room = null;
    target.text_info = null;
    target.text_commit = null;
    target.loadLayout = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
