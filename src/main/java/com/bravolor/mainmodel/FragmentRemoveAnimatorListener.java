package com.bravolor.mainmodel;

import android.animation.Animator;

/**
 * After the description layout has faded out, does FragmentRemoveListener's work and makes the
 * layout opaque again for its next reveal.
 */
class FragmentRemoveAnimatorListener extends FragmentRemoveListener {

    FragmentRemoveAnimatorListener(HomeActivity activity, Callback callback) {
        super(activity, callback);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.descriptionLayout.setAlpha(1f);
        super.onAnimationEnd(animator);
    }

}
