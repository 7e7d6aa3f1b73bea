/*
 * Shows a splash fragment and opens the home screen when its timeout arrives, but only while this
 * activity is not paused. onTimeout navigates unless paused is set. If a pause skipped it,
 * onResume navigates as soon as SplashScreenFragment.ready is true.
 */
package com.bravolor.mainmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.widget.FrameLayout;

import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;
import com.bravolor.mainmodel.util.AppSettings;

public class SplashScreenActivity extends android.support.v7.app.AppCompatActivity implements SplashTimeoutListener {
	/**
	 * These are static, so the pause flag and the activity reference are shared across instances;
	 * onPause, onResume and onCreate set them.
	 */
	static boolean paused;
	static Activity activity;
	static String marker = "robin";
	
	/**
	 * Opens the home screen unless the activity is paused.
	 */
	@Override
	public void onTimeout() {
        if (!paused) {
        	startActivity(new Intent(this, homeClass));
            activity.finish();
        }
    }
	
	public Class homeClass = HomeActivity.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default night mode is set before setContentView so the layout inflates with it.
		if (AppSettings.isNightMode(getApplicationContext())) {
			// default night mode: on
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			AppSettings.applyTheme(true, this);
		}
		else {
			// default night mode: off
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			AppSettings.applyTheme(false, this);	
		}
		setContentView(LayoutRes.activity_splashscreen);	
		activity = this;
		
		FrameLayout fl = (FrameLayout)findViewById(IdRes.framelayout);			
		
		android.support.v4.app.Fragment splashFragment = getSupportFragmentManager().findFragmentByTag("Sd");		
		// On recreation, the existing fragment found by its "Sd" tag is reused and only given the
		// new activity as its listener, so timeouts reach the current instance.
		if (splashFragment == null) {
			SplashScreenFragment f = SplashScreenFragment.newInstance();
			f.listener = this;
			getSupportFragmentManager().beginTransaction().add(fl.getId(), f, "Sd").commit();
		}		
		else {
			((SplashScreenFragment)splashFragment).listener = this;
		}		
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		if(SplashScreenFragment.ready) {
			startActivity(new Intent(this, homeClass));
            activity.finish();			
		}
	}
}
