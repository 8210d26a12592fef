/*
 * Looks up AddFamilyActivity's form views under a root view and stores them in the activity's
 * fields. Two radio buttons pass check changes to target.change, and five views pass clicks to
 * target.click through DebouncingOnClickListener. Each of these seven views is also kept in a
 * private field. unbind clears every bound field, detaches the listeners through those kept views
 * and throws if it is called a second time.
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

public class AddFamilyActivity_ViewBinding implements Unbinder {
  private AddFamilyActivity target;

  /**
   * The kept views below exist only so that unbind can detach the listeners set on them; views
   * that only fill a field are not kept.
   */
  private View view7f09021e;

  private View view7f090222;

  private View view7f090183;

  private View view7f0902ae;

  private View view7f0902b1;

  private View view7f0900a9;

  private View view7f0900a6;

  public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddFamilyActivity_ViewBinding(final AddFamilyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent under source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rb_man, "field 'rbMan' and method 'change'");
    target.rbMan = Utils.castView(view, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    view7f09021e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Both checking and unchecking reach target.change with the button and its new state, and
      // the two radio buttons share this one method.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.change(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_women, "field 'rbWomen' and method 'change'");
    target.rbWomen = Utils.castView(view, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    view7f090222 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.change(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_photo, "field 'imagePhoto' and method 'click'");
    target.imagePhoto = Utils.castView(view, R.id.image_photo, "field 'imagePhoto'", ImageView.class);
    view7f090183 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession and then calls
    // target.click with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The id text_append_family fills the field textAddFamily; the id name and field name differ.
    view = Utils.findRequiredView(source, R.id.text_append_family, "field 'textAddFamily' and method 'click'");
    target.textAddFamily = Utils.castView(view, R.id.text_append_family, "field 'textAddFamily'", TextView.class);
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_audit, "field 'textAudit' and method 'click'");
    target.textAudit = Utils.castView(view, R.id.text_audit, "field 'textAudit'", TextView.class);
    view7f0902b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three edit texts get no listener, so no kept view is stored for them.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_room, "field 'chooseRoom' and method 'click'");
    // The view is cast to TextChooseView; a view of another type under this id makes the cast
    // throw.
    target.chooseRoom = Utils.castView(view, R.id.choose_room, "field 'chooseRoom'", TextChooseView.class);
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_relationship, "field 'chooseRelationship' and method 'click'");
    target.chooseRelationship = Utils.castView(view, R.id.choose_relationship, "field 'chooseRelationship'", TextChooseView.class);
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The remaining lookups only fill fields, and no listener is attached to them.
    target.check_reason = Utils.findRequiredViewAsType(source, R.id.check_reason, "field 'check_reason'", EditText.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.text_address_item = Utils.findRequiredViewAsType(source, R.id.text_address_item, "field 'text_address_item'", LinearLayout.class);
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
    AddFamilyActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed, because the kept views still hold the
    // references that step needs; the radio buttons are cast back to CompoundButton to clear their
    // checked-change listeners.
    target.rbMan = null;
    target.rbWomen = null;
    target.imagePhoto = null;
    target.textAddFamily = null;
    target.textAudit = null;
    target.editName = null;
    target.editPhone = null;
    target.editCard = null;
    target.chooseRoom = null;
    target.chooseRelationship = null;
    target.check_reason = null;
    target.line = null;
    target.text_address_item = null;
    target.edit_name_item = null;
    target.choose_relationship_item = null;
    target.rg_sex_item = null;
    target.edit_phone_item = null;
    target.choose_nationality_item = null;
    target.edit_card_item = null;
    target.check_reason_item = null;

    ((CompoundButton) view7f09021e).setOnCheckedChangeListener(null);
    view7f09021e = null;
    ((CompoundButton) view7f090222).setOnCheckedChangeListener(null);
    view7f090222 = null;
    // Click listeners are set to null before each kept reference is dropped, so these views no
    // longer call into the unbound activity.
    view7f090183.setOnClickListener(null);
    view7f090183 = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f0902b1.setOnClickListener(null);
    view7f0902b1 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
  }
}
