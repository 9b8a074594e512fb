/*
 * Draws RINGS concentric filled circles, each growing from the centre to half the shorter side
 * while fading out. They are driven by an endlessly repeating 3-second ValueAnimator whose 0..1
 * value is stored in phase and followed by a redraw. start and stop just call the longer-named
 * methods, and nothing is drawn while no animator exists.
 */
package com.zalvivio.driver.widget.scrollwiew.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread from the centre while the driver waits for orders.
 */
public class RippleView extends View {

    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0x3f, 0x8c, 0xff));
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x3f, 0x8c, 0xff));
    }

    public void startRippleAnimation() {
        // A second start while running is ignored, so only one animator updates phase.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Clearing the animator makes onDraw draw nothing, and invalidate removes the rings
        // already on screen.
        phase = 0;
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        startRippleAnimation();
    }

    public void stop() {
        stopRippleAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Rings are a third of a cycle apart. At phase 0.5 they sit at about 0.5, 0.833 and
            // 0.167 of the radius, with alpha about 127, 42 and 212.
            float f = (phase + i / (float) RINGS) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
