/*
 * Caches the title, icon, description and button views of one ad row, so an adapter can rebind a
 * recycled row without searching the view tree again.
 */
package com.bravolor.mainmodel.others;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravolor.resources.IdRes;
import com.loopj.android.image.SmartImageView;

public class AdViewHolder {
    public TextView title;
    public SmartImageView icon;

    public TextView description;

    public Button button;

    public AdViewHolder(View view) {
        title = (TextView) view.findViewById(IdRes.app_title);
        icon = (SmartImageView) view.findViewById(IdRes.app_icon);
        description = (TextView) view.findViewById(IdRes.app_description);
        button = (Button) view.findViewById(IdRes.app_button);
    }
}
