/*
 * Binds the registration activity's four text fields and three buttons after the parent binding
 * has bound its own views. Clicks on those buttons and on the back view all go to
 * RegisteredActivity.click. unbind clears the fields and detaches every listener set here, then
 * hands over to the parent.
 */
package com.zalvivio.driver.ui.account.registered;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class RegisteredActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private RegisteredActivity target;

  private View viewEnrollCodes;

  private View viewNext;

  private View viewEnrollCodesFa;

  private View viewBacktrack;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // The decor view is the search root, so the ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    super(target, source);

    this.target = target;

    // view is reused for each clickable lookup, so one instance is cast into the field, kept for
    // unbind and given a listener.
    View view;
    target.ed_Phone = Utils.findRequiredViewAsType(source, R.id.ed_enroll_Phone, "field 'ed_Phone'", EditText.class);
    target.ed_Codes = Utils.findRequiredViewAsType(source, R.id.ed_enroll_Codes, "field 'ed_Codes'", EditText.class);
    target.ed_Password = Utils.findRequiredViewAsType(source, R.id.ed_enroll_password, "field 'ed_Password'", EditText.class);
    target.ed_Password2 = Utils.findRequiredViewAsType(source, R.id.ed_enroll_password2, "field 'ed_Password2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_enroll_codes, "field 'b_Codes' and method 'click'");
    target.b_Codes = Utils.castView(view, R.id.b_enroll_codes, "field 'b_Codes'", Button.class);
    viewEnrollCodes = view;
    // DebouncingOnClickListener drops further clicks until its re-enable is posted to the main
    // thread, so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_next, "field 'b_Next' and method 'click'");
    target.b_Next = Utils.castView(view, R.id.b_next, "field 'b_Next'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_enroll_codesfa, "field 'b_CodesFa' and method 'click'");
    target.b_CodesFa = Utils.castView(view, R.id.b_enroll_codesfa, "field 'b_CodesFa'", Button.class);
    viewEnrollCodesFa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back view gets only a listener and no field, so the lookup message names just the
    // method.
    view = Utils.findRequiredView(source, R.id.t_backtrack, "method 'click'");
    viewBacktrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisteredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.ed_Phone = null;
    target.ed_Codes = null;
    target.ed_Password = null;
    target.ed_Password2 = null;
    target.b_Codes = null;
    target.b_Next = null;
    target.b_CodesFa = null;

    // The listeners are removed so the views no longer reference the activity through the
    // anonymous listener classes.
    viewEnrollCodes.setOnClickListener(null);
    viewEnrollCodes = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewEnrollCodesFa.setOnClickListener(null);
    viewEnrollCodesFa = null;
    viewBacktrack.setOnClickListener(null);
    viewBacktrack = null;

    // The parent unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
