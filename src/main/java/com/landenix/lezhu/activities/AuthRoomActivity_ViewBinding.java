/*
 * Attaches debouncing click listeners to AuthRoomActivity's apply and audit views, each calling
 * the activity's click method. The views are kept so that unbind can detach the listeners and drop
 * the references.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;

public class AuthRoomActivity_ViewBinding implements Unbinder {
  private AuthRoomActivity target;

  /**
   * The apply view, kept only so unbind can remove its listener.
   */
  private View view2131296365;

  /**
   * The audit view, kept for the same reason as the apply view.
   */
  private View view2131296370;

  @UiThread
  public AuthRoomActivity_ViewBinding(AuthRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthRoomActivity_ViewBinding(final AuthRoomActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the apply view is missing. The quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.apply, "method 'click'");
    view2131296365 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps open the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The audit view gets the same listener, and click tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.audit, "method 'click'");
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthRoomActivity target = this.target;
    // Only one unbind is allowed; the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from holding the activity through the listener's
    // target reference.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
