/*
 * Draws a 270-degree arc with round caps in a square centred in the view and turns it one full
 * revolution per second at even speed. startAnimation builds the ValueAnimator once; each frame
 * stores the new angle and calls invalidate, so onDraw redraws the arc rotated. Hiding or
 * detaching the view cancels the animator, and only another startAnimation call starts it again.
 */
package cn.com.obrelio.ui.widget.loadingdrawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading spinner: a drawn arc that turns while the view is shown, after startAnimation().
 */
public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mStroke;
    private ValueAnimator mAnimator;
    private float mAngle;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStroke = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFFF6A6A);
    }

    public void startAnimation() {
        // Built lazily and then reused, so repeated calls never add a second update listener.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAngle = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Calling startAnimation while the arc is already spinning leaves the running animator
        // alone.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility counts; when an ancestor is hidden, changedView is that
        // ancestor and the spin isn't stopped here.
        if (changedView == this && visibility != VISIBLE) {
            stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke width is subtracted so the stroke, centred on the oval, stays inside the
        // view: a 100 px view with a 3 px stroke gets a 97 px oval offset by 1.5 px.
        float size = Math.min(getWidth(), getHeight()) - mStroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mOval.set(left, top, left + size, top + size);
        // Subtracting 90 puts the arc's start at twelve o'clock when the angle is 0.
        canvas.drawArc(mOval, mAngle - 90, 270, false, mPaint);
    }
}
