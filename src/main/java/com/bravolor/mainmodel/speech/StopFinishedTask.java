/*
 * Completes a normal stop posted by StopAnimationTask: sets the state to STOP and shows and starts
 * the initStopIcon drawable.
 */
package com.bravolor.mainmodel.speech;

class StopFinishedTask implements Runnable {
    final StopAnimationTask task;

    StopFinishedTask(StopAnimationTask task) {
        this.task = task;
    }

    @Override public void run() {
        SpeakerAnimator.state = AnimationState.STOP;

        task.animator.imageView.setImageResource(
                SpeakerAnimator.initStopIcon);

        task.animator.startAnimation(task.animator.imageView);
    }
}
