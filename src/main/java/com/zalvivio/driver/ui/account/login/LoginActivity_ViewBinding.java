/*
 * Binds LoginActivity's views and clicks. The constructor looks up each required view in the
 * source, casts it and assigns it to the activity's four fields. It also attaches debouncing
 * listeners to b_login, login_pact, login_password and login_registered, and every one of them
 * calls the activity's click method. unbind reverses all of this and nulls the target, so a second
 * call fails.
 */
package com.zalvivio.driver.ui.account.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class LoginActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Set to null by unbind; while it is non-null, the bindings are live.
   */
  private LoginActivity target;

  private View loginView;

  private View pactView;

  private View passwordView;

  private View registeredView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ed_Phone = Utils.findRequiredViewAsType(source, R.id.e_login_phone, "field 'ed_Phone'", EditText.class);
    target.ed_Password = Utils.findRequiredViewAsType(source, R.id.e_login_password, "field 'ed_Password'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.c_login_box, "field 'checkBox'", CheckBox.class);
    // The login button is both a field and a click target, so a single lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.b_login, "field 'bLogin' and method 'click'");
    target.bLogin = Utils.castView(view, R.id.b_login, "field 'bLogin'", Button.class);
    loginView = view;
    // The listener forwards to click, which switches on the view id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pact, "method 'click'");
    pactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password, "method 'click'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_registered, "method 'click'");
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_Phone = null;
    target.ed_Password = null;
    target.checkBox = null;
    target.bLogin = null;

    // Listeners are detached before the view references are dropped, so the views no longer hold
    // callbacks into the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    pactView.setOnClickListener(null);
    pactView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;

    // The base class clears its own bindings last, after this subclass's fields and listeners.
    super.unbind();
  }
}
