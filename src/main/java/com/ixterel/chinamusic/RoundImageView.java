/*
 * Draws an ImageView's content clipped to a rounded rectangle that covers the whole view, with a
 * corner radius of 20 pixels unless changed.
 */
package com.ixterel.chinamusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	private int radius = 20;

	/**
	 * setRadius does not request a redraw, so the new radius shows on the next onDraw.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Clip the drawing area to a rounded rectangle
		Path path = new Path();
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		// The same radius is used for x and y, so a 100x60 view with radius 20 gets round 20-pixel
		// corners.
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
