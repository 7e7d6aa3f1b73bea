/*
 * Draws a spinning arc: a ValueAnimator running from 0 to 360 sets angle in onAnimationUpdate, and
 * onDraw paints a stroke starting at that angle. The animator exists only while the view is both
 * indeterminate and attached to a window. setIndeterminate and the attach and detach callbacks
 * each call updateSpin, which starts or cancels it, so the flag may be set before or after the
 * view is attached.
 */
package com.bravolor.mainmodel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The round loading indicator shown while a list loads: an arc in the given colour that spins
 * while the view is indeterminate and attached to a window.
 */
public class LoadingView extends View implements ValueAnimator.AnimatorUpdateListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator spin;
    private float angle;
    private boolean indeterminate;
    private boolean attached;

    public LoadingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 4dp stroke: at a density of 2.0 it is 8 pixels wide.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        updateSpin();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateSpin();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        updateSpin();
        super.onDetachedFromWindow();
    }

    private void updateSpin() {
        // The null check keeps a repeated call, made while the arc is already spinning, from
        // starting a second animator.
        if (indeterminate && attached && spin == null) {
            spin = ValueAnimator.ofFloat(0, 360);
            spin.setDuration(1000);
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spin.addUpdateListener(this);
            spin.start();
        } else if (!(indeterminate && attached) && spin != null) {
            spin.cancel();
            spin = null;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        angle = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so that the round-capped stroke, which is centred on the arc's
        // path, stays inside the view: with an 8px stroke on a 100px view the oval spans 8 to 92.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Sweeps 270 of 360 degrees, leaving a gap that makes the turning visible; useCenter false
        // draws an open arc rather than a wedge.
        canvas.drawArc(bounds, angle, 270, false, paint);
    }
}
