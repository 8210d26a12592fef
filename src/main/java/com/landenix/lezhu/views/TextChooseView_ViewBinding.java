/*
 * Butter Knife binding for TextChooseView. Construction finds the required text_value view in the
 * source and assigns it to the target's field, and unbind clears that field.
 */
package com.landenix.lezhu.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class TextChooseView_ViewBinding implements Unbinder {
  private TextChooseView target;

  public TextChooseView_ViewBinding(TextChooseView target) {
    this(target, target);
  }

  public TextChooseView_ViewBinding(TextChooseView target, View source) {
    this.target = target;

    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
  }

  @Override
  public void unbind() {
    TextChooseView target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textValue = null;
  }
}
