/*
 * First step of playback, run on the UI thread: makes the current wait animation one-shot so it
 * stops looping, then swaps in the play animation 200 ms later.
 */
package com.bravolor.mainmodel.speech;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

class PlayStartTask implements Runnable {
    final SpeakerAnimator animator;

    PlayStartTask(SpeakerAnimator animator) {
        this.animator = animator;
    }

    @Override public void run() {
        AnimationDrawable drawable = (AnimationDrawable) animator.imageView.getDrawable();
        drawable.setOneShot(true);

        new Handler().postDelayed(new PlayStartedTask(this, drawable), 200);
    }
}
