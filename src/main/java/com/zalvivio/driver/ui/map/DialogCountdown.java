/*
 * A dialog base class that calls countdownComplete three seconds after the dialog is attached to a
 * window, unless it is detached first. The constructor fetches the app object and its data
 * manager, then calls the subclass's initView. The timer reaches the dialog only through a weak
 * reference.
 */
package com.zalvivio.driver.ui.map;

import android.content.Context;
import android.os.CountDownTimer;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.frame1.data.DataManager;

import java.lang.ref.WeakReference;

public abstract class DialogCountdown extends DialogLoading {
	protected final DriverApp driverApp;
	protected final DataManager controller;
	/**
	 * Each dialog has one timer, which is started on attach and cancelled on detach.
	 */
	private TimeCount timeCount = new TimeCount(this);
	public DialogCountdown(Context context, int theme) {
		super(context, theme);
		driverApp = (DriverApp) DriverApp.get(context);
		controller = driverApp.getDataController();
		// initView runs while the superclass constructor is still running, before the subclass's
		// own field initialisers, so it must not rely on them.
		initView(context);
	}
	public DialogCountdown(Context context) {
		this(context, R.style.DialogTheme);
	}
	public abstract void countdownComplete();
	public abstract void initView(Context context);

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		timeCount.start();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling here stops countdownComplete from firing for a dialog that has already left
		// the window.
		timeCount.cancel();
	}

	private static class TimeCount extends CountDownTimer {
		private WeakReference<DialogCountdown> reference;

		public TimeCount(DialogCountdown carView) {
			// 倒计时3秒，间隔1秒
			super(3 * 1000, 1 * 1000);
			this.reference = new WeakReference<DialogCountdown>(carView);
		}

		@Override
		public void onFinish() {
			// If the dialog has already been garbage-collected, the countdown ends silently.
			DialogCountdown carView = reference.get();

			if (carView != null) {
				carView.countdownComplete();
			}
		}

		@Override
		public void onTick(long arg0) {
		}
	}
}
