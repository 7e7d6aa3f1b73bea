package com.bravolor.mainmodel;

/**
 * The analytics trackers the app keeps, one per target.
 */
public enum Target {
    APP
}
