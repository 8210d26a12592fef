/*
 * Connects RefundMoneyFragment's three view fields to views found by id under a root view and
 * later disconnects them. The constructor fails when a view with the id is missing or has the
 * wrong type; unbind sets the fields back to null.
 */
package com.landenix.lezhu.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class RefundMoneyFragment_ViewBinding implements Unbinder {
  private RefundMoneyFragment target;

  public RefundMoneyFragment_ViewBinding(RefundMoneyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    RefundMoneyFragment target = this.target;
    // The target reference is dropped on the first unbind, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
    target.refreshLayout = null;
  }
}
