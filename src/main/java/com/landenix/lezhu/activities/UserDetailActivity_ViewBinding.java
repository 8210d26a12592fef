/*
 * Connects a UserDetailActivity to its layout. The constructor finds seven views by id and stores
 * them in the activity's fields. Debounced taps on the head image, birth text and confirm text go
 * to the activity's click method, and check changes on the two sex radio buttons go to change.
 * unbind nulls the fields and detaches every listener through the views saved here, and it throws
 * if it is called a second time.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  private View viewImgHead;

  private View viewRbMan;

  private View viewRbWomen;

  private View viewTextBirth;

  private View viewTextConfirm;

  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // With no explicit root, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imagePhoto' and method 'click'");
    target.imagePhoto = Utils.castView(view, R.id.img_head, "field 'imagePhoto'", ImageView.class);
    viewImgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textIdCard = Utils.findRequiredViewAsType(source, R.id.text_id_card, "field 'textIdCard'", TextView.class);
    // Unlike the clicks, check changes are not debounced, and they arrive for both checking and
    // unchecking.
    view = Utils.findRequiredView(source, R.id.rb_man, "field 'rbMan' and method 'change'");
    target.rbMan = Utils.castView(view, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    viewRbMan = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.change(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_women, "field 'rbWomen' and method 'change'");
    target.rbWomen = Utils.castView(view, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    viewRbWomen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.change(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_birth, "field 'textBirth' and method 'click'");
    target.textBirth = Utils.castView(view, R.id.text_birth, "field 'textBirth'", TextView.class);
    viewTextBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    // The confirm text is looked up only to attach its listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.text_confirm, "method 'click'");
    viewTextConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // A null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePhoto = null;
    target.textName = null;
    target.textIdCard = null;
    target.rbMan = null;
    target.rbWomen = null;
    target.textBirth = null;
    target.textPhone = null;

    // Listeners are removed through the saved views because the activity's own fields were just
    // set to null.
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    ((CompoundButton) viewRbMan).setOnCheckedChangeListener(null);
    viewRbMan = null;
    ((CompoundButton) viewRbWomen).setOnCheckedChangeListener(null);
    viewRbWomen = null;
    viewTextBirth.setOnClickListener(null);
    viewTextBirth = null;
    viewTextConfirm.setOnClickListener(null);
    viewTextConfirm = null;
  }
}
