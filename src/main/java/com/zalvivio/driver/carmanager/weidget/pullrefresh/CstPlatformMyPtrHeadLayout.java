/*
 * Gives MyPtrLayout a header built in code: a large score, its words, a horizontal gauge out of
 * 100, a subtitle, a comment and a re-detect button that starts hidden, all on a blue background.
 * setScoreProgress animates the number and the gauge together from 0 to the score. The other
 * setters change texts, colours and the button's visibility. resetHeader ends a running refresh
 * through the base class without calling the handler.
 */
package com.zalvivio.driver.carmanager.weidget.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The pull-to-refresh of the detection screens: its header is the score gauge, counting up to
 * the score, with the score's words, a subtitle, a comment and the re-detect button.
 */
public class CstPlatformMyPtrHeadLayout extends MyPtrLayout {

    private TextView scoreView;
    private TextView descView;
    private TextView subTitleView;
    private TextView commentView;
    private ProgressBar gauge;
    private Button resumeButton;
    /**
     * Holds the running count-up so a new score can cancel it.
     */
    private ValueAnimator scoreAnimator;

    public CstPlatformMyPtrHeadLayout(Context context) {
        super(context);
        // Both constructors build the header after the base constructor, which has already set the
        // vertical orientation that setHeaderView relies on.
        buildHeader(context);
    }

    public CstPlatformMyPtrHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildHeader(context);
    }

    /**
     * The size is in sp, because TextView.setTextSize(float) uses that unit; every text starts
     * white and centred.
     */
    private TextView text(Context context, float size) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void buildHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding is 16 dp on each side; at density 3.0 that is 48 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        scoreView = text(context, 40);
        descView = text(context, 16);
        gauge = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // setProgress clamps to the max, so a score above 100 fills the gauge while the number
        // still shows the full score.
        gauge.setMax(100);
        subTitleView = text(context, 14);
        commentView = text(context, 14);
        resumeButton = new Button(context);
        resumeButton.setText("重新检测");
        resumeButton.setVisibility(GONE);
        header.addView(scoreView);
        header.addView(descView);
        // Only the gauge spans the full width; the other views use the header's default layout
        // params.
        header.addView(gauge, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.addView(subTitleView);
        header.addView(commentView);
        header.addView(resumeButton);
        header.setBackgroundColor(Color.rgb(0x3f, 0x8c, 0xff));
        // setHeaderView puts the header at index 0, above the content child.
        setHeaderView(header);
    }

    /** Counts the gauge up to the score over duration milliseconds and shows its words. */
    public void setScoreProgress(int duration, float score, String desc) {
        descView.setText(desc);
        if (scoreAnimator != null) {
            // Without the cancel, two animators would write alternate values into the same views.
            scoreAnimator.cancel();
        }
        scoreAnimator = ValueAnimator.ofFloat(0f, score);
        // ValueAnimator.setDuration throws on a negative value, so negative durations become 0,
        // which jumps straight to the score.
        scoreAnimator.setDuration(Math.max(0, duration));
        scoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The number and the gauge are fed from one value. 87.6 shows as "88", because
                // %.0f rounds, but the gauge shows 87, because the cast truncates.
                float value = (Float) animation.getAnimatedValue();
                // A fixed locale keeps the digit format the same whatever the device locale is.
                scoreView.setText(String.format(Locale.CHINA, "%.0f", value));
                gauge.setProgress((int) value);
            }
        });
        scoreAnimator.start();
    }

    public void setScore(int duration, float score, String desc) {
        // Does the same as setScoreProgress.
        setScoreProgress(duration, score, desc);
    }

    public void setComment(String comment) {
        commentView.setText(comment);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setResumeButtonVisible(boolean visible) {
        // Hidden means GONE, so the header shrinks instead of keeping the button's space.
        resumeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReDetectBtnVisibility(int visibility) {
        // Takes a raw View visibility constant, so INVISIBLE can keep the button's space.
        resumeButton.setVisibility(visibility);
    }

    public void setHeaderColor(int color) {
        // The header is the LinearLayout built in buildHeader, so this replaces the blue
        // background.
        getHeaderView().setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        // Only the score and its words change colour; the subtitle and the comment stay white.
        scoreView.setTextColor(color);
        descView.setTextColor(color);
    }

    /** Ends the detecting state of the header, leaving the result shown. */
    public void resetHeader() {
        // Only the refresh state and the content offset change; the score and texts stay as they
        // are.
        endRefreshQuietly();
    }
}
