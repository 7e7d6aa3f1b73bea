/*
 * Activity base for screens with an entry description pane. Subclasses must supply opening entries
 * and linked entries, searching, closing and resizing the pane, answering queries about its state,
 * and registering a PlaybackListener. On top of ListenerBase's dispatch methods, it keeps a simple
 * foreground flag.
 */
package com.bravolor.mainmodel.util;

import com.bravolor.mainmodel.Callback;

public abstract class PlaybackBase extends ListenerBase {

	/**
	 * Only enterForeground and leaveForeground change this flag, and isForeground reports it
	 * without asking the activity.
	 */
	public boolean foreground = false;

	public abstract void closeDescription(Callback callback) ;

	public abstract void fadeOutDescription(Callback callback) ;

	public abstract void restoreDescription();

	public abstract void maximizeDescription();

	public abstract void openLinkedEntry(int itemId) ;

	public abstract int getCurrentPageKey();

	public abstract void resizeMaximizedDescription();

	public abstract boolean isDescriptionClosed();

	public abstract boolean isDescriptionMaximized();

	public abstract void openEntry(int itemId) ;

	public abstract void setTwoPane(boolean twoPane) ;

	public abstract void searchText(String text) ;

	public abstract void setListener(PlaybackListener listener);

	/**
	 * Nothing in this class sets the flag on its own, so it is only accurate if a subclass calls
	 * enterForeground and leaveForeground from its lifecycle.
	 */
	public boolean isForeground(){
		return this.foreground;
	}
	
	public void enterForeground(){
		this.foreground = true;
	}

	public void leaveForeground(){
		this.foreground = false;
	}
}
