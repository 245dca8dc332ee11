/*
 * Static helpers: text placed inside a rect by a Gravity, a bitmap drawn under a clip that is
 * undone afterwards, and half-open rectangle hit tests.
 */
package info.velrenex.android.doran.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

/**
 * Drawing and hit-test helpers.
 */
public class UtilDraw
{
	/**
	 * Draws the text inside the rect, placed as the Gravity says.
	 */
	public static void drawText(Canvas canvas, String text, Paint paint, RectF rect, int gravity)
	{
		Paint.FontMetrics metrics = paint.getFontMetrics();
		Rect container = new Rect();
		rect.round(container);
		Rect out = new Rect();
		// The text's box is its measured width by its ascent-to-descent height, and Gravity.apply
		// places that box inside the rounded rect.
		Gravity.apply(gravity, Math.round(paint.measureText(text)), Math.round(metrics.descent - metrics.ascent),
					  container, out);
		// Ascent is negative, so top minus ascent puts the baseline where the glyphs fill the box
		// from its top.
		canvas.drawText(text, out.left, out.top - metrics.ascent, paint);
	}

	/**
	 * Draws the bitmap at the point, clipped to the rect.
	 */
	public static void drawBitmap(Canvas canvas, Bitmap bmp, PointF point, RectF clip)
	{
		// save and restore keep the clip to this one draw.
		canvas.save();
		canvas.clipRect(clip);
		canvas.drawBitmap(bmp, point.x, point.y, null);
		canvas.restore();
	}

	public static boolean inRect(RectF rect, PointF point)
	{
		return inRect(rect.left, rect.top, rect.right, rect.bottom, point.x, point.y);
	}

	public static boolean inRect(float left, float top, float right, float bottom, float x, float y)
	{
		// Left and top edges count as inside, right and bottom do not, so a point on a shared edge
		// hits only one of two touching rects.
		return left <= x && x < right && top <= y && y < bottom;
	}
}
