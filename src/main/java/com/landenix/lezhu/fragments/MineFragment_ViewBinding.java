/*
 * Connects MineFragment's annotated fields to views found by id in the source view, wires five
 * clickable views to its click method, and undoes all of it in unbind. Each id is looked up with
 * findRequiredView, which fails when the layout lacks that id. The clickable views are kept in
 * fields so unbind can detach their listeners. unbind works once: a second call finds target null
 * and throws. After unbind every bound field on the fragment is null, which is why MineFragment
 * null-checks refreshLayout in late callbacks.
 */
package com.landenix.lezhu.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. A null value marks the bindings as already released.
   */
  private MineFragment target;

  private View settingView;
  private View authView;
  private View msgView;
  private View mineRoomView;
  private View mineFaceView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textAuthStatus = Utils.findRequiredViewAsType(source, R.id.text_auth_status, "field 'textAuthStatus'", TextView.class);
    target.textMsgStatus = Utils.findRequiredView(source, R.id.text_msg_status, "field 'textMsgStatus'");
    // setting is both a bound field and a click source, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'click'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    settingView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one. click then applies its own repeat check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.text_room_status = Utils.findRequiredViewAsType(source, R.id.text_room_status, "field 'text_room_status'", TextView.class);
    // The fragment has no fields for rl_auth, rl_msg, rl_mine_room and rl_mine_face. Their views
    // are kept here only so unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.rl_auth, "method 'click'");
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'click'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_room, "method 'click'");
    mineRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_face, "method 'click'");
    mineFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.textName = null;
    target.textAuthStatus = null;
    target.textMsgStatus = null;
    target.setting = null;
    target.refreshLayout = null;
    target.text_room_status = null;

    // Removing each listener drops the views' reference to this binding and, through it, to the
    // fragment.
    settingView.setOnClickListener(null);
    settingView = null;
    authView.setOnClickListener(null);
    authView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    mineRoomView.setOnClickListener(null);
    mineRoomView = null;
    mineFaceView.setOnClickListener(null);
    mineFaceView = null;
  }
}
