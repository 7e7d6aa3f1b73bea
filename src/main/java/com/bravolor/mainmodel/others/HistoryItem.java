/*
 * Plain data holder for a string key, a title and an int icon id.
 */
package com.bravolor.mainmodel.others;

public class HistoryItem {
    public String key;
    public String title;
    public int iconId;
}
