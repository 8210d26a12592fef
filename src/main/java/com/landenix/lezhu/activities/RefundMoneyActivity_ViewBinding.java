/*
 * Connects RefundMoneyActivity's viewPager and tabLayout fields to the views with the matching
 * ids, and clears them again on unbind.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.landenix.lezhu.R;

public class RefundMoneyActivity_ViewBinding implements Unbinder {
  private RefundMoneyActivity target;

  public RefundMoneyActivity_ViewBinding(RefundMoneyActivity target) {
    // With only the activity given, the window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  public RefundMoneyActivity_ViewBinding(RefundMoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    RefundMoneyActivity target = this.target;
    // A second unbind call fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
