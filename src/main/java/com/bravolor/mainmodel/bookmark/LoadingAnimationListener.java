package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.view.View;

import com.bravolor.mainmodel.widget.LoadingView;

/**
 * Ends the slide that brings the loading indicator in: the list has faded out by then and is
 * hidden, so its rows take no taps while the filter loads. FilterAnimationListener shows it again.
 */
class LoadingAnimationListener implements Animator.AnimatorListener {
    final HistoryFilterTask f;
    private final LoadingView loadingView;

    LoadingAnimationListener(HistoryFilterTask f, LoadingView loadingView) {
        this.f = f;
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A view rebuilt meanwhile has its own alert layout; its list is left alone.
        if (loadingView.getParent() == f.f.alertLayout) {
            f.f.listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
