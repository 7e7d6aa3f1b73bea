/*
 * Plain preference whose title can wrap onto several lines; the change is made in onBindView after
 * the base binding.
 */
package com.bravolor.mainmodel.others;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TwoLinePreference extends Preference {
    public TwoLinePreference(Context context) {
        super(context);
    }

    public TwoLinePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLinePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView txtTitle = (TextView) view.findViewById(android.R.id.title);
        // Skipped when the bound layout has no view with the platform title id.
        if (txtTitle != null) txtTitle.setSingleLine(false);
    }
}
