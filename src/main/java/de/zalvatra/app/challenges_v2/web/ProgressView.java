package de.zalvatra.app.challenges_v2.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import de.zalvatra.app.R;

/**
 * Thin loading bar over the web challenge's page: the part from the left edge to the progress
 * (0 to 1) is filled with the interaction colour.
 */
public class ProgressView extends View {
	private final Paint paint = new Paint();
	private float progress;

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(context.getResources().getColor(R.color.tvs_interaction));
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Values outside 0 to 1 are clamped.
	 */
	public void setProgress(float progress) {
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
	}
}
