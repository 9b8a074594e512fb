/*
 * Looks up each view that MessageActivity's fields bind to, assigns it, and clears the fields
 * again on unbind. Construction binds and unbind undoes it; unbind may run only once.
 */
package com.zalvivio.driver.ui.account.msg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

/**
 * 消息详情
 */
public class MessageActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private MessageActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or has
    // another view type.
    target.imageVoice = Utils.findRequiredViewAsType(source, R.id.imageVoice, "field 'imageVoice'", ImageView.class);
    target.linearBroadcastVoice = Utils.findRequiredViewAsType(source, R.id.linearBroadcastVoice, "field 'linearBroadcastVoice'", RelativeLayout.class);
    target.tvTimeLast = Utils.findRequiredViewAsType(source, R.id.tvTimeLast, "field 'tvTimeLast'", TextView.class);
    target.linearVoice = Utils.findRequiredViewAsType(source, R.id.linearVoice, "field 'linearVoice'", LinearLayout.class);
    target.idVioText = Utils.findRequiredViewAsType(source, R.id.id_vioText, "field 'idVioText'", TextView.class);
    target.idVioTime = Utils.findRequiredViewAsType(source, R.id.id_vioTime, "field 'idVioTime'", TextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Nulling target first makes a second call fail here. The parent's bindings are cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageVoice = null;
    target.linearBroadcastVoice = null;
    target.tvTimeLast = null;
    target.linearVoice = null;
    target.idVioText = null;
    target.idVioTime = null;
    target.tvMsgTitle = null;

    super.unbind();
  }
}
