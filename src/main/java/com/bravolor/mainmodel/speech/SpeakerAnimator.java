/*
 * Drives a speaker ImageView through init, wait, play and stop animations that follow
 * text-to-speech progress. The phase is kept in the static state, which every instance and the
 * task classes share. startInit leads to WAIT; startPlay acts only from WAIT and completePlay only
 * from PLAY or WAIT, while forceStop always acts. Each hands a task to the UI thread, and the
 * tasks post follow-ups timed to the animation lengths.
 */
package com.bravolor.mainmodel.speech;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.bravolor.resources.DrawableRes;

/**
 * This is SpeakerAnimator. It controls a speaker ImageView as the control button of the TTS playback button.
 */
public class SpeakerAnimator {

  /**
   * Null until the first startInit, so startPlay and completePlay do nothing before it.
   */
  public static AnimationState state;

  private static final int initAnim = DrawableRes.tts_init_start;
  static final int waitAnim = DrawableRes.tts_init_wait_anim;
  static final int playAnim = DrawableRes.tts_playing;
  private static final int volumeIcon = DrawableRes.ic_volume_high_grey600_36dp;
  static final int stopAnim = DrawableRes.tts_stop;
  static final int initStopIcon = DrawableRes.tts_init_stop;

  ImageView imageView;

  public SpeakerAnimator(ImageView view) {
    this.imageView = view;
  }

  public static SpeakerAnimator create(ImageView view) {
    return new SpeakerAnimator(view);
  }

  public String stateName(AnimationState state) {
    // A null state maps to "none".
    return state == AnimationState.INIT ? "init"
        : state == AnimationState.PAUSE ? "pause"
            : state == AnimationState.PLAY ? "play" : state == AnimationState.STOP ? "stop"
                : state == AnimationState.WAIT ? "wait" : "none";
  }

  public void showIdle() {
    imageView.setImageResource(volumeIcon);
  }

  public void startPlay(Activity activity) {
      Log.v("anim", "anim : startPlay : " + stateName(state));

    if (state == AnimationState.WAIT) {
        activity.runOnUiThread(new PlayStartTask(this));
    }
  }

  public void startInit(final TtsCallback callback) {
      Log.v("anim", "anim : startInit");

    state = AnimationState.INIT;

    imageView.setImageResource(initAnim);
    startAnimation(imageView);
    imageView.setClickable(false);

    final AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();

    final int timeSpan;
    // With no drawable, InitFinishTask is not posted, so the state stays INIT and the view stays
    // unclickable.
    if (drawable != null) {
      int frames = drawable.getNumberOfFrames();
      int frameTime = drawable.getDuration(0);
      timeSpan = frames * frameTime;

        Log.v("anim", "anim : startInit : " + timeSpan);

        // For example, 12 frames of 40 ms give 480 ms, so the task is posted at 490 ms.
        new Handler().postDelayed(new InitFinishTask(this, callback), timeSpan + 10);
    }
  }

  public void completePlay(Activity activity) {
      Log.v("anim", "anim : completed : " + stateName(state));

    if (state == AnimationState.PLAY || state == AnimationState.WAIT) {
        activity.runOnUiThread(new StopAnimationTask(this));
    }
  }

  /**
   * Starts the drawable explicitly only on API 21 and later; on older versions this does nothing.
   */
  public void startAnimation(ImageView view) {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
          ((Animatable) view.getDrawable()).start();
      }
  }

  public void forceStop(Activity activity) {
      Log.v("anim", "anim : forceStop : " + stateName(state));

    activity.runOnUiThread(new ForceStopTask(this));
  }
}
