/*
 * Connects each view field of PreviewMoneyCodeActivity to the view with the matching id under a
 * root view. Clicks on the two frames, the two delete buttons and the two default rows are sent to
 * the activity's onViewClicked. Butter Knife's findRequiredView fails when an id is absent, so the
 * layout must already be set when the constructor runs. unbind reverses every step, after which
 * the binding cannot be used again.
 */
package com.zalvivio.driver.ui.cashcode;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class PreviewMoneyCodeActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Kept only so unbind can clear the activity's fields; unbind sets it to null to mark the
   * binding as cleared.
   */
  private PreviewMoneyCodeActivity target;

  /**
   * The six clickable views are stored separately so unbind can still remove their listeners after
   * the activity's fields are set to null.
   */
  private View viewPreviewFirstFrame;

  private View viewPreviewFirstDeleteBtn;

  private View viewPreviewSecondFrame;

  private View viewPreviewSecondDeleteBtn;

  private View viewPreviewFirstBtn;

  private View viewPreviewSecondBtn;

  @UiThread
  public PreviewMoneyCodeActivity_ViewBinding(PreviewMoneyCodeActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewMoneyCodeActivity_ViewBinding(final PreviewMoneyCodeActivity target, View source) {
    // The parent binding runs first, so the base class's views are bound before this class's.
    super(target, source);

    this.target = target;

    View view;
    // Finds and casts in one step, so a missing or wrongly typed view fails here rather than at
    // first use.
    target.previewFirstCodeIv = Utils.findRequiredViewAsType(source, R.id.previewFirstCodeIv, "field 'previewFirstCodeIv'", AppCompatImageView.class);
    target.previewFirstAddIv = Utils.findRequiredViewAsType(source, R.id.previewFirstAddIv, "field 'previewFirstAddIv'", AppCompatImageView.class);
    // Clickable views are found and cast in two steps because the untyped view is also stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.previewFirstFrame, "field 'previewFirstFrame' and method 'onViewClicked'");
    target.previewFirstFrame = Utils.castView(view, R.id.previewFirstFrame, "field 'previewFirstFrame'", FrameLayout.class);
    viewPreviewFirstFrame = view;
    // Ignores a click that arrives too soon after another debounced click, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, which tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    target.previewFirstNameTv = Utils.findRequiredViewAsType(source, R.id.previewFirstNameTv, "field 'previewFirstNameTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.previewFirstDeleteBtn, "field 'previewFirstDeleteBtn' and method 'onViewClicked'");
    target.previewFirstDeleteBtn = Utils.castView(view, R.id.previewFirstDeleteBtn, "field 'previewFirstDeleteBtn'", AppCompatTextView.class);
    viewPreviewFirstDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.previewSecondCodeIv = Utils.findRequiredViewAsType(source, R.id.previewSecondCodeIv, "field 'previewSecondCodeIv'", AppCompatImageView.class);
    target.previewSecondAddIv = Utils.findRequiredViewAsType(source, R.id.previewSecondAddIv, "field 'previewSecondAddIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.previewSecondFrame, "field 'previewSecondFrame' and method 'onViewClicked'");
    target.previewSecondFrame = Utils.castView(view, R.id.previewSecondFrame, "field 'previewSecondFrame'", FrameLayout.class);
    viewPreviewSecondFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.previewSecondNameTv = Utils.findRequiredViewAsType(source, R.id.previewSecondNameTv, "field 'previewSecondNameTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.previewSecondDeleteBtn, "field 'previewSecondDeleteBtn' and method 'onViewClicked'");
    target.previewSecondDeleteBtn = Utils.castView(view, R.id.previewSecondDeleteBtn, "field 'previewSecondDeleteBtn'", AppCompatTextView.class);
    viewPreviewSecondDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The container and both checkboxes are bound without listeners.
    target.previewMoneyCodeContainer = Utils.findRequiredViewAsType(source, R.id.previewMoneyCodeContainer, "field 'previewMoneyCodeContainer'", LinearLayout.class);
    target.previewFirstCheckBox = Utils.findRequiredViewAsType(source, R.id.previewFirstCheckBox, "field 'previewFirstCheckBox'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.previewFirstBtn, "field 'previewFirstBtn' and method 'onViewClicked'");
    target.previewFirstBtn = Utils.castView(view, R.id.previewFirstBtn, "field 'previewFirstBtn'", LinearLayout.class);
    viewPreviewFirstBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.previewSecondCheckBox = Utils.findRequiredViewAsType(source, R.id.previewSecondCheckBox, "field 'previewSecondCheckBox'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.previewSecondBtn, "field 'previewSecondBtn' and method 'onViewClicked'");
    target.previewSecondBtn = Utils.castView(view, R.id.previewSecondBtn, "field 'previewSecondBtn'", LinearLayout.class);
    viewPreviewSecondBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewMoneyCodeActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewFirstCodeIv = null;
    target.previewFirstAddIv = null;
    target.previewFirstFrame = null;
    target.previewFirstNameTv = null;
    target.previewFirstDeleteBtn = null;
    target.previewSecondCodeIv = null;
    target.previewSecondAddIv = null;
    target.previewSecondFrame = null;
    target.previewSecondNameTv = null;
    target.previewSecondDeleteBtn = null;
    target.previewMoneyCodeContainer = null;
    target.previewFirstCheckBox = null;
    target.previewFirstBtn = null;
    target.previewSecondCheckBox = null;
    target.previewSecondBtn = null;

    // Listeners are removed through the stored views because the activity's fields have just been
    // set to null.
    viewPreviewFirstFrame.setOnClickListener(null);
    viewPreviewFirstFrame = null;
    viewPreviewFirstDeleteBtn.setOnClickListener(null);
    viewPreviewFirstDeleteBtn = null;
    viewPreviewSecondFrame.setOnClickListener(null);
    viewPreviewSecondFrame = null;
    viewPreviewSecondDeleteBtn.setOnClickListener(null);
    viewPreviewSecondDeleteBtn = null;
    viewPreviewFirstBtn.setOnClickListener(null);
    viewPreviewFirstBtn = null;
    viewPreviewSecondBtn.setOnClickListener(null);
    viewPreviewSecondBtn = null;

    super.unbind();
  }
}
