/*
 * Wires the three row views of a CashIncomeAdapter.ViewHolder from an inflated row, and later
 * clears them. The constructor looks up each view by id and casts it, failing if a view is absent
 * or of another type. unbind can run once; after it, the holder's fields are null again.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.widget.view.CircleImageView;

public class CashIncomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashIncomeAdapter.ViewHolder target;

  @UiThread
  public CashIncomeAdapter$ViewHolder_ViewBinding(CashIncomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemCashAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_cash_avatar_iv, "field 'itemCashAvatarIv'", CircleImageView.class);
    target.itemCashInfoTv = Utils.findRequiredViewAsType(source, R.id.item_cash_info_tv, "field 'itemCashInfoTv'", TextView.class);
    target.itemCashMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_cash_money_tv, "field 'itemCashMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashIncomeAdapter.ViewHolder target = this.target;
    // The stored target doubles as a once-only flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCashAvatarIv = null;
    target.itemCashInfoTv = null;
    target.itemCashMoneyTv = null;
  }
}
