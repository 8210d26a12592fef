/*
 * Connects the layout views to OwnerHouseActivity's fields and sends titleRight clicks to its
 * click method, then undoes all of it in unbind. The two-argument constructor does the work; the
 * one-argument form searches the activity's window decor view. unbind may be called only once.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class OwnerHouseActivity_ViewBinding implements Unbinder {
  private OwnerHouseActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View view7f0902fc;

  @UiThread
  public OwnerHouseActivity_ViewBinding(OwnerHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerHouseActivity_ViewBinding(final OwnerHouseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // titleRight is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'titleRight' and method 'click'");
    target.titleRight = Utils.castView(view, R.id.titleRight, "field 'titleRight'", TextView.class);
    view7f0902fc = view;
    // DebouncingOnClickListener drops a click that comes in before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.selectPlot = Utils.findRequiredViewAsType(source, R.id.selectPlot, "field 'selectPlot'", LinearLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", LinearLayout.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tipText, "field 'tipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerHouseActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
    target.refreshLayout = null;
    target.titleRight = null;
    target.selectPlot = null;
    target.tipView = null;
    target.tipText = null;

    // Removing the listener leaves the view holding no reference to the activity.
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
  }
}
