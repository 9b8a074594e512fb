/*
 * Shows a cancelable prompt with an optional title, a hint, and cancel and confirm buttons, set up
 * through chainable setters. Each setter stores its value and also writes it to the view when the
 * views are bound. Values set before onCreate stay in fields and are applied there once the layout
 * is bound. Cancel dismisses the dialog before calling its listener, while confirm only calls its
 * listener and leaves dismissal to the caller.
 */
package com.zalvivio.driver.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.R;

/**
 *  提示弹框
 */
public class SweetInfoDialog extends Dialog {
  @BindView(R.id.tv_dialog_title) TextView tvDialogTitle;
  @BindView(R.id.tv_dialog_hint) TextView tvDialogHint;
  @BindView(R.id.tv_dialog_cancel_btn) TextView tvDialogCancelBtn;
  @BindView(R.id.tv_dialog_confirm_btn) TextView tvDialogConfirmBtn;
  @BindView(R.id.tvDivider) TextView tvDivider;

  private String titleText;
  private String hintText;
  private String cancelText;
  private String confirmText;

  /**
   * Both listeners may stay null; onClick checks them first, so cancel then only dismisses and
   * confirm does nothing.
   */
  private ActionListener cancelListener;
  private ActionListener confirmListener;

  boolean cancelButtonVisible = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sweet_info_dialog);
    // Binding must come before the replays below, because each setter writes to its view only when
    // that view field is non-null.
    ButterKnife.bind(this);

    // Reapplies values given before show. For example, if no title was ever set, titleText is null
    // here and the title view is hidden.
    setTitleText(titleText);
    setHintText(hintText);
    updateCancelButtonVisibility(cancelButtonVisible);
    setCancelText(cancelText);
    setConfirmText(confirmText);
  }

  public SweetInfoDialog(Context context) {
    super(context, R.style.DialogStytleForUse);
    setCancelable(true);
    setCanceledOnTouchOutside(false);
  }

  public void setCancelListener(ActionListener listener) {
    this.cancelListener = listener;
  }

  public void setConfirmListener(ActionListener listener) {
    this.confirmListener = listener;
  }

  public SweetInfoDialog setTitleText(String title) {
    titleText = title;
    if (tvDialogTitle != null) {
      // Null and empty titles both hide the title view rather than leaving blank space.
      if (!TextUtils.isEmpty(titleText)) {
        tvDialogTitle.setText(titleText);
        tvDialogTitle.setVisibility(View.VISIBLE);
      } else {
        tvDialogTitle.setVisibility(View.GONE);
      }
    }
    return this;
  }

  public SweetInfoDialog setHintText(String hint) {
    hintText = hint;
    if (tvDialogHint != null && hintText != null) {
      tvDialogHint.setText(hintText);
    }
    return this;
  }

  public SweetInfoDialog setHintTextWithIcon(String hint,int drawable) {
    hintText = hint;
    if (tvDialogHint != null && hintText != null) {
      tvDialogHint.setText(hintText);
      // The icon goes to the hint's left side at its intrinsic size, and only when the hint text
      // is non-null and the view is bound.
      Drawable icon = tvDialogHint.getContext().getResources().getDrawable(drawable);

      tvDialogHint.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
      tvDialogHint.invalidate();
    }
    return this;
  }

  public SweetInfoDialog setCancelButtonVisible(boolean visible) {
    cancelButtonVisible = visible;
    return this;
  }

  /**
   * Needs bound views, so it is meant to be called after onCreate. The divider follows the cancel
   * button, so no stray separator remains when cancel is hidden.
   */
  public SweetInfoDialog updateCancelButtonVisibility(boolean visible) {
    if(visible){
      tvDialogCancelBtn.setVisibility(View.VISIBLE);
      tvDivider.setVisibility(View.VISIBLE);
    }else{
      tvDialogCancelBtn.setVisibility(View.GONE);
      tvDivider.setVisibility(View.GONE);
    }
    return this;
  }

  public SweetInfoDialog setCancelText(String text) {
    cancelText = text;
    if (tvDialogCancelBtn != null && cancelText != null) {
      tvDialogCancelBtn.setText(cancelText);
    }
    return this;
  }

  public SweetInfoDialog setConfirmText(String text) {
    confirmText = text;
    if (tvDialogConfirmBtn != null && confirmText != null) {
      tvDialogConfirmBtn.setText(confirmText);
    }
    return this;
  }

  public SweetInfoDialog setConfirmTextWithColor(String text,int color) {
    confirmText = text;
    if (tvDialogConfirmBtn != null && confirmText != null) {
      tvDialogConfirmBtn.setText(confirmText);
      // The color goes to the confirm button whose text was just set.
      tvDialogConfirmBtn.setTextColor(color);
    }
    return this;
  }

  @OnClick({ R.id.tv_dialog_cancel_btn, R.id.tv_dialog_confirm_btn }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_dialog_cancel_btn:
        dismiss();
        if (cancelListener != null) {
          cancelListener.onAction();
        }
        break;
      case R.id.tv_dialog_confirm_btn:
        if (confirmListener != null) {
          confirmListener.onAction();
        }
        break;
      default:
        break;
    }
  }

  public interface ActionListener {
    void onAction();
  }
}
