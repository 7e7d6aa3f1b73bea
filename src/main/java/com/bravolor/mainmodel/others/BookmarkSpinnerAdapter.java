/*
 * Binds both the closed spinner and its drop-down through one bindView, where the type argument
 * tells them apart: 1 for drop-down rows and 2 for the closed view. Each row is inflated once and
 * its views are cached in a BookmarkSpinnerViewHolder tag. Every bind then resets the title,
 * count, icon, padding and divider, because a recycled row may have shown a different kind of
 * entry. Entries are read from the list given to the constructor.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.DrawableRes;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;
import com.bravolor.resources.StringIds;

/**
 * Spinner of bookmark groups. Entries with actionType 3 or 4 are special rows, and every other entry
 * shows a group with its count.
 */
public class BookmarkSpinnerAdapter extends ArrayAdapter {
    Activity activity;
    Drawable bookmarkIcon;
    List items;
    int largePadding;
    int smallPadding;

    public BookmarkSpinnerAdapter(android.support.v4.app.FragmentActivity contexIn, int resource, int textViewResourceId, List items) {
        super(contexIn, resource, textViewResourceId, items);
        this.activity = contexIn;
        this.items = items;
        this.bookmarkIcon = android.support.v4.content.res.ResourcesCompat.getDrawable(contexIn.getResources(), DrawableRes.ic_bookmark_outline_grey600_36dp, null);
        // Padding sizes are 5 dp for ordinary and select rows and 10 dp for the add row, converted
        // to pixels once here.
        this.smallPadding = AppUtils.dpToPx(5, contexIn);
        this.largePadding = AppUtils.dpToPx(10, contexIn);
    }

    /**
     * Returns the bound row. A given convertView must come from this adapter, since its tag is
     * cast to the spinner holder.
     */
    public View bindView(int position, View convertView, ViewGroup parent, int type) {
        BookmarkSpinnerViewHolder holder;
        SearchOptions item = (SearchOptions) items.get(position);
        View v = convertView;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it yet.
            v = this.activity.getLayoutInflater().inflate(LayoutRes.bookmark_spinner_item, parent, false);
            holder = new BookmarkSpinnerViewHolder();
            holder.title = (TextView) v.findViewById(IdRes.bookmark_spinner_title);
            holder.count = (TextView) v.findViewById(IdRes.bookmark_spinner_count);
            holder.icon = (ImageView) v.findViewById(IdRes.bookmark_spinner_icon);
            holder.layout = (LinearLayout) v.findViewById(IdRes.spinnerLayout);
            holder.divider = v.findViewById(IdRes.spinnerDivider);
            v.setTag(holder);
        } else {
            holder = (BookmarkSpinnerViewHolder) convertView.getTag();
        }
        // actionType 3 marks the "select bookmark" entry, 4 the "add bookmark" entry
        if (item.actionType == 3) {
            holder.title.setText(this.activity.getResources().getString(StringIds.select_bookmark));
            // Special rows clear any count left over from a recycled group row.
            holder.count.setText("");
            holder.icon.setImageDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(this.activity.getResources(), DrawableRes.ic_bookmark_outline_grey600_36dp, null));
            holder.icon.setColorFilter(Color.GRAY);
            // INVISIBLE, unlike GONE, keeps the icon's space, so the special rows' text lines up
            // with the ordinary rows.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.layout.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
            holder.divider.setVisibility(View.GONE);
        } else if (item.actionType == 4) {
            holder.title.setText(this.activity.getResources().getString(StringIds.add_bookmark));
            holder.count.setText("");
            holder.icon.setImageDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(this.activity.getResources(), DrawableRes.ic_bookmark_plus_grey600_36dp, null));
            holder.icon.setVisibility(View.INVISIBLE);
            holder.icon.setColorFilter(Color.GRAY);
            holder.layout.setPadding(largePadding, largePadding, largePadding, largePadding);
            // The divider shows only under the add entry in the drop-down; the closed spinner view
            // hides it.
            if (type == 1)
                holder.divider.setVisibility(View.VISIBLE);
            else holder.divider.setVisibility(View.GONE);
        } else {
            // Ordinary group rows show the label, the stored item count and the filled bookmark
            // icon tinted with the group color.
            holder.title.setText(item.label);
            holder.count.setText(item.itemCount + "");
            holder.icon.setImageDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(this.activity.getResources(), DrawableRes.ic_bookmark_grey600_36dp, null));
            holder.icon.setColorFilter(item.color);
            holder.icon.setVisibility(View.VISIBLE);
            holder.layout.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
            holder.divider.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, 1);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, 2);
    }
}
