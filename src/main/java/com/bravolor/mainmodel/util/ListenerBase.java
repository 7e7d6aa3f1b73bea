package com.bravolor.mainmodel.util;

/**
 * Every callback has an empty body, so a subclass overrides only the events it handles and any
 * other event is ignored.
 */
public abstract class ListenerBase extends android.support.v7.app.AppCompatActivity {
	public void saveFragments () {}

	public void dispatchIntPair (int duration, int currentPosition) {}
	
	public void dispatchIntTriple (int currentIndex, int total, int pageSize) {}
	
	public void dispatchItemEvent (int currentIndex, SearchResult currentItem) {}

	public void dispatchPageEvent (int currentIndex, Item currentItem) {}

	public void dispatchUpdateEvent (int currentIndex, RankedEntry currentItem) {}

	public void dispatchIntPairB (int currentPosition, int percentage) {}
	
	public void dispatchIntPairC (int currentPosition, int duration) {}
	
	public void clearFragments () {}
	
	public void refreshFragments () {}
	
	public void pauseAllFragments () {}
	
	public void loadFragments () {}
	
	public void syncFragments () {}
	
	public void selectDefaultTab (){}

}
