package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.os.AsyncTask;
import android.view.View;

import com.bravolor.mainmodel.widget.LoadingView;

/**
 * Ends the slide that brings the loading indicator in: the list has faded out by then and, while
 * the filter still loads, is hidden so that its rows take no taps. FilterAnimationListener shows it
 * again.
 */
class LoadingAnimationListener implements Animator.AnimatorListener {
    final HistoryFilterTask task;
    private final LoadingView loadingView;

    LoadingAnimationListener(HistoryFilterTask task, LoadingView loadingView) {
        this.task = task;
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A result that came first, or a view rebuilt meanwhile (with its own alert layout), keeps
        // the list as it is.
        if (task.getStatus() != AsyncTask.Status.FINISHED && loadingView.getParent() == task.fragment.alertLayout) {
            task.fragment.listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
