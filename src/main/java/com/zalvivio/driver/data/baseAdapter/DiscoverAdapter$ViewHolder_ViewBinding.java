/*
 * Connects the title, image and participate-button views of a DiscoverAdapter.ViewHolder to an
 * inflated row, and clears them in unbind. Each lookup is by id with a type check, so a changed
 * layout fails when the holder is built rather than at first use. unbind nulls the target first,
 * which makes a second call throw.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class DiscoverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverAdapter.ViewHolder target;

  @UiThread
  public DiscoverAdapter$ViewHolder_ViewBinding(DiscoverAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemDiscoverAdTitleTv = Utils.findRequiredViewAsType(source, R.id.item_discover_ad_title_tv, "field 'itemDiscoverAdTitleTv'", TextView.class);
    target.itemDiscoverAdImgIv = Utils.findRequiredViewAsType(source, R.id.item_discover_ad_img_iv, "field 'itemDiscoverAdImgIv'", ImageView.class);
    target.itemDiscoverParticipateBtn = Utils.findRequiredViewAsType(source, R.id.item_discover_participate_btn, "field 'itemDiscoverParticipateBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDiscoverAdTitleTv = null;
    target.itemDiscoverAdImgIv = null;
    target.itemDiscoverParticipateBtn = null;
  }
}
