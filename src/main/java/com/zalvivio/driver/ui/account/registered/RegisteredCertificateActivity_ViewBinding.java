/*
 * Connects RegisteredCertificateActivity's annotated view fields and its click method to the views
 * in its layout. The constructor looks up each id under the given root, which by default is the
 * window's decor view. It casts each view to the field's type, assigns it to the activity, and
 * gives each of the nine clickable views a debouncing listener that forwards to target.click.
 * Those clickable views are also kept here, so unbind() can detach their listeners after the
 * activity fields are cleared. unbind() works once; a second call throws because target is already
 * null.
 */
package com.zalvivio.driver.ui.account.registered;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class RegisteredCertificateActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Holds the activity until unbind. The null value afterwards is what marks the bindings as
   * cleared.
   */
  private RegisteredCertificateActivity target;

  /**
   * Each of these view fields keeps a clickable view so unbind can remove its listener without
   * going through the activity's fields, which are nulled first.
   */
  private View viewBtnUploadIdCard;

  private View viewImgviewSeeIdCard;

  private View viewBtnUploadDirverLincence;

  private View viewImgSeeDriving;

  private View viewBtnUploadRight;

  private View viewImgSeeCertificate;

  private View viewImageClose;

  private View viewBComplete;

  private View viewTBacktrack;

  /**
   * Searches the whole window by using the decor view as the root for every lookup.
   */
  @UiThread
  public RegisteredCertificateActivity_ViewBinding(RegisteredCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredCertificateActivity_ViewBinding(final RegisteredCertificateActivity target,
      View source) {
    // The base class binds the AppBarActivity fields before this class binds its own.
    super(target, source);

    this.target = target;

    // Temporary reference reused for each view that is both a field and a click source.
    View view;
    // Plain fields use findRequiredViewAsType. A missing id or wrong view type fails binding, with
    // the description string naming the field.
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.tLicense = Utils.findRequiredViewAsType(source, R.id.t_license, "field 'tLicense'", TextView.class);
    // Click sources are looked up first and cast second, so the failure description can name both
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.btnUploadIdCard, "field 'btnUploadIdCard' and method 'click'");
    target.btnUploadIdCard = Utils.castView(view, R.id.btnUploadIdCard, "field 'btnUploadIdCard'", Button.class);
    viewBtnUploadIdCard = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before its re-enable
    // is posted, so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgviewSeeIdCard, "field 'imgviewSeeIdCard' and method 'click'");
    target.imgviewSeeIdCard = Utils.castView(view, R.id.imgviewSeeIdCard, "field 'imgviewSeeIdCard'", ImageView.class);
    viewImgviewSeeIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tDriving = Utils.findRequiredViewAsType(source, R.id.t_driving, "field 'tDriving'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUploadDirverLincence, "field 'btnUploadDirverLincence' and method 'click'");
    target.btnUploadDirverLincence = Utils.castView(view, R.id.btnUploadDirverLincence, "field 'btnUploadDirverLincence'", Button.class);
    viewBtnUploadDirverLincence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_SeeDriving, "field 'imgSeeDriving' and method 'click'");
    target.imgSeeDriving = Utils.castView(view, R.id.img_SeeDriving, "field 'imgSeeDriving'", ImageView.class);
    viewImgSeeDriving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tCertificate = Utils.findRequiredViewAsType(source, R.id.t_certificate, "field 'tCertificate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUploadRight, "field 'btnUploadRight' and method 'click'");
    target.btnUploadRight = Utils.castView(view, R.id.btnUploadRight, "field 'btnUploadRight'", Button.class);
    viewBtnUploadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_SeeCertificate, "field 'imgSeeCertificate' and method 'click'");
    target.imgSeeCertificate = Utils.castView(view, R.id.img_SeeCertificate, "field 'imgSeeCertificate'", ImageView.class);
    viewImgSeeCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    target.imageShowPic = Utils.findRequiredViewAsType(source, R.id.imageShowPic, "field 'imageShowPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageClose, "field 'imageClose' and method 'click'");
    target.imageClose = Utils.castView(view, R.id.imageClose, "field 'imageClose'", ImageView.class);
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // Bound as a generic ViewGroup, so any container type in the layout satisfies this field.
    target.imageShow = Utils.findRequiredViewAsType(source, R.id.imageShow, "field 'imageShow'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.b_complete, "field 'bComplete' and method 'click'");
    target.bComplete = Utils.castView(view, R.id.b_complete, "field 'bComplete'", Button.class);
    viewBComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tPolicy = Utils.findRequiredViewAsType(source, R.id.t_policy, "field 'tPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.t_backtrack, "field 'tBacktrack' and method 'click'");
    target.tBacktrack = Utils.castView(view, R.id.t_backtrack, "field 'tBacktrack'", TextView.class);
    viewTBacktrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  /**
   * Must run at most once, after which the activity no longer holds any view bound here.
   */
  @Override
  public void unbind() {
    RegisteredCertificateActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the layout's views.
    target.textView5 = null;
    target.textView7 = null;
    target.tLicense = null;
    target.btnUploadIdCard = null;
    target.imgviewSeeIdCard = null;
    target.tDriving = null;
    target.btnUploadDirverLincence = null;
    target.imgSeeDriving = null;
    target.tCertificate = null;
    target.btnUploadRight = null;
    target.imgSeeCertificate = null;
    target.linearLayout3 = null;
    target.linearLayout4 = null;
    target.imageShowPic = null;
    target.imageClose = null;
    target.imageShow = null;
    target.bComplete = null;
    target.tPolicy = null;
    target.tBacktrack = null;

    // Listeners are removed through the saved views, because the matching activity fields were
    // already nulled above.
    viewBtnUploadIdCard.setOnClickListener(null);
    viewBtnUploadIdCard = null;
    viewImgviewSeeIdCard.setOnClickListener(null);
    viewImgviewSeeIdCard = null;
    viewBtnUploadDirverLincence.setOnClickListener(null);
    viewBtnUploadDirverLincence = null;
    viewImgSeeDriving.setOnClickListener(null);
    viewImgSeeDriving = null;
    viewBtnUploadRight.setOnClickListener(null);
    viewBtnUploadRight = null;
    viewImgSeeCertificate.setOnClickListener(null);
    viewImgSeeCertificate = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
    viewBComplete.setOnClickListener(null);
    viewBComplete = null;
    viewTBacktrack.setOnClickListener(null);
    viewTBacktrack = null;

    // The base class clears its own bindings last, mirroring the constructor's order.
    super.unbind();
  }
}
