/*
 * Binds and unbinds HomeFragment's five injected views. The constructor looks up each one by id in
 * the given root view, and ButterKnife's findRequiredViewAsType throws if a view is missing or of
 * the wrong type. unbind nulls all five, and a second call throws IllegalStateException because
 * target has already been cleared.
 */
package com.landenix.lezhu.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.recycler_view_cms = Utils.findRequiredViewAsType(source, R.id.recycler_view_cms, "field 'recycler_view_cms'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mMZBanner'", MZBannerView.class);
    target.carouse_view_shop = Utils.findRequiredViewAsType(source, R.id.carouse_view_shop, "field 'carouse_view_shop'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // HomeFragment's null checks on refreshLayout rely on these fields being nulled here.
    target.recyclerView = null;
    target.recycler_view_cms = null;
    target.refreshLayout = null;
    target.mMZBanner = null;
    target.carouse_view_shop = null;
  }
}
