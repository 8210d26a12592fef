/*
 * Links WarrantRecordActivity's bound fields and click method to views in its layout, and later
 * unlinks them. The constructor finds each required view by id, assigns it to the activity's
 * field, and routes the add button through a debouncing listener to the activity's click method.
 * unbind sets those fields to null and removes the listener, and it may be called only once.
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

public class WarrantRecordActivity_ViewBinding implements Unbinder {
  private WarrantRecordActivity target;

  private View view7f0902aa;

  public WarrantRecordActivity_ViewBinding(WarrantRecordActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WarrantRecordActivity_ViewBinding(final WarrantRecordActivity target, View source) {
    this.target = target;

    View view;
    // The add button's view is kept in a field so that unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.text_add_warrant, "field 'textAddWarrant' and method 'click'");
    target.textAddWarrant = Utils.castView(view, R.id.text_add_warrant, "field 'textAddWarrant'", TextView.class);
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    WarrantRecordActivity target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAddWarrant = null;
    target.recyclerView = null;
    target.loadLayout = null;
    target.refreshLayout = null;

    // Removing the listener drops the last reference to the activity held by the button.
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
  }
}
