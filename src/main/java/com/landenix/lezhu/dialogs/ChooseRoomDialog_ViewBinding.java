/*
 * Finds the dialog's recycler view by id and stores it in the dialog's field, then clears it again
 * on unbind. unbind may run once; a second call throws IllegalStateException.
 */
package com.landenix.lezhu.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;

public class ChooseRoomDialog_ViewBinding implements Unbinder {
  private ChooseRoomDialog target;

  public ChooseRoomDialog_ViewBinding(ChooseRoomDialog target) {
    // With no view given, the dialog window's decor view is searched, so the dialog's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseRoomDialog_ViewBinding(ChooseRoomDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseRoomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
