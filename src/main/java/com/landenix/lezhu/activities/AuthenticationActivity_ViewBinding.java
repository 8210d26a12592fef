/*
 * Connects AuthenticationActivity's annotated fields and handlers to views under a root view. The
 * one-argument constructor uses the window's decor view as that root. Each required lookup throws
 * if the id is absent or the view has the wrong type. Clickable views get
 * DebouncingOnClickListener wrappers that call click(), the two radio buttons get checked-change
 * listeners that call change(), and each of these views is kept in a field. unbind clears every
 * target field and detaches those listeners, and a second call throws IllegalStateException.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;
import com.landenix.lezhu.views.TextChooseView;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is what marks the bindings as cleared.
   */
  private AuthenticationActivity target;

  /**
   * Views that carry a listener are kept only so unbind can detach it; views without listeners are
   * not stored here.
   */
  private View view7f0900a4;

  private View view7f09021e;

  private View view7f090222;

  private View view7f0900a6;

  private View view7f090183;

  private View view7f0902ae;

  private View view7f0902ab;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and checks its type in one step, naming the field
    // in any error.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    // One lookup serves both the field and the click handler, and the message names both for the
    // error text. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.text_address, "field 'textAddress' and method 'click'");
    target.textAddress = Utils.castView(view, R.id.text_address, "field 'textAddress'", TextView.class);
    view7f0902ab = view;
    // The debouncing wrapper drops a click that arrives while an earlier one is still being
    // debounced, so rapid taps reach click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_man, "field 'rbMan' and method 'change'");
    target.rbMan = Utils.castView(view, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    view7f09021e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.change(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_women, "field 'rbWomen' and method 'change'");
    target.rbWomen = Utils.castView(view, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    view7f090222 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.change(button, isChecked);
      }
    });
    // Both choosers route to the same click() method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.choose_relationship, "field 'chooseType' and method 'click'");
    target.chooseType = Utils.castView(view, R.id.choose_relationship, "field 'chooseType'", TextChooseView.class);
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_nationality, "field 'chooseNationality' and method 'click'");
    target.chooseNationality = Utils.castView(view, R.id.choose_nationality, "field 'chooseNationality'", TextChooseView.class);
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_photo, "field 'imagePhoto' and method 'click'");
    target.imagePhoto = Utils.castView(view, R.id.image_photo, "field 'imagePhoto'", ImageView.class);
    view7f090183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_append_family, "field 'text_append_family' and method 'click'");
    target.text_append_family = Utils.castView(view, R.id.text_append_family, "field 'text_append_family'", TextView.class);
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Row containers are bound as fields only. The activity changes their backgrounds and
    // visibility but attaches no listeners to them.
    target.choose_room_item = Utils.findRequiredViewAsType(source, R.id.choose_room_item, "field 'choose_room_item'", LinearLayout.class);
    target.edit_name_item = Utils.findRequiredViewAsType(source, R.id.edit_name_item, "field 'edit_name_item'", LinearLayout.class);
    target.choose_relationship_item = Utils.findRequiredViewAsType(source, R.id.choose_relationship_item, "field 'choose_relationship_item'", LinearLayout.class);
    target.rg_sex_item = Utils.findRequiredViewAsType(source, R.id.rg_sex_item, "field 'rg_sex_item'", LinearLayout.class);
    target.edit_phone_item = Utils.findRequiredViewAsType(source, R.id.edit_phone_item, "field 'edit_phone_item'", LinearLayout.class);
    target.choose_nationality_item = Utils.findRequiredViewAsType(source, R.id.choose_nationality_item, "field 'choose_nationality_item'", LinearLayout.class);
    target.edit_card_item = Utils.findRequiredViewAsType(source, R.id.edit_card_item, "field 'edit_card_item'", LinearLayout.class);
    target.check_reason_item = Utils.findRequiredViewAsType(source, R.id.check_reason_item, "field 'check_reason_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Guards against a second unbind, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call hit the exception above instead of touching
    // cleared fields.
    this.target = null;

    // The activity's view fields are set to null so it no longer holds these views after
    // unbinding.
    target.editName = null;
    target.textAddress = null;
    target.editCard = null;
    target.rbMan = null;
    target.rbWomen = null;
    target.chooseType = null;
    target.chooseNationality = null;
    target.imagePhoto = null;
    target.text_append_family = null;
    target.choose_room_item = null;
    target.edit_name_item = null;
    target.choose_relationship_item = null;
    target.rg_sex_item = null;
    target.edit_phone_item = null;
    target.choose_nationality_item = null;
    target.edit_card_item = null;
    target.check_reason_item = null;

    // The anonymous listeners capture the activity, so detaching them drops the views' references
    // to it. Each stored view is then set to null.
    view7f0902ab.setOnClickListener(null);
    view7f0902ab = null;
    ((CompoundButton) view7f09021e).setOnCheckedChangeListener(null);
    view7f09021e = null;
    ((CompoundButton) view7f090222).setOnCheckedChangeListener(null);
    view7f090222 = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f090183.setOnClickListener(null);
    view7f090183 = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
  }
}
