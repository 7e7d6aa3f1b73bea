/*
 * Runs when the init animation ends: tells the callback that init has finished, moves to WAIT and
 * loops the wait animation until playback replaces it. It also makes the button clickable again
 * after startInit disabled it.
 */
package com.bravolor.mainmodel.speech;

import android.graphics.drawable.AnimationDrawable;

class InitFinishTask implements Runnable {
    private final TtsCallback callback;
    final SpeakerAnimator animator;

    InitFinishTask(SpeakerAnimator animator, TtsCallback callback) {
        this.animator = animator;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onInitFinished();

        SpeakerAnimator.state = AnimationState.WAIT;

        animator.imageView.setImageResource(
                SpeakerAnimator.waitAnim);
        animator.startAnimation(animator.imageView);

        ((AnimationDrawable) animator.imageView.getDrawable()).setOneShot(false);

        animator.imageView.setClickable(true);
    }
}
