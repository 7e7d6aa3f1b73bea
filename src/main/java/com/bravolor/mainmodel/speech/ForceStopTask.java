/*
 * Plays the stop animation on the button. It then posts ForceStopFinishedTask after the
 * animation's length, taken as frame count times the first frame's duration; for example, 8 frames
 * of 50 ms give 400 ms.
 */
package com.bravolor.mainmodel.speech;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

class ForceStopTask implements Runnable {
    final SpeakerAnimator animator;

    ForceStopTask(SpeakerAnimator animation) {
        this.animator = animation;
    }

    @Override public void run() {
        animator.imageView.setImageResource(
                SpeakerAnimator.stopAnim);

        animator.startAnimation(animator.imageView);

        AnimationDrawable drawable = (AnimationDrawable) animator.imageView.getDrawable();
        int frameTime = drawable.getDuration(0);
        int frames = drawable.getNumberOfFrames();
        int timeSpan = frames * frameTime;

        new Handler().postDelayed(new ForceStopFinishedTask(this), timeSpan);
    }
}
