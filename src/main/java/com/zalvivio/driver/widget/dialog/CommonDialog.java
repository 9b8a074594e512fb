/*
 * Builds a plain dialog in code rather than from a layout. The Builder collects an optional title,
 * message and two labelled buttons with their listeners, and create lays them out in a padded
 * white vertical LinearLayout. Any part left null is not added, so a dialog can have any mix of
 * them. A button click goes to its listener with the dialog and BUTTON_NEGATIVE or
 * BUTTON_POSITIVE, or dismisses the dialog when no listener was set.
 */
package com.zalvivio.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and up to two buttons, made by its {@link Builder}.
 */
public class CommonDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private CommonDialog(Context context) {
        super(context);
    }

    /**
     * Each setter stores a value and returns the builder for chaining. Nothing is built until
     * create, so a later setter call replaces an earlier one, and each create makes a fresh dialog
     * from the current values.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * A null text means no positive button at all, even when a listener is given. A null
         * listener with text set gives a button that only dismisses.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Converts 16 dp to pixels: on a density-2.0 screen pad is 32 px. The same value pads
            // the root and sits above and below the message.
            int pad = (int) (16 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setTextSize(15);
                messageView.setPadding(0, pad, 0, pad);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            // Right-aligned row. The negative button is added first, so it sits left of the
            // positive one. With neither text set, the row is empty but still added.
            buttons.setGravity(Gravity.END);
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * Same as create; each call builds a new dialog.
         */
        public CommonDialog build() {
            return create();
        }

        /**
         * The which code passed in is what the listener receives, so one listener can tell the two
         * buttons apart.
         */
        private void addButton(final CommonDialog dialog, LinearLayout buttons, CharSequence text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener takes over fully: the dialog stays open unless the listener
                    // dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(button);
        }
    }
}
