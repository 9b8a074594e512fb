/*
 * Connects an online-income row holder to its four views. The constructor finds each view by id in
 * the row root, checks its type and assigns it to the matching holder field. unbind clears those
 * fields again. A missing view or a type mismatch throws, naming the field in the message.
 * rootLayout is not handled here, because the adapter sets it itself for the placeholder row.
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

public class OnlineIncomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlineIncomeAdapter.ViewHolder target;

  @UiThread
  public OnlineIncomeAdapter$ViewHolder_ViewBinding(OnlineIncomeAdapter.ViewHolder target,
      View source) {
    // Holding the target lets unbind clear the same holder later. A null target means the bindings
    // are already cleared.
    this.target = target;

    target.itemOnlinePayMethodTv = Utils.findRequiredViewAsType(source, R.id.item_online_pay_method_tv, "field 'itemOnlinePayMethodTv'", TextView.class);
    target.itemOnlineAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_online_avatar_iv, "field 'itemOnlineAvatarIv'", CircleImageView.class);
    target.itemOnlineInfoTv = Utils.findRequiredViewAsType(source, R.id.item_online_info_tv, "field 'itemOnlineInfoTv'", TextView.class);
    target.itemOnlinePayMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_online_pay_money_tv, "field 'itemOnlinePayMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineIncomeAdapter.ViewHolder target = this.target;
    // A second unbind call throws because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemOnlinePayMethodTv = null;
    target.itemOnlineAvatarIv = null;
    target.itemOnlineInfoTv = null;
    target.itemOnlinePayMoneyTv = null;
  }
}
