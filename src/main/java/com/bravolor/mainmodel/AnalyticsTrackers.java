package com.bravolor.mainmodel;

import android.content.Context;

import com.bravolor.resources.ConfigIds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that lazily builds one Analytics tracker per target and caches it.
 */
public final class AnalyticsTrackers
{
   // The context to be used when creating the Analytics instance.
   private final Context appContext;
 
   // The trackers created so far, by target.
   private final Map<Target, Tracker> trackers = new HashMap<>();
   
   // The static instance of this object.
   private static AnalyticsTrackers instance;
 
   // Singleton idiom used in this instance.
   /**
    * Initializes the singleton instance; may be called only once.
    * @param ctx Context whose application context is kept.
    */
   public static synchronized void initialize(Context ctx) {
      // A second call throws instead of replacing the instance, so existing trackers are kept.
      if (instance != null) {
         throw new IllegalStateException("Extra call to initialize analytics trackers");
      }
 
      instance = new AnalyticsTrackers(ctx);
   }
 
   /**
    * Singleton block to get the instance.
    * @return AnalyticsTrackers instance .
    */
   public static synchronized AnalyticsTrackers getInstance() {
      // initialize must have run first; AnalyticsApplication.onCreate calls it.
      if (instance == null)
      {
         throw new IllegalStateException("Call initialize() before getInstance()");
      }
 
      return instance;
   }
 
   /**
    * Private constructor so that a singleton pattern is enforced.
    * @param ctx Context whose application context is kept.
    */
   private AnalyticsTrackers(Context ctx) {
      // Only the application context is kept, so the singleton does not hold the calling component
      // alive.
      appContext = ctx.getApplicationContext();
   }
 
   /**
    * Gets one of the Google Analytics trackers. If one has not been created yet, a new one
    * is created.
    * @param target ENUM of target that refers to the type of tracker that the application needs.
    * @return Google analytics tracker object.
    */
   public synchronized Tracker getTracker(Target target)
   {
      // At most one tracker is created per target; repeat calls return the cached one.
      if (!trackers.containsKey(target)) {
 
         Tracker tracker = null;
         switch (target)
         {
           
            case APP:
               tracker = GoogleAnalytics.getInstance(appContext).newTracker(ConfigIds.app_tracker);
               break;

            // Only APP is handled. Any other target throws, and nothing is cached for it.
            default:
               throw new IllegalArgumentException("Unhandled analytics target " + target);
         }

         trackers.put(target, tracker);
      }
 
      return trackers.get(target);
   }
}
