// Stand-in for the icon tab strip library (not served with this class): a pager adapter that gives
// each page an icon.
package com.astuetz;

public interface c {

    /** The drawable resource id of the icon of the page at the position. */
    int a_(int position);
}
