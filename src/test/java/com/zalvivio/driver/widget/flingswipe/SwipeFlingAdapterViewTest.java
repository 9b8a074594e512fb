/*
 * Drives the swipe-card view with synthetic touch events on a 400 by 600 layout of two orders and
 * records which side each card leaves by. Each swipe is a down, two moves and an up along y = 300,
 * so only the horizontal distance varies.
 */
package com.zalvivio.driver.widget.flingswipe;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeFlingAdapterViewTest {

    /**
     * Exits in the order they happened, as side then item.
     */
    private final List<String> exits = new ArrayList<>();
    private SwipeFlingAdapterView view;

    @Before
    public void setUp() {
        view = new SwipeFlingAdapterView(RuntimeEnvironment.getApplication());
        view.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("order-1", "order-2")));
        view.setFlingListener(new SwipeFlingAdapterView.FlingListener() {
            public void removeFirstObjectInAdapter() {}
            public void onLeftCardExit(Object o) { exits.add("left " + o); }
            public void onRightCardExit(Object o) { exits.add("right " + o); }
            public void onAdapterAboutToEmpty(int i) {}
            public void onScroll(float v) {}
        });
        // Measuring and laying out gives the view its size before any touch arrives.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
    }

    /**
     * Timestamps 10 ms apart from one down time make the four events one gesture.
     */
    private void swipe(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void farSwipesReportTheirSideAndShortOnesSpringBack() {
        // The first swipe goes 160 px left, the second 180 px right, the third only 60 px right.
        swipe(200, 40);
        swipe(200, 380);
        swipe(200, 260);
        // Both exits name order-1 because removeFirstObjectInAdapter does nothing here, so the
        // adapter keeps the same first card after each exit.
        assertEquals(Arrays.asList("left order-1", "right order-1"), exits);
        assertEquals(0f, view.getSelectedView().getTranslationX(), 0f);
    }
}
