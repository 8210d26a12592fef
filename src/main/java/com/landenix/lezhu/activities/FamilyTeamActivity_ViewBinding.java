/*
 * Binds FamilyTeamActivity's annotated view fields by looking up each id in the given root view,
 * or in the window's decor view when only the activity is passed. Clicks on text_add_family go
 * through a debouncing listener to the activity's click method. unbind clears every bound field
 * and that click listener and may run only once; a second call throws IllegalStateException.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class FamilyTeamActivity_ViewBinding implements Unbinder {
  private FamilyTeamActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been nulled.
   */
  private View textAddFamilyView;

  public FamilyTeamActivity_ViewBinding(FamilyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyTeamActivity_ViewBinding(final FamilyTeamActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.text_add_family, "field 'text_add_family' and method 'click'");
    target.text_add_family = Utils.castView(view, R.id.text_add_family, "field 'text_add_family'", TextView.class);
    textAddFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", LinearLayout.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tipText, "field 'tipText'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyTeamActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
    target.text_add_family = null;
    target.refreshLayout = null;
    target.tipView = null;
    target.tipText = null;

    // The listener is detached from the view so that it stops holding the activity.
    textAddFamilyView.setOnClickListener(null);
    textAddFamilyView = null;
  }
}
