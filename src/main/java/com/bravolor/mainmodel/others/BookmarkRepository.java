/*
 * Storage and selection operations the bookmark adapter calls. Callers treat long results above
 * zero as success.
 */
package com.bravolor.mainmodel.others;

import com.bravolor.mainmodel.util.SearchOptions;

public interface BookmarkRepository{
    boolean updateBookmark(SearchOptions bookmark);
    long deleteChild(int groupCode, int itemKey);
    void onGroupCountChanged(int count);
    void selectBookmark(int key);
    long removeGroup(int code);
    long clearGroup(int code);
}
