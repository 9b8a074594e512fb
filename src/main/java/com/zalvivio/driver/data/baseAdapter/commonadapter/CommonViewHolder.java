/*
 * Row holder for ListView adapters: it pairs a row position with a ViewHelper built from the
 * context, parent and layout id, and exposes setters that forward to the helper and return the
 * holder for chaining. The static get method is the entry point: it builds a new holder when no
 * row is being recycled, or recovers the one stored as the recycled view's tag and points it at
 * the new position. The progress and rating setters work on the looked-up view directly instead of
 * going through the helper.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;

public class CommonViewHolder implements ViewHolderProvider {

    /**
     * Set in the constructor; every view operation of this holder goes through it.
     */
    ViewHelper helper;

    /**
     * Updated by get on each reuse, so it names the row currently being shown.
     */
    private int position;

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {

        this.position = position;

        // The holder passes itself to the helper along with what is needed to build the row.
        helper = new ViewHelper(this, context, parent, layoutId, position);
    }

    // 复用convertView中保存的holder
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent,
                                       int layoutId, int position) {
        // When a view is recycled, layoutId is ignored, so a recycled view keeps whatever layout
        // it was built with.
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        // The recycled view's tag must be the CommonViewHolder created for it: any other tag fails
        // the cast, and a null tag throws NullPointerException on the next line.
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public int getPosition() {
        return position;
    }

    public View getRootView() {
        return helper.getRootView();
    }

    public void setItemView(View itemView) {
        helper.setItemView(itemView);
    }

    public <T extends View> T getView(int viewId) {
        return helper.getView(viewId);
    }



    public <T extends View> T getChildView(int viewId, int childId) {
        return helper.getChildView(viewId, childId);
    }

    public View getConvertView() {
        return helper.getConvertView();
    }

    public CommonViewHolder setTextWithTag(int textViewId, int tagId,
                                           String tagInfo) {
        helper.setTextWithTag(textViewId, tagId, tagInfo);
        return this;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        helper.setText(viewId, text);
        return this;
    }

    public CommonViewHolder setTagInt(int viewId, int key, int value) {
        helper.setTagInt(viewId, key, value);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        helper.setImageResource(viewId, resId);
        return this;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        helper.setBackgroundColor(viewId, color);
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bm) {
        helper.setImageBitmap(viewId, bm);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        helper.setImageDrawable(viewId, drawable);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int textColor) {
        helper.setTextColor(viewId, textColor);
        return this;
    }

    public CommonViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        helper.setBackgroundResource(viewId, backgroundRes);
        return this;
    }

    public CommonViewHolder setTextResource(int viewId, int textId) {
        helper.setTextResource(viewId, textId);
        return this;
    }

    /**
     * enabled is an int here and reaches the helper unchanged.
     */
    public CommonViewHolder setEnabled(int viewId, int enabled) {
        helper.setEnabled(viewId, enabled);
        return this;
    }

    /**
     * The annotation only silences lint's API-level check for this method.
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int viewId, float alpha) {
        helper.setAlpha(viewId, alpha);
        return this;
    }

    public CommonViewHolder setTagBoolean(int viewId, int key, boolean value) {
        helper.setTagBoolean(viewId, key, value);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean isVisible) {
        // false maps to GONE, so the view also gives up its space; keeping the space needs
        // setVisibility with INVISIBLE.
        return setVisibility(viewId, isVisible ? View.VISIBLE : View.GONE);
    }

    public CommonViewHolder setVisibility(int viewId, int value) {
        helper.setVisibility(viewId, value);
        return this;
    }

    public CommonViewHolder removeView(int viewId) {
        helper.removeView(viewId);
        return this;
    }


    /**
     * 字体大小变更
     *
     * @param viewId textview的viewid
     * @param size 尺寸
     * @return CommonViewHolder
     */
    public CommonViewHolder setTextSize(int viewId, int size) {
        helper.setTextSize(viewId, size);
        return this;
    }

    public CommonViewHolder setProgress(int viewId, int progress, int max) {
        // The generic return is inferred as ProgressBar, so a view of another type fails here with
        // ClassCastException.
        ProgressBar pb = getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, setting 150 first would store 100 even after max was raised to 200.
        pb.setMax(max);
        pb.setProgress(progress);
        return this;
    }

    public CommonViewHolder setProgressMax(int viewId, int max) {
        ProgressBar pb = getView(viewId);
        pb.setMax(max);
        return this;
    }

    public CommonViewHolder setRating2(int viewId, float rating) {
        RatingBar rb = getView(viewId);
        rb.setRating(rating);
        return this;
    }

    public CommonViewHolder setRatingWithMax(int viewId, float rating, int max) {
        RatingBar rb = getView(viewId);
        // RatingBar converts the rating to progress using the current max and star count, so max
        // is set first for the rating to land correctly.
        rb.setMax(max);
        rb.setRating(rating);
        return this;
    }

    public CommonViewHolder setTagObject(int viewId, Object obj) {
        helper.setTagObject(viewId, obj);
        return this;
    }

    public CommonViewHolder setTagWithKey(int viewId, int key, Object obj) {
        helper.setTagWithKey(viewId, key, obj);
        return this;
    }

    public CommonViewHolder setChecked(int viewId, boolean isChecked) {
        helper.setChecked(viewId, isChecked);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        helper.setOnClickListener(viewId, listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        helper.setOnTouchListener(viewId, listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        helper.setOnLongClickListener(viewId, listener);
        return this;
    }

    public CommonViewHolder setMargins(int id, int left, int right, int top, int bottom) {
        return this;
    }

    /**
     * 设置字体样式
     * @param typeface
     * @param viewIds
     * @return
     */
    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // The same typeface goes to every listed id; with no ids the helper receives an empty
        // array.
        helper.setTypeface(typeface, viewIds);
        return this;
    }
}
