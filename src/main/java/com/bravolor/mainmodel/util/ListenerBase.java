package com.bravolor.mainmodel.util;

/**
 * Every callback has an empty body, so a subclass overrides only the events it handles and any
 * other event is ignored.
 */
public abstract class ListenerBase extends android.support.v7.app.AppCompatActivity {
	public void onStarted () {}

	public void onProgress (int duration, int currentPosition) {}
	
	public void onRangeChanged (int currentIndex, int total, int pageSize) {}
	
	public void onItemChanged (int currentIndex, SearchResult currentItem) {}

	public void onEntryChanged (int currentIndex, Item currentItem) {}

	public void onInfoChanged (int currentIndex, RankedEntry currentItem) {}

	public void onBuffered (int currentPosition, int percentage) {}
	
	public void onSeeked (int currentPosition, int duration) {}
	
	public void onPaused () {}
	
	public void onStopped () {}
	
	public void onReady () {}
	
	public void onCompleted () {}
	
	public void onFailed () {}
	
	public void onReset (){}

}
