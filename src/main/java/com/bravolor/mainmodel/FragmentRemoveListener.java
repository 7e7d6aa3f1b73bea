/*
 * Runs when the description hide animation ends: it makes the description layout invisible,
 * removes the fragment tagged descFragmentKey, pops the whole back stack, and then runs the
 * optional callback. The removal and the pop are skipped while activity.savingState is true,
 * because a commit after the state is saved throws IllegalStateException. Each step sits in a
 * catch that swallows any exception, so the callback still runs.
 */
package com.bravolor.mainmodel;

import android.animation.Animator;
import android.support.v4.app.FragmentManager;
import android.view.View;

class FragmentRemoveListener implements Animator.AnimatorListener {

    final HomeActivity activity;
    private final Callback callback;

    FragmentRemoveListener(HomeActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // INVISIBLE rather than GONE, so the layout keeps its space.
        activity.descriptionLayout.setVisibility(View.INVISIBLE);
        if (!activity.savingState) {
            try {
                android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(
                        HomeActivity.descFragmentKey);
                if (fragment != null)
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } catch (Exception ex) {
            }
        }
        // Checking the entry count avoids popping an empty back stack.
        if (!activity.savingState &&
                activity.getSupportFragmentManager() != null &&
                activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                // pop the whole back stack, inclusive
                activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception ex) {
            }
        }
        // Runs even when savingState blocked the removal above, so a follow-up such as a tab
        // switch still happens.
        if (this.callback != null) {
            this.callback.execute();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
