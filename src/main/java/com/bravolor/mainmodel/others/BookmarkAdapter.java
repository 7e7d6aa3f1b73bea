/*
 * Binds SearchOptions entries to bookmark rows, each showing its label and an icon tinted in the
 * entry's color. getView reuses rows through a BookmarkHolder tag. It gives every row's delete
 * area a DeleteBookmarkClickListener, which starts a chain of confirm, remove from folder and
 * collapse that ends in this adapter's remove and notifyDataSetChanged.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter {
    /**
     * Set through setRemover; it must be set before a delete is confirmed, since the dialog
     * listener calls it directly.
     */
    ItemIdProvider remover;
    final Activity activity;
    /**
     * The same list handed to ArrayAdapter, which keeps it as its backing list, so remove()
     * through the superclass also changes what getView reads here.
     */
    public List items;
    int textStyle;

    public BookmarkAdapter(Activity context, List items) {
        super(context, LayoutRes.list_simple_bookmark_item, items);
        this.activity = context;
        this.items = items;
        this.textStyle = AppSettings.getFontSizeStyle(this.activity);
    }

    public void setRemover(final ItemIdProvider remover) {
        this.remover = remover;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchOptions item = (SearchOptions) this.items.get(position);
        BookmarkHolder holder;
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(LayoutRes.list_simple_bookmark_item, parent, false);
            holder = new BookmarkHolder();
            holder.title = (TextView) convertView.findViewById(IdRes.dict_simple_bookmark_title);
            holder.deleteIcon = (ImageView) convertView.findViewById(IdRes.delete_simple_bookmark);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(IdRes.delete_simple_layout);
            holder.mainLayout = (LinearLayout) convertView.findViewById(IdRes.simple_bookmark_mainLayout);
            holder.icon = (ImageView) convertView.findViewById(IdRes.bookmark_simple_icon);
            convertView.setTag(holder);
        } else {
            holder = (BookmarkHolder) convertView.getTag();
        }

        holder.title.setText(item.label);
        holder.icon.setColorFilter(item.color);
        // A row recycled after a delete fade still has alpha 0, so translation and alpha are
        // restored before reuse.
        convertView.setTranslationX(0.0f);
        convertView.setAlpha(1.0f);
        final int fposition = position;
        final View fconvertView = convertView;
        // The listener is replaced on every bind, so a recycled view always deletes the item and
        // position it currently shows.
        holder.deleteLayout.setOnClickListener(new DeleteBookmarkClickListener(this, fposition, fconvertView, item));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
