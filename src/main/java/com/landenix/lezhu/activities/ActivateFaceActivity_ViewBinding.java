/*
 * Binds ActivateFaceActivity's recycler view, loading layout, pay text and refresh layout from a
 * root view, and routes pay-text clicks to target.click through a DebouncingOnClickListener.
 * unbind reverses this by clearing the fields and the click listener, and it may run only once.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class ActivateFaceActivity_ViewBinding implements Unbinder {
  private ActivateFaceActivity target;

  /**
   * Pay view kept so that unbind can remove the click listener set on it.
   */
  private View view7f0902d2;

  public ActivateFaceActivity_ViewBinding(ActivateFaceActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActivateFaceActivity_ViewBinding(final ActivateFaceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    // The same view both fills textPay and takes the click listener, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.text_pay, "field 'textPay' and method 'click'");
    target.textPay = Utils.castView(view, R.id.text_pay, "field 'textPay'", TextView.class);
    view7f0902d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivateFaceActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
    target.textPay = null;
    target.refreshLayout = null;

    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
  }
}
