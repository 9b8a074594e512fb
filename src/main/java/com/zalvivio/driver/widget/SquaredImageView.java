/*
 * Measures as an ordinary ImageView, then sets the height to the width it got, so the view is
 * square at whatever width its parent gives.
 */
package com.zalvivio.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as high as it is wide (QR and payment codes).
 */
public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call must come first, because getMeasuredWidth is only set by it. A
        // 300-pixel-wide slot yields 300 by 300, whatever height the spec allowed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
