/*
 * Draws a text label centred on top of a standard progress bar. setProgress sets the label to the
 * value followed by "%", while setProgressText sets any label. Both store the text before passing
 * the value to the parent, and onDraw paints the label after the bar using textColor.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CProgressBar extends ProgressBar {
		public String progressText;
		public Paint paint;
		public int textColor=Color.BLACK;
		public Context context;
		public CProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}

		public CProgressBar(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public CProgressBar(Context context) {
			super(context);
			this.context=context;
		}

		public synchronized void setProgressText(int progress,String text) {
			this.progressText = text;
			// This calls the parent's setProgress rather than the override, so the custom label is
			// not replaced by the percentage text.
			super.setProgress(progress);
		}

		public int getDefaultColor()
		{
			return textColor;
		}

		/**
		 * Draws the progress text centered on the bar.
		 */
		@Override
		public synchronized void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			if (this.progressText != null)
			{
				// The Paint is rebuilt on every draw, so a colour set through setDefaultColor
				// shows on the next redraw.
				initPaint();
				Rect rect = new Rect();
				paint.getTextBounds(this.progressText, 0, this.progressText.length(), rect);
				// Subtracting the bounds centre centres the text: for width 200 and bounds 0 to
				// 40, centerX is 20 and x is 80.
				int x = (getWidth() / 2) - rect.centerX();
				// The bounds are measured from the baseline, so top is negative: for height 40,
				// top -14 and bottom 0 give a baseline y of 27.
				int y = (getHeight() / 2) - rect.centerY();
				canvas.drawText(this.progressText, x, y, paint);
			}
		}

		public void setDefaultColor(int color)
		{
			textColor = color;
		}

		@Override
		public synchronized void setProgress(int progress) {
			this.progressText = progress + "%";
			super.setProgress(progress);
		}

		private void initPaint()
		{
			paint = new Paint();
			paint.setColor(textColor);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(20);
			paint.setAntiAlias(true);
		}

	}
