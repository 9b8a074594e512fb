/*
 * Tracks a pull gesture's position against a header height, turning raw touch points into damped
 * deltas and answering threshold questions about that position. A press records the touch point
 * and the current position. Each move diffs against the previous point, divides the vertical part
 * by the resistance and stores the result as currentX/currentY. The owner then pushes integer
 * positions through setCurrentPosition, which keeps the previous value, so the edge checks compare
 * the last step with the current one. The refresh offset is kept as a ratio of the header height
 * and is recomputed whenever the height changes.
 */
package com.zalvivio.driver.carmanager.weidget.pullrefresh;

import android.graphics.PointF;

/**
 *1,在一次touch过程中 0->headerHeight->0
 *2,在一次刷新中 headerHeight->0
 * 
 */
public class PtrIndicator {

	/**
	 * Holds the last touch point seen, not the first one, because onMove overwrites it after every
	 * step.
	 */
	private PointF pressedPoint = new PointF();
	private int originPosition = 0;
	private int currentPosition = 0;// 当前位置
	private int lastPosition = 0;// 上次位置
	protected int offsetToRefresh = 0;
	private float offsetRatio = 0.5f;
	private float resistance = 1.7f;// 阻力
	private boolean pressed = false;
	private int headerHeight;
	/**
	 * A negative value means not set yet; getKeepHeaderOffset replaces it with half the header
	 * height on first read.
	 */
	private int keepHeaderOffset = -1;
	private int savedPosition = 0;
	private float currentX;
	private float currentY;
	private int pressedPosition = 0;

	public boolean isPressed() {
		return pressed;
	}

	public float getResistance() {
		return resistance;
	}

	public void setResistance(float resistance) {
		this.resistance = resistance;
	}

	public void onRelease() {
		pressed = false;
	}

	public void savePosition() {
		savedPosition = currentPosition;
	}

	public boolean isAboveSavedPosition() {
		return currentPosition >= savedPosition;
	}

	/**
	 * Only the vertical delta is damped: with the default resistance 1.7, a 34 px finger move
	 * stores currentY 20, while deltaX passes through unchanged.
	 */
	protected void onMoveDelta(float x, float y, float deltaX, float deltaY) {
		setPosition(deltaX, deltaY / resistance);
	}

	/**
	 * @param ratio
	 *            headerOffset/headerHeight<br>
	 *            default: 0.5
	 */
	public void setOffsetRatio(float ratio) {
		offsetRatio = ratio;
		// Uses the header height known now; if that is still 0, the offset stays 0 until
		// setHeaderHeight recomputes it from the stored ratio.
		offsetToRefresh = (int) (headerHeight * ratio);
	}

	public float getOffsetRatio() {
		return offsetRatio;
	}

	public int getOffsetToRefresh() {
		return offsetToRefresh;
	}

	/**
	 * @param offset
	 *            刷新时头部的位置
	 */
	public void setOffsetToRefresh(int offset) {
		// ratio of offset to header height; kept as is while the header height is unknown
		if (headerHeight != 0) {
			offsetRatio = offset * 1f / headerHeight;
		}
		offsetToRefresh = offset;
	}

	public void onPress(float x, float y) {
		pressed = true;
		pressedPosition = currentPosition;
		pressedPoint.set(x, y);
	}

	/**
	 * Deltas are per step because the stored point moves with the finger, so currentX/currentY
	 * hold the latest step rather than the distance since the press.
	 */
	public final void onMove(float x, float y) {
		float offsetX = x - pressedPoint.x;
		float offsetY = y - pressedPoint.y;
		onMoveDelta(x, y, offsetX, offsetY);
		pressedPoint.set(x, y);
	}

	/***
	 * 
	 * @param x
	 *            开始按下位移
	 * @param y
	 */
	protected void setPosition(float x, float y) {
		currentX = x;
		currentY = y;
	}

	public float getCurrentX() {
		return currentX;
	}

	public float getCurrentY() {
		return currentY;
	}

	public int getLastPosition() {
		return lastPosition;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public int getOriginPosition() {
		return originPosition;
	}

	public void setOriginPosition(int originPosition) {
		this.originPosition = originPosition;
	}

	/**
	 * lastPosition must be captured before the overwrite; every leaving, reaching and returning
	 * check relies on this pair reflecting only the most recent call.
	 */
	public final void setCurrentPosition(int current) {
		lastPosition = currentPosition;
		currentPosition = current;
		onPositionChanged(current, lastPosition);
	}

	protected void onPositionChanged(int currentPosition, int lastPosition) {

	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int height) {
		headerHeight = height;
		updateOffsetToRefresh();
	}

	protected void updateOffsetToRefresh() {
		// With ratio 0.5 and header 100 this gives 50; the cast truncates, so header 101 also
		// gives 50.
		offsetToRefresh = (int) (offsetRatio * headerHeight);
	}

	public boolean isAboveOrigin() {
		return currentPosition > originPosition;
	}

	public boolean isLeavingOrigin() {
		return lastPosition == originPosition && isAboveOrigin();
	}

	public boolean hasReturnedToOrigin() {
		return lastPosition != originPosition && isAtOrigin();
	}

	public boolean isOverOffsetToRefresh() {
		return currentPosition >= getOffsetToRefresh() + originPosition;
	}

	public boolean hasMovedSincePress() {
		return currentPosition != pressedPosition;
	}

	public boolean isAtOrigin() {
		return currentPosition == originPosition;
	}

	public boolean hasJustReachedRefresh() {
		// True only on the step that crosses the threshold upward: with origin 0 and offset 50,
		// last 40 and current 55 qualify, while last 55 and current 60 do not.
		return lastPosition < getOffsetToRefresh() + originPosition
				&& currentPosition >= getOffsetToRefresh() + originPosition;
	}

	public boolean hasJustLeftRefresh() {
		return lastPosition > getOffsetToRefresh() + originPosition
				&& currentPosition <= getOffsetToRefresh() + originPosition;
	}

	public boolean hasJustReachedHeader() {
		// Compares against the raw header height, without adding originPosition as the other
		// threshold checks do.
		return lastPosition < headerHeight && currentPosition >= headerHeight;
	}

	public boolean isOverKeepHeaderPosition() {
		return currentPosition > getKeepHeaderOffset() + originPosition;
	}

	/**
	 * 保持头部位置的视图时，header显示正常大小时头部偏移， headerHeight/2最好<br>
	 * 如果为负值内部会将其设置为 headerHeight/2<br>
	 * 
	 * @param offset
	 */
	public void setKeepHeaderOffset(int offset) {
		keepHeaderOffset = offset;
	}

	public int getKeepHeaderOffset() {
		// The resolved value is written back, so a header height of 0 at first read fixes the
		// offset at 0 and later height changes no longer affect it.
		setKeepHeaderOffset(keepHeaderOffset < 0 ? headerHeight / 2 : keepHeaderOffset);
		return keepHeaderOffset;
	}

	public boolean isAtPosition(int position) {
		return currentPosition == position;
	}

	public float getLastPercent() {
		// A header height of 0 yields 0 rather than dividing by zero; otherwise position 50 of
		// height 100 gives 0.5.
		final float oldPercent = headerHeight == 0 ? 0
				: lastPosition * 1f / headerHeight;
		return oldPercent;
	}

	public float getCurrentPercent() {
		final float currentPercent = headerHeight == 0 ? 0 : currentPosition
				* 1f / headerHeight;
		return currentPercent;
	}

	public boolean isBelowOrigin(int position) {
		return position < originPosition;
	}

	public int getOffsetAngle(float moveX) {
		// Scales horizontal travel into 0 to 90 degrees against the keep-header offset, capped at
		// 90: with offset 50, moveX -25 gives 45.
		if (Math.abs(moveX) > getKeepHeaderOffset())
			return 90;

		return (int) (Math.abs(moveX) / getKeepHeaderOffset() * 90);
	}
}
