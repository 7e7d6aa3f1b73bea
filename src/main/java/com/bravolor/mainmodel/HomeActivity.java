/*
 * Runs the main screen: a ViewPager of BaseFragment pages with a tab strip, plus an overlay that
 * holds one description fragment, always tagged with descFragmentKey. Most dispatch methods fan an
 * event out the same way. They walk every pager position, look each page up by its switcher tag,
 * skip pages not yet created, and then pass the event to the description fragment if one exists.
 * Whether the overlay is open or maximized lives in descriptionShown and descriptionMaximized.
 * These are animated through the yFraction and yWeight properties and saved across recreation
 * together with the two weights. Lifecycle callbacks also set up ads and billing, reapply theme
 * colors, and route volume keys either to a delayed single-press task or to a color change on a
 * quick double press.
 */
package com.bravolor.mainmodel;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStripWithIcon;
import com.bravolor.R;
import com.bravolor.mainmodel.appads.AppAdsManager;
import com.bravolor.mainmodel.appads.AppAdsListener;
import com.bravolor.mainmodel.appads.AppAdsResult;
import com.bravolor.mainmodel.bookmark.AppsFragment;
import com.bravolor.mainmodel.bookmark.BookmarkFragment;
import com.bravolor.mainmodel.bookmark.DescriptionFragment;
import com.bravolor.mainmodel.bookmark.FavoriteFragment;
import com.bravolor.mainmodel.bookmark.HistoryFragment;
import com.bravolor.mainmodel.bookmark.SearchFragment;
import com.bravolor.mainmodel.others.DescriptionArea;
import com.bravolor.mainmodel.others.DescriptionAreaCard;
import com.bravolor.mainmodel.others.DescriptionLayout;
import com.bravolor.mainmodel.speech.DualTtsManager;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.BaseFragment;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.util.PlaybackInterface;
import com.bravolor.mainmodel.util.PlaybackListener;
import com.bravolor.mainmodel.util.RankedEntry;
import com.bravolor.mainmodel.util.SearchResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

import java.io.File;
import java.util.Timer;

public class HomeActivity extends PlaybackBase implements
        android.support.v4.app.FragmentManager.OnBackStackChangedListener,
        MenuItem.OnMenuItemClickListener,
        AppAdsListener, PlaybackInterface {

    /**
     * The overlay that slides vertically through its yFraction property: 1 is fully off screen
     * (the end of closeDescription) and 0 is fully shown (the end of showDescriptionAnimated).
     */
    DescriptionLayout descriptionLayout;
    /**
     * Only its id is used, as the container for every replace transaction that puts a description
     * fragment on screen.
     */
    private FrameLayout descriptionFrameLayout;
    TabPagerAdapter pagerAdapter;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; the two layout weights
     * are stored under the literal keys key_1 and key_2 instead.
     */
    private static String keyDescLayoutMaxed = "desc_lay_maxed";
    private static String keyDescLayoutVisibility = "desc_lay_visibility";
    /**
     * Every description transaction and lookup uses this one tag, so findFragmentByTag returns
     * whichever description fragment is currently in the frame, or null if none is.
     */
    static String descFragmentKey = "desc_fragment_key";

    private static String currentTabIndexKey = "current_tab_index_key";

    /**
     * descriptionArea and descriptionSpace split the vertical space by LinearLayout weights, and
     * every resize animates their yWeight properties together.
     */
    private DescriptionAreaCard descriptionArea;
    private DescriptionArea descriptionSpace;
    private Toolbar toolbar;
    private LinearLayout bottomLine;
    /**
     * Set by maximizeDescription, cleared by restoreDescription, and persisted so a recreated
     * activity comes back maximized.
     */
    private boolean descriptionMaximized;
    private boolean descriptionShown;
    private PlaybackListener actionListener;

    AdView adView;
    public LinearLayout adsLayout;
    AudioManager audioManager;

    /**
     * Times in milliseconds of the last volume-up and volume-down presses, compared against a 250
     * ms double-press window; they start at 0, so the first press always counts as a single press.
     */
    long lastVolumeUpTime;
    long lastVolumeDownTime;

    /**
     * Holds the pending single-press task so a second press inside the window can cancel it before
     * it runs.
     */
    Timer volumeTimer;
    int shownItemId;

    /*for two pane*/
    boolean twoPane;

    /*state*/
    boolean savingState;
    /**
     * Set by openEntry, and in onCreate whenever savedTabIndex is 0.
     */
    boolean tabSwitchPending;
    /**
     * Read from the bundle in onCreate and written back unchanged in onSaveInstanceState; it stays
     * 0 when there is no saved state.
     */
    int savedTabIndex;

    /**
     * Supplies the constant 0 passed as the first argument to onAppListResult, onTextEntered and
     * onAppListLoading.
     */
    public int getNoFlags() {
        return 0;
    }

    /**
     * Gives the toolbar height as a share of the combined height of the two description views,
     * rounded to two decimals. For example, 60 px over 700 px is 0.0857, and Math.round(8.57) /
     * 100 gives 0.09. Without a toolbar it falls back to 0.1.
     */
    private float getToolbarWeight() {
        int totalHeight = descriptionArea.getHeight() + descriptionSpace.getHeight();
        float weight = 0.1f;
        if (toolbar != null) {
            weight = Math.round(((float) toolbar.getHeight() / (float) totalHeight) * 100f) / 100f;
        }
        return weight;
    }

    private PagerSlidingTabStripWithIcon tabStrip;
    private ViewPager pager;

    /**
     * Get the current fragment id.
     * This will be used to get its instance from the <code>FragmentManager</code>
     */
    public static String getFragmentTag(int viewId, long index) {
        // Builds the tag used by getFragmentAt; for example, view id 7 and item id 2 give
        // "android:switcher:7:2".
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * Get the fragment at a specific position in view pager.
     */
    public android.support.v4.app.Fragment getFragmentAt(int index) {
        // Returns null for a position whose fragment has not been created yet, which is why every
        // caller checks for null before using the result.
        String fragId = getFragmentTag(pager.getId(), pagerAdapter.getItemId(index));
        return getSupportFragmentManager().findFragmentByTag(fragId);
    }

    /**
     * Show the descriptionFragment for a specific item.
     */
    public void showDescriptionFragment(int position) {
        // savingState is true from onSaveInstanceState until onResume clears it; committing a
        // transaction after the state is saved makes FragmentManager throw IllegalStateException,
        // so the request is dropped instead.
        if (savingState) return;

        DescriptionFragment fragment = DescriptionFragment.newInstance(position);

        // Each shown entry adds one back-stack entry; onBackStackChanged and onBackPressed both
        // decide what to do from that count.
        getSupportFragmentManager().beginTransaction().
                replace(descriptionFrameLayout.getId(), fragment, descFragmentKey).
                addToBackStack((String) null).
                commit();
    }

    /**
     * Pop the last fragment off the backstack.
     */
    public void popDescriptionFragment() {
        // Nothing is popped here directly: the current description fragment is asked to animate
        // out, and BackStackAnimatorListener receives the animation events. With no fragment under
        // the tag, the call does nothing.
        DescriptionFragment fragment = (DescriptionFragment)
                getSupportFragmentManager().findFragmentByTag(descFragmentKey);

        if (fragment != null) {
            fragment.animateOut(new BackStackAnimatorListener(this));
        }
    }

    // outgoing communication methods ->>>>//////////////////////////////////

    /**
     * Notify fragments of an index change.
     */
    @Override
    public void dispatchFavoriteRemoved(int position, int count) {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // The cast requires every pager page to extend BaseFragment; any other fragment type
            // would throw ClassCastException here and in every similar loop below.
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onFavoriteRemoved(position, count);
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        // The description fragment is notified after all pages, and only if one is currently
        // attached under descFragmentKey.
        if (descFragment != null) {
            descFragment.onFavoriteRemoved(position, count);
        }
    }

    @Override
    public void dispatchBookmarkItemRemoved(int one, int two, int three) {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Same fan-out as dispatchFavoriteRemoved; the three integers are forwarded untouched
            // to every receiver.
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));

            if (fragment != null) {
                fragment.onBookmarkItemRemoved(one, two, three);
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onBookmarkItemRemoved(one, two, three);
        }
    }

    @Override
    public void dispatchBookmarkItemAdded(int source, SearchResult result) {
        // A null result is dropped before any fragment is notified.
        if (result == null) return;

        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Every created page sees the addition first, in pager order, and the description
            // fragment after them.
            BaseFragment fragment = (BaseFragment) getFragmentAt(i);
            if (fragment != null) {
                fragment.onBookmarkItemAdded(source, result);
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onBookmarkItemAdded(source, result);
        }
    }

    @Override
    public void dispatchFavoriteAdded(int source, Item item) {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Pages get onFavoriteAdded with the source and the item unchanged; the description
            // fragment gets the same call afterwards.
            BaseFragment fragment = (BaseFragment) getFragmentAt(i);
            if (fragment != null) {
                fragment.onFavoriteAdded(source, item);
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onFavoriteAdded(source, item);
        }
    }

    /**
     * Only the pager pages hear about history additions; unlike the other dispatchers, the
     * description fragment is not notified.
     */
    @Override
    public void dispatchHistoryAdded(int source, RankedEntry option) {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = (BaseFragment) getFragmentAt(i);
            if (fragment != null) {
                fragment.onHistoryAdded(source, option);
            }
        }
    }

    /**
     * Called by AppAdsManager, which registers this activity as its listener in onCreate; the
     * result reaches each receiver as onAppListResult with flag 0.
     */
    @Override
    public void onAdsResult(AppAdsResult result) {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = (BaseFragment) getFragmentAt(i);
            if (fragment != null) {
                fragment.onAppListResult(getNoFlags(), result);
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onAppListResult(getNoFlags(), result);
        }
    }

    @Override
    public void dispatchBookmarkRemoved(int first, int second) {
        // Both indexes pass through unchanged, first to every created page and then to the
        // description fragment.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onBookmarkRemoved(first, second);
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onBookmarkRemoved(first, second);
        }
    }

    @Override
    public void dispatchBookmarkEmptied(int first, int second) {
        // Same two-step fan-out: onBookmarkEmptied goes to the pages, then to the description
        // fragment if present.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = (BaseFragment) getFragmentAt(i);
            if (fragment != null) {
                fragment.onBookmarkEmptied(first, second);
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onBookmarkEmptied(first, second);
        }
    }

    @Override
    public boolean isDescriptionMaximized() {
        // Reports whether the description area is maximized; it says nothing about data loading.
        // restoreDescription and selectDefaultTab rely on this meaning.
        return descriptionMaximized;
    }

    @Override
    public boolean isDescriptionClosed() {
        // False while the description overlay is shown. onBackPressed,
        // openEntry and the home button all branch on this.
        return !descriptionShown;
    }

    @Override
    public void closeDescription(final Callback callback) {
        // The overlay slides from wherever it is now down to yFraction 1 over 400 ms.
        // descriptionShown is cleared before the slide starts, so isDescriptionClosed() is already true while it
        // runs. onBackPressed passes a null callback here.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(descriptionLayout,
                "yFraction", descriptionLayout.getYFraction(), 1);
        objAnim.setDuration(400);

        descriptionShown = false;
        objAnim.addListener(new FragmentRemoveListener(this, callback));
        objAnim.start();
    }

    /**
     * Fades the overlay's alpha from 1 to 0 over 150 ms. FragmentRemoveAnimatorListener, holding
     * the callback, is attached to that fade. descriptionShown is cleared before the fade starts,
     * so isDescriptionClosed() is already true during it.
     */
    @Override
    public void fadeOutDescription(final Callback callback) {
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(descriptionLayout,
                "yFraction", 0, 1);

        objAnim.setDuration(150);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(descriptionLayout,
                "alpha", 1, 0);
        alphaAnim.setDuration(150);

        descriptionShown = false;
        alphaAnim.addListener(new FragmentRemoveAnimatorListener(this, callback));
        alphaAnim.start();
    }

    /**
     * Only one listener is held; a later call replaces the earlier one. A null listener is
     * allowed, since restoreDescription and maximizeDescription check for it before calling.
     */
    @Override
    public void setListener(PlaybackListener listener) {
        this.actionListener = listener;
    }

    public void showDescriptionAnimated(Action action) {
        // descriptionShown is set before the animation starts, so isDescriptionClosed() turns false at once,
        // not when the slide ends. The overlay moves from yFraction 1 to 0 over 600 ms, and the
        // action is handed to the listener.
        descriptionShown = true;

        final ObjectAnimator objAnim = ObjectAnimator.ofFloat(descriptionLayout,
                "yFraction", 1, 0);
        objAnim.setDuration(600);
        objAnim.setInterpolator(new DecelerateInterpolator(2));
        objAnim.addListener(new HomeRevealAnimatorListener(this, action));

        // The set wraps a single animator, so it plays exactly like starting objAnim on its own.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(objAnim);
        animSet.start();
    }

    /**
     * Like showDescriptionFragment, but with slide-in-from-right and exit-to-left animations. Each
     * linked entry pushes another back-stack entry, so Back then steps through them one at a time
     * via popDescriptionFragment.
     */
    @Override
    public void openLinkedEntry(int pageIndex) {
        DescriptionFragment fragment = DescriptionFragment.newInstance(pageIndex);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter_from_right,
                R.anim.fragment_exit_to_left);

        transaction.replace(descriptionFrameLayout.getId(), fragment, descFragmentKey).
                addToBackStack((String) null);

        transaction.commit();
    }

    /**
     * Forwards the entered text to every created page with flag 0; the description fragment is not
     * told.
     */
    @Override
    public void searchText(String title) {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = (BaseFragment) getFragmentAt(i);
            if (fragment != null) {
                fragment.onTextEntered(getNoFlags(), title);
            }
        }
    }

    /**
     * Asks the fragment at the tab strip's current position for its page key; it returns -1 when
     * that page has not been created yet.
     */
    @Override
    public int getCurrentPageKey() {
        int pos = -1;
        BaseFragment fragment = (BaseFragment) getFragmentAt(tabStrip.currentPosition);

        if (fragment != null) {
            pos = fragment.getPageKey();
        }

        return pos;
    }

    /**
     * Clears favorites in every created page first, then in the description fragment.
     */
    @Override
    public void dispatchFavoritesCleared() {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onFavoritesCleared();
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onFavoritesCleared();
        }
    }

    /**
     * Same order as the other clear events: the pages first, then the description fragment.
     */
    @Override
    public void dispatchBookmarkItemsCleared() {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onBookmarkItemsCleared();
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onBookmarkItemsCleared();
        }
    }

    /**
     * Unlike the event dispatchers, this refreshes the description fragment before the pager
     * pages.
     */
    @Override
    public void refreshFragments() {
        // notity description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.refreshContent();
        }

        // notify view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.refreshContent();
            }
        }
    }

    /**
     * Only the pager pages are asked to hide their keyboards; the description fragment is left
     * alone.
     */
    @Override
    public void hideKeyboards() {
        // notity all fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.hideKeyboard();
            }
        }
    }

    /**
     * Calls onDictionaryLanguageChanged on every created page; the description fragment is not
     * included.
     */
    public void resumeAllFragments() {
        // notity all fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onDictionaryLanguageChanged();
            }
        }
    }

    /**
     * Sends onBookmarksCleared to all created pages and then to the description fragment; onResume
     * calls it when the key_up_book flag is consumed.
     */
    @Override
    public void dispatchBookmarksCleared() {
        // notity all fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onBookmarksCleared();
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onBookmarksCleared();
        }
    }

    /**
     * Sends onHistoryCleared to the pages and then to the description fragment; onResume calls it
     * for the key_up_his flag.
     */
    @Override
    public void dispatchHistoryCleared() {
        // notity all fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onHistoryCleared();
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onHistoryCleared();
        }
    }

    /**
     * Returns true as soon as any fragment reports isSpeaking, checking the description fragment
     * first. dispatchKeyEvent then passes volume keys to the system unchanged, so they adjust
     * volume normally while speech plays.
     */
    public boolean hasActiveFragment() {
        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null && descFragment.isSpeaking()) {
            return true;
        }

        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null && fragment.isSpeaking()) {
                return true;
            }
        }

        return false;
    }

    // incoming communication methods ->>>>//////////////////////////////////

    @Override
    public void onBackPressed() {
        // With the overlay open, a back-stack count above 1 pops the top entry. Otherwise the
        // whole overlay slides down. Example: opening an entry gives count 1, so Back closes the
        // overlay; following a link makes count 2, so Back returns to the first entry.
        if (!isDescriptionClosed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                popDescriptionFragment();
            } else {
                closeDescription(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void restoreDescription() {
        // The early return makes repeated calls harmless: once descriptionMaximized is false,
        // nothing animates.
        if (!isDescriptionMaximized()) {
            return;
        }
        // The listener hears about the restore before the flag is cleared and before the animation
        // starts.
        if (actionListener != null) {
            actionListener.onDescriptionRestored();
        }

        descriptionMaximized = false;

        // One TypedValue is reused for both reads; each float is copied out right after its
        // getValue call, so the second read does not lose the first value.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.description_area_weight, typedValue, true);
        float descAreaWeightInit = typedValue.getFloat();
        getResources().getValue(R.dimen.description_space_weight, typedValue, true);
        float descSpaceWeightInit = typedValue.getFloat();
        // The animation starts from the weights actually in the layout, not from assumed maximized
        // values, so a restore that interrupts a resize still moves smoothly back to the resource
        // defaults over 600 ms.
        float descAreaWeight = ((LinearLayout.LayoutParams) descriptionArea.getLayoutParams()).weight;
        float descSpaceWeight = ((LinearLayout.LayoutParams) descriptionSpace.getLayoutParams()).weight;

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(descriptionArea, "yWeight", descAreaWeight, descAreaWeightInit);
        animator1.setInterpolator(new DecelerateInterpolator(2));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(descriptionSpace, "yWeight", descSpaceWeight, descSpaceWeightInit);
        animator2.setInterpolator(new DecelerateInterpolator(2));

        AnimatorSet objAnim = new AnimatorSet();

        objAnim.setDuration(600);
        objAnim.playTogether(animator1, animator2);
        objAnim.start();
    }

    @Override
    public void maximizeDescription() {
        if (actionListener != null) {
            actionListener.onDescriptionMaximized();
        }
        // This has no isDescriptionMaximized() guard, unlike restoreDescription. It always animates from the resource
        // defaults toward the maximized weights.
        descriptionMaximized = true;

        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.description_area_weight, typedValue, true);
        float descAreaWeightInit = typedValue.getFloat();
        getResources().getValue(R.dimen.description_space_weight, typedValue, true);
        float descSpaceWeightInit = typedValue.getFloat();

        float descAreaWeight;
        float descSpaceWeight;

        // In two-pane mode with an orientation setting other than 1, the description area keeps
        // everything except the toolbar's share. For example, a toolbar weight of 0.09 gives area
        // 0.91 and space 0.09. In every other case the area takes weight 1 and the space 0.
        if (isTwoPane() && AppSettings.getScreenOrientation(this) != 1) {
            descAreaWeight = Math.round((1f - getToolbarWeight()) * 100f) / 100f;
            descSpaceWeight = getToolbarWeight();
        } else {
            descAreaWeight = 1f;
            descSpaceWeight = 0f;
        }

        // Both weights animate together over 600 ms, starting from the resource defaults rather
        // than the current weights.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(descriptionArea, "yWeight", descAreaWeightInit, descAreaWeight);
        animator1.setInterpolator(new DecelerateInterpolator(3));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(descriptionSpace, "yWeight", descSpaceWeightInit, descSpaceWeight);
        animator2.setInterpolator(new DecelerateInterpolator(3));

        AnimatorSet objAnim = new AnimatorSet();

        objAnim.setDuration(600);
        objAnim.playTogether(animator1, animator2);
        objAnim.start();
    }

    @Override
    public void openEntry(int position) {
        // The flag is raised before either branch, so it is already set both when the overlay
        // opens fresh and when it first has to close.
        tabSwitchPending = true;

        // When the overlay is closed, the description fragment is committed first and the overlay
        // then slides in, handing the listener a TabSwitchAction wrapped in a TabIndexUpdater.
        // When it is open, the overlay only slides out, with TabSwitchAction as the close
        // callback, and no new description fragment is created here.
        if (isDescriptionClosed()) {
            showDescriptionFragment(position);
            showDescriptionAnimated(new TabIndexUpdater(new TabSwitchAction(this, position), position));

        } else {
            closeDescription(new TabSwitchAction(this, position));
        }
    }

    @Override
    public void setTwoPane(boolean shuffle) {
        twoPane = shuffle;
    }

    /**
     * Does nothing unless the description is maximized. Otherwise it recomputes the maximized
     * target weights for the current pane mode and orientation and animates there from the weights
     * currently in the layout.
     */
    @Override
    public void resizeMaximizedDescription() {
        Log.v("rotation", "rotation :" + AppSettings.getScreenOrientation(this));
        if (isDescriptionMaximized()) {

            float descAreaWeightInit = ((LinearLayout.LayoutParams) descriptionArea.getLayoutParams()).weight;
            float descSpaceWeightInit = ((LinearLayout.LayoutParams) descriptionSpace.getLayoutParams()).weight;

            float descAreaWeight;
            float descSpaceWeight;
            if (isTwoPane() && AppSettings.getScreenOrientation(this) != 1) {
                descAreaWeight = Math.round((1f - getToolbarWeight()) * 100f) / 100f;
                descSpaceWeight = getToolbarWeight();
            } else {
                descAreaWeight = 1f;
                descSpaceWeight = 0f;
            }

            ObjectAnimator animator1 = ObjectAnimator.ofFloat(descriptionArea, "yWeight", descAreaWeightInit, descAreaWeight);
            animator1.setInterpolator(new DecelerateInterpolator(2));
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(descriptionSpace, "yWeight", descSpaceWeightInit, descSpaceWeight);
            animator2.setInterpolator(new DecelerateInterpolator(2));

            AnimatorSet objAnim = new AnimatorSet();

            objAnim.setDuration(600);
            objAnim.playTogether(animator1, animator2);
            objAnim.start();
        }
    }

    @Override
    public void selectDefaultTab() {
        // pageSelectionEnabled is false only during the setCurrentItem call, so page-change
        // callbacks fired synchronously by it see false. It is set back to true immediately after,
        // while the smooth scroll may still be running.
        pageSelectionEnabled = false;
        // AppSettings.defaultOrderType is used directly as the pager index; createFragment resets
        // it to 0 when it builds the search page.
        pager.setCurrentItem(AppSettings.defaultOrderType, true);
        pageSelectionEnabled = true;

        // Leaving the maximized layout is part of returning to the default tab; restoreDescription
        // itself also checks the flag again.
        if (isDescriptionMaximized()) {
            restoreDescription();
        }
    }

    public boolean isTwoPane() {
        return twoPane;
    }
    // management methods ->>>>//////////////////////////////////////////////

    void showMessage(String message) {
        // The OK button has a null listener, so pressing it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        builder.setPositiveButton(
                android.R.string.ok,
                null
        );
        Log.d("P", "Showing alert dialog: " + message);
        builder.create().show();
    }

    void updateLanguageToggle(TextView title, ImageView iconView) {
        // Primary-language values 0, 1 and 2 each set a short label and a flag icon. Any other
        // value hides both views, and nothing here makes them visible again.
        switch (AppSettings.getPrimaryLanguage(this)) {
            case 0:
                title.setText(R.string.toolbar_lang_type_1_short);
                iconView.setImageResource(R.drawable.ic_flag_11);
                break;

            case 1:
                title.setText(R.string.toolbar_lang_type_2_short);
                iconView.setImageResource(R.drawable.ic_flag_22);
                break;

            case 2:
                title.setText(R.string.toolbar_lang_type_3_short);
                iconView.setImageResource(R.drawable.ic_flag_33);
                break;

            default:
                iconView.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps a page tag to a new fragment, and returns null for any tag it does not know. Creating
     * the search page also resets AppSettings.defaultOrderType to 0 as a side effect.
     */
    public android.support.v4.app.Fragment createFragment(String tag) {
        BaseFragment fragment = null;

        if (tag.equals("key_search")) {
            fragment = new SearchFragment();

            AppSettings.defaultOrderType = 0;
        } else if (tag.equals("key_favorite")) {
            fragment = new FavoriteFragment();

        } else if (tag.equals("key_bookmark")) {
            fragment = new BookmarkFragment();

        } else if (tag.equals("key_history")) {
            fragment = new HistoryFragment();

        } else if (tag.equals("key_apps")) {
            fragment = new AppsFragment();
        }

        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("frr", "frr : onCreate");

        // The night-mode choice is applied before super.onCreate and before any layout is
        // inflated.
        if (AppSettings.isNightMode(getApplicationContext())) {
            AppSettings.applyTheme(true, this);
        } else {
            AppSettings.applyTheme(false, this);

        }

        super.onCreate(savedInstanceState);

        // Every flag gets a default first; the three saved values then overwrite their defaults
        // only when a bundle exists.
        savingState = false;
        tabSwitchPending = false;
        lastVolumeDownTime = 0;
        lastVolumeUpTime = 0;
        shownItemId = -1;
        twoPane = false;
        pageSelectionEnabled = true;
        descriptionShown = false;
        if (savedInstanceState != null) {
            descriptionMaximized = savedInstanceState.getBoolean(keyDescLayoutMaxed, false);
            // A saved descriptionShown flag is restored here, and the overlay is then placed
            // directly at yFraction 0 further down, with no animation.
            descriptionShown = savedInstanceState.getBoolean(keyDescLayoutVisibility, false);
            savedTabIndex = savedInstanceState.getInt(currentTabIndexKey, 0);

        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        // The portrait layout is used while running in a multi-window state; otherwise
        // activity_home_a is inflated. The listener registered just after receives later state
        // changes.
        SMultiWindowActivity smultiwindow = new SMultiWindowActivity(this);

        if (smultiwindow != null && smultiwindow.isMultiWindow()) {
            setContentView(R.layout.activity_home_port);

        } else {
            setContentView(R.layout.activity_home_a);
        }

        smultiwindow.setStateChangeListener(new MultiWindowListener(this));

        // adsLayout must be looked up before setupBilling runs, because setupBilling can call
        // loadAds, which adds the banner to this layout.
        adsLayout = (LinearLayout) findViewById(R.id.ads_layout);

        toolbar = (Toolbar) findViewById(R.id.home_toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);

        // Registering here and then calling onBackStackChanged by hand near the end sets the up
        // button correctly for a back stack restored from saved state.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        descriptionLayout = (DescriptionLayout) findViewById(R.id.descriptionLayout);
        descriptionFrameLayout = (FrameLayout) findViewById(R.id.descriptionFrameLayout);
        descriptionArea = (DescriptionAreaCard) findViewById(R.id.description_area);
        descriptionSpace = (DescriptionArea) findViewById(R.id.description_space);

        final LinearLayout descriptionLeftSpace = (LinearLayout) findViewById(R.id.descriptionLayoutLeftSpace);
        final LinearLayout descriptionRightSpace = (LinearLayout) findViewById(R.id.descriptionLayoutRightSpace);
        final LinearLayout pagerLeftSpace = (LinearLayout) findViewById(R.id.pagerLeftSpace);
        final LinearLayout pagerRightSpace = (LinearLayout) findViewById(R.id.pagerRightSpace);
        final ImageView pagerLeftSpaceImage = (ImageView) findViewById(R.id.pagerLeftSpaceImageView);
        final ImageView pagerRightSpaceImage = (ImageView) findViewById(R.id.pagerRightSpaceImageView);

        setupBilling();

        // The side spacers are arranged only when the orientation setting is 1 and the inflated
        // layout contains the left description spacer. A description position of "1" shows the
        // left description spacer and the right pager spacer, and any other value mirrors that.
        // The other five spacer views are used without null checks, so they must exist whenever
        // the first one does.
        if (AppSettings.getScreenOrientation(this) == 1 && descriptionLeftSpace != null) {
            if (AppSettings.getDescPosType(this).equals("1")) {
                descriptionLeftSpace.setVisibility(View.VISIBLE);
                descriptionRightSpace.setVisibility(View.GONE);
                pagerLeftSpace.setVisibility(View.GONE);
                pagerRightSpace.setVisibility(View.VISIBLE);
                pagerLeftSpaceImage.setVisibility(View.GONE);
                pagerRightSpaceImage.setVisibility(View.VISIBLE);
            } else {
                descriptionLeftSpace.setVisibility(View.GONE);
                descriptionRightSpace.setVisibility(View.VISIBLE);
                pagerLeftSpace.setVisibility(View.VISIBLE);
                pagerRightSpace.setVisibility(View.GONE);
                pagerLeftSpaceImage.setVisibility(View.VISIBLE);
                pagerRightSpaceImage.setVisibility(View.GONE);
            }
        }


        // Restoring both weights directly brings back a maximized or resized description at its
        // saved size without replaying an animation.
        if (savedInstanceState != null) {
            descriptionArea.setYWeight(savedInstanceState.getFloat("key_1"));
            descriptionSpace.setYWeight(savedInstanceState.getFloat("key_2"));
        }

        bottomLine = (LinearLayout) findViewById(R.id.home_bottom_line);

        tabStrip = (PagerSlidingTabStripWithIcon) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // The page list comes from AppSettings.getPages, so pagerAdapter.getCount() sets how many
        // positions every fan-out loop visits.
        pagerAdapter = new TabPagerAdapter(
                this, getSupportFragmentManager(), AppSettings
                .getPages(getApplicationContext())
        );

        pager.setAdapter(pagerAdapter);

        int color = AppSettings.getPrimaryColorValue(this);

        toolbar.setBackgroundColor(color);
        tabStrip.setBackgroundColor(color);

        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for the color to show.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(AppSettings.getPrimaryDarkColorValue(this));
        }

        // 4 dp is converted to pixels for the current screen; for example, a density of 2.0 gives
        // an 8 px gap between pages.
        int pageMargin =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabStrip.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.tab_text_color_inactive));
        tabStrip.setActiveColor(
                android.support.v4.content.ContextCompat.getColor(this, R.color.tab_text_color_active),
                android.support.v4.content.ContextCompat.getColor(this, R.color.tab_text_color_inactive)
        );

        tabStrip.setViewPager(pager);

        // A fresh start or a saved index of 0 marks a tab switch as pending, just as openEntry
        // does.
        if (savedTabIndex == 0) tabSwitchPending = true;

        tabStrip.setOnPageChangeListener(new PageChangeListener(this));

        // A saved open overlay is made visible and placed at yFraction 0 immediately, with no
        // animation.
        if (descriptionShown) {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionLayout.setYFraction(0);

            isDescriptionMaximized();
        }

        // The activity becomes the ads manager's listener before update(false) runs, so results
        // come back through onAdsUpdated and onAdsResult.
        AppAdsManager adsManager = AppAdsManager.getInstance(this);
        adsManager.setListener(this);
        adsManager.update(false);


        onBackStackChanged();

        // The backup folder is created under external storage if it is missing; any exception is
        // printed and ignored so startup continues.
        try {
            File backupDir = new File(Environment.getExternalStorageDirectory(), AppSettings.backupPath);

            if (!backupDir.exists()) {
                backupDir.mkdirs();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppUtils.checkVersionUpgrade(this);
    }

    /**
     * Filled in by onCreateOptionsMenu and null until then, which is why updateMenuState checks
     * each one before using it.
     */
    MenuItem removeAdsSubMenuItem = null;
    MenuItem removeAdsMenuItem = null;
    MenuItem purchaseMenuItem = null;

    /**
     * With ads removed, the remove-ads entries are disabled and the purchase entry is hidden. The
     * banner is also destroyed and its layout hidden. Otherwise loadAds runs only when no AdView
     * exists, so repeated calls do not stack banners.
     */
    public void updateMenuState() {
        if (removeAdsSubMenuItem != null) {
            removeAdsSubMenuItem.setEnabled(!adsRemoved);
        }

        if (removeAdsMenuItem != null) {
            removeAdsMenuItem.setEnabled(!adsRemoved);
        }

        if (purchaseMenuItem != null) {
            if (adsRemoved) {
                purchaseMenuItem.setVisible(false);
            } else {
                purchaseMenuItem.setVisible(true);
            }
        }

        if (adsRemoved) {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }

            if (adsLayout != null) {
                adsLayout.setVisibility(View.GONE);
            }

        } else {
            if (adView == null) {
                loadAds();
            }
        }
    }

    String lastAction = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem langSwitcherItem = menu.findItem(R.id.menu_language_switcher);

        // When two-language support is on, the click handler is attached to the action view's own
        // layout rather than to the menu item, and the toggle shows the current language straight
        // away.
        if (!AppSettings.isTwoLanguageSupported(getApplicationContext())) {
            langSwitcherItem.setVisible(false);
        } else {

            View actionView = langSwitcherItem.getActionView();
            final LinearLayout titleLayout = (LinearLayout) actionView.findViewById(R.id.toolbar_lang_layout);
            final TextView title = (TextView) actionView.findViewById(R.id.toolbar_lang_title);
            final ImageView iconView = (ImageView) actionView.findViewById(R.id.toolbar_lang_image);

            updateLanguageToggle(title, iconView);

            titleLayout.setOnClickListener(new LanguageMenuClickListener(this, titleLayout, title, iconView));
        }

        purchaseMenuItem = menu.findItem(R.id.menu_purchase);

        Log.v("opl", "opl : 1");
        if (purchaseMenuItem != null) {
            // Without in-app purchase support, both the purchase entry and the standalone
            // remove-ads entry are hidden and no click listeners are set.
            if (!AppSettings.isIapSupported(this)) {
                purchaseMenuItem.setVisible(false);
                if (menu.findItem(R.id.menu_remove_ads) != null) {
                    menu.findItem(R.id.menu_remove_ads).setVisible(false);
                }

            } else {
                purchaseMenuItem.setOnMenuItemClickListener(this);

                // The remove-ads entry is looked up inside the purchase submenu, so the purchase
                // item must have a submenu in main_menu.
                removeAdsSubMenuItem = purchaseMenuItem.getSubMenu().findItem(R.id.submenu_remove_ads);
                if (removeAdsSubMenuItem != null) {
                    removeAdsSubMenuItem.setOnMenuItemClickListener(this);

                    removeAdsSubMenuItem.setEnabled(!adsRemoved);
                }

                removeAdsMenuItem = menu.findItem(R.id.menu_remove_ads);
                if (removeAdsMenuItem != null) {
                    Log.v("opl", "opl : setOnMenuItemClickListener");
                    removeAdsMenuItem.setOnMenuItemClickListener(this);
                    removeAdsMenuItem.setEnabled(!adsRemoved);
                }

                if (adsRemoved) {
                    purchaseMenuItem.setVisible(false);
                } else {
                    purchaseMenuItem.setVisible(true);
                }
            }
        }

        return true;
    }

    /**
     * Show the up button only while more than one entry is on the back stack.
     */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Raised before super saves state, so showDescriptionFragment refuses commits from this
        // point on; only the normal path of onResume lowers it again.
        savingState = true;

        super.onSaveInstanceState(outState);
        outState.putBoolean(keyDescLayoutMaxed, descriptionMaximized);
        outState.putBoolean(keyDescLayoutVisibility, descriptionShown);
        outState.putInt(currentTabIndexKey, savedTabIndex);

        // The current weights are saved as they are, so a maximized or mid-animation layout comes
        // back the same size.
        outState.putFloat("key_1", descriptionArea.getYWeight());
        outState.putFloat("key_2", descriptionSpace.getYWeight());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is the only one that returns true without calling super. Every other
        // id, including home, does its own work and then returns whatever the superclass reports.
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.menu_setting) {
            Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
            startActivity(intent);

        } else {
            if (id == R.id.menu_whats_new) {
                AppUtils.showWhatsNew(this);

            } else if (id == R.id.menu_contact) {
                AppUtils.contactDeveloper(this, "contact");

            } else if (id == R.id.menu_share) {
                AppUtils.shareApp(this, "Home");

            } else if (id == R.id.menu_rate) {
                AppUtils.rateApp(this, "Home");

            } else if (id == android.R.id.home) {
                // The home button only pops a stacked description entry; with a single entry on
                // the back stack it leaves the overlay open, unlike Back.
                if (!isDescriptionClosed()) {

                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        popDescriptionFragment();
                    }
                }
            }

            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Does nothing unless ads are supported. Each call builds a new SMART_BANNER AdView, adds it
     * to adsLayout and requests an ad, so callers check adView first.
     */
    public void loadAds() {
        Log.v("ggg", "ggg : init 1");
        if (AppSettings.isAdsSupported(this)) {
            Log.v("ggg", "ggg : init 2");
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AppSettings.getAdUnitId(this));
            adView.setAdListener(new BannerAdListener(this));

            adsLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Tells every created page, then the description fragment, that the app list is loading, with
     * flag 0.
     */
    @Override
    public void onAdsUpdated() {
        // notity view fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = (BaseFragment) getFragmentAt(i);
            if (fragment != null) {
                fragment.onAppListLoading(getNoFlags());
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onAppListLoading(getNoFlags());
        }
    }

    private void setupBilling() {
        if (AppSettings.isIapSupported(this)) {
            // The intent names the billing service action and sets the package explicitly, which
            // bindService needs on Android 5.0 and later for an intent without a component.
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            bindService(serviceIntent, billingServiceConnection, Context.BIND_AUTO_CREATE);

            billingHelper = new com.b.a.a.a.d(this, AppSettings.getIapPublicKey(this));

            // If the billingHelper call throws, ads load immediately instead.
            try {
                billingHelper.a(new InventorySetupListener(this));

            } catch (Exception ex) {
                loadAds();
            }


        } else {
            loadAds();
        }
    }

    /**
     * These listeners and the service connection are built during field initialization and hold a
     * reference to this activity.
     */
    com.b.a.a.a.j purchaseListener = new InventoryListener(this);

    com.b.a.a.a.h billingListener = new PurchaseListener(this);
    com.b.a.a.a.d billingHelper = null;
    com.a.a.a.a_2 serviceBound;

    ServiceConnection billingServiceConnection = new HomeServiceConnection(this);

    /**
     * Starts false on every new instance; updateMenuState and onCreateOptionsMenu read it to
     * enable or hide the ad-related menu entries.
     */
    boolean adsRemoved = false;

    public void onRemoveAds() {
        Log.v("opl", "opl : onRemoveAds");
        try {
            // Uses product id "remove_ads" and request code 10001. An IllegalStateException is
            // reported to the user as a dialog showing its message.
            billingHelper.a(this, "remove_ads", 10001, billingListener, "");

        } catch (IllegalStateException ex) {
            showMessage(ex.getMessage());
        }
    }

    boolean resumed;

    @Override
    protected void onRestart() {
        Log.v("frr", "frr : onRestart");
        super.onRestart();
        Log.v("asdfg", "asdfg : recreate: " + android.support.v7.app.AppCompatDelegate.getDefaultNightMode());

        // After a night-mode change, the flag is cleared before finishing and relaunching with the
        // same intent, so the new instance does not restart again. The restore and recreate flags
        // are cleared in onResume's else branch instead.
        if (AppSettings.isNightModeChanged(this)) {
            AppSettings.setNightModeChanged(false, this);

            finish();
            startActivity(getIntent());

        } else if (AppSettings.isAppRestored(this) || AppSettings.isRecreateActivity(this)) {
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onResume() {
        Log.v("frr", "frr : onResume");
        super.onResume();
        // enterForeground pairs with leaveForeground in onPause.
        enterForeground();

        resumed = true;

        // An existing banner that is not currently on screen is asked for a fresh ad on each
        // resume.
        if (adView != null) {
            if (!adView.isShown()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }

        // On the normal path, colors chosen elsewhere are reapplied to the toolbar, tab strip,
        // bottom line and status bar, and pending change flags are handled.
        if (!AppSettings.isAppRestored(this) && !AppSettings.isRecreateActivity(this)) {
            Log.v("zzz", "zzz : recreate 2");
            int color = AppSettings.getPrimaryColorValue(this);

            toolbar.setBackgroundColor(color);
            tabStrip.setBackgroundColor(color);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(AppSettings.getPrimaryDarkColorValue(this));
            }

            bottomLine.setBackgroundColor(color);

            // A changed-settings flag triggers a refresh and is then reset.
            if (AppSettings.isChangedFlag(this)) {
                refreshFragments();
                AppSettings.setChanged(this, false);
            }

            boolean needUpdate = false;

            // Each flag that is set triggers its own clear dispatch. If any of them fired, all
            // fragments are refreshed once at the end rather than once per flag.
            if (AppSettings.consumeFlag(this, "key_up_book")) {
                needUpdate = true;
                dispatchBookmarksCleared();
            }

            if (AppSettings.consumeFlag(this, "key_up_book_itm")) {
                needUpdate = true;
                dispatchBookmarkItemsCleared();
            }

            if (AppSettings.consumeFlag(this, "key_up_fav")) {
                needUpdate = true;
                dispatchFavoritesCleared();
            }

            if (AppSettings.consumeFlag(this, "key_up_his")) {
                needUpdate = true;
                dispatchHistoryCleared();
            }

            if (needUpdate) {
                refreshFragments();
            }

            // This is the only place savingState is cleared, so description commits stay blocked
            // until a resume takes this branch.
            savingState = false;

        } else {
            // When a restore or recreation was requested, both flags are reset and none of the
            // color or flag handling above runs.
            AppSettings.setAppRestored(this, false);
            AppSettings.setRecreateActivity(this, false);
            Log.v("zzz", "zzz : recreate 1");
        }


    }

    public void animateColorChange() {
        int color = AppSettings.getPrimaryColorValue(this);
        refreshFragments();
        // The new color comes from getPrimaryColorValue and the old one from getPrimaryColor. When
        // they are equal, only the fragment refresh happens and nothing animates.
        int oldColor = AppSettings.getPrimaryColor();

        if (color != oldColor) {
            AnimatorSet animSet = new AnimatorSet();

            // ArgbEvaluator blends each color channel separately; animating the raw ints would
            // pass through unrelated hues.
            ValueAnimator animator1 = ObjectAnimator.ofInt(
                    toolbar, "backgroundColor", oldColor, color
            );
            animator1.setDuration(500);
            animator1.setEvaluator(new ArgbEvaluator());

            ValueAnimator animator2 = ObjectAnimator.ofInt(
                    tabStrip, "backgroundColor", oldColor, color
            );
            animator2.setDuration(500);
            animator2.setEvaluator(new ArgbEvaluator());

            ValueAnimator animator3 = ObjectAnimator.ofInt(
                    bottomLine, "backgroundColor", oldColor, color
            );
            animator3.setDuration(500);
            animator3.setEvaluator(new ArgbEvaluator());

            // The status bar animator starts on its own, only on API 21 and above, and runs in
            // parallel with the set below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator animator4 = ObjectAnimator.ofInt(
                        getWindow(), "statusBarColor", AppSettings.getPrimaryDarkColor(), AppSettings.getPrimaryDarkColorValue(this)
                );
                animator4.setDuration(500);
                animator4.setEvaluator(new ArgbEvaluator());

                animator4.start();
            }

            animSet.play(animator2).
                    with(animator1).with(animator3);
            animSet.start();
        }


    }

    @Override
    protected void onStop() {
        Log.v("frr", "frr : onStop");
        // All speech stops before the fragments get onActivityStop: pages first, then the
        // description fragment.
        DualTtsManager.stopAll();

        // notity all fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onActivityStop();
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onActivityStop();
        }

        super.onStop();
        resumed = false;
    }

    /**
     * Set to true in onCreate and lowered briefly by selectDefaultTab around its setCurrentItem
     * call.
     */
    boolean pageSelectionEnabled;

    @Override
    protected void onDestroy() {
        Log.v("frr", "frr : onDestroy");
        // Speech engines are shut down and the fragments get onActivityDestroy before super.onDestroy.
        // The database is closed only after that.
        DualTtsManager.shutdownAll();
        Log.v("tts", "tts : home: onDestroy");

        // notity all fragments
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BaseFragment fragment = ((BaseFragment) getFragmentAt(i));
            if (fragment != null) {
                fragment.onActivityDestroy();
            }
        }

        // notify description fragment
        BaseFragment descFragment = (BaseFragment) getSupportFragmentManager().
                findFragmentByTag(descFragmentKey);

        if (descFragment != null) {
            descFragment.onActivityDestroy();
        }

        // The database is closed after the fragments were told and the superclass has finished.
        super.onDestroy();
        DictionaryDatabase.getInstance(this, null).closeDatabase();

        // The banner is destroyed, the billing service is unbound when serviceBound is set, and
        // the billingHelper call has any exception swallowed before the reference is dropped.
        if (adView != null) {
            adView.destroy();
        }

        if (serviceBound != null) {
            if (serviceBound != null) {
                unbindService(billingServiceConnection);
            }
        }

        if (billingHelper != null) {
            try {
                billingHelper.a();

            } catch (Exception ex) {
            }
            billingHelper = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // leaveForeground pairs with the enterForeground call in onResume.
        leaveForeground();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        try {
            if (!billingHelper.a(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            // Any exception falls back to default handling, including the NullPointerException
            // raised when billingHelper was never created because in-app purchase is unsupported.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume events are reported as handled without calling super, so they never change the
        // volume while no fragment is speaking; a key-up event on a volume key is consumed with no
        // action.
        boolean handled = true;    // Assume we will handle this ourselves

        int action = event.getAction();
        int keyCode = event.getKeyCode();

        if (!hasActiveFragment()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (action == KeyEvent.ACTION_DOWN) {
                    boolean isUp = (keyCode == KeyEvent.KEYCODE_VOLUME_UP);

                    Log.v("vol", "vol: " + isUp);

                    long timeInterval;
                    int flag = 1;

                    // Volume up compares against its own last press and uses color-cycle flag 2;
                    // volume down uses flag 1.
                    if (isUp) {
                        Log.v("vol", "vol: if up");
                        timeInterval = System.currentTimeMillis() - lastVolumeUpTime;
                        flag = 2;
                    } else {
                        Log.v("vol", "vol: if down");
                        timeInterval = System.currentTimeMillis() - lastVolumeDownTime;
                        flag = 1;
                    }

                    boolean doublePressEnabled = AppSettings.isVolumeDownEnabled(this);
                    int delay = 0;

                    // Example with double press on: volume down at t=1000 schedules a single-press
                    // task with a 250 ms delay. A second down at t=1150 has an interval of 150, so
                    // the task is cancelled and the color cycles. With double press off, the delay
                    // is 0 and the task is scheduled without waiting.
                    if (doublePressEnabled && timeInterval < 250) {
                        if (volumeTimer != null) {
                            volumeTimer.cancel();
                            volumeTimer = null;
                        }

                        AppSettings.cyclePrimaryColor(this, flag);
                        animateColorChange();
                        AppUtils.logAnalyticsEvent("Home", "color", "");

                    } else {
                        if (doublePressEnabled) {
                            delay = 250;
                        }

                        volumeTimer = new Timer();
                        volumeTimer.schedule(new VolumeTimerTask(this, isUp), delay);
                    }

                    // The timestamp is updated on every press, including the second of a pair, so
                    // a third press within 250 ms also counts as a double press.
                    if (isUp) {
                        lastVolumeUpTime = System.currentTimeMillis();
                    } else {
                        lastVolumeDownTime = System.currentTimeMillis();
                    }
                }

            } else {
                handled = super.dispatchKeyEvent(event);
            }

        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both remove-ads entries start the purchase and return true; analytics events are sent
        // only when the application instance exists.
        if (item.getItemId() == R.id.submenu_remove_ads) {
            onRemoveAds();

            if (AnalyticsApplication.getInstance() != null)
                AnalyticsApplication.getInstance().sendEvent("p", "clickedRemoveAd", "submenu");

            return true;

        } else if (item.getItemId() == R.id.menu_remove_ads) {
            onRemoveAds();
            if (AnalyticsApplication.getInstance() != null)
                AnalyticsApplication.getInstance().sendEvent("p", "clickedRemoveAd", "menu");

            return true;

        } else if (item.getItemId() == R.id.menu_purchase) {
            onRemoveAds();
            if (AnalyticsApplication.getInstance() != null)
                AnalyticsApplication.getInstance().sendEvent("p", "clicked", "menu");
        }

        return false;
    }

}
