/*
 * A search page that keeps a single results list shared with SearchResultAdapter. Event callbacks
 * edit Items in that list in place and then notify the adapter. onCreate loads the first page (the
 * alphabet list, or searchItems with an empty query at offset 0), and onCreateView wraps that same
 * list in the adapter, so onCreate must run first. A new search goes through startSearch
 * (SearchTask with a SearchCallback) or searchFor (ResultsLoadTask). Both cancel the previous
 * task, so at most one search task is referenced at a time. Further pages come from SearchWorker,
 * which fills pendingResults and posts updateResultsRunnable to the UI thread.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.BaseFragment;
import com.bravolor.mainmodel.util.DictionaryDatabase;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.ListenerBase;
import com.bravolor.mainmodel.util.PlaybackBase;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.mainmodel.util.SearchResult;
import com.bravolor.mainmodel.others.SearchResultAdapter;
import com.bravolor.mainmodel.others.SearchResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page of the dictionary. It shows a paged result list from DictionaryDatabase and mirrors
 * selection, option and favorite events raised by other pages. Each event callback ignores events
 * whose type equals getPageKey(), so the page never reacts to its own broadcasts.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener, SearchResultListener{
    EditText searchField;
    /**
     * This is the same list instance the adapter receives in onCreateView, so in-place edits reach
     * the screen once notifyDataSetChanged is called.
     */
    List results;
    /**
     * Written by SearchWorker with the next page and consumed by updateResultsRunnable on the UI
     * thread.
     */
    List pendingResults;
    DictionaryDatabase database;
    SearchResultAdapter resultsAdapter;
    ListView resultsList;
    /**
     * Row offset passed to searchItems. It is 0 for the first page, and SearchWorker adds 100 per
     * page, so the third page is requested at 200.
     */
    int searchOffset;
    boolean canLoadMore;

    String searchText = "";
    /**
     * Survives recreation through the saved state. It keeps onCreate from resetting the filter
     * flags again after a restore.
     */
    boolean fragmentCreated;
    public static String KEY_SEARCH_TEXT = "key_search_text";
    public static String KEY_FRAGMENT_CREATED = "key_fragment_created";
    /**
     * onCreate writes this key into the bundle it received.
     */
    public static String KEY_ONCREATE_CALLED = "key_oncreate_called";
    public static int SEARCH_TYPE = 1;
    ImageView speechButton;
    /**
     * Must stay a compile-time constant because onActivityResult uses it as a switch case label.
     */
    private final int speechRequestCode = 100;
    AsyncTask searchTask;
    SearchCallback searchCallback;
    ImageView filterButton;
    LinearLayout descriptionLayout;
    LinearLayout notFoundLayout;
    CardView searchCardView;
    /**
     * True from onCreate until the first onCreateView. Any later view creation without a new
     * onCreate builds its SearchState with enabled set to false.
     */
    boolean createPending;
    Runnable updateResultsRunnable;
    Runnable searchWorker;
    View searchBox;


    /**
     * Event callbacks compare an event's type with this key to skip events this page dispatched
     * itself.
     */
    @Override
    public int getPageKey() {
        return SEARCH_TYPE;
    }

    @Override
    public void onFavoriteRemoved(int type, int index) {
        if(getPageKey() == type){
            return;
        }
        // The lookup relies on Item equality by key, so a throwaway Item carrying only the key
        // finds the stored entry. The favorite change is made on the stored entry, not on the probe.
        Item item = new Item();
        // Here index is an entry key, not a list position.
        item.key = index;
        if(results.contains(item)){
            int itemIndex = results.indexOf(item);
            // The stored element is fetched because the probe itself is not in the list.
            item = (Item) results.get(itemIndex);
            item.favorite = 0;
            resultsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBookmarkItemRemoved(int type, int value, int index) {
        if(getPageKey() == type){
            return;
        }
        // The entry is found by key. Within it, the option equal to a SearchOptions built from
        // value as a float (value 3 gives 3.0f) is removed, and only the first match is taken out.
        int itemIndex = results.indexOf(new Item(index));
        if(itemIndex > -1) {

            Item item = (Item) results.get(itemIndex);
            if(item.items != null) {
                int optionsIndex = item.items.indexOf(new SearchOptions((float) value));
                if (optionsIndex > -1) {
                    item.items.remove(optionsIndex);
                    resultsAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void onBookmarkRemoved(int type, int value) {
        if(type == getPageKey()){
            return;
        }
        boolean refresh = false;
        // This scans every entry, not just one key, removing the matching option from each. The
        // adapter is notified once at the end, and only if something changed.
        for(int i = 0; i < results.size(); i++) {
            Item item = (Item) results.get(i);
            if(item.items != null) {
                int optionsIndex = item.items.indexOf(new SearchOptions((float) value));
                if (optionsIndex > -1) {
                    item.items.remove(optionsIndex);
                    refresh = true;
                }
            }
        }
        if(refresh){
            resultsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBookmarkItemAdded(int type, SearchResult result) {

        if(getPageKey() == type){
            return;
        }
        // Entries not currently loaded in results are ignored; their options are rebuilt when the
        // list is reloaded.
        int itemIndex = results.indexOf(result.item);
        if(itemIndex > -1) {

            Item item = (Item) results.get(itemIndex);
            // The options list is created lazily. onBookmarkItemsCleared and onBookmarksCleared set it back to
            // null, so null and empty both mean no options.
            if( item.items == null){
                item.items = new ArrayList<SearchOptions>();
            }
            item.items.add(result.options);
            resultsAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onBookmarkEmptied(int type, int count) {
        if(type == getPageKey()){
            return;
        }
        boolean refresh = false;
        // Same scan as onBookmarkRemoved, using count as the option value to match.
        for(int i = 0; i < results.size(); i++) {
            Item item = (Item) results.get(i);
            if(item.items != null) {
                int optionsIndex = item.items.indexOf(new SearchOptions((float) count));
                if (optionsIndex > -1) {
                    item.items.remove(optionsIndex);
                    refresh = true;
                }
            }
        }
        if(refresh){
            resultsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteAdded(int type, Item item) {

        if(getPageKey() == type){
            return;
        }
        int index = results.indexOf(item);
        if(index > -1) {
            // The parameter is reassigned to the list's own element, so the favorite flag is set
            // on the object the adapter displays.
            item = (Item) results.get(index);
            item.favorite = 1;
            resultsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBookmarkItemsCleared() {
        // There is no page-key check here: the clear applies whatever page raised it. Setting
        // items to null lets onBookmarkItemAdded recreate the list later.
        if(results != null) {
            for (Object result : results) {
                Item item = (Item) result;
                if (item.items != null) {
                    item.items.clear();
                    item.items = null;
                }
            }
        }
    }

    private void showSearchFieldFocus(){
        // The cast assumes the host activity extends PlaybackBase.
        PlaybackBase activity = (PlaybackBase) getActivity();
        if(!activity.isDescriptionClosed()){
            activity.closeDescription(null);
        }
    }

    @Override
    public void onBookmarksCleared() {
        if(results != null) {
            for (Object result : results) {
                Item item = (Item) result;
                if (item.items != null) {
                    item.items.clear();
                    item.items = null;
                }
            }
        }
    }

    @Override
    public void onTextEntered(int type, String enteredText) {

        // Cleanup order is trim, hyphens to spaces, trim, strip special characters, trim. Because
        // hyphens become spaces before the first-word cut below, a hyphenated term is searched by
        // its first part only. If nothing is left, nothing happens.
        String query = AppUtils.stripSpecialChars(enteredText.trim().replace("-", " ").trim(), getActivity()).trim();
        if(!query.isEmpty()){
            // A new typed query drops the active filter, and the button goes back to the plain
            // outline icon to match.
            AppSettings.resetFlags(getActivity());
            if(filterButton != null) {
                filterButton.setImageResource(R.drawable.ic_filter_outline_grey600_36dp);
            }
            // After the trims the text cannot start with a space, so any space gives an index
            // above 0. For example, "ab cd" has index 2 and becomes "ab".
            int index = query.indexOf(" ");
            if(index > 0){
                query = query.substring(0, index);
            }
            // The callback is kept in a field and the search starts from offset 0.
            searchCallback = new ResultsLoadListener(this, query);
            startSearch(query, 0, searchCallback);
        }
    }

    @Override
    public void onRowClicked(int rowId) {
        hideKeyboard();
        Item item = null;
        // rowId is a position in results. An out-of-range position is logged and the click is
        // ignored.
        try{
            item = (Item) results.get(rowId);
        }
        catch(IndexOutOfBoundsException ex){
            ex.printStackTrace();
        }
        if(item == null) {
            return;
        }
        // Secondary rows put their name into the search field, which fires the field's text
        // watcher. Other rows open the entry by its key.
        if(item.type == Item.TYPE_SECONDARY){
            if(searchField != null){
                searchField.setText(item.name);
                searchField.clearFocus();
            }
        }
        else{
            PlaybackBase activity = (PlaybackBase)getActivity();
            activity.openEntry(item.key);
        }

    }

    @Override
    public void onDictionaryLanguageChanged() {
        Log.v("opp", "opp : updateDictionaryLanguage");
        if(searchField != null) {
            String text = searchField.getText().toString();
            // Setting the same text again fires the field's TextWatcher, so the current query is
            // searched once more under the new language.
            searchField.setText(text);
        }
    }

    @Override
    public void onFavoritesCleared() {
        if(results != null) {
            // There is no page-key check and no adapter notification; favorites on every loaded
            // entry are set to 0.
            for (Object result : results) {
                Item item = (Item) result;
                item.favorite = 0;
            }
        }

    }

    @Override
    public void hideKeyboard() {
        if(searchField != null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            searchField.clearFocus();
        }
    }

    @Override
    public void refreshContent() {
        // The adapter is null until onCreateView has run.
        if(resultsAdapter != null) {
            resultsAdapter.refreshSettings();
            resultsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteChanged(Item item) {
        // The database toggle decides the direction. The event is dispatched with this page's key,
        // so this page's own handlers skip it. Results other than removed or added dispatch
        // nothing.
        int result = database.toggleFavorite(item.key);
        if(result == DictionaryDatabase.RESULT_REMOVED){
            ((ListenerBase)getActivity()).dispatchFavoriteRemoved(getPageKey(), item.key);
            AppUtils.logAnalyticsEvent("Favorite", "delete", ""+item.key);
        }
        else if(result == DictionaryDatabase.RESULT_ADDED){
            ((ListenerBase)getActivity()).dispatchFavoriteAdded(getPageKey(), item);
            AppUtils.logAnalyticsEvent("Favorite", "add", ""+item.key);
        }
    }


    @Override
    public void onBookmarkClicked(Item word) {
        if(!((PlaybackBase)getActivity()).isDescriptionClosed()){
            ((PlaybackBase)getActivity()).closeDescription(null);
        }
        AppUtils.logAnalyticsEvent("Bookmark", "ShowDialog", "from search list");
        // The dialog is created for the entry's key, not for its list position.
        AddBookmarkFragment bookmarkDialog = AddBookmarkFragment.newInstance(word.key);
        try {
            bookmarkDialog.show(getFragmentManager(), "sdsds");
        }
        catch(Exception ex){

        }
    }
    private void startVoiceSearch(){
        // With one language, the recognizer language comes straight from settings. With two,
        // primaryLanguage 0 or 1 picks the first or second language. Any other value lets the user
        // choose from a popup anchored on the speech button.
        boolean twoLanguages = AppSettings.isTwoLanguageSupported(getActivity());
        AppSettings.getSrLanguage(getActivity());
        if(!twoLanguages){
            startSpeechRecognition(AppSettings.getSrLanguage(getActivity()));
        }
        else{
            int primaryLanguage = AppSettings.getPrimaryLanguage(getActivity());
            // An unsupported language produces a toast that names it, instead of starting
            // recognition.
            if(primaryLanguage == 0){
                String language;
                if(AppSettings.isSrSupportLang1(getActivity())) {
                    language = AppSettings.getSrLang1(getActivity());
                    startSpeechRecognition(language);
                }
                else{
                    String langDescription = getActivity().getResources().getString(R.string.first_lang_desc);
                    String message = getActivity().getResources().getString(R.string.activity_speech_not_supported_for_language, langDescription);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                }
            }
            else if(primaryLanguage == 1){
                String language;
                if(AppSettings.isSrSupportLang2(getActivity())) {
                    language = AppSettings.getSrLang2(getActivity());
                    startSpeechRecognition(language);
                }
                else{
                    String langDescription = getActivity().getResources().getString(R.string.second_lang_desc);
                    String message = getActivity().getResources().getString(R.string.activity_speech_not_supported_for_language, langDescription);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
            else{
                // let the user pick which language to recognize
                android.support.v7.view.menu.MenuBuilder menu = new android.support.v7.view.menu.MenuBuilder(getActivity());

                getActivity().getMenuInflater().inflate(R.menu.speech_recognize_menu, menu);
                final android.support.v7.view.menu.MenuPopupHelper popupMenu = new android.support.v7.view.menu.MenuPopupHelper(getActivity(), menu, speechButton);
                popupMenu.setForceShowIcon(true);
                popupMenu.show();
                if(popupMenu.getPopup() != null) {
                    // The popup helper is passed to the listener so it can dismiss the menu after
                    // a pick.
                    popupMenu.getPopup().getListView().setOnItemClickListener(new SpeechLanguageItemClickListener(this, popupMenu));
                }
            }
        }
    }
    public void startSpeechRecognition(String language){
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.activity_speech_prompt));
        try {
            // The request code ties the recognizer's reply to onActivityResult. If no activity
            // handles the intent, a toast is shown. The analytics event is logged in both cases.
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(), getString(R.string.activity_speech_not_supported), Toast.LENGTH_SHORT).show();
        }
        AppUtils.logAnalyticsEvent("SpeechRecognize", "show", "");
    }
    private void showFilterDialog() {
        String[] matchCriteriaList = getActivity().getResources().getStringArray(R.array.match_criteria_list);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.match_criteria));
        // The stored flag is the pre-checked index, and the tapped index is passed to
        // FilterDialogClickListener as which.
        builder.setSingleChoiceItems(matchCriteriaList, AppSettings.getCurrentFlag(getActivity()), new FilterDialogClickListener(this));
        builder.create().show();
        AppUtils.logAnalyticsEvent("Filter", "show", "");
    }
    /**
     * Cancels any running task, resets paging (offset 0, canLoadMore true) and records the query
     * as searchText. ResultsLoadTask runs on the thread-pool executor, so it can run alongside
     * other AsyncTasks.
     */
    public void searchFor(String query){
        if(searchTask != null){
            searchTask.cancel(true);
            searchTask = null;
        }
        canLoadMore = true;
        searchOffset = 0;
        searchText = query;
        searchTask = new ResultsLoadTask(this);
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }
    /**
     * Unlike searchFor, this leaves searchOffset and canLoadMore unchanged and hands the offset to
     * SearchTask. execute() uses the default serial executor.
     */
    public void startSearch(String query, int offset, SearchCallback callback){
        if(searchTask != null){
            searchTask.cancel(true);
            searchTask = null;
        }
        searchTask = new SearchTask(this, query, offset, callback);
        searchTask.execute("");
    }

    /**
     * Both sets start at once, but the grow set waits 100 ms, exactly the length of the shrink.
     * The button therefore goes 1 to 0.8 in 100 ms, then 0.8 to 1.2 to 1 in 200 ms, for 300 ms in
     * total. The listener on shrinkX swaps the icon at scale 0.8.
     */
    public void animateFilterIcon(final int drawable){
        AnimatorSet shrinkSet = new AnimatorSet();
        AnimatorSet growSet = new AnimatorSet();
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(filterButton, "scaleX", 1f, 0.8f);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(filterButton, "scaleY", 1f, 0.8f);
        shrinkX.addListener(new FilterIconAnimatorListener(this, drawable));
        ObjectAnimator growX = ObjectAnimator.ofFloat(filterButton, "scaleX", 0.8f,1.2f, 1f);
        ObjectAnimator growY = ObjectAnimator.ofFloat(filterButton, "scaleY", 0.8f, 1.2f, 1f);
        growSet.play(growX).with(growY);
        growSet.setDuration(200);
        growSet.setStartDelay(100);
        shrinkSet.setDuration(100);
        shrinkSet.play(shrinkY).with(shrinkX);
        shrinkSet.start();
        growSet.start();
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == speechButton.getId()) {
            startVoiceSearch();

        }
        else if(v.getId() == searchField.getId()){
            showSearchFieldFocus();
        }
        else if(v.getId() == filterButton.getId()){
            showFilterDialog();
        }
    }

    /**
     * Restores searchText and fragmentCreated from the saved state. Filter flags are reset only on
     * a first creation, and the first page of results is loaded here, before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPending = true;
        Log.v("tempp", "tempp :oncreate ");
        searchOffset = 0;
        if(savedInstanceState != null){
            searchText = savedInstanceState.getString(KEY_SEARCH_TEXT, "");
            fragmentCreated = savedInstanceState.getBoolean(KEY_FRAGMENT_CREATED, false);
            savedInstanceState.putBoolean(KEY_ONCREATE_CALLED, true);
        }
        if(!fragmentCreated){
            AppSettings.resetFlags(getActivity());
        }
        fragmentCreated = true;
        setHasOptionsMenu(true);


        database = DictionaryDatabase.getInstance(getActivity(), null);
        // In alphabet mode the starting list is the alphabet. Otherwise it is the first page of an
        // empty-query search.
        if(AppSettings.isShowAlphabet(getActivity())){
            results = database.getAlphabetList();
        }
        else {
            results = database.searchItems("", searchOffset);
        }
        canLoadMore = true;
        // Both runnables are created once per fragment instance and reused for every page load.
        searchWorker = new SearchWorker(this);
        updateResultsRunnable = new PendingItemsAdder(this);
    }
    public void setNotFoundVisible(int visible){

        // The slide-in runs only from INVISIBLE. The slide goes from -10 px to 0 in 100 ms, and
        // FilterListAnimatorListener takes over when it starts. Any other value hides the layout
        // with INVISIBLE, so it keeps its space and the next VISIBLE call animates again.
        if(visible == View.VISIBLE){

            if(notFoundLayout.getVisibility() == View.INVISIBLE) {
                int translateLength = -10;
                ObjectAnimator translationEmpty = ObjectAnimator.ofFloat(notFoundLayout,
                    "translationY", translateLength, 0);
                translationEmpty.setDuration(100);
                translationEmpty.setInterpolator(new AccelerateInterpolator());
                translationEmpty.addListener(new FilterListAnimatorListener(this));
                translationEmpty.start();
            }
        }else{
            notFoundLayout.setVisibility(View.INVISIBLE);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final SearchState state = new SearchState(this);
        if(container != null) {
            container.getChildCount();
        }
        // Only the first view built after onCreate gets an enabled SearchState; later views are
        // built with it disabled.
        if(!createPending){
            state.enabled = false;
        }
        else{
            createPending = false;
        }
        View searchView = inflater.inflate(R.layout.page_search, container, false);
        // This view is looked up in the activity's hierarchy, not in the inflated page.
        descriptionLayout = (LinearLayout) getActivity().findViewById(R.id.descriptionLayout);

        notFoundLayout = (LinearLayout) searchView.findViewById(R.id.notFound);
        searchField = (EditText) searchView.findViewById(R.id.searchView);
        searchCardView = (CardView) searchView.findViewById(R.id.searchViewCardView);
        filterButton = (ImageView) searchView.findViewById(R.id.search_filter);
        speechButton = (ImageView) searchView.findViewById(R.id.search_recognize_speech);
        resultsList = (ListView) searchView.findViewById(R.id.list_search);
        searchBox = searchView.findViewById(R.id.searh_box_id);

        speechButton.setOnClickListener(this);

        String lang = AppSettings.getTtsFirstLang(getActivity());

        // The button is shown only when speech recognition is supported and enabled for the first
        // TTS language. Every other case hides it with GONE.
        boolean hideSpeechButton = true;
        if(!AppSettings.isSrSupported(getActivity())){
            hideSpeechButton = true;
        }
        else{
            if(!AppSettings.isRecognizeEnabled(lang, getActivity())){
                hideSpeechButton = true;
            }
            else{
                hideSpeechButton = false;
            }
        }
        if(hideSpeechButton){
            speechButton.setVisibility(View.GONE);
        }


        searchField.addTextChangedListener(new QueryWatcher(this, state));
        searchField.setOnKeyListener(new BackKeyListener(this));
        searchField.setOnClickListener(this);
        searchField.setOnFocusChangeListener(new FocusChangeListener(this));
        searchField.setOnTouchListener(new ClearButtonTouchListener(this));

        if(!AppSettings.isSearchFilterSupported(getActivity())){
            filterButton.setVisibility(View.GONE);
        }
        else{
            filterButton.setOnClickListener(this);

            // The starting icon follows whether a filter flag is currently stored.
            if(AppSettings.hasCurrentFlag(getActivity())){
                filterButton.setImageResource(R.drawable.ic_filter_remove_outline_grey600_36dp);
            }
            else{
                filterButton.setImageResource(R.drawable.ic_filter_outline_grey600_36dp);
            }
        }
        // The adapter gets the results list built in onCreate and highlights the current
        // searchText.
        resultsAdapter = new SearchResultAdapter(getActivity(), results);
        resultsAdapter.setListener(this);
        resultsAdapter.setQuery(searchText);
        resultsList.setAdapter(resultsAdapter);
        resultsList.setOnTouchListener(new KeyboardDismissListener(this));
        resultsList.setOnScrollListener(new LoadMoreScrollListener(this));

        // The page takes focus so that key events reach its BackKeyListener as well as the one on
        // the search field.
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();

        searchView.setOnKeyListener(new BackKeyListener(this));
        Log.v("tempp", "tempp :" + searchField.getText() + " : child count: " + (container != null ? container.getChildCount() : 0));
        return searchView;
    }
    @Override
    public void onSaveInstanceState(Bundle out){
        // These two values are what onCreate reads back on recreation.
        out.putBoolean(KEY_FRAGMENT_CREATED, fragmentCreated);
        out.putString(KEY_SEARCH_TEXT, searchText);
        super.onSaveInstanceState(out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case speechRequestCode: {
                if (resultCode == Activity.RESULT_OK && null != intent) {
                    ArrayList<String> result = intent
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first recognition hypothesis replaces the field's text, which fires its
                    // text watcher. The cursor is then moved to the end.
                    searchField.setText(result.get(0));
                    searchField.setSelection(searchField.getText().length());
                }
                break;
            }

        }
    }
}
