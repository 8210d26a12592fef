/*
 * A general message dialog with a title, content, cancel and confirm buttons, a close icon and an
 * optional progress bar. initView inflates the layout and binds the views. Each setter then
 * changes one view and returns the dialog, so calls can be chained, but all of them need initView
 * to have run first. Clicks on the close icon, cancel and confirm go to onClick, which calls the
 * listeners held by the base dialog.
 */
package com.landenix.lezhu.dialogs;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.azhon.appupdate.dialog.NumberProgressBar;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseDialog;

public class TipDialog extends BaseDialog {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar progressBar;

    public TipDialog(Context context) {
        this(context, 0);
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initView(Context context) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        setContentView(dialogView);
        ButterKnife.bind(this, dialogView);
    }

    public TipDialog setTitle(String title) {
        textTitle.setText(title);
        // Only this exact title reveals the close icon; setTitle does not hide it again when a
        // different title follows.
        if ("开门密码".equals(title)){
            close.setVisibility(View.VISIBLE);
        }
        return this;
    }
    /**
     * Takes a Boolean, so passing null throws on unboxing.
     */
    public TipDialog settingCancelable(Boolean isCancelable){
        setCancelable(isCancelable);
        return this;
    }

    public TipDialog setTitleTextSize(int titleTextSize) {
        // The value goes through dp2px and is then applied as a raw pixel size (COMPLEX_UNIT_PX),
        // so it is not scaled again as sp; the other size setters work the same way.
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context, titleTextSize));
        return this;
    }

    public TipDialog setContent(String content) {
        textContent.setText(content);
        return this;
    }
    public TipDialog setProgressBar(Integer progress) {
        // Max is fixed at 100, so progress is a percentage; a null value throws on unboxing.
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        return this;
    }

    public TipDialog setProgressBarShow(Boolean showBar) {
        // Showing the bar also resets it to 0. Passing false leaves its visibility unchanged, and
        // a null Boolean throws.
        if (showBar) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        return this;
    }
    public TipDialog setContentTextSize(int contentTextSize) {
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context, contentTextSize));
        return this;
    }

    public TipDialog setCancelHide(boolean cancelHide) {
        // Hiding cancel also gives confirm a different background. Passing false changes nothing,
        // so cancel cannot be shown again through this method.
        if (cancelHide) {
            textConfirm.setBackground(context.getResources().getDrawable(R.drawable.btn_shape_bottom_round));
            textCancel.setVisibility(View.GONE);
        }
        return this;
    }

    public TipDialog setCancelText(String cancelText) {
        textCancel.setText(cancelText);
        return this;
    }

    public TipDialog setConfirmText(String confirm) {
        textConfirm.setText(confirm);
        return this;
    }

    public TipDialog setConfirmTextSize(int confirmTextSize) {
        textConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context, confirmTextSize));
        return this;
    }

    public TipDialog setContentTextColor(int contentTextColor) {
        // The colour setters take a colour resource id, not a colour value, and resolve it through
        // the context's resources.
        textContent.setTextColor(context.getResources().getColor(contentTextColor));
        return this;
    }

    public TipDialog setCancelTextColor(int cancelTextColor) {
        textCancel.setTextColor(context.getResources().getColor(cancelTextColor));
        return this;
    }

    public TipDialog setCancelTextSize(int cancelTextSize) {
        textCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context, cancelTextSize));
        return this;
    }

    public TipDialog setConfirmTextColor(int confirmTextColor) {
        textConfirm.setTextColor(context.getResources().getColor(confirmTextColor));
        return this;
    }

    public TipDialog setConfirmBackground(int confirmBackground) {
        // Unlike the colour setters, this applies a drawable resource id directly.
        textConfirm.setBackgroundResource(confirmBackground);
        return this;
    }

    @OnClick({R.id.close, R.id.text_cancel, R.id.text_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.text_cancel:
                // Cancel notifies its listener, if there is one, and then always dismisses.
                if (onCancelListener != null) {
                    onCancelListener.onListener(null);
                }
                dismiss();
                break;
            case R.id.text_confirm:
                // Confirm does not dismiss; the confirm listener must call dismiss itself if the
                // dialog should close.
                if (onConfirmListener != null) {
                    onConfirmListener.onListener(null);
                }
                break;
        }
    }
}
