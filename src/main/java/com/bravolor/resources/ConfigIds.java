/*
 * Holds four named int constants whose values run contiguously from 2131034112 to 2131034115.
 */
package com.bravolor.resources;

public final class ConfigIds {

    public static final int app_tracker = 2131034112;

    public static final int cp_pref_calendarcolor = 2131034113;

    public static final int cp_pref_dashcolor = 2131034114;

    public static final int prefs = 2131034115;

}
