/*
 * Binds the fragment's recycler view, loading layout and room chooser by id, and routes chooser
 * taps through a debouncing listener to the fragment's click method. unbind clears the fields and
 * the listener and may run only once; a second call throws IllegalStateException.
 */
package com.landenix.lezhu.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.TextChooseView;

public class AuthedFragment_ViewBinding implements Unbinder {
  private AuthedFragment target;

  /**
   * Held so that unbind can detach the click listener after the fragment's field is nulled.
   */
  private View chooseRoomView;

  public AuthedFragment_ViewBinding(final AuthedFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    // One lookup serves both the field and the click handler, and the message names both for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.choose_room, "field 'chooseRoom' and method 'click'");
    target.chooseRoom = Utils.castView(view, R.id.choose_room, "field 'chooseRoom'", TextChooseView.class);
    chooseRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
    target.chooseRoom = null;

    chooseRoomView.setOnClickListener(null);
    chooseRoomView = null;
  }
}
