/*
 * Connects VisitorAuthorizeActivity's annotated fields to views in its layout and routes their
 * events. Clicks on the guest type, room, reduce, add and append views go to click through a
 * debouncing listener. Check changes on the five radio buttons go to checked. Each view given a
 * listener is also held in a field of this binder so unbind can remove that listener later. unbind
 * may run once; it nulls every bound field of the activity and detaches every listener, and a
 * second call throws.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;
import com.landenix.lezhu.views.TextChooseView;

public class VisitorAuthorizeActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are set; it becomes null after unbind, which is how a repeated unbind
     * is detected.
     */
    private VisitorAuthorizeActivity target;
    /**
     * Views that received listeners, kept only so unbind can detach them; the names are used as
     * they stand.
     */
    private View view2131296419;
    private View view2131296425;
    private View view2131296796;
    private View view2131296797;
    private View view2131296799;
    private View view2131296800;
    private View view2131296801;
    private View view2131296936;
    private View view2131296943;
    private View view2131296983;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public VisitorAuthorizeActivity_ViewBinding(VisitorAuthorizeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Each lookup passes a description naming the field, plus the method when a listener is
     * attached. That description is used in the error raised if a required view is missing or has
     * the wrong type. Views that get listeners are looked up once, cast to the field type, stored,
     * then wired.
     */
    public VisitorAuthorizeActivity_ViewBinding(final VisitorAuthorizeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.choose_guest_type, "field 'chooseType' and method 'click'");
        target.chooseType = Utils.castView(view, R.id.choose_guest_type, "field 'chooseType'", TextChooseView.class);
        view2131296419 = view;
        // The debouncing listener drops a click that comes right after another, so a double tap
        // reaches click once. doClick passes the view on so click can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // textValid and rg get no listener, so they are found and typed in one step.
        target.textValid = Utils.findRequiredViewAsType(source, R.id.text_valid, "field 'textValid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb_one, "field 'rbOne' and method 'checked'");
        target.rbOne = Utils.castView(view, R.id.rb_one, "field 'rbOne'", RadioButton.class);
        view2131296799 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards both checking and unchecking; checked itself ignores the unchecked
                // events.
                target.checked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_two, "field 'rbTwo' and method 'checked'");
        target.rbTwo = Utils.castView(view, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
        view2131296801 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_three, "field 'rbThree' and method 'checked'");
        target.rbThree = Utils.castView(view, R.id.rb_three, "field 'rbThree'", RadioButton.class);
        view2131296800 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_four, "field 'rbFour' and method 'checked'");
        target.rbFour = Utils.castView(view, R.id.rb_four, "field 'rbFour'", RadioButton.class);
        view2131296797 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_five, "field 'rbFive' and method 'checked'");
        target.rbFive = Utils.castView(view, R.id.rb_five, "field 'rbFive'", RadioButton.class);
        view2131296796 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checked(buttonView, isChecked);
            }
        });
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.text_reduce, "field 'textReduce' and method 'click'");
        target.textReduce = Utils.castView(view, R.id.text_reduce, "field 'textReduce'", TextView.class);
        view2131296983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // editCount gets no listener here; its text watcher is added in the activity's initView.
        target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_add, "field 'textAdd' and method 'click'");
        target.textAdd = Utils.castView(view, R.id.text_add, "field 'textAdd'", TextView.class);
        view2131296936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_append_warrant, "field 'textAddWarrant' and method 'click'");
        target.textAddWarrant = Utils.castView(view, R.id.text_append_warrant, "field 'textAddWarrant'", TextView.class);
        view2131296943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_room, "field 'chooseRoom' and method 'click'");
        target.chooseRoom = Utils.castView(view, R.id.choose_room, "field 'chooseRoom'", TextChooseView.class);
        view2131296425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        VisitorAuthorizeActivity target = this.target;
        // A second call fails at once instead of touching an activity already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views.
        target.chooseType = null;
        target.textValid = null;
        target.rbOne = null;
        target.rbTwo = null;
        target.rbThree = null;
        target.rbFour = null;
        target.rbFive = null;
        target.rg = null;
        target.textReduce = null;
        target.editCount = null;
        target.textAdd = null;
        target.textAddWarrant = null;
        target.chooseRoom = null;

        // The anonymous listeners capture target, so removing them cuts each view's link back to
        // the activity.
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        ((CompoundButton) view2131296799).setOnCheckedChangeListener(null);
        view2131296799 = null;
        ((CompoundButton) view2131296801).setOnCheckedChangeListener(null);
        view2131296801 = null;
        ((CompoundButton) view2131296800).setOnCheckedChangeListener(null);
        view2131296800 = null;
        ((CompoundButton) view2131296797).setOnCheckedChangeListener(null);
        view2131296797 = null;
        ((CompoundButton) view2131296796).setOnCheckedChangeListener(null);
        view2131296796 = null;
        view2131296983.setOnClickListener(null);
        view2131296983 = null;
        view2131296936.setOnClickListener(null);
        view2131296936 = null;
        view2131296943.setOnClickListener(null);
        view2131296943 = null;
        view2131296425.setOnClickListener(null);
        view2131296425 = null;
    }
}
