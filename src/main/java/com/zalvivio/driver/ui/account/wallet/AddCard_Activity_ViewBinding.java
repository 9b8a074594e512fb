/*
 * Binds the add-card screen's views into its fields by id and routes clicks on the bank, area and
 * outlet rows, the next button and the error view to its onClick. The binding keeps each clickable
 * view so that unbind can detach its listener, and unbind also clears every bound field before
 * handing off to the base binding. Calling unbind twice throws IllegalStateException.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class AddCard_Activity_ViewBinding extends AppBarActivity_ViewBinding {
  private AddCard_Activity target;

  /**
   * These five hold the views that got click listeners here so unbind can remove them; tName,
   * eTextName, tCardtitle and the other text views get no listener and are not kept.
   */
  private View bankLayoutView;

  private View areaLayoutView;

  private View netpointLayoutView;

  private View showErrorView;

  private View nextButtonView;

  @UiThread
  public AddCard_Activity_ViewBinding(AddCard_Activity target) {
    // Uses the window's decor view as the root, so every id must be found in the screen's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCard_Activity_ViewBinding(final AddCard_Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tName = Utils.findRequiredViewAsType(source, R.id.t_name, "field 'tName'", TextView.class);
    target.eTextName = Utils.findRequiredViewAsType(source, R.id.e_text_name, "field 'eTextName'", TextView.class);
    target.tCardtitle = Utils.findRequiredViewAsType(source, R.id.t_cardtitle, "field 'tCardtitle'", TextView.class);
    target.eNumberCard = Utils.findRequiredViewAsType(source, R.id.e_number_card, "field 'eNumberCard'", EditText.class);
    target.tBank = Utils.findRequiredViewAsType(source, R.id.t_bank, "field 'tBank'", TextView.class);
    // A required lookup fails if the id is absent; the cast after it checks the view's type
    // separately from the lookup.
    view = Utils.findRequiredView(source, R.id.Layout_info_bank, "field 'LayoutInfoBank' and method 'onClick'");
    target.LayoutInfoBank = Utils.castView(view, R.id.Layout_info_bank, "field 'LayoutInfoBank'", RelativeLayout.class);
    bankLayoutView = view;
    // DebouncingOnClickListener wraps the call so rapid repeated taps do not run onClick more than
    // once at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tArea = Utils.findRequiredViewAsType(source, R.id.t_area, "field 'tArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Layout_info_area, "field 'LayoutInfoArea' and method 'onClick'");
    target.LayoutInfoArea = Utils.castView(view, R.id.Layout_info_area, "field 'LayoutInfoArea'", RelativeLayout.class);
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tNetpoint = Utils.findRequiredViewAsType(source, R.id.t_netpoint, "field 'tNetpoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Layout_info_netpoint, "field 'LayoutInfoNetpoint' and method 'onClick'");
    target.LayoutInfoNetpoint = Utils.castView(view, R.id.Layout_info_netpoint, "field 'LayoutInfoNetpoint'", RelativeLayout.class);
    netpointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_next, "field 'bNext' and method 'onClick'");
    target.bNext = Utils.castView(view, R.id.b_next, "field 'bNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets a click handler only and is not stored in any field of the screen.
    view = Utils.findRequiredView(source, R.id.id_addcardshowerror, "method 'onClick'");
    showErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCard_Activity target = this.target;
    // A null target means unbind already ran, which turns a second call into an exception instead
    // of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tName = null;
    target.eTextName = null;
    target.tCardtitle = null;
    target.eNumberCard = null;
    target.tBank = null;
    target.LayoutInfoBank = null;
    target.tArea = null;
    target.LayoutInfoArea = null;
    target.tNetpoint = null;
    target.LayoutInfoNetpoint = null;
    target.bNext = null;

    // Listeners are removed as well as fields cleared, since each listener holds the screen
    // through its final target reference.
    bankLayoutView.setOnClickListener(null);
    bankLayoutView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    netpointLayoutView.setOnClickListener(null);
    netpointLayoutView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    showErrorView.setOnClickListener(null);
    showErrorView = null;

    // The base binding is cleared last, after this screen's fields and listeners.
    super.unbind();
  }
}
