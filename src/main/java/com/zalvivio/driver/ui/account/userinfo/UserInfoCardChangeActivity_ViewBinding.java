/*
 * Connects UserInfoCardChangeActivity to its layout through Butter Knife. The constructor looks up
 * nine views by id, stores the four image views into the activity's fields, and gives all nine a
 * debouncing listener that forwards to the activity's click method. Every view is also kept in a
 * field here so unbind can remove its listener later. unbind may run only once: it clears the
 * activity's image fields and every listener, then hands off to the base binding.
 */
package com.zalvivio.driver.ui.account.userinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class UserInfoCardChangeActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private UserInfoCardChangeActivity target;

  private View imgLicenseView;

  private View imgDrivingView;

  private View imgCertificateView;

  private View imgCerimgView;

  private View completeView;

  private View licenseTextView;

  private View drivingTextView;

  private View certificateTextView;

  private View certimgTextView;

  @UiThread
  public UserInfoCardChangeActivity_ViewBinding(UserInfoCardChangeActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoCardChangeActivity_ViewBinding(final UserInfoCardChangeActivity target,
      View source) {
    // The base binding runs first with the same target and root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description names the
    // field and method for that error; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_license, "field 'imageViewlicense' and method 'click'");
    target.imageViewlicense = Utils.castView(view, R.id.img_license, "field 'imageViewlicense'", ImageView.class);
    imgLicenseView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so quick double taps do not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_driving, "field 'imageViewDriving' and method 'click'");
    target.imageViewDriving = Utils.castView(view, R.id.img_driving, "field 'imageViewDriving'", ImageView.class);
    imgDrivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_certificate, "field 'imageViewCertificate' and method 'click'");
    target.imageViewCertificate = Utils.castView(view, R.id.img_certificate, "field 'imageViewCertificate'", ImageView.class);
    imgCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cerimg, "field 'imageViewCerimg' and method 'click'");
    target.imageViewCerimg = Utils.castView(view, R.id.img_cerimg, "field 'imageViewCerimg'", ImageView.class);
    imgCerimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The complete button and the four text labels have no field in the activity, so only their
    // listener is set and their view kept for unbind.
    view = Utils.findRequiredView(source, R.id.b_complete, "method 'click'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_license, "method 'click'");
    licenseTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_driving, "method 'click'");
    drivingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_certificate, "method 'click'");
    certificateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_certimg, "method 'click'");
    certimgTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoCardChangeActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the image views; the click-only
    // views are handled below.
    target.imageViewlicense = null;
    target.imageViewDriving = null;
    target.imageViewCertificate = null;
    target.imageViewCerimg = null;

    // Each listener is removed before its field is cleared, so a stray click after unbind reaches
    // no activity.
    imgLicenseView.setOnClickListener(null);
    imgLicenseView = null;
    imgDrivingView.setOnClickListener(null);
    imgDrivingView = null;
    imgCertificateView.setOnClickListener(null);
    imgCertificateView = null;
    imgCerimgView.setOnClickListener(null);
    imgCerimgView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    licenseTextView.setOnClickListener(null);
    licenseTextView = null;
    drivingTextView.setOnClickListener(null);
    drivingTextView = null;
    certificateTextView.setOnClickListener(null);
    certificateTextView = null;
    certimgTextView.setOnClickListener(null);
    certimgTextView = null;

    // The base unbind runs last, after this class's own bindings are cleared.
    super.unbind();
  }
}
