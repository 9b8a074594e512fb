/*
 * Centered, full-width dialog that displays one of four certificate images chosen by index. The
 * constructor inflates the layout and binds the image view, and showCertificate then swaps in the
 * chosen drawable. Tapping outside or pressing back dismisses it.
 */
package com.zalvivio.driver.ui.window;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.map.LoadingBaseDialog;

public class CertificateDialog extends LoadingBaseDialog {

    @BindView(R.id.img_certificate)
    ImageView imageView;

    /**
     * Order matters here, because showCertificate's type argument indexes this array. Valid types
     * are 0 to 3, and any other value throws ArrayIndexOutOfBoundsException.
     */
    private int[] icons = {R.mipmap.icob_license, R.mipmap.icon_certificate, R.mipmap.icon_card, R.mipmap.icon_cerimg_1};

    private Context context;

    public CertificateDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public CertificateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
        // context is stored only after init runs, so init works from its parameter, while
        // showCertificate reads this field.
        this.context = context;
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_certificate_view, null);
        setContentView(rootView);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setAttributes(layoutParams);
        ButterKnife.bind(this, rootView);

    }

    /**
     * Must be called after construction, since it needs both the bound image view and the stored
     * context.
     */
    public void showCertificate(int type) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, icons[type]));
    }

}
