/*
 * Keeps one row's root view and caches each child looked up by id, so repeated binds skip
 * findViewById. A ListView holder uses the inflating constructor, which also tags the row with
 * that holder. A RecyclerView holder wraps its existing item view and can swap it with
 * setItemView. Every setter fetches its view through getView and casts it to the type it needs.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one list row, found once and kept by id; the holders hand every setter to it.
 */
public class ViewHelper {

    /**
     * The cache is keyed by view id. A missing id is stored as null, so it is searched again on
     * each call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private View convertView;
    private int position;

    /** Inflates the row layout for a ListView holder and tags the row with that holder. */
    public ViewHelper(Object holder, Context context, ViewGroup parent, int layoutId, int position) {
        // position is fixed at creation; the RecyclerView constructor leaves it at 0.
        this.position = position;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets a ListView adapter read the holder back from a recycled row with getTag.
        this.convertView.setTag(holder);
    }

    /** Wraps the item view of a RecyclerView holder. */
    public ViewHelper(View itemView, int layoutId) {
        this.convertView = itemView;
    }

    public int getPosition() {
        return position;
    }

    public View getRootView() {
        return convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setItemView(View itemView) {
        this.convertView = itemView;
        // Cached children belong to the previous item view. Without clearing, getView would keep
        // handing out views of the old row.
        views.clear();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type compiles, then throws
        // ClassCastException where the caller assigns the result. A missing id returns null.
        return (T) view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getChildView(int viewId, int childId) {
        // Only the parent is cached; the child is searched anew on every call.
        return (T) getView(viewId).findViewById(childId);
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextWithTag(int textViewId, int tagId, String tagInfo) {
        TextView view = getView(textViewId);
        view.setText(tagInfo);
        // The same string goes into the text and under tagId, so a click handler can read it back
        // with getTag(tagId).
        view.setTag(tagId, tagInfo);
    }

    public void setTextResource(int viewId, int textId) {
        TextView view = getView(viewId);
        view.setText(textId);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
    }

    /** Text size in sp. */
    public void setTextSize(int viewId, int size) {
        TextView view = getView(viewId);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTypeface(Typeface typeface, int... viewIds) {
        // With no ids given, the loop does nothing.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
        }
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
    }

    public void setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    /** Enabled unless the value is 0. */
    public void setEnabled(int viewId, int enabled) {
        // For example, 1 or -1 enables the view and only 0 disables it.
        getView(viewId).setEnabled(enabled != 0);
    }

    public void setAlpha(int viewId, float alpha) {
        getView(viewId).setAlpha(alpha);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    /** Takes the view out of its parent. */
    public void removeView(int viewId) {
        View view = getView(viewId);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The id is dropped from the cache whether or not the view had a parent. A later getView
        // then searches the row again and no longer finds a detached child.
        views.remove(viewId);
    }

    public void setTagInt(int viewId, int key, int value) {
        getView(viewId).setTag(key, value);
    }

    public void setTagBoolean(int viewId, int key, boolean value) {
        getView(viewId).setTag(key, value);
    }

    public void setTagObject(int viewId, Object obj) {
        getView(viewId).setTag(obj);
    }

    public void setTagWithKey(int viewId, int key, Object obj) {
        getView(viewId).setTag(key, obj);
    }

    public void setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // A view that is not Checkable is left as it is, with no error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
    }

    public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
    }

    /**
     * Margins in pixels; a margin larger than the screen side it lies along is held to that side.
     */
    public void setMargins(int viewId, int left, int right, int top, int bottom, int screenWidth, int screenHeight) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only MarginLayoutParams carry margins; any other params, or null, leave the view
        // unchanged. setMargins takes left, top, right, bottom, while this method takes left,
        // right, top, bottom, hence the reordered arguments. For example, left 2000 with
        // screenWidth 1080 becomes 1080.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(Math.min(left, screenWidth), Math.min(top, screenHeight),
                    Math.min(right, screenWidth), Math.min(bottom, screenHeight));
            // Setting the params back makes the view lay out again with the new margins.
            view.setLayoutParams(params);
        }
    }
}
