/*
 * Draws a circular countdown made of a white ring arc, a colored mask arc multiplied over it, and
 * a small circle, optionally labelled, placed on the ring according to progress. The constructor
 * reads XML attributes once into fields and builds the paints. onDraw recomputes the geometry from
 * the view width on every frame. Both axes use getWidth, so the ring fits a square view. The
 * setters update state and invalidate to trigger a redraw.
 */
package de.zalvatra.app.challenges_v2.quiz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import de.belvivel.layout.text.TypefaceCache;
import de.zalvatra.app.R;

public class BlitzCountDown extends View {
	private float progress;
	private float strokeWidth;
	private int circleSize;
	private String circleText;
	private int fillColor;
	private int circleStroke;
	private int textSize;
	private int textColor;
	private String customFont;

	private final RectF rect;
	private final Paint bigCirclePaint;
	private final Paint maskPaint;
	private final Paint smallCirclePaint;
	private final TextPaint textPaint;
	
	public BlitzCountDown(final Context context) {
		this(context, null);
	}
	
	public BlitzCountDown(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BlitzCountDown(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlitzCountDown, defStyle, 0);
		
		// Attributes are read by index; if one read throws, fields read before it keep their
		// values and later ones keep their Java defaults, and the array is still recycled.
		try {
			progress = a.getFloat(4, 0);
			strokeWidth = a.getDimensionPixelSize(0, 1);
			circleSize = a.getDimensionPixelSize(1, 1);
			circleStroke = a.getDimensionPixelSize(2, 0);
			circleText = a.getString(3);
			fillColor = a.getColor(5, 0xFF6E73A9);
			textSize = a.getDimensionPixelSize(6,15);
			textColor = a.getColor(7, 0xFFFFFFFF);
			customFont = a.getString(8);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			a.recycle();
		}
		
		bigCirclePaint = new Paint();
		bigCirclePaint.setColor(0xFFFFFFFF);
		bigCirclePaint.setStrokeWidth(strokeWidth);
		bigCirclePaint.setAntiAlias(true);
		bigCirclePaint.setStrokeCap(Paint.Cap.ROUND);
		bigCirclePaint.setStyle(Paint.Style.STROKE);

		maskPaint = new Paint();
		maskPaint.setColor(fillColor);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		// The mask stroke is 2 px wider than the ring so it spans both ring edges.
		maskPaint.setStrokeWidth(strokeWidth + 2);
		maskPaint.setAntiAlias(true);
		maskPaint.setStrokeCap(Paint.Cap.BUTT);
		maskPaint.setStyle(Paint.Style.STROKE);

		smallCirclePaint = new Paint();
		smallCirclePaint.setColor(0xFFFFFFFF);
		smallCirclePaint.setAntiAlias(true);
		if (circleStroke > 0) {
			smallCirclePaint.setStyle(Paint.Style.STROKE);
			smallCirclePaint.setStrokeWidth(circleStroke);
		} else {
			smallCirclePaint.setStyle(Paint.Style.FILL);
		}
		
		textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setSubpixelText(true);
		textPaint.setLinearText(true);
		
		// An empty font name skips the lookup, and a failed lookup keeps the default typeface.
		if (customFont != null && customFont.length() > 0) {
			try {
				textPaint.setTypeface(TypefaceCache.getInstance(context).get(customFont));
			} catch (Exception ignore) {}
		}
		
		this.rect = new RectF();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		bigCirclePaint.setStrokeWidth(strokeWidth);
		
		// The inset is half the small circle plus half its stroke, so the small circle stays
		// inside the view where it sits on the ring.
		final float padd = (circleSize/2.f)+(circleStroke/2.f);
		rect.set(padd, padd, getWidth() - padd, getWidth() - padd);
		
		//distance from center of given circle to outline
		final float cradius = (getWidth()/2.f)-padd;
		
		// chord length of one degree, used to convert the small circle's size into degrees
		final double radDist2 = (2.f)*cradius*Math.sin(Math.PI/180);
		// Whole degrees of ring that the small circle plus two stroke widths covers. Example:
		// cradius 100 gives a chord of about 3.49 per degree, and circleSize 20 with strokeWidth 5
		// gives ceil(30/3.49) = 9, so full_deg = 342; at progress 0.5 degrees = 180 and degreesEnd
		// = 189.
		final int degSpace = (int)Math.ceil((circleSize + 2*strokeWidth)/radDist2);
		final float full_deg = 360 - (2.f * degSpace);
		final float degrees = degSpace + (progress * full_deg);
		final float degreesEnd = degrees + degSpace;
		
		// Canvas arcs start at 3 o'clock, so -90 means the top. The ring starts degreesEnd past
		// the top and sweeps full_deg, leaving a gap around the small circle.
		canvas.drawArc(rect, -90 + degreesEnd, full_deg, false, bigCirclePaint);
		// The mask starts half a degree before the top and sweeps degrees minus 0.8·degSpace
		// (172.8 in the example), tinting that part of the ring with the fill color through
		// MULTIPLY.
		canvas.drawArc(rect, -90+(-0.5f), degrees - (0.8f * (float)degSpace), false, maskPaint);
		
		// Using sin for x and cos for y puts 0 at the bottom. In the example, progress 0.5 gives
		// 0, the bottom; progress 0 gives 171° and progress 1 gives -171°, the two sides of the
		// top gap.
		double dd = ((degSpace - 180) + ((1.f-progress) * full_deg)) * (Math.PI/180);
		
		float xx = (getWidth()/2.f) + ((float)(Math.sin(dd) * (double)cradius));
		float yy = (getWidth()/2.f) + ((float)(Math.cos(dd) * (double)cradius));
		
		canvas.drawCircle(xx,yy, circleSize/2.f, smallCirclePaint);
		
		if (circleText != null && circleText.length() > 0) {
			final float textWidth = textPaint.measureText(circleText);
			final Paint.FontMetrics fm = textPaint.getFontMetrics();
			// The text is centered horizontally on the small circle; ascent is negative, so
			// subtracting half of it lowers the baseline to center the text vertically.
			canvas.drawText(circleText,xx - (textWidth/2.f), yy - (fm.ascent/2.f), textPaint);
		}
	}
	
	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		// The value is used unclamped; 0 and 1 map to the two ends of the ring sweep.
		this.progress = progress;
		this.invalidate();
	}
	
	public String getCircleText() {
		return circleText;
	}

	public void setCircleText(final String ct) {
		this.circleText = ct;
		this.invalidate();
	}
	
	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		// The paints are built only once, so the mask paint must take the new color here.
		maskPaint.setColor(fillColor);
		this.invalidate();
	}
}
