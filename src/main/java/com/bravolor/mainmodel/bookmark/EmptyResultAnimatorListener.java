/*
 * Animation callbacks that read owner.tabId and write the fragment's alertLayout and tabsEnabled
 * fields through the HistoryFilterTask they are given. Start fills the layout with a single styled
 * warning; end unlocks the tabs. Cancel and repeat do nothing.
 */
package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.widget.TextView;

import com.bravolor.R;

/**
 * Builds the "no history" message for HistoryFilterTask when the empty-result animation starts. It
 * opens the fragment's tabs again (tabsEnabled) when the animation ends.
 */
class EmptyResultAnimatorListener implements Animator.AnimatorListener {
    HistoryFilterTask owner;
    EmptyResultAnimatorListener(HistoryFilterTask instance){
        owner = instance;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        // The layout is emptied before the view is added, so an animation that starts again
        // replaces the message instead of stacking a second one.
        owner.fragment.alertLayout.removeAllViews();
        // A detached fragment has no activity. In that case the layout is left empty, but the end
        // callback still re-enables the tabs.
        if(owner.fragment.getActivity() != null) {
            TextView noHistorywarning = new TextView(owner.fragment.getActivity());
            String period = "";
            // tabId 1 to 4 select today, month, all and top. Any other value leaves the period
            // empty in the formatted message.
            switch (owner.tabId){
                case 1:
                    period = owner.fragment.getActivity().getResources().getString(R.string.activity_history_today);
                    break;
                case 2:
                    period = owner.fragment.getActivity().getResources().getString(R.string.activity_history_month);
                    break;
                case 3:
                    period = owner.fragment.getActivity().getResources().getString(R.string.activity_history_all);
                    break;
                case 4:
                    period = owner.fragment.getActivity().getResources().getString(R.string.activity_history_top);
                    break;
            }
            // The period text fills the placeholder in the format resource. For example, tabId 2
            // inserts the month string, and tabId 0 inserts an empty string.
            String warningText = String.format(owner.fragment.getActivity().getResources().getString(R.string.activity_no_history_result), period);
            noHistorywarning.setText(warningText);

            // setTextAppearance(int) only exists from API 23. Older releases need the overload
            // that takes a Context.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                noHistorywarning.setTextAppearance(android.R.style.TextAppearance_Large);
            }
            else{
                noHistorywarning.setTextAppearance(owner.fragment.getActivity(), android.R.style.TextAppearance_Large);
            }
            noHistorywarning.setTypeface(null, Typeface.BOLD);
            // 0.4 alpha draws the warning faded at 40% opacity.
            noHistorywarning.setAlpha(0.4f);

            noHistorywarning.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            owner.fragment.alertLayout.addView(noHistorywarning);
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after onAnimationCancel, so the tabs are re-enabled
        // even when the animation is cancelled.
        owner.fragment.tabsEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
