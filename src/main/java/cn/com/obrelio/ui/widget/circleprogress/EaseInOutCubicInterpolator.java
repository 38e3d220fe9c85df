/*
 * Maps animation progress from 0 to 1 onto a cubic ease-in-out curve that starts slowly, speeds up
 * mid-way and slows at the end; for example, 0.25 gives 0.0625 and 0.5 gives 0.5.
 */
package cn.com.obrelio.ui.widget.circleprogress;

import android.animation.TimeInterpolator;

/**
 * easeInOutCubic interpolator
 */
public class EaseInOutCubicInterpolator implements TimeInterpolator {

    @Override public float getInterpolation(float input) {
        input = input * 2;
        if (input < 1f) {
            return 0.5f * input * input * input;
        } else {
            input = input - 2;
            return 0.5f * (input * input * input + 2);
        }
    }
}
