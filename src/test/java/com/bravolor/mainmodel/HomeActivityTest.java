/*
 * These tests drive HomeActivity after startApp has taken the app through its launcher screen,
 * covering the tabs, the description panel, page events, the two-pane layout, the language popup,
 * the menu, the volume keys, the banner and the purchase results. Each test calls start() first,
 * except where preferences or a purchase must be set before the home screen reads them. animate
 * lets posted work and animations finish between an action and its assertions. State carried by
 * static fields is cleared after each test by the base class and by forgetPurchase, so tests do
 * not depend on their order.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStripWithIcon;
import com.bravolor.R;
import com.bravolor.mainmodel.others.DescriptionArea;
import com.bravolor.mainmodel.others.DescriptionAreaCard;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Extends AppStateReset, whose cleanup after each test lets every test here call startApp again as
 * if the app had just been installed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppStateReset {

    /**
     * Set by start(). The two-pane test assigns it again on each pass of its loop.
     */
    private HomeActivity home;

    @After
    public void forgetPurchase() {
        // removeAds_ownedPurchaseRemovesBannerAndPurchaseMenu sets this to true before start.
        // Resetting it after every test keeps that purchase from reaching tests that expect the
        // banner.
        com.b.a.a.a.d.setPurchased("remove_ads", false);
    }

    /**
     * Must come first in a test: every helper below reads the home field.
     */
    private void start() throws Exception {
        home = startApp();
        animate();
    }

    /** Runs posted work and lets animations finish. */
    private static void animate() {
        // idle() runs only the work that is due now. idleMainLooper then moves the clock two
        // seconds ahead, so delayed posts and animations shorter than that also finish.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private Menu menu() {
        // Items are looked up on the toolbar's menu, where HomeActivity puts its actions.
        return ((Toolbar) home.findViewById(R.id.home_toolbar)).getMenu();
    }

    private LinearLayout ads() {
        return (LinearLayout) home.findViewById(R.id.ads_layout);
    }

    private String latestMessage() {
        // Reads the newest AlertDialog, so a test must call this right after the action whose
        // message it checks.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Waits until the volume key's task, delayed up to 250 ms, has run on its timer thread. */
    private void finishVolumeTask() throws InterruptedException {
        // A java.util.Timer runs its tasks in time order on one thread. A marker at 300 ms
        // therefore runs only after a volume task due at up to 250 ms. For example, a task due at
        // 250 ms runs, then the marker counts the latch down.
        final CountDownLatch done = new CountDownLatch(1);
        home.volumeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                done.countDown();
            }
        }, 300);
        // Fails if the marker has not run within five seconds. Double-press tests do not call
        // this, because after two presses volumeTimer is null.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private void pressVolumeUp() {
        // A down event followed by an up event makes one press. Two calls in a row arrive inside
        // the key's delay and count as a double press.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
    }

    private String pref(String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(home).getString(key, def);
    }

    @Test
    public void tabs_oneIconTabPerPage_tapSelectsPageAndClosesDescription() throws Exception {
        start();
        PagerSlidingTabStripWithIcon tabs = (PagerSlidingTabStripWithIcon) home.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // One tab view per configured page. Index 1 carries the content description "History".
        assertEquals(AppSettings.getPages(home).size(), tabs.getChildCount());
        assertEquals("History", tabs.getChildAt(1).getContentDescription());

        // An open description is needed so the test can see that a tab tap closes it.
        home.openEntry(3);
        animate();
        assertFalse(home.isDescriptionClosed());

        tabs.getChildAt(2).performClick();
        animate();
        assertEquals(2, pager.getCurrentItem());
        // Checks the strip's own currentPosition as well as the pager, so the strip's highlight
        // follows the tapped tab.
        assertEquals(2, tabs.currentPosition);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertTrue(home.isDescriptionClosed());
        assertEquals(View.INVISIBLE, home.descriptionLayout.getVisibility());
        // Closing removes the description fragment, not just its layout.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(HomeActivity.descFragmentKey));
    }

    @Test
    public void description_openedFromSearch_slidesUp_linkStacks_upPops_backCloses() throws Exception {
        start();
        View searchPage = home.getFragmentAt(0).getView();
        ((EditText) searchPage.findViewById(R.id.searchView)).setText("tomcat");
        final ListView results = (ListView) searchPage.findViewById(R.id.list_search);
        // Results arrive in the background, so the wait needs both a laid-out row and "tomcat" as
        // the first item before the row is clicked.
        settleUntil("the result tomcat", () -> results.getChildCount() > 0 && "tomcat".equals(((Item) results.getItemAtPosition(0)).name));
        results.getChildAt(0).performClick();
        animate();
        assertEquals(View.VISIBLE, home.descriptionLayout.getVisibility());
        // A y fraction of 0 means the slide-up animation has ended with the panel in its resting
        // place.
        assertEquals(0f, home.descriptionLayout.getYFraction(), 0f);
        // The clicked result's id, 5, is the same id that other tests open directly with
        // openEntry(5).
        assertEquals(5, home.shownItemId);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(HomeActivity.descFragmentKey));

        // A linked entry is pushed onto the back stack, making two entries, and the toolbar shows
        // the Up arrow.
        home.openLinkedEntry(9);
        animate();
        assertEquals(2, home.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue((home.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up pops one entry and keeps the panel open. The following back press, with one entry
        // left, closes the panel and empties the stack.
        shadowOf(home).clickMenuItem(android.R.id.home);
        animate();
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(home.isDescriptionClosed());

        home.onBackPressed();
        animate();
        assertTrue(home.isDescriptionClosed());
        assertEquals(View.INVISIBLE, home.descriptionLayout.getVisibility());
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void pageEvents_favouriteAddedOnSearchShowsOnTheFavouritesPage() throws Exception {
        start();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        // ViewPager keeps one page on each side of the current page by default, so with page 1
        // current, page 2's favourites view has been built and can be read.
        final ListView favourites = (ListView) home.getFragmentAt(2).getView().findViewById(R.id.list_favorite_list);
        settleUntil("the favourites page", () -> favourites.getAdapter() != null);
        assertEquals(0, favourites.getAdapter().getCount());

        View searchPage = home.getFragmentAt(0).getView();
        ((EditText) searchPage.findViewById(R.id.searchView)).setText("tomcat");
        final ListView results = (ListView) searchPage.findViewById(R.id.list_search);
        settleUntil("the result tomcat", () -> results.getChildCount() > 0 && "tomcat".equals(((Item) results.getItemAtPosition(0)).name));
        // The heart button inside the search row adds the favourite. The favourites page must
        // update from that event, without being reopened.
        results.getChildAt(0).findViewById(R.id.dict_item_favorite).performClick();
        animate();

        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("tomcat", ((Item) favourites.getAdapter().getItem(0)).name);
    }

    @Test
    public void description_anotherWordWhileOpen_closesAndReopensWithIt() throws Exception {
        start();
        home.openEntry(5);
        animate();
        // Opening a second word while one is shown must end with the new id shown and the panel
        // still visible, not closed.
        home.openEntry(8);
        animate();
        assertEquals(8, home.shownItemId);
        assertFalse(home.isDescriptionClosed());
        assertEquals(View.VISIBLE, home.descriptionLayout.getVisibility());
    }

    @Test
    public void description_maximiseAndRestore() throws Exception {
        start();
        home.openEntry(5);
        animate();
        DescriptionAreaCard area = (DescriptionAreaCard) home.findViewById(R.id.description_area);
        DescriptionArea space = (DescriptionArea) home.findViewById(R.id.description_space);

        home.maximizeDescription();
        animate();
        assertTrue(home.isDescriptionMaximized());
        // Maximised, the card takes all of the vertical weight and the space above it none.
        assertEquals(1f, area.getYWeight(), 0.001f);
        assertEquals(0f, space.getYWeight(), 0.001f);

        home.restoreDescription();
        animate();
        assertFalse(home.isDescriptionMaximized());
        // Restored, the split is 0.6 for the card and 0.4 for the space, which adds up to the same
        // total of 1.
        assertEquals(0.6f, area.getYWeight(), 0.001f);
        assertEquals(0.4f, space.getYWeight(), 0.001f);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void twoPaneLandscape_cardOnTheSideTheSettingNames_showingTheEntrysText() throws Exception {
        // The display's rotation is set to match the landscape qualifiers, since the layout may
        // read the rotation as well as the configuration.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Context context = RuntimeEnvironment.getApplication();
        String key = context.getString(R.string.key_desc_pos_type);
        // The text and value arrays are paired by index. Each pass stores one value, starts the
        // app anew and expects the card on the side named by the text at that index.
        String[] sides = context.getResources().getStringArray(R.array.preferences_description_type_text);
        String[] values = context.getResources().getStringArray(R.array.preferences_description_type_value);

        for (int i = 0; i < values.length; i++) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, values[i]).commit();
            start();
            home.openEntry(5);
            animate();
            int[] card = new int[2], pages = new int[2];
            home.findViewById(R.id.description_area).getLocationOnScreen(card);
            home.findViewById(R.id.pager).getLocationOnScreen(pages);
            // The card counts as on the left when its x position is less than the pager's. The
            // assertion therefore needs the texts in the array to be exactly "Left" and "Right".
            assertEquals(sides[i], card[0] < pages[0] ? "Left" : "Right");

            // at its normal size, room between the card's header and footer for two lines of the entry
            TextView body = (TextView) home.findViewById(R.id.item_description);
            // The grandparent of the text view is the area between the card's header and footer.
            // It must be at least two line heights tall.
            assertTrue(((View) body.getParent().getParent()).getHeight() >= 2 * body.getLineHeight());
        }
    }

    @Test
    public void languageSwitch_popupSetsTheDictionaryLanguage() throws Exception {
        start();
        View toggle = menu().findItem(R.id.menu_language_switcher).getActionView();
        TextView title = (TextView) toggle.findViewById(R.id.toolbar_lang_title);
        // The toolbar's action view shows the current language pair before the switch.
        assertEquals("EN-DE", title.getText().toString());

        toggle.findViewById(R.id.toolbar_lang_layout).performClick();
        animate();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        // Clicking row 1 of the popup's list must store primary language 1, shorten the title to
        // "DE" and close the popup.
        list.performItemClick(list.getChildAt(1), 1, 1);
        animate();

        assertEquals(1, AppSettings.getPrimaryLanguage(home));
        assertEquals("DE", title.getText().toString());
        assertFalse(popup.isShowing());
    }

    /**
     * Depth-first search in child order. Returns the first ListView found, or null if the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void menu_settingsShareContactAndRateLaunchTheirScreens() throws Exception {
        start();
        // Registers an activity that answers the mailto intent, so the package manager has an app
        // to resolve the contact action to.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@example.com")), mailApp);

        // performIdentifierAction returns true only if the item was handled. The settings action
        // must report that.
        assertTrue(menu().performIdentifierAction(R.id.menu_setting, 0));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        menu().performIdentifierAction(R.id.menu_share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share is wrapped in a chooser, and the real SEND intent travels in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        menu().performIdentifierAction(R.id.menu_contact, 0);
        Intent contact = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:developer@example.com", contact.getDataString());

        menu().performIdentifierAction(R.id.menu_rate, 0);
        // Rate opens a URI with the market scheme.
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

        menu().performIdentifierAction(R.id.menu_whats_new, 0);
        // What's new opens a dialog in the activity instead of starting another screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void volumeKeys_singlePressChangesTheFontSize() throws Exception {
        start();
        pressVolumeUp();
        finishVolumeTask();
        // One press of volume up raises key_font_size by one step, from the default "2" to "3",
        // once the delayed task has run.
        assertEquals("3", pref("key_font_size", "2"));
    }

    @Test
    public void volumeKeys_doublePressCyclesThePrimaryColour() throws Exception {
        start();
        pressVolumeUp();
        pressVolumeUp();
        animate();
        // A second press within the delay cancels the timer and sets it to null, so the
        // single-press action never runs.
        assertNull(home.volumeTimer);
        assertEquals(Color.parseColor("#2196F3"), AppSettings.getPrimaryColorValue(home));
        // The new primary colour must also be applied at once to the toolbar's background, not
        // only stored in the settings.
        int toolbarColour = ((ColorDrawable) home.findViewById(R.id.home_toolbar).getBackground()).getColor();
        assertEquals(Color.parseColor("#2196F3"), toolbarColour);
    }

    @Test
    public void volumeKeys_withTheSettingOff_changeTheMusicVolume() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty set for key_volume_buttons leaves the keys to the system, so volume up raises
        // the music stream instead.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet(context.getString(R.string.key_volume_buttons), Collections.<String>emptySet()).commit();
        start();
        final AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        pressVolumeUp();
        finishVolumeTask();
        // The music volume goes from 5 to 6, and the font size keeps its default "2".
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("2", pref("key_font_size", "2"));
    }

    @Test
    public void banner_placeholderLoadsAndShows() throws Exception {
        start();
        assertEquals(View.VISIBLE, ads().getVisibility());
        // The ads layout holds the banner's AdView as its first child. The remove-ads item is
        // enabled while no purchase is owned.
        assertTrue(ads().getChildAt(0) instanceof AdView);
        assertTrue(menu().findItem(R.id.menu_remove_ads).isEnabled());
    }

    @Test
    public void banner_networkFailureHidesItAndRetriesLater() throws Exception {
        start();
        // Calls the failure callback directly with a network error. The banner is hidden at once
        // and shown again within the 11 seconds the looper is moved ahead.
        new BannerAdListener(home).onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertEquals(View.GONE, ads().getVisibility());
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, ads().getVisibility());
    }

    @Test
    public void removeAds_unpaidShowsCancelledAndKeepsTheBanner() throws Exception {
        start();
        // With nothing bought, the purchase flow ends in the cancelled message, and adsRemoved and
        // the banner stay as they were.
        assertTrue(menu().performIdentifierAction(R.id.menu_remove_ads, 0));
        animate();
        assertEquals(home.getString(R.string.activity_purchase_canceled), latestMessage());
        assertFalse(home.adsRemoved);
        assertEquals(View.VISIBLE, ads().getVisibility());
    }

    @Test
    public void removeAds_ownedPurchaseRemovesBannerAndPurchaseMenu() throws Exception {
        // Set before start, so the purchase is already owned when the home screen starts.
        com.b.a.a.a.d.setPurchased("remove_ads", true);
        start();
        assertTrue(home.adsRemoved);
        // An owned purchase leaves no AdView at all, not just a hidden one, and takes both
        // purchase menu items out of use.
        assertNull(home.adView);
        assertEquals(View.GONE, ads().getVisibility());
        assertFalse(menu().findItem(R.id.menu_purchase).isVisible());
        assertFalse(menu().findItem(R.id.menu_remove_ads).isEnabled());
    }

    @Test
    public void purchaseResult_errorShowsItsMessage_successRemovesAds() throws Exception {
        start();
        // A result with code 6 shows activity_purchase_error, then a tab, then the result's own
        // message, and leaves the ads in place.
        home.billingListener.a(new com.b.a.a.a.k(6, "Server error"), null);
        assertEquals(home.getString(R.string.activity_purchase_error) + "\tServer error", latestMessage());
        assertFalse(home.adsRemoved);

        // A result with code 0 for the remove_ads product shows the success message and removes
        // the banner at once.
        home.billingListener.a(new com.b.a.a.a.k(0, "OK"), new com.b.a.a.a.m("remove_ads"));
        assertEquals(home.getString(R.string.activity_purchase_success), latestMessage());
        assertTrue(home.adsRemoved);
        assertEquals(View.GONE, ads().getVisibility());
    }

    @Test
    public void afterSettings_clearedFavouritesAndBookmarkItemsLeaveTheirPages() throws Exception {
        start();
        DictionaryDatabase database = DictionaryDatabase.getInstance(home, null);
        // Adds one favourite, with id 1, and one bookmarked word, with key 2, straight into the
        // database, so both pages have a row to lose later.
        database.toggleFavorite(1);
        SearchResult bookmarked = new SearchResult();
        bookmarked.options.code = 1;
        bookmarked.item.key = 2;
        database.addBookmarkItem(bookmarked);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        final ListView favourites = (ListView) home.getFragmentAt(2).getView().findViewById(R.id.list_favorite_list);
        final ExpandableListView bookmarks = (ExpandableListView) home.getFragmentAt(3).getView().findViewById(R.id.list_bookmark_list);
        settleUntil("the favourite and the bookmarked word", () -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1
                && bookmarks.getExpandableListAdapter() != null
                && bookmarks.getExpandableListAdapter().getChildrenCount(0) == 1);

        // What Settings' clear tasks do, one after the other.
        database.deleteAllFavorites();
        // Only the favourites flag is set, so after pause and resume only the favourites page
        // reloads and the bookmark row stays.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("key_up_fav", true).commit();
        // Pausing and resuming the activity has the same effect as coming back from Settings,
        // which is when home reads these flags.
        getInstrumentation().callActivityOnPause(home);
        getInstrumentation().callActivityOnResume(home);
        animate();
        assertEquals(0, favourites.getAdapter().getCount());
        assertEquals(1, bookmarks.getExpandableListAdapter().getChildrenCount(0));

        database.deleteAllBookmarkItems();
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("key_up_book_itm", true).commit();
        getInstrumentation().callActivityOnPause(home);
        getInstrumentation().callActivityOnResume(home);
        animate();
        assertEquals(0, bookmarks.getExpandableListAdapter().getChildrenCount(0));
        // Resume has already consumed the flag, so reading it again returns false.
        assertFalse(AppSettings.consumeFlag(home, "key_up_book_itm"));
    }

    @Test
    public void afterSettings_nightModeChangeRestartsHome() throws Exception {
        start();
        // A night-mode change is acted on when the activity restarts: home finishes itself, starts
        // a new HomeActivity and clears the flag.
        AppSettings.setNightModeChanged(true, home);
        getInstrumentation().callActivityOnPause(home);
        getInstrumentation().callActivityOnStop(home);
        // onRestart is what checks the flag. Pause and stop come first so the activity is in the
        // state that real Android calls onRestart from.
        getInstrumentation().callActivityOnRestart(home);
        assertTrue(home.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppSettings.isNightModeChanged(home));
    }
}
