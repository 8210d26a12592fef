/*
 * Connects FamilyListActivity's four annotated fields and its click method to views under a root
 * view, and clears them in unbind. Only text_add_family receives a click listener, which forwards
 * to target.click.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.landenix.lezhu.R;

public class FamilyListActivity_ViewBinding implements Unbinder {
  private FamilyListActivity target;

  /**
   * Holds the add-family view so unbind can remove its listener.
   */
  private View view7f0902a9;

  public FamilyListActivity_ViewBinding(FamilyListActivity target) {
    // The one-argument form searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyListActivity_ViewBinding(final FamilyListActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails when the id is missing from the layout, so layout and field names must stay in
    // step.
    view = Utils.findRequiredView(source, R.id.text_add_family, "field 'textAddFamily' and method 'click'");
    target.textAddFamily = Utils.castView(view, R.id.text_add_family, "field 'textAddFamily'", TextView.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // ButterKnife's findRequiredViewAsType also checks that the found view is a TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FamilyListActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAddFamily = null;
    target.llRoot = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
  }
}
