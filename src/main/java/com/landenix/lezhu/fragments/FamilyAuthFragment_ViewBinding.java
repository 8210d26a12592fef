/*
 * Binds the fragment's recycler view and loading layout by id when created, and unbind nulls both
 * fields; no click handlers are set. unbind can run only once, since it clears target and a second
 * call throws IllegalStateException.
 */
package com.landenix.lezhu.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class FamilyAuthFragment_ViewBinding implements Unbinder {
  private FamilyAuthFragment target;

  public FamilyAuthFragment_ViewBinding(FamilyAuthFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    FamilyAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
  }
}
