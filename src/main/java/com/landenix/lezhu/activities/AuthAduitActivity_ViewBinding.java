/*
 * Looks up AuthAduitActivity's recycler, loading layout and refresh layout by id and stores them
 * in its fields. unbind sets them back to null.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class AuthAduitActivity_ViewBinding implements Unbinder {
  private AuthAduitActivity target;

  @UiThread
  public AuthAduitActivity_ViewBinding(AuthAduitActivity target) {
    // Uses the decor view as the search root, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthAduitActivity_ViewBinding(AuthAduitActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type. The quoted name
    // identifies the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthAduitActivity target = this.target;
    // Guards against a second unbind: target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these null, lazyLoad's callbacks rely on their refreshLayout null checks.
    target.recyclerView = null;
    target.loadLayout = null;
    target.refreshLayout = null;
  }
}
