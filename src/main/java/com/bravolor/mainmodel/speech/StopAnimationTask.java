/*
 * Handles the normal end of playback: shows and starts the stop animation, then posts
 * StopFinishedTask after frame count times the first frame's duration, so 6 frames of 50 ms wait
 * 300 ms.
 */
package com.bravolor.mainmodel.speech;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;

class StopAnimationTask implements Runnable {
    final SpeakerAnimator animator;

    StopAnimationTask(SpeakerAnimator animator) {
        this.animator = animator;
    }

    @Override public void run() {
        animator.imageView.setImageResource(
                SpeakerAnimator.stopAnim);

        animator.startAnimation(animator.imageView);

        AnimationDrawable drawable = (AnimationDrawable) animator.imageView.getDrawable();
        int frameTime = drawable.getDuration(0);
        int frames = drawable.getNumberOfFrames();
        int timeSpan = frames * frameTime;

        Log.v("anim", "anim : Stop: " + timeSpan);

        new Handler().postDelayed(new StopFinishedTask(this), timeSpan);
    }
}
