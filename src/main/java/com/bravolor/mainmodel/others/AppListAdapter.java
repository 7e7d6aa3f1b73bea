/*
 * Binds each list entry, cast to AdItem, into a recycled row. The holder is built once per
 * inflated view and kept in the view's tag. Every bind fills the icon, the numbered title and the
 * description, and attaches new click listeners for the button and for the whole row, each
 * carrying the entry.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bravolor.R;
import com.bravolor.mainmodel.appads.AdItem;
import com.bravolor.mainmodel.util.AppSettings;

import java.util.List;

public class AppListAdapter extends ArrayAdapter {
    private final Activity activity;
    public List apps;
    AdActionCallback selectionListener;
    int textStyle;

    public AppListAdapter(Activity activity, List apps) {
        super(activity, R.layout.list_app_item, apps);
        this.activity = activity;
        this.apps = apps;
        this.textStyle = AppSettings.getFontSizeStyle(activity);
    }

    public void setSelectionListener(AdActionCallback listener) {
        this.selectionListener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The list must hold AdItem objects; any other element fails this cast.
        final AdItem item = (AdItem) this.apps.get(position);
        AdViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_app_item, parent, false);
            holder = new AdViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AdViewHolder) view.getTag();
        }

        holder.icon.setImage(item.iconPath);
        // Numbering is one-based: position 0 with title "X" shows "1. X".
        holder.title.setText(String.valueOf(position + 1) + ". " + item.title);

        holder.description.setText(item.description);
        // The listeners are created on every bind because a recycled row would otherwise act on
        // the entry it showed before.
        holder.button.setOnClickListener(new AdItemClickListener(this, item));
        view.setClickable(true);
        view.setOnClickListener(new AdRowClickListener(this, item));

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
