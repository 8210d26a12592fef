/*
 * ButterKnife binding that finds recycler_view in the activity's decor view and writes it into
 * recyclerView. unbind nulls the field, and calling it a second time throws IllegalStateException.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;

public class ChooseAreaActivity_ViewBinding implements Unbinder {
  private ChooseAreaActivity target;

  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
