/*
 * Shows the user's favorites as a paged list and keeps it in step with favorite changes made
 * elsewhere in the app. onCreate starts FavoriteLoadTask, which reads the first page at offset 0
 * and attaches a FavoriteAdapter. FavoriteScrollListener then runs loadMoreTask on a new thread;
 * that task advances offset by 100 and hands the page to updateTask on the UI thread. The fields
 * are shared with these helper classes, and canLoadMore keeps at most one page fetch in flight.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.BaseFragment;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.ListenerBase;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.others.FavoriteAdapter;
import com.bravolor.mainmodel.others.ItemCallback;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;

import java.util.List;

public class FavoriteFragment extends BaseFragment implements ItemCallback {
    public static int defaultTabId = 2;
    ListView listView;
    LinearLayout notFoundView;
    FavoriteAdapter adapter;
    /**
     * Rows read by the first load, and null until it returns. The callbacks below edit this list
     * and then notify the adapter built from it.
     */
    List favorites;
    /**
     * The page most recently fetched by loadMoreTask, before updateTask removes rows that are
     * already shown.
     */
    List loadedItems;
    PlaybackBase host;
    DictionaryDatabase database;
    /**
     * The scroll listener clears this when a fetch starts, and updateTask sets it again only when
     * the fetch returned rows. An empty page therefore ends paging until onFavoritesCleared
     * re-arms it.
     */
    boolean canLoadMore;
    Runnable loadMoreTask;
    Runnable updateTask;
    /**
     * Row offset of the last page requested: 0 for the first load, then 100, 200 and so on,
     * because loadMoreTask adds 100 before each query.
     */
    int offset;

    @Override
    public void onFavoriteRemoved(int curFragPosition, int index) {
        // Events raised by this fragment itself (layout id 3) are ignored, so the list is only
        // patched for changes made elsewhere. Before the load task has attached the adapter, that
        // load reads the change itself.
        if (getPageKey() != curFragPosition && adapter != null) {
            // A bare Item with only the key set serves as the probe for contains and indexOf.
            Item item = new Item();
            item.key = index;
            if (favorites.contains(item)) {
                int pos = favorites.indexOf(item);
                favorites.remove(pos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFavoriteAdded(int curFragPosition, Item item) {
        if (getPageKey() != curFragPosition && adapter != null) {
            // A favorite added elsewhere goes to the top of the list.
            favorites.add(0, item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPageKey() {
        return 3;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.offset = 0;
        this.canLoadMore = true;
        database = DictionaryDatabase.getInstance(getActivity(), null);
        loadMoreTask = new FavoriteLoadRunnable(this);
        updateTask = new FavoriteUpdateRunnable(this);
        // The first page loads at once, before any view exists; when the task finishes it checks
        // whether the list view is there.
        new FavoriteLoadTask(this).execute(new String[]{""});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View rootView = inflater.inflate(LayoutRes.page_favorite, container, false);
        notFoundView = (LinearLayout) rootView.findViewById(IdRes.notFound);
        host = (PlaybackBase) getActivity();
        listView = (ListView) rootView.findViewById(IdRes.list_favorite_list);
        // adapter is still null here if the load has not finished; FavoriteLoadTask then sets it
        // on listView itself.
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new FavoriteScrollListener(this));
        // favorites is still null until the background load returns; in that case FavoriteLoadTask
        // calls onListSizeChanged itself.
        if (favorites != null) {
            onListSizeChanged(favorites.size());
        }
        return rootView;
    }

    @Override
    public long removeFavorite(int index) {
        // Only a removal is reported to the activity and logged, and only then is 1 returned.
        long removed = database.toggleFavorite(index) == DictionaryDatabase.RESULT_REMOVED ? 1 : 0;
        if (removed > 0) {
            ((ListenerBase) getActivity()).dispatchFavoriteRemoved(getPageKey(), index);
            AppUtils.logAnalyticsEvent("Favorite", "delete", "" + index);
        }
        return removed;
    }

    @Override
    public void refreshContent() {
        if (adapter != null) {
            adapter.refreshTextStyle();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListSizeChanged(int count) {
        // An empty list plays a 100 ms slide of the not-found view from -10 to 0 translation, with
        // FavoriteAnimationListener attached. Any other count hides that view.
        if (count == 0 && notFoundView != null) {
            ObjectAnimator slideUp = ObjectAnimator
                    .ofFloat(notFoundView, "translationY", -10, 0);
            slideUp.setDuration(100);
            slideUp.setInterpolator(new AccelerateInterpolator());
            slideUp.addListener(new FavoriteAnimationListener(this));
            slideUp.start();
        } else if (notFoundView != null) {
            notFoundView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFavoritesCleared() {
        // favorites is null before the first load returns, so there is nothing to empty then, but
        // the reload below still starts.
        if (favorites != null) {
            favorites.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Paging starts over with the first page, as in onCreate.
        this.offset = 0;
        this.canLoadMore = true;
        new FavoriteLoadTask(this).execute(new String[]{""});
    }

    @Override
    public void openItem(int index) {
        // An index past the end of the list, or a null row, opens nothing.
        if (index < favorites.size()) {
            final Item item = (Item) favorites.get(index);
            if (item != null) {
                ((PlaybackBase) getActivity()).openEntry(item.key);
            }
        }
    }

}
