/*
 * Fills OneKeyOpenFragment's three view fields by id from the source view and nulls them in
 * unbind; no click listeners are wired. A missing id makes the lookup fail, and a second unbind
 * throws. The null checks in getData's callbacks depend on these fields being nulled here.
 */
package com.landenix.lezhu.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class OneKeyOpenFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat call is detected.
   */
  private OneKeyOpenFragment target;

  public OneKeyOpenFragment_ViewBinding(OneKeyOpenFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    OneKeyOpenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.load_layout = null;
    target.refreshLayout = null;
  }
}
