/*
 * Listens to the animation HistoryFilterTask plays when a tab change found rows. The history list
 * is made visible as the animation starts, and tab clicks, blocked by onClick during the change,
 * are accepted again once it ends.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.view.View;

class FilterAnimationListener implements Animator.AnimatorListener {
    final HistoryFilterTask task;

    FilterAnimationListener(HistoryFilterTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        task.fragment.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        task.fragment.tabsEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
