/*
 * Binds UserFeedbackActivity's views by id from a root view and routes their events to the
 * activity. The add-photo and confirm views call click through a debouncing click listener, and
 * the five type radio buttons call change on every checked-state change. Each view that gets a
 * listener is also kept in a field here, so unbind can still detach it after the activity's own
 * fields are cleared. unbind nulls the activity's view fields, removes every listener, and may run
 * only once.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private UserFeedbackActivity target;

  private View view2131296574;

  private View view2131296840;

  private View view2131296841;

  private View view2131296842;

  private View view2131296843;

  private View view2131296844;

  private View view2131296992;

  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserFeedbackActivity_ViewBinding(final UserFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the description string names the field
    // or method for that error message.
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", EditText.class);
    target.image_content = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'image_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_photo, "field 'imagePhoto' and method 'click'");
    target.imagePhoto = Utils.castView(view, R.id.image_photo, "field 'imagePhoto'", ImageView.class);
    view2131296574 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread; this is on top of the activity's own isRepeatClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type01, "field 'type01' and method 'change'");
    target.type01 = Utils.castView(view, R.id.type01, "field 'type01'", RadioButton.class);
    view2131296840 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.change(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.type02, "field 'type02' and method 'change'");
    target.type02 = Utils.castView(view, R.id.type02, "field 'type02'", RadioButton.class);
    view2131296841 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.change(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.type03, "field 'type03' and method 'change'");
    target.type03 = Utils.castView(view, R.id.type03, "field 'type03'", RadioButton.class);
    view2131296842 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.change(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.type04, "field 'type04' and method 'change'");
    target.type04 = Utils.castView(view, R.id.type04, "field 'type04'", RadioButton.class);
    view2131296843 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.change(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.type05, "field 'type05' and method 'change'");
    target.type05 = Utils.castView(view, R.id.type05, "field 'type05'", RadioButton.class);
    view2131296844 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.change(p0, p1);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    // text_confirm has no field in the activity, so only the listener and this view reference are
    // kept.
    view = Utils.findRequiredView(source, R.id.text_confirm, "method 'click'");
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.image_content = null;
    target.imagePhoto = null;
    target.type01 = null;
    target.type02 = null;
    target.type03 = null;
    target.type04 = null;
    target.type05 = null;
    target.recyclerView = null;

    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    ((CompoundButton) view2131296840).setOnCheckedChangeListener(null);
    view2131296840 = null;
    ((CompoundButton) view2131296841).setOnCheckedChangeListener(null);
    view2131296841 = null;
    ((CompoundButton) view2131296842).setOnCheckedChangeListener(null);
    view2131296842 = null;
    ((CompoundButton) view2131296843).setOnCheckedChangeListener(null);
    view2131296843 = null;
    ((CompoundButton) view2131296844).setOnCheckedChangeListener(null);
    view2131296844 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
  }
}
