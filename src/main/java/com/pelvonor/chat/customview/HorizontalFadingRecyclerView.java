/*
 * Horizontally scrolling RecyclerView that fades its left and right edges to transparent.
 * onSizeChanged builds two DST_IN gradient paints that run from each edge toward the centre. draw
 * renders the list into an offscreen layer and masks each half. onScrolled marks an end once the
 * list can no longer scroll that way, and the fade on that side is then skipped.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalFadingRecyclerView extends RecyclerView {

	private static final String TAG = "FadingRecyclerView";

	private int spanPixel = 100;

	private Paint paintTop;
	private Paint paintBottom;
	private int height;
	/**
	 * Despite the names, these track the left and right scroll ends.
	 */
	private boolean scrolledToTop;
	private boolean scrolledToBottom;
	private int width;

	public HorizontalFadingRecyclerView(Context context) {
		super(context);
		init(context, null);
	}

	public HorizontalFadingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public HorizontalFadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		paintTop = new Paint();
		paintTop.setAntiAlias(true);
		paintTop.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		paintBottom = new Paint();
		paintBottom.setAntiAlias(true);
		paintBottom.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public void setSpanPixel(int spanPixel) {
		this.spanPixel = spanPixel;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		height = h;
		width = w;
		// Alpha ramps from 0 at the left edge to full at 20% of the half width and stays full to
		// the centre; on a 1000 px view the fade covers x 0 to 100.
		LinearGradient gradientTop = new LinearGradient(0, 0, width/2, 0, new int[] { 0x00000000, 0xFF000000, 0xFF000000 },
				new float[] { 0f, 0.2f, 1f }, Shader.TileMode.CLAMP);
		paintTop.setShader(gradientTop);
		// Mirrors the left gradient, running from the right edge back to the centre.
		LinearGradient gradientBottom = new LinearGradient(width, 0, width/2, 0, new int[] { 0x00000000, 0xFF000000, 0xFF000000 },
				new float[] { 0f, 0.2f, 1f }, Shader.TileMode.CLAMP);
		paintBottom.setShader(gradientBottom);
	}

	@Override
	public void draw(Canvas canvas) {
		// The layer isolates the list so that DST_IN erases only its own pixels.
		canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		if (!scrolledToTop)
			canvas.drawRect(0,0, width/2, height, paintTop);
		if (!scrolledToBottom)
			canvas.drawRect(width/2, 0, width, height, paintBottom);
		canvas.restore();
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);

		scrolledToTop = false;
		scrolledToBottom = false;

		// Sets at most one flag per scroll: when neither direction can scroll, only the left end
		// is marked. Both fades are drawn until the first onScrolled.
		if (!canScrollHorizontally(-1)) {
			onScrolledToTop();
		} else if (!canScrollHorizontally(1)) {
			onScrolledToBottom();
		}
	}

	private void onScrolledToTop() {
		scrolledToTop = true;
		invalidate();
	}

	private void onScrolledToBottom() {
		scrolledToBottom = true;
		invalidate();
	}

}
