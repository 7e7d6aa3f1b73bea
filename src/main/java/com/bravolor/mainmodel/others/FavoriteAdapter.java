package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.Item;

import java.util.List;

/**
 * An adapter for favorite rows: a number, an HTML title, a language flag and a delete control. Each
 * change of the list reports the new count to the callback, which shows or hides the empty message.
 */
public class FavoriteAdapter extends ArrayAdapter {
    final Activity activity;
    List items;
    int textStyle;
    ItemCallback callback;

    public FavoriteAdapter(Activity activity, List objects) {
        super(activity, R.layout.list_favorite_dict_item, objects);
        this.activity = activity;
        this.items = objects;
        this.textStyle = AppSettings.getFontSizeStyle(activity);
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Call this after the font size setting changes; rows restyle when they are next bound.
     */
    public void refreshTextStyle() {
        this.textStyle = AppSettings.getFontSizeStyle(this.activity);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (callback != null) {
            callback.onListSizeChanged(getCount());
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Item item = (Item) items.get(position);
        HistoryViewHolder holder;

        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_favorite_dict_item, parent, false);

            holder = new HistoryViewHolder();
            holder.title = (TextView) view.findViewById(R.id.dict_item_title);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_favorite);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_favorite_layout);
            holder.number = (TextView) view.findViewById(R.id.dict_item_n);
            holder.flag = (ImageView) view.findViewById(R.id.dict_item_flag);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        holder.setTextStyle(activity, textStyle);
        holder.number.setText("" + (position + 1));
        holder.title.setText(Html.fromHtml(item.name, null, new HtmlListTagHandler()));

        if (!AppSettings.isTwoLanguageSupported(activity)) {
            holder.flag.setVisibility(View.GONE);
        } else {
            holder.flag.setVisibility(View.VISIBLE);
            if (item.language == 0) {
                holder.flag.setImageResource(R.drawable.ic_flag_1);
            } else if (item.language == 1) {
                holder.flag.setImageResource(R.drawable.ic_flag_2);
            }
        }

        // A recycled row may come from a delete animation that faded it out.
        view.setTranslationX(0);
        view.setAlpha(1);

        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, item, view));
        view.setLongClickable(true);
        view.setClickable(true);
        view.setOnClickListener(new PositionClickListener(this, position));

        return view;
    }
}
