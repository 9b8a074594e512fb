/*
 * Looks up the seven views of the voice-message list screen inside a root view, assigns them to
 * the activity's fields, and clears them again on unbind. The parent binding runs first, so its
 * shared views are bound before these. Unbind reverses the order, clearing this screen's fields
 * before delegating to the parent.
 */
package com.zalvivio.driver.ui.account.msg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;
import com.zalvivio.driver.widget.NoMoveRecycleView;

public class VoiceMsgListActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private VoiceMsgListActivity target;

  @UiThread
  public VoiceMsgListActivity_ViewBinding(VoiceMsgListActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceMsgListActivity_ViewBinding(VoiceMsgListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout that drops
    // one of these ids fails at bind time.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NoMoveRecycleView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    VoiceMsgListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.progressbar = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.swipeToLoadLayout = null;

    // The parent is unbound last, after this screen's own fields are cleared.
    super.unbind();
  }
}
