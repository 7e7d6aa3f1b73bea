package com.bravolor.mainmodel.bookmark;

import android.animation.Animator;
import android.support.v4.content.ContextCompat;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppSettings;

/**
 * When the heart has shrunk to nothing, it is swapped for the one that matches the entry's
 * favourite flag (1: a filled heart in the favourite colour; else an outline in the primary
 * colour), so the new heart is what grows back.
 */
class ScaleStartListener implements Animator.AnimatorListener {
    final DescriptionFragment owner;

    ScaleStartListener(DescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.getActivity() == null) {
            return;
        }
        if (owner.item.favorite == 1) {
            owner.favoriteButton.setImageResource(R.drawable.ic_heart_grey600_36dp);
            owner.favoriteButton.setColorFilter(
                    ContextCompat.getColor(owner.getActivity(), R.color.favorite_color));
        } else {
            owner.favoriteButton.setImageResource(R.drawable.ic_heart_outline_grey600_36dp);
            owner.favoriteButton.setColorFilter(AppSettings.getPrimaryColorValue(owner.getActivity()));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
