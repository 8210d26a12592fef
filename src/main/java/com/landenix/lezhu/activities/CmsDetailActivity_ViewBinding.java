/*
 * Connects the four fields of a CmsDetailActivity to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, the two-argument one searches any
 * given root, and unbind may run only once: a second call throws.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class CmsDetailActivity_ViewBinding implements Unbinder {
  private CmsDetailActivity target;

  public CmsDetailActivity_ViewBinding(CmsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CmsDetailActivity_ViewBinding(CmsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message, so a layout change fails here rather than later.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_creatDate = Utils.findRequiredViewAsType(source, R.id.text_creatDate, "field 'text_creatDate'", TextView.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    CmsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.text_creatDate = null;
    target.text_content = null;
    target.loadLayout = null;
  }
}
