/*
 * List preference whose title can wrap onto several lines instead of being cut to one. After the
 * base class binds the row, the title view with the platform id android.R.id.title is found and
 * taken out of single-line mode.
 */
package com.bravolor.mainmodel.others;

import android.annotation.TargetApi;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TwoLineListPreference extends ListPreference {
    public TwoLineListPreference(Context context) {
        super(context);
    }

    public TwoLineListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLineListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TwoLineListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView txtTitle = (TextView) view.findViewById(android.R.id.title);
        // A layout without that id leaves the row untouched.
        if (txtTitle != null) txtTitle.setSingleLine(false);
    }
}
