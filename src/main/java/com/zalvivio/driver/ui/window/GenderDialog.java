/*
 * Shows a cancelable, centered dialog with a two-button radio group and reports the choice through
 * GenderListener: the first button reports true and the second false. Any checked change closes
 * the dialog. The listener is optional and can be set after construction, because it is read only
 * when a button is checked.
 */
package com.zalvivio.driver.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.zalvivio.driver.R;

public class GenderDialog extends Dialog
{

    public GenderDialog(Context context)
    {
        // When no theme is given, the dialog uses R.style.myDialogStytle.
        this(context, R.style.myDialogStytle);
    }

    public GenderDialog(Context context, int theme)
    {
        super(context, theme);
        setupView(context);
    }

    private GenderListener listener;

    public void setGenderListener(GenderListener listener)
    {
        this.listener = listener;
    }

    private void setupView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent because setContentView below attaches it to the dialog window.
        View view = inflater.inflate(R.layout.layout_gender, null);

        RadioGroup rg = (RadioGroup) view.findViewById(R.id.layout_gender_rg);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.layout_gender_rg_rb_1:
                        if (listener != null)
                        {
                            listener.onGenderSelected(true);
                        }
                        break;
                    case R.id.layout_gender_rg_rb_2:
                        if (listener != null)
                        {
                            listener.onGenderSelected(false);
                        }
                        break;
                }
                // Runs after the switch on every checked change, so the dialog closes even when no
                // listener is set or the id matches neither case.
                GenderDialog.this.dismiss();
            }
        });

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centers the dialog by changing the window's gravity; the change applies only once the
        // modified attributes are set back on the window.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public interface GenderListener
    {
        void onGenderSelected(boolean isMale);
    }
}
