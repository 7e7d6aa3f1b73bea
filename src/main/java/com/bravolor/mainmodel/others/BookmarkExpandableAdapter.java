/*
 * Feeds an expandable list with bookmark groups and the entries in each group, both read from the
 * shared groups list and children map that this package's listeners also edit. Row click, delete,
 * menu and rename handlers are built fresh on each bind and reach back here for the activity, the
 * data and the repository. Every notifyDataSetChanged also reports the group count to the
 * repository, so setRepository must come before the first change.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.DrawableRes;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;
import com.bravolor.resources.StringIds;

import java.util.List;
import java.util.Map;

public class BookmarkExpandableAdapter extends BaseExpandableListAdapter {
    Activity activity;
    /**
     * Keyed by the group objects in groups, and each value is a List of Item entries. Every shown
     * group needs an entry, since the count and child lookups cast the value without a null check.
     */
    Map childrenByGroup;
    BookmarkRepository repository;
    /**
     * Style resource from AppSettings. Holders restyle only when it differs from the one they last
     * applied.
     */
    int textAppearance;
    List groups;

    public BookmarkExpandableAdapter(
            Activity activityIn,
            List groupsIn,
            Map childrenByGroupIn) {
        activity = activityIn;
        childrenByGroup = childrenByGroupIn;
        groups = groupsIn;
        textAppearance = AppSettings.getFontSizeStyle(activityIn);
    }

    /**
     * Call this after the font size setting changes, then refresh the list so each bound holder
     * sees the new id.
     */
    public void reloadTextAppearance() {
        textAppearance = AppSettings.getFontSizeStyle(activity);
    }

    public void showRenameDialog(final SearchOptions bookmark) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(StringIds.action_bookmark_rename);
        final EditText input = new EditText(activity);
        input.setText(bookmark.label);
        // Puts the cursor after the last character of the current name.
        input.setSelection(bookmark.label.length());
        builder.setView(input, 10, 10, 10, 10);
        // A null listener still gives the default dismiss. RenameDialogShowListener replaces it
        // with a validating handler once the dialog is shown.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, new DialogCancelListener(this));
        android.support.v7.app.AlertDialog dialog = builder.create();
        // Opens the keyboard together with the dialog so the name can be edited at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnShowListener(new RenameDialogShowListener(this, dialog, input, bookmark));
        dialog.show();
    }

    public void setRepository(BookmarkRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) childrenByGroup.get(groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BookmarkChildViewHolder holder;
        final Item child = (Item) getChild(groupPosition, childPosition);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = convertView;
        // Inflates and caches child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            v = inflater.inflate(LayoutRes.bookmark_child_item, null);
            holder = new BookmarkChildViewHolder(this);
            holder.title = (TextView) v.findViewById(IdRes.bookmark_child_title);
            holder.deleteButton = (ImageView) v.findViewById(IdRes.bookmark_child_delete);
            holder.flagIcon = (ImageView) v.findViewById(IdRes.bookmark_item_flag);
            v.setTag(holder);
        } else
            holder = (BookmarkChildViewHolder) convertView.getTag();
        // The delete animation fades a row to alpha 0, so a recycled row is reset to full opacity
        // and zero horizontal offset before reuse.
        v.setTranslationX(0.0f);
        v.setAlpha(1.0f);
        // New listeners are set on every bind because a recycled row may now show another entry at
        // another position.
        holder.deleteButton.setOnClickListener(new BookmarkDeleteClickListener(
                this, groupPosition, child, v, childPosition));
        // The flag is hidden when only one language is supported or the entry is of the secondary
        // type. Otherwise language 0 shows the first flag and language 1 the second.
        if (!(AppSettings.isTwoLanguageSupported(activity))
                || child.type == Item.TYPE_SECONDARY) {
            holder.flagIcon.setVisibility(View.GONE);
        } else {
            holder.flagIcon.setVisibility(View.VISIBLE);
            if (child.language == 0)
                holder.flagIcon.setImageResource(DrawableRes.ic_flag_1);
            else if (child.language == 1)
                holder.flagIcon.setImageResource(DrawableRes.ic_flag_2);
        }
        v.setOnClickListener(new BookmarkChildClickListener(this, child));
        holder.title.setText(Html.fromHtml(child.name, null, new HtmlListTagHandler()));
        holder.applyTextAppearance(activity, textAppearance);
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List) childrenByGroup.get(groups.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        BookmarkGroupViewHolder holder;
        SearchOptions group = (SearchOptions) getGroup(groupPosition);
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(LayoutRes.bookmark_group_item, null);
            holder = new BookmarkGroupViewHolder(this);
            holder.title = (TextView) v.findViewById(IdRes.bookmark_group_title);
            holder.childCount = (TextView) v.findViewById(IdRes.bookmark_group_child_count);
            holder.icon = (ImageView) v.findViewById(IdRes.bookmark_group_icon);
            holder.actionButton = (ImageView) v.findViewById(IdRes.bookmark_action);
            v.setTag(holder);
        } else {
            holder = (BookmarkGroupViewHolder) v.getTag();
        }
        holder.actionButton.setOnClickListener(
                new BookmarkGroupMenuClickListener(this, holder.actionButton, group));
        holder.icon.setColorFilter(group.color);
        // Bold is set before the text appearance, and applyTextAppearance keeps the existing
        // typeface, so the title stays bold.
        holder.title.setTypeface(null, Typeface.BOLD);
        holder.title.setText(group.label);
        // The count is the size of the cached list, so it drops to 0 right after a clear.
        holder.childCount.setText(((List) childrenByGroup.get(group)).size() + "");
        holder.applyTextAppearance(activity, textAppearance);
        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which belong to other entries after a delete or a sort.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // The repository hook runs after the list refresh and gets the size of groups, for example
        // 2 after one of three groups is removed.
        super.notifyDataSetChanged();
        repository.onGroupCountChanged(groups.size());
    }
}
