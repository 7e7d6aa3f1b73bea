/*
 * Sets the state to PLAY and shows and starts the play animation. The one-shot call acts on the
 * earlier wait drawable captured by PlayStartTask, not on the new play drawable.
 */
package com.bravolor.mainmodel.speech;

import android.graphics.drawable.AnimationDrawable;

class PlayStartedTask implements Runnable {
    final PlayStartTask task;
    private final AnimationDrawable drawable;

    PlayStartedTask(PlayStartTask task, AnimationDrawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override public void run() {
        SpeakerAnimator.state = AnimationState.PLAY;

        task.animator.imageView.setImageResource(
                SpeakerAnimator.playAnim);
        task.animator.startAnimation(task.animator.imageView);

        drawable.setOneShot(true);
    }
}
