/*
 * Wires a VoiceListAdapter.VoiceViewHolder to its row views. The constructor looks up each field's
 * view under source by resource id and casts it to the expected type. Butter Knife's
 * findRequiredViewAsType throws an exception naming the field if a view is missing or of the wrong
 * type. unbind clears every field and the stored target, and a second call throws.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.widget.view.SwipeLayout;

public class VoiceListAdapter$VoiceViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private VoiceListAdapter.VoiceViewHolder target;

  @UiThread
  public VoiceListAdapter$VoiceViewHolder_ViewBinding(VoiceListAdapter.VoiceViewHolder target,
      View source) {
    this.target = target;

    // The quoted string appears only in the error message when the lookup fails.
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
    target.imageSign = Utils.findRequiredViewAsType(source, R.id.imageSign, "field 'imageSign'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imageVoice = Utils.findRequiredViewAsType(source, R.id.imageVoice, "field 'imageVoice'", ImageView.class);
    // The class passed here must match both the view in the row layout and the holder's field
    // type, here RelativeLayout, or the cast fails at bind time.
    target.linearBroadcastVoice = Utils.findRequiredViewAsType(source, R.id.linearBroadcastVoice, "field 'linearBroadcastVoice'", RelativeLayout.class);
    target.imageRedPoint = Utils.findRequiredViewAsType(source, R.id.imageRedPoint, "field 'imageRedPoint'", ImageView.class);
    target.tvTimeLast = Utils.findRequiredViewAsType(source, R.id.tvTimeLast, "field 'tvTimeLast'", TextView.class);
    target.imageViewInto = Utils.findRequiredViewAsType(source, R.id.imageViewInto, "field 'imageViewInto'", ImageView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeLayout.class);
    target.idVoiceItemLayout = Utils.findRequiredViewAsType(source, R.id.idVoiceItemLayout, "field 'idVoiceItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListAdapter.VoiceViewHolder target = this.target;
    // Guards against double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to its views once binding is released.
    target.tvDel = null;
    target.imageSign = null;
    target.tvTime = null;
    target.imageVoice = null;
    target.linearBroadcastVoice = null;
    target.imageRedPoint = null;
    target.tvTimeLast = null;
    target.imageViewInto = null;
    target.swipelayout = null;
    target.idVoiceItemLayout = null;
  }
}
