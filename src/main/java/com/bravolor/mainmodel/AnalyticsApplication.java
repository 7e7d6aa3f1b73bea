package com.bravolor.mainmodel;

import android.app.Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Application subclass that exposes itself statically and sets up the app's Analytics tracker at
 * startup.
 */
public class AnalyticsApplication extends Application
{
   public static final String TAG= AnalyticsApplication.class.getSimpleName();
 
   // The static instance of the Application
   private static AnalyticsApplication instance;
 
   /**
    * Return the static instance of AnalyticsApplication.
    * @return AnalyticsApplication object.
    */
   public static synchronized AnalyticsApplication getInstance()
   {
      // Null until onCreate has run.
      return instance;
   }
 
   /**
    * Sends an event hit through the default tracker.
    * @param category The category of the event
    * @param action The action of the event.
    * @param label The label of the event.
    */
   public void sendEvent(String category, String action, String label)
   {
      Tracker t = getDefaultTracker();
       t.send(new HitBuilders.EventBuilder()
               .setCategory(category)
               .setAction(action)
               .setLabel(label)
               .build());
   }
 
   /**
    * Return the default tracker.
    * @return Tracker object.
    */
   synchronized public Tracker getDefaultTracker() {
      // Relies on AnalyticsTrackers.initialize having run in onCreate; otherwise getInstance
      // throws IllegalStateException.
      return AnalyticsTrackers.getInstance().getTracker(Target.APP);
   }
 
   @Override
   public void onCreate()
   {
      super.onCreate();
      // Set before tracker setup so getInstance already works for anything that runs during it.
      instance = this;
 
      // Initialize the trackers and create the app tracker.
      AnalyticsTrackers.initialize(this);
      // Creates and caches the APP tracker now, so later getDefaultTracker calls return this same
      // object.
      AnalyticsTrackers.getInstance().getTracker(Target.APP);
   }
}
