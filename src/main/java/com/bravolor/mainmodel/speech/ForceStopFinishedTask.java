/*
 * Last step of a forced stop, posted by ForceStopTask: sets the state to STOP and shows and starts
 * the initStopIcon drawable.
 */
package com.bravolor.mainmodel.speech;

class ForceStopFinishedTask implements Runnable {
    final ForceStopTask task;

    ForceStopFinishedTask(ForceStopTask task) {
        this.task = task;
    }

    @Override public void run() {
        SpeakerAnimator.state = AnimationState.STOP;

        task.animator.imageView.setImageResource(
                SpeakerAnimator.initStopIcon);

        task.animator.startAnimation(task.animator.imageView);
    }
}
