/*
 * Exercises the description page inside the running app. A word is opened through
 * HomeActivity.openEntry, and the test waits until its title and body show. The tests cover the
 * formatted body and history record, links between entries with back navigation, and speech
 * through Robolectric's TextToSpeech shadow alongside SpeakerAnimator's state. They also cover the
 * text-selection menu, the favourite, bookmark and share buttons, and resizing by button and
 * header swipe. Because results arrive after some delay, each step is followed by await on a
 * condition or by a timed idle of the main looper. Engine start-up is reported by hand through
 * startedSpeech; a test that skips it leaves the engine waiting.
 */
package com.bravolor.mainmodel.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.AppStateReset;
import com.bravolor.mainmodel.HomeActivity;
import com.bravolor.mainmodel.SplashScreenActivity;
import com.bravolor.mainmodel.speech.AnimationState;
import com.bravolor.mainmodel.speech.DualTtsManager;
import com.bravolor.mainmodel.speech.SpeakerAnimator;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The description page in the app as it runs: started from the launcher, a word opened as the
 * pages open it (HomeActivity.openEntry with the entry's id), the shipped dictionary's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class DescriptionFragmentTest extends AppStateReset {

    /**
     * Set by each test from startApp before open; every view helper reads through it.
     */
    HomeActivity home;

    /**
     * Polls up to 30 seconds. Each round advances the main looper's clock by 50 ms, running due
     * messages and timed animations, then sleeps 5 ms for other threads. A timeout fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * Advances the paused main looper by this time, running every message due within it.
     */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static DictionaryDatabase data() {
        return DictionaryDatabase.getInstance(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Turns a title into the entry's key, the id openEntry and the history lookups take.
     */
    static int idOf(String title) {
        return data().getItemByTitle(title, false, false).key;
    }

    TextView text(int id) {
        return (TextView) home.findViewById(id);
    }

    View view(int id) {
        return home.findViewById(id);
    }

    /**
     * Null once the page is closed, which the resize test checks at its end.
     */
    DescriptionFragment page() {
        return (DescriptionFragment) home.getSupportFragmentManager().findFragmentByTag("desc_fragment_key");
    }

    /** Opens a word as the pages do, and waits until its body shows. */
    void open(String title) throws InterruptedException {
        home.openEntry(idOf(title));
        awaitShown(title);
    }

    void awaitShown(String title) throws InterruptedException {
        // The body check keeps a matching title over an empty body from passing.
        await(() -> text(R.id.item_title) != null && title.equals(text(R.id.item_title).getText().toString())
                && text(R.id.item_description).length() > 0);
    }

    String body() {
        return text(R.id.item_description).getText().toString();
    }

    /**
     * Precondition: part occurs in the body, since indexOf would give -1; the first occurrence is
     * selected.
     */
    void select(String part) {
        TextView body = text(R.id.item_description);
        int start = body().indexOf(part);
        Selection.setSelection((Spannable) body.getText(), start, start + part.length());
    }

    /**
     * The resource id the shown drawable was created from, so icons compare as R.drawable ids.
     */
    static int iconOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The last TextToSpeech made, after its engine has started: what it speaks is recorded. */
    static ShadowTextToSpeech startedSpeech() throws InterruptedException {
        // The engine here reports nothing on its own, as aTapWhileTheSpeakerWaitsStartsAgain
        // relies on. So this waits for the page to create one, reports success itself, and idles
        // 100 ms so the page can speak.
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle(100);
        return shadowOf(speech);
    }

    /** Text selection's action mode, as TextView starts it: the system's items, then the page's. */
    ActionMode startSelectionMode() {
        // The page's callback is wrapped so that its create step sees the system items already in
        // the menu and can keep or remove them, as the selection test checks for cut and paste.
        ActionMode.Callback pageCallback = text(R.id.item_description).getCustomSelectionActionModeCallback();
        return text(R.id.item_description).startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(0, android.R.id.selectAll, 0, "Select all");
                menu.add(0, android.R.id.cut, 0, "Cut");
                menu.add(0, android.R.id.copy, 0, "Copy");
                menu.add(0, android.R.id.paste, 0, "Paste");
                return pageCallback.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return pageCallback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return pageCallback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                pageCallback.onDestroyActionMode(mode);
            }
        });
    }

    /**
     * The chooser carries the send intent in EXTRA_INTENT, and the shared text sits inside that.
     */
    static String sharedText(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void opensTwoWordsWithTheirFormattedBodiesAndRecordsThem() throws Exception {
        home = startApp();
        open("house");
        // Headword, phonetics (codes turned into sounds), small print, list and links as text.
        assertTrue(body(), body().startsWith("house [haʊs] noun"));
        assertTrue(body(), body().contains("a building where people live"));
        assertTrue(body(), body().contains("See also greenhouse , lighthouse ."));
        assertFalse(body(), body().contains("<") || body().contains("[t]"));
        // Opening the word records exactly one history entry for it.
        assertEquals(1, data().getHistoryForItem(idOf("house")).size());

        open("Katze");
        assertTrue(body(), body().startsWith("Katze [ˈkatsə] Substantiv, f"));
        assertTrue(body(), body().contains("English: cat"));
        // A German entry shows the language icon with ic_flag_2.
        assertEquals(View.VISIBLE, view(R.id.item_description_lang_icon).getVisibility());
        assertEquals(R.drawable.ic_flag_2, iconOf(view(R.id.item_description_lang_icon)));
        assertEquals(1, data().getHistoryForItem(idOf("Katze")).size());
    }

    @Test
    public void aLinkOpensItsWordOverThisOneAndBackReturns() throws Exception {
        home = startApp();
        open("house");
        Spanned body = (Spanned) text(R.id.item_description).getText();
        // The link is found as the span covering the first character of Haus in the house entry;
        // its click opens that entry over the current one.
        int at = body.toString().indexOf("Haus");
        ClickableSpan[] links = body.getSpans(at, at + 1, ClickableSpan.class);
        links[0].onClick(text(R.id.item_description));
        awaitShown("Haus");
        assertTrue(body(), body().contains("English: house"));

        // Back shows house again, its body rebuilt.
        home.onBackPressed();
        awaitShown("house");
        assertTrue(body(), body().contains("a building where people live"));
        // Shown once, not appended twice.
        assertEquals(body().indexOf("See also"), body().lastIndexOf("See also"));
    }

    @Test
    public void listenSpeaksTheWordInItsLanguageWhileTheSpeakerAnimates() throws Exception {
        // Only US English is available, so the English word is spoken and the speaker ends at
        // STOP.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        home = startApp();
        open("house");
        view(R.id.desc_listen_btn).performClick();
        // Right after the tap, before the engine starts, the speaker is in INIT with its start
        // drawable.
        assertEquals(AnimationState.INIT, SpeakerAnimator.state);
        assertEquals(R.drawable.tts_init_start, iconOf(view(R.id.desc_listen_btn)));

        ShadowTextToSpeech speech = startedSpeech();
        assertEquals("house", speech.getLastSpokenText());
        assertEquals("en", speech.getCurrentLanguage().getLanguage());
        await(() -> SpeakerAnimator.state == AnimationState.STOP);
        assertEquals(R.drawable.tts_init_stop, iconOf(view(R.id.desc_listen_btn)));
    }

    @Test
    public void aSelectionIsSpokenInTheLanguageChosenFromThePopup() throws Exception {
        // German is the only available language, so the popup's choice decides whether speech is
        // possible.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        home = startApp();
        open("house");
        select("Haus");
        view(R.id.desc_listen_btn).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        // Item 1 of the popup's choices sets the selection's speech language, German here by the
        // assertion below.
        choices.performItemClick(null, 1, 1);

        ShadowTextToSpeech speech = startedSpeech();
        assertEquals("Haus", speech.getLastSpokenText());
        assertEquals("de", speech.getCurrentLanguage().getLanguage());
    }

    @Test
    public void anUnsupportedLanguageIsReportedAndItsButtonDisabled() throws Exception {
        // No language is added, so English is unsupported: nothing is spoken, a toast shows, the
        // button is disabled and the speaker stops.
        home = startApp();
        open("house");
        view(R.id.desc_listen_btn).performClick();
        ShadowTextToSpeech speech = startedSpeech();

        assertNull(speech.getLastSpokenText());
        assertEquals(home.getString(R.string.tts_language_is_not_supported), ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.desc_listen_btn).isEnabled());
        assertEquals(AnimationState.STOP, SpeakerAnimator.state);
        // the page's release, as the home screen calls it when destroyed, takes the engine too
        page().onActivityDestroy();
        assertTrue(speech.isShutdown());
    }

    @Test
    public void shuttingAllSpeechDownReleasesTheEngineOfAnUnsupportedLanguage() throws Exception {
        home = startApp();
        open("house");
        view(R.id.desc_listen_btn).performClick();
        ShadowTextToSpeech speech = startedSpeech();
        // shutdownAll reaches this engine even though its language was refused.
        DualTtsManager.shutdownAll();
        assertTrue(speech.isShutdown());
    }

    @Test
    public void anEngineThatFailsToStartStopsTheSpeaker() throws Exception {
        home = startApp();
        open("house");
        view(R.id.desc_listen_btn).performClick();
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        // Start-up fails with ERROR, and the speaker must still return to STOP.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        await(() -> SpeakerAnimator.state == AnimationState.STOP);
        assertEquals(R.drawable.tts_init_stop, iconOf(view(R.id.desc_listen_btn)));
    }

    @Test
    public void aTapWhileTheSpeakerWaitsStartsAgain() throws Exception {
        home = startApp();
        open("house");
        view(R.id.desc_listen_btn).performClick();
        // The engine never reports that it started: the speaker keeps waiting.
        await(() -> SpeakerAnimator.state == AnimationState.WAIT);
        // A second tap while waiting restarts at INIT, and the wait ends once the newest engine
        // has spoken house.
        view(R.id.desc_listen_btn).performClick();
        assertEquals(AnimationState.INIT, SpeakerAnimator.state);
        await(() -> "house".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
    }

    @Test
    public void selectionOffersCopySelectAllShareSearchAndSpeak() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        home = startApp();
        open("house");
        select("building");
        ActionMode mode = startSelectionMode();
        Menu menu = mode.getMenu();
        assertNotNull(menu.findItem(android.R.id.copy));
        assertNotNull(menu.findItem(android.R.id.selectAll));
        assertNull(menu.findItem(android.R.id.cut));
        assertNull(menu.findItem(android.R.id.paste));
        MenuItem speak = menu.findItem(R.id.textview_selection_tts);
        // The speak entry's submenu offers two languages.
        assertEquals(2, speak.getSubMenu().size());

        // The items are clicked through the page's callback directly, since the test started the
        // mode itself.
        text(R.id.item_description).getCustomSelectionActionModeCallback()
                .onActionItemClicked(mode, menu.findItem(R.id.textview_selection_share));
        // The shared text starts with the selection followed by a blank line.
        assertTrue(sharedText(shadowOf(home).getNextStartedActivity()).startsWith("building\n\n"));

        // Each action gets a fresh mode over the same selection.
        mode = startSelectionMode();
        text(R.id.item_description).getCustomSelectionActionModeCallback()
                .onActionItemClicked(mode, mode.getMenu().findItem(R.id.textview_selection_tts_lang_2));
        assertEquals("building", startedSpeech().getLastSpokenText());

        mode = startSelectionMode();
        text(R.id.item_description).getCustomSelectionActionModeCallback()
                .onActionItemClicked(mode, mode.getMenu().findItem(R.id.textview_selection_search));
        // Search copies the selection into the search page's field.
        await(() -> "building".equals(text(R.id.searchView).getText().toString()));
    }

    /**
     * Index of the folder with this label, or -1 while the spinner has no adapter or no such
     * folder; await calls it until the folders load.
     */
    static int folderAt(Spinner folders, String name) {
        for (int i = 0; folders.getAdapter() != null && i < folders.getAdapter().getCount(); i++) {
            if (name.equals(((SearchOptions) folders.getItemAtPosition(i)).label)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void favouriteBookmarkAndShareButtonsDoTheirWork() throws Exception {
        home = startApp();
        open("house");
        int house = idOf("house");

        view(R.id.desc_favorite_btn).performClick();
        idle(1000);
        // Adding is immediate: the filled heart shows and house is the first favourite returned.
        assertEquals(R.drawable.ic_heart_grey600_36dp, iconOf(view(R.id.desc_favorite_btn)));
        assertEquals(house, ((Item) data().getFavorites(0).get(0)).key);
        // Removing asks first.
        view(R.id.desc_favorite_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        // Confirming removal restores the outline heart and empties the favourites.
        assertEquals(R.drawable.ic_heart_outline_grey600_36dp, iconOf(view(R.id.desc_favorite_btn)));
        assertTrue(data().getFavorites(0).isEmpty());

        // No count shows while the word is in no folder.
        assertEquals(View.GONE, view(R.id.desc_bookmark_btn_txt).getVisibility());
        view(R.id.desc_bookmark_btn_lyt).performClick();
        idle(500);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sdsds");
        Spinner folders = (Spinner) dialog.getDialog().findViewById(R.id.bookmarkSpinner);
        // Waits for the dialog's folders to load, then picks the main bookmark folder by its
        // string resource title.
        await(() -> folderAt(folders, home.getString(R.string.main_bookmark_title)) >= 0);
        folders.setSelection(folderAt(folders, home.getString(R.string.main_bookmark_title)));
        idle(100);
        dialog.getDialog().findViewById(R.id.acceptButton).performClick();
        idle(500);
        // The bookmark button now counts one folder and shows the count.
        assertEquals("1", text(R.id.desc_bookmark_btn_txt).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.desc_bookmark_btn_txt).getVisibility());

        view(R.id.desc_share_btn).performClick();
        String shared = sharedText(shadowOf(home).getNextStartedActivity());
        // The share text starts with the headword, a blank line, then the body.
        assertTrue(shared, shared.startsWith("house\n\nhouse [haʊs] noun"));
    }

    /**
     * A vertical drag from fromY to toY in three events 10 ms apart at x 100: down, a move
     * halfway, then up.
     */
    void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void maximisesAndRestoresByButtonAndHeaderSwipeThenCloses() throws Exception {
        home = startApp();
        open("house");
        // The resize is given 700 ms of looper time before the state is read.
        view(R.id.item_description_resize).performClick();
        idle(700);
        assertTrue(home.isDescriptionMaximized());
        assertEquals(R.drawable.ic_fullscreen_exit_grey600_36dp, iconOf(view(R.id.item_description_resize)));

        // A downward swipe on the header restores the page, and an upward one maximises it again.
        swipe(view(R.id.description_header), 10, 400);
        idle(700);
        assertFalse(home.isDescriptionMaximized());
        assertEquals(R.drawable.ic_fullscreen_grey600_36dp, iconOf(view(R.id.item_description_resize)));
        swipe(view(R.id.description_header), 400, 10);
        idle(700);
        assertTrue(home.isDescriptionMaximized());

        view(R.id.item_description_close).performClick();
        idle(1000);
        // Closing removes the fragment, so the tag lookup finds nothing.
        assertNull(page());
    }
}
