package com.bravolor.mainmodel;

/**
 * Told by SplashScreenFragment when the splash is done: the dictionary database is ready.
 */
public interface SplashTimeoutListener {
	void onTimeout();
}
