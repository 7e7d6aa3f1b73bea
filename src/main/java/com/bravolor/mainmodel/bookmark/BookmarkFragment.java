/*
 * Shows saved bookmarks as an expandable list of groups keyed by SearchOptions, each holding a
 * list of items, and applies edits to both the database and the in-memory lists. onCreate starts a
 * LoadBookmarksTask that fills groups and childrenByGroup off the main thread and then builds the
 * adapter, so the item add and remove callbacks return early until then. Local deletes hit the
 * database first and, only when rows were affected, are broadcast through the activity's
 * ListenerBase with this page's key, which lets onBookmarkItemRemoved skip its own echoes.
 * onGroupCountChanged switches the empty-state view.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;
import com.bravolor.mainmodel.others.BookmarkExpandableAdapter;
import com.bravolor.mainmodel.others.BookmarkRepository;
import com.bravolor.mainmodel.util.BaseFragment;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.ListenerBase;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.util.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookmarkFragment extends BaseFragment
		implements BookmarkRepository {

    /**
     * Ordered SearchOptions keys shown as groups; the same list is handed to the adapter, so edits
     * here appear after notifyDataSetChanged.
     */
    List groups;
    /**
     * Maps each group's SearchOptions to its List of Item; every key in groups needs an entry
     * here, because lookups cast get() straight to List.
     */
    Map childrenByGroup;
    BookmarkExpandableAdapter adapter;
    ExpandableListView listView;
    LinearLayout emptyView;
    DictionaryDatabase database;

	PlaybackBase host;

    // Identifier of this page, passed along with change notifications
    @Override
	public int getPageKey() {
		return 5;
	}

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must be set before the task starts, since loadBookmarks reads fragment.database in the
        // background.
        database = DictionaryDatabase.getInstance(getActivity(), null);
        // loadBookmarks never reads the argument.
        new LoadBookmarksTask(this).execute(new String[]{""});
    }

	@Override
	public void onBookmarkItemAdded(int layout, SearchResult result) {
		// A new group goes to the top with the result's item as its only child. A known group just
		// gets the item prepended. Matching depends on SearchOptions equality. Until the load task
		// has attached the adapter nothing is shown yet, and that load reads the change itself.
		if(adapter == null)
			return;

		if(!groups.contains(result.options)){
			groups.add(0, result.options);

			// The fresh list is stored under the same options object, so the get() just below
			// finds it.
			childrenByGroup.put(result.options, new ArrayList());

			((List)childrenByGroup.get(result.options))
							.add(0, result.item);
		}
		else{
			((List)childrenByGroup.get(result.options))
							.add(0, result.item);
		}

		adapter.notifyDataSetChanged();
	}

    // Drops the item from its group when the change came from another page
    @Override
    public void onBookmarkItemRemoved(int layout, int groupItemId, int itemItemId) {
        // Before the load task has attached the adapter, that load reads the change itself.
        if(getPageKey() != layout && adapter != null){
            // Finds the group only if SearchOptions equality treats an instance built from the id
            // as equal to the stored group.
            int i = groups.indexOf(new SearchOptions((float)groupItemId));

            if(i > -1){
                SearchOptions options = (SearchOptions)groups.get(i);

                if(childrenByGroup.containsKey(options)){
                    ((List)childrenByGroup.get(options)).remove(new Item(itemItemId));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

	@Override
	public boolean updateBookmark(SearchOptions options) {
		// True when at least one row was updated.
		return 0 < database.updateBookmarkTitle(options);
	}

	@Override
	public long deleteChild(int groupItemId, int itemItemId) {
		int affected = database.deleteBookmarkItem(groupItemId, itemItemId);
		
		// With no affected rows, no page is notified; the int count is widened to long on return.
		if(affected > 0)
			((ListenerBase)getActivity()).dispatchBookmarkItemRemoved(getPageKey(), groupItemId, itemItemId);
		
		return affected;
	}
	
	@Override
	public void refreshContent(){
		if(adapter != null) {
			// Reloaded before notifying so rebuilt rows use the new text appearance.
			adapter.reloadTextAppearance();
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onBookmarkItemsCleared() {
		// Empties each group's child list but keeps the groups themselves.
		if(groups != null){
			for(int i = 0 ; i < groups.size(); i++){
				((List) childrenByGroup.get(groups.get(i))).clear();
			}
		}
	}

	@Override
	public void selectBookmark(int itemId) {
		((PlaybackBase)getActivity()).openEntry(itemId);
	}

	@Override
	public long removeGroup(int groupItemId) {
		int affected = database.deleteBookmark(groupItemId);
		
		// Items are removed only after the group row is gone, and the returned count covers only
		// group rows.
		if(affected > 0) {
			database.deleteBookmarkItemsForBookmark(groupItemId);

			((ListenerBase)getActivity()).dispatchBookmarkRemoved(getPageKey(), groupItemId);
		}
		
		return affected;
	}

	@Override
	public long clearGroup(int groupItemId) {
		int affected = database.deleteBookmarkItemsForBookmark(groupItemId);
		
		// The group stays; only its items went, so the emptied event is sent rather than the
		// removed one.
		if(affected > 0) {
			((ListenerBase)getActivity()).dispatchBookmarkEmptied(getPageKey(), groupItemId);
		}
		
		return affected;
	}
	


	@Override
	public void onBookmarksCleared() {
		if(getActivity() != null){
			// One check suffices: the load task assigns groups before childrenByGroup.
			if(childrenByGroup != null) {
				childrenByGroup.clear();
				groups.clear();
			}
		}
	}

	@Override
	public void onGroupCountChanged(int size) {
		if(emptyView != null){
			if(size == 0){
				// Starting only from INVISIBLE keeps a shown empty view from sliding again, for
				// example a 10-pixel drop over 100 ms on each later zero count.
				if(emptyView.getVisibility() == View.INVISIBLE) {
					ObjectAnimator anim = ObjectAnimator.ofFloat(emptyView, "translationY", -10f, 0f);
					anim.setDuration(100L);
					anim.setInterpolator(new AccelerateInterpolator());
					anim.addListener(new ShowAnimationListener(this));
					anim.start();
				}
			}
			else{ 
				emptyView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.page_bookmark, container, false);
		
		emptyView = (LinearLayout) v.findViewById(IdRes.notFound);

		host = (PlaybackBase)getActivity();

		listView = (ExpandableListView) v.findViewById(IdRes.list_bookmark_list);
		// Adapter may still be null here; the load task attaches it to listView when it finishes.
		listView.setAdapter(adapter);

		// When the load finished before the view existed, this sets the empty view now.
		if(groups != null)
			onGroupCountChanged(groups.size());
		
        return v;
    }
	
}
