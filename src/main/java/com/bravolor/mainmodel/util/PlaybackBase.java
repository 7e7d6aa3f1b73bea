package com.bravolor.mainmodel.util;

import com.bravolor.mainmodel.Callback;

public abstract class PlaybackBase extends ListenerBase {

	/**
	 * Only startPlaying and stopPlaying change this flag, and isPlaying reports it without asking
	 * the player.
	 */
	public boolean playing = false;

	public abstract void setSource(Callback source) ;

	public abstract void setSourceQueue(Callback files) ;

	public abstract void skipNext();

	public abstract void skipPrevious();

	public abstract void seekTo(int time) ;

	public abstract int getCurrentPosition();

	public abstract void pausePlayback();

	public abstract boolean isReady();

	public abstract boolean isLoading();

	public abstract void setVolume(int volume) ;

	public abstract void setShuffle(boolean isShuffle) ;

	public abstract void setTitle(String title) ;

	public abstract void setListener(PlaybackListener listener);

	public boolean isPlaying(){
		return this.playing;
	}
	
	public void startPlaying(){
		this.playing = true;
	}

	public void stopPlaying(){
		this.playing = false;
	}
}
