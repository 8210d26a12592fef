/*
 * Connects PayRecordsActivity's recycler, loading and refresh views to its fields and sends
 * apply_refund clicks to its onClick method. The button has no field of its own; only its listener
 * is kept, so unbind can remove it. unbind may run only once.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class PayRecordsActivity_ViewBinding implements Unbinder {
  private PayRecordsActivity target;

  /**
   * The apply_refund view, held only so unbind can clear its listener.
   */
  private View view7f09006e;

  @UiThread
  public PayRecordsActivity_ViewBinding(PayRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRecordsActivity_ViewBinding(final PayRecordsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The description names only the method, since no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.apply_refund, "method 'onClick'");
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordsActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
    target.refreshLayout = null;

    // Dropping the listener removes the view's reference to the activity.
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
  }
}
