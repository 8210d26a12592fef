/*
 * Wires RequestOwnerActivity's five input fields and its commit button to the layout, sends commit
 * clicks to the activity's click method, and clears all of it again in unbind. Every lookup is
 * required, so a missing id or a wrong view type throws at bind time.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class RequestOwnerActivity_ViewBinding implements Unbinder {
  private RequestOwnerActivity target;

  private View view7f0902b9;

  public RequestOwnerActivity_ViewBinding(RequestOwnerActivity target) {
    // Binds against the window's decor view, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public RequestOwnerActivity_ViewBinding(final RequestOwnerActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", EditText.class);
    target.editRoom = Utils.findRequiredViewAsType(source, R.id.edit_room, "field 'editRoom'", EditText.class);
    target.editOwner = Utils.findRequiredViewAsType(source, R.id.edit_owner, "field 'editOwner'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_commit, "field 'textCommit' and method 'click'");
    target.textCommit = Utils.castView(view, R.id.text_commit, "field 'textCommit'", TextView.class);
    // The commit button is also held here so that unbind can detach its listener, which captures
    // the activity.
    view7f0902b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequestOwnerActivity target = this.target;
    // Calling unbind twice throws instead of clearing a target that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editPhone = null;
    target.editCard = null;
    target.editRoom = null;
    target.editOwner = null;
    target.textCommit = null;

    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
  }
}
