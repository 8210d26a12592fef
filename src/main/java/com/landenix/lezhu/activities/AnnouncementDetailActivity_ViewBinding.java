/*
 * Binds AnnouncementDetailActivity's title, content and date text views from a root view, with no
 * listeners attached, and clears those fields again in unbind.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class AnnouncementDetailActivity_ViewBinding implements Unbinder {
  private AnnouncementDetailActivity target;

  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws when its id is absent under source, naming the field in the
    // error message.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    target.text_creatDate = Utils.findRequiredViewAsType(source, R.id.text_creatDate, "field 'text_creatDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AnnouncementDetailActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.text_content = null;
    target.text_creatDate = null;
  }
}
