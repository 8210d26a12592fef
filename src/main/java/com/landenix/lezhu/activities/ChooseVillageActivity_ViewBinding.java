/*
 * Finds five views by id and stores them in ChooseVillageActivity's fields. It also wires the
 * change-city text to the activity's click method through a debouncing listener. unbind clears the
 * fields and removes that listener.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class ChooseVillageActivity_ViewBinding implements Unbinder {
  private ChooseVillageActivity target;

  /**
   * The clickable view is kept so unbind can detach its listener, because the activity field alone
   * is cleared.
   */
  private View changeCityView;

  public ChooseVillageActivity_ViewBinding(ChooseVillageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseVillageActivity_ViewBinding(ChooseVillageActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
    View view;
    // One lookup serves both the changeCity field and the click binding, so its error text names
    // both.
    view = Utils.findRequiredView(source, R.id.change_city, "field 'changeCity' and method 'click'");
    // castView checks that the found view is a TextView before assigning it to the field.
    target.changeCity = Utils.castView(view, R.id.change_city, "field 'changeCity'", TextView.class);
    changeCityView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession and
    // passes the rest to the activity's click method. This runs before the activity's own
    // isRepeatClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    ChooseVillageActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.locationText = null;
    target.changeCity = null;
    target.recyclerView = null;
    target.loadLayout = null;

    // Removing the listener lets the view stop calling into the activity after bindings are
    // cleared.
    changeCityView.setOnClickListener(null);
    changeCityView = null;
  }
}
