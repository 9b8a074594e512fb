/*
 * Binds the seven annotated view fields of a Violation_Adapter.ViewHolder to views in a row and
 * clears them again. The constructor looks up each view by id and casts it to the declared type,
 * and it fails at once if a view is missing or has the wrong type. unbind may run only once per
 * binding, because a second call finds the target already cleared and throws.
 */
package com.zalvivio.driver.cst.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class Violation_Adapter$ViewHolder_ViewBinding implements Unbinder {
	private Violation_Adapter.ViewHolder target;

	@UiThread
	public Violation_Adapter$ViewHolder_ViewBinding(Violation_Adapter.ViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is absent or the type differs, and the quoted
		// text names the field in that error.
		target.idVioImg = Utils.findRequiredViewAsType(source, R.id.id_vioImg2, "field 'idVioImg'", ImageView.class);
		target.idVioTime = Utils.findRequiredViewAsType(source, R.id.id_vioTime, "field 'idVioTime'", TextView.class);
		target.idVioAddress = Utils.findRequiredViewAsType(source, R.id.id_vioAddress, "field 'idVioAddress'", TextView.class);
		target.idVioMsg = Utils.findRequiredViewAsType(source, R.id.id_vioMsg, "field 'idVioMsg'", TextView.class);
		target.idFakuan = Utils.findRequiredViewAsType(source, R.id.id_fakuan, "field 'idFakuan'", TextView.class);
		target.idJifen = Utils.findRequiredViewAsType(source, R.id.id_jifen, "field 'idJifen'", TextView.class);
		target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", CheckBox.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		Violation_Adapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target before the fields makes any later unbind call hit the null check
		// above.
		this.target = null;

		target.idVioImg = null;
		target.idVioTime = null;
		target.idVioAddress = null;
		target.idVioMsg = null;
		target.idFakuan = null;
		target.idJifen = null;
		target.ivChecked = null;
	}
}
