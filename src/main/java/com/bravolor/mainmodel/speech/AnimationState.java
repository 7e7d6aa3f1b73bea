/*
 * Phases of the speaker button animation, held in SpeakerAnimator.state.
 */
package com.bravolor.mainmodel.speech;

public enum AnimationState {
  INIT,
  WAIT,
  STOP,
  PLAY,
  PAUSE,
}
