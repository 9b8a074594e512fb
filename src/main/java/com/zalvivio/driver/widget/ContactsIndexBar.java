/*
 * Draws its words stacked in equal cells down the view and maps touches back to a cell index.
 * setWordIndex supplies the words, and setCurrentLetter picks the one painted blue. The listener
 * hears the index on down and move, and a release on up or cancel. While the list is empty,
 * nothing is drawn; while it is empty or no listener is set, touches go to View's default
 * handling.
 */
package com.zalvivio.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of initials beside a list: touching one reports its index, and the initial of the
 * first visible row is highlighted.
 */
public class ContactsIndexBar extends View {

    public interface OnIndexTouchListener {
        void onIndexTouched(int touchedPosition);

        void onIndexReleased();
    }

    private final List<String> words = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexTouchListener listener;
    private String currentLetter;

    public ContactsIndexBar(Context context) {
        super(context);
    }

    public ContactsIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies the entries, so later edits to the caller's list only show after another call; null
     * leaves the bar empty.
     */
    public void setWordIndex(List<String> wordIndex) {
        words.clear();
        if (wordIndex != null) {
            words.addAll(wordIndex);
        }
        invalidate();
    }

    /** Highlights the letter of the row at position. */
    public void setCurrentLetter(int position, String letter) {
        // position is not used: matching is by text and ignores case, so a null letter highlights
        // nothing.
        currentLetter = letter;
        invalidate();
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (words.isEmpty()) {
            return;
        }
        float cell = getHeight() / (float) words.size();
        // Glyphs fit the smaller of a cell's height and the bar's width, and each baseline sits
        // 80% of the way down its cell.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            paint.setColor(word.equalsIgnoreCase(currentLetter) ? Color.rgb(0x3f, 0x8c, 0xff) : Color.DKGRAY);
            canvas.drawText(word, getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (words.isEmpty() || listener == null) {
            return super.onTouchEvent(event);
        }
        // Maps the y offset to a cell: height 260 with 26 words and y 130 gives 13. Clamping sends
        // drags above or below the bar to the first or last index.
        int index = (int) (event.getY() / getHeight() * words.size());
        index = Math.max(0, Math.min(words.size() - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                listener.onIndexTouched(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onIndexReleased();
                return true;
            default:
                return true;
        }
    }
}
