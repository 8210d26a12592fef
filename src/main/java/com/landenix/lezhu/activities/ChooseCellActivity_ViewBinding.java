/*
 * ButterKnife binding that looks up the recycler view, the root layout and the loading layout by
 * id and writes them into ChooseCellActivity's fields. unbind nulls all three fields. Unbinding
 * twice throws IllegalStateException.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class ChooseCellActivity_ViewBinding implements Unbinder {
  private ChooseCellActivity target;

  /**
   * Binds against the window's decor view, so it must run after the content view has been set.
   */
  public ChooseCellActivity_ViewBinding(ChooseCellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCellActivity_ViewBinding(ChooseCellActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    ChooseCellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.llRoot = null;
    target.loadLayout = null;
  }
}
