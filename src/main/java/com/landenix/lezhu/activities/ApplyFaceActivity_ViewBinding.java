/*
 * Looks up ApplyFaceActivity's recycler and loading layout by id and stores them in its fields.
 * unbind clears them again.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class ApplyFaceActivity_ViewBinding implements Unbinder {
  private ApplyFaceActivity target;

  @UiThread
  public ApplyFaceActivity_ViewBinding(ApplyFaceActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFaceActivity_ViewBinding(ApplyFaceActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFaceActivity target = this.target;
    // unbind may run only once; target is cleared so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the binding from keeping the activity's views alive.
    target.recyclerView = null;
    target.loadLayout = null;
  }
}
