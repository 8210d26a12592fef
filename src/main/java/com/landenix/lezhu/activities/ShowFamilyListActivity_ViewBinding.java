/*
 * Connects a ShowFamilyListActivity to its layout. The constructor looks up the recycler view and
 * the add-family text by id, stores them in the activity's fields, and sends debounced taps on the
 * text to the activity's click method. unbind clears those fields and removes the listener again.
 * It can run only once per binding, because a second call throws.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;

public class ShowFamilyListActivity_ViewBinding implements Unbinder {
  private ShowFamilyListActivity target;

  private View viewTextAddFamily;

  public ShowFamilyListActivity_ViewBinding(ShowFamilyListActivity target) {
    // With no explicit root, the views are searched in the activity window's decor view, so the
    // layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShowFamilyListActivity_ViewBinding(final ShowFamilyListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_add_family, "field 'textAddFamily' and method 'click'");
    target.textAddFamily = Utils.castView(view, R.id.text_add_family, "field 'textAddFamily'", TextView.class);
    // The view is kept here so unbind can still detach its click listener after the activity field
    // has been nulled.
    viewTextAddFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShowFamilyListActivity target = this.target;
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textAddFamily = null;

    viewTextAddFamily.setOnClickListener(null);
    viewTextAddFamily = null;
  }
}
