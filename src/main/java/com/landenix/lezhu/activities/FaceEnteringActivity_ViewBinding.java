/*
 * Binds FaceEnteringActivity's photo view, submit button and room chooser to its fields, and
 * routes clicks on the submit button, room chooser and take-photo view to its click method. The
 * clickable views are also kept here so unbind can remove their listeners and null the fields; a
 * second unbind throws.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landenix.lezhu.R;
import com.landenix.lezhu.views.TextChooseView;

public class FaceEnteringActivity_ViewBinding implements Unbinder {
  private FaceEnteringActivity target;

  private View textCommitFaceView;

  private View chooseRoomView;

  private View textTakePhotoView;

  public FaceEnteringActivity_ViewBinding(FaceEnteringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceEnteringActivity_ViewBinding(final FaceEnteringActivity target, View source) {
    this.target = target;

    View view;
    target.imagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'imagePhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_commit_face, "field 'textCommitFace' and method 'click'");
    target.textCommitFace = Utils.castView(view, R.id.text_commit_face, "field 'textCommitFace'", TextView.class);
    textCommitFaceView = view;
    // DebouncingOnClickListener drops a click that comes right after another, before the main
    // thread has run again, then passes the view to click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_room, "field 'chooseRoom' and method 'click'");
    target.chooseRoom = Utils.castView(view, R.id.choose_room, "field 'chooseRoom'", TextChooseView.class);
    chooseRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The take-photo view has no field, only a listener, so it is looked up just for its click.
    view = Utils.findRequiredView(source, R.id.text_take_photo, "method 'click'");
    textTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FaceEnteringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePhoto = null;
    target.textCommitFace = null;
    target.chooseRoom = null;

    // The listeners capture the activity, so removing them stops the views from holding it.
    textCommitFaceView.setOnClickListener(null);
    textCommitFaceView = null;
    chooseRoomView.setOnClickListener(null);
    chooseRoomView = null;
    textTakePhotoView.setOnClickListener(null);
    textTakePhotoView = null;
  }
}
