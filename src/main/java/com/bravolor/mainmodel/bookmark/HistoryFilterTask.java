/*
 * Reloads the history list for a newly chosen filter tab and animates the switch. On the main
 * thread, onPreExecute swaps a spinning LoadingView into the alert area and moves the list away.
 * loadInBackground then queries the database with the period value in args[0] and the fragment's
 * offset. showResult either brings the list back with the new rows or shows the empty-result
 * message. HistoryFragment.onClick starts the task with the period value and tab number as
 * arguments, after setting tabsEnabled to false.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.others.BackgroundTask;
import com.bravolor.mainmodel.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

class HistoryFilterTask extends BackgroundTask {
    /**
     * The tab number, from args[1].
     */
    int tabId;
    /**
     * Rows for the chosen period; loadInBackground replaces the initial empty list with the query
     * result.
     */
    List results;
    final HistoryFragment fragment;

    HistoryFilterTask(HistoryFragment fragment) {
        results = new ArrayList();
        this.fragment = fragment;
    }

    protected String loadInBackground(final String... args) {
        // Both args are decimal strings built by String.valueOf in HistoryFragment.onClick; a
        // non-numeric value would throw NumberFormatException here.
        this.tabId = Integer.parseInt(args[1]);
        results = fragment.database.getHistory(Integer.parseInt(args[0]), fragment.offset);
        try {
            // The result is held back 700 ms after the query, so showResult runs no sooner than
            // that after the load starts.
            Thread.sleep(700);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void showResult(final String result) {
        super.onPostExecute(result);
        // When rows were found, the adapter's contents are replaced, the list returns to its top,
        // and the list and alert move in opposite directions.
        if (results.size() > 0) {
            fragment.adapter.clear();
            fragment.adapter.addAll(results);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setSelectionAfterHeaderView();
            AnimatorSet set = new AnimatorSet();
            // Only end values are given, so the list animates from where onPreExecute left it
            // (translationY 300, alpha 0) back to 0 and 1.
            ObjectAnimator slideUp = ObjectAnimator.ofFloat(fragment.listView, "translationY", 0);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fragment.listView, "alpha", 1);
            slideUp.setInterpolator(new AccelerateInterpolator());
            // At the same time the alert, which holds the LoadingView, slides up 500 pixels, out
            // of sight.
            ObjectAnimator slideDown = ObjectAnimator.ofFloat(fragment.alertLayout, "translationY", 0, -500);
            slideUp.setStartDelay(100);
            fadeIn.setStartDelay(100);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(300);
            set.addListener(new FilterAnimationListener(this));
            set.play(slideUp).with(fadeIn).with(slideDown);
            set.start();
            return;
        }
        // When no rows were found, the list is emptied and hidden. The alert slides away, then
        // comes back from 300 pixels below while fading in.
        fragment.adapter.clear();
        fragment.listView.setVisibility(View.INVISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(fragment.alertLayout, "translationY", 300, 0);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fragment.alertLayout, "alpha", 0, 1);
        slideUp.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(fragment.alertLayout, "translationY", 0, -500);
        slideUp.addListener(new EmptyResultAnimatorListener(this));
        // slideDown plays first, then the fade-in and slide-in run together.
        set.play(fadeIn).with(slideUp).after(slideDown);
        set.start();
    }

    // route the untyped task callbacks to the typed handlers
    @Override
    protected Object doInBackground(Object... params) {
        return loadInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading indicator is 50 dp square and uses the current primary color.
        LoadingView loadingView = new LoadingView(fragment.getActivity());
        loadingView.setIndeterminate(true);
        loadingView.setColor(AppSettings.getPrimaryColorValue(fragment.getActivity()));
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dpToPx(50, fragment.getActivity()), AppUtils.dpToPx(50, fragment.getActivity())));
        // The alert keeps only the indicator; showEmptyMessage later puts alertText back whenever
        // it is not the alert's child.
        fragment.alertLayout.removeAllViews();
        fragment.alertLayout.addView(loadingView);
        fragment.alertLayout.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // The list slides down 300 pixels and fades out while the alert drops in from 300 pixels
        // above; scaleX and scaleY are animated to 1.
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(fragment.listView, "translationY", 300);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fragment.listView, "alpha", 0);
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(fragment.listView, "scaleX", 1);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(fragment.listView, "scaleY", 1);
        slideDown.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(fragment.alertLayout, "translationY", -300, 0);
        slideUp.setStartDelay(100);
        slideUp.addListener(new LoadingAnimationListener(this, loadingView));
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(300);
        set.play(slideDown).with(fadeOut).with(scaleDown).with(scaleDownY).with(slideUp);
        set.start();
    }
}
