/*
 * Connects WaitAuthFragment's list and loading views to views found by id under a root view, and
 * releases them. Each lookup fails at once on a missing or mistyped view; unbind clears both
 * fields.
 */
package com.landenix.lezhu.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class WaitAuthFragment_ViewBinding implements Unbinder {
  private WaitAuthFragment target;

  public WaitAuthFragment_ViewBinding(WaitAuthFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    WaitAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
  }
}
