package com.bravolor.mainmodel.bookmark;

import com.bravolor.R;
import com.bravolor.mainmodel.util.PlaybackListener;

/**
 * Told by the activity when the description area is maximised (started) or restored (stopped);
 * the resize button then shows the opposite action.
 */
class FragmentCallback implements PlaybackListener {
    final DescriptionFragment owner;

    FragmentCallback(DescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDescriptionMaximized() {
        owner.resizeButton.setImageResource(R.drawable.ic_fullscreen_exit_grey600_36dp);
    }

    @Override
    public void onDescriptionRestored() {
        owner.resizeButton.setImageResource(R.drawable.ic_fullscreen_grey600_36dp);
    }
}
