package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bravolor.R;
import com.bravolor.mainmodel.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourites page, from the launcher on: words hearted on the search page. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest extends HomeDriver {

    @Test
    public void heartedWordsShowAtOnceNewestFirst_tapOpens_confirmedDeleteSurvivesRestart() throws Exception {
        HomeActivity home = startApp();
        FavoriteFragment favorites = page(home, FAVORITES);
        assertEquals(View.VISIBLE, favorites.notFoundView.getVisibility());

        searchRow(home, "cat", "cat").findViewById(R.id.dict_item_favorite).performClick();
        settle(1100); // a second apart, so that the newest-first order is the database's too
        for (String word : new String[]{"catalogue", "category", "caterpillar"}) {
            searchRow(home, "cat", word).findViewById(R.id.dict_item_favorite).performClick();
        }
        // taking the heart off asks first
        searchRow(home, "cat", "catalogue").findViewById(R.id.dict_item_favorite).performClick();
        confirm();

        page(home, FAVORITES);
        assertEquals(List.of("caterpillar", "category", "cat"), titles(favorites.listView));
        assertEquals(View.INVISIBLE, favorites.notFoundView.getVisibility());
        open(home, row(favorites.listView, "cat"), "cat");

        row(favorites.listView, "category").findViewById(R.id.delete_favorite_layout).performClick();
        confirm();
        assertEquals(List.of("caterpillar", "cat"), titles(favorites.listView));

        home = restart();
        favorites = page(home, FAVORITES);
        assertEquals(List.of("caterpillar", "cat"), titles(favorites.listView));

        // asked to reload (as home does after favourites change elsewhere), it reads them again
        home.dispatchFavoritesCleared();
        settle(300);
        assertEquals(List.of("caterpillar", "cat"), titles(favorites.listView));
    }
}
