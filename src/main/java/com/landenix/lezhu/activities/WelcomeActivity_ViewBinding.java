/*
 * Links WelcomeActivity's bound fields and click method to views in its layout, and later unlinks
 * them. The constructor finds the carousel, start text, guide layout and start image by id and
 * assigns them to the activity's fields. The start text's taps go through a debouncing listener to
 * the activity's click method. unbind sets those fields to null and removes that listener, and a
 * second call throws.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;
import com.landenix.lezhu.views.CarouselView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View view7f0902e3;

  /**
   * With no source view given, the views are looked up in the window's decor view.
   */
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.carouseView = Utils.findRequiredViewAsType(source, R.id.carouse_view, "field 'carouseView'", CarouselView.class);
    // The start text's view is kept so that its click listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.text_start, "field 'textStart' and method 'click'");
    target.textStart = Utils.castView(view, R.id.text_start, "field 'textStart'", TextView.class);
    view7f0902e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.layoutPage = Utils.findRequiredViewAsType(source, R.id.layout_page, "field 'layoutPage'", RelativeLayout.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'imgStart'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // The target is set to null on the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouseView = null;
    target.textStart = null;
    target.layoutPage = null;
    target.imgStart = null;

    // Removes the listener so the start text no longer holds a reference to the activity.
    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
  }
}
