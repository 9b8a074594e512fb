/*
 * Abstract dialog that starts a three-second countdown each time it is attached to a window and
 * calls onTimeout when the countdown ends. Detaching or calling cancelTimer stops it first. The
 * constructor fetches the app and its data controller and then calls setupViews. The override
 * therefore runs inside this constructor, before the subclass's own field initializers and
 * constructor body.
 */
package com.zalvivio.driver.ui.map;

import android.content.Context;
import android.os.CountDownTimer;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.frame1.data.DataManager;

import java.lang.ref.WeakReference;

/**
 * Use case: Dialog which calls onTimeout() three seconds after it is attached to the window
 * 
 */
public abstract class TimedDialog extends LoadingBaseDialog {

	/**
	 * A single timer per dialog, started in onAttachedToWindow and cancelled in
	 * onDetachedFromWindow or cancelTimer.
	 */
	private DismissTimer timer = new DismissTimer(this);
	
	protected final DriverApp app;

    protected final DataManager dataController;

	public TimedDialog(Context context) {
		this(context, R.style.DialogTheme);
	}

	public TimedDialog(Context context, int theme) {
		super(context, theme);

        // Assigned before setupViews, so the override can already use app and dataController.
        app = (DriverApp) DriverApp.get(context);
        dataController = app.getDataController();

		setupViews(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		timer.start();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		timer.cancel();
	}

	protected void cancelTimer() {
		timer.cancel();
	}

	public abstract void setupViews(Context context);

	public abstract void onTimeout();

	private static class DismissTimer extends CountDownTimer {

		/**
		 * Weak reference so a pending countdown does not keep the dialog reachable. If the dialog
		 * has been collected, onFinish does nothing.
		 */
		private WeakReference<TimedDialog> ownerRef;

		public DismissTimer(TimedDialog owner) {
			// Runs 3000 ms in total with a tick every 1000 ms. onTick is empty, so only the end of
			// the countdown has an effect.
			super(3000, 1000);
			ownerRef = new WeakReference<TimedDialog>(owner);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			TimedDialog dialog = ownerRef.get();
			if (dialog != null)
				dialog.onTimeout();
		}
	}
}
