/*
 * Static slots for the description text, its activity and the listen button, read by playback and
 * selection callbacks that have no fragment reference.
 */
package com.bravolor.mainmodel.bookmark;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

class SharedViews {
    static TextView descriptionView;
    static Activity activity;
    static ImageView listenButton;
}
