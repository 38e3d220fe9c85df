/*
 * Draws a ring progress indicator in the largest square centred in the view: first a full light
 * grey circle, then a coloured arc from twelve o'clock, clockwise, covering progress/max of 360
 * degrees. Both setters store their value and call invalidate, so onDraw repaints with it.
 */
package cn.com.obrelio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows progress out of max: a grey track with a coloured arc from the top, clockwise.
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRingWidth;
    private int mMax = 100;
    private int mProgress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingWidth = 4 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress is capped at the current max, so a value above max draws a full ring; lowering
        // max afterwards doesn't re-cap a stored progress.
        mProgress = Math.min(progress, mMax);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mRingWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the stroke, centred on the oval's edge, stays inside the
        // square; the offset then centres the square, e.g. a 200 by 100 view gives size 100
        // shifted 50 px right.
        mOval.set(half, half, size - half, size - half);
        mOval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // Skipped when max is zero or less, so the sweep never divides by zero; e.g. progress 25
        // of 100 sweeps 90 degrees.
        if (mMax > 0) {
            mPaint.setColor(0xFFFF6A6A);
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        }
    }
}
