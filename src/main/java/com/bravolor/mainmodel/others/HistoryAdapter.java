/*
 * Binds RankedEntry history entries into recycled rows whose child views are looked up once and
 * kept in the view's tag as a HistoryViewHolder. Each bind sets a one-based number, an HTML title,
 * a view count (mode 4 only), a date and, when two languages are on, a language flag. The date
 * shows a time for today and a day and month otherwise. The delete and open listeners reach back
 * to this adapter's activity, mode and callback, so setCallback must run before rows are tapped.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.R;
import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.RankedEntry;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends ArrayAdapter {
    final Activity activity;
    public List items;
    /**
     * Stays 0 until setMode is called. Mode 4 shows view counts and makes a delete remove all
     * history of the entry's item rather than one row.
     */
    int mode;
    /**
     * Read once in the constructor. refreshTextStyle rereads the setting, and rows restyle only
     * when they are bound again.
     */
    int textStyle;
    /**
     * The listeners call this without a null check.
     */
    HistoryCallback callback;

    public HistoryAdapter(Activity activity, List objects) {
        super(activity, R.layout.list_history_dict_item, objects);
        this.activity = activity;
        this.items = objects;
        this.textStyle = AppSettings.getFontSizeStyle(activity);
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallback(HistoryCallback callback) {
        this.callback = callback;
    }

    public void refreshTextStyle() {
        this.textStyle = AppSettings.getFontSizeStyle(this.activity);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The list must hold RankedEntry objects.
        final RankedEntry item = (RankedEntry) items.get(position);
        HistoryViewHolder holder;

        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_history_dict_item, parent, false);

            holder = new HistoryViewHolder();
            holder.title = (TextView) view.findViewById(R.id.dict_item_title);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_favorite);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_favorite_layout);
            holder.number = (TextView) view.findViewById(R.id.dict_item_n);
            holder.date = (TextView) view.findViewById(R.id.dict_item_date);
            holder.viewIcon = (ImageView) view.findViewById(R.id.dict_item_view_icon);
            holder.viewCount = (TextView) view.findViewById(R.id.dict_item_view);
            holder.flag = (ImageView) view.findViewById(R.id.his_item_flag);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        holder.number.setText("" + (position + 1));
        holder.title.setText(Html.fromHtml(item.key.name, null, new HtmlListTagHandler()));

        // INVISIBLE rather than GONE keeps the space, so rows line up the same way in every mode.
        if (this.mode != 4) {
            holder.viewIcon.setVisibility(View.INVISIBLE);
            holder.viewCount.setVisibility(View.INVISIBLE);
        } else {
            holder.viewIcon.setVisibility(View.VISIBLE);
            holder.viewCount.setVisibility(View.VISIBLE);
            // item.order is shown as the count, so an order of 7 displays "7".
            holder.viewCount.setText("" + item.order);
        }

        // Cheap on rebinds, because the holder reapplies the appearance only when the style id
        // changes.
        holder.setTextStyle(activity, textStyle);

        // item.createdDate is read as Unix seconds. 1,700,000,000 becomes 1,700,000,000,000 ms for Date.
        long millis = item.createdDate * 1000L;

        long now = System.currentTimeMillis();
        Date date = new Date(millis);
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        Date tdate = new Date(now);
        Calendar tc = Calendar.getInstance();
        tc.setTime(tdate);

        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        int tmonth = tc.get(Calendar.MONTH);
        int tday = tc.get(Calendar.DAY_OF_MONTH);

        String dateString = "";

        // Today's entries show the time, older ones the day and month
        if (month == tmonth) {
            // The same day of another year is not today.
            if (day == tday && c.get(Calendar.YEAR) == tc.get(Calendar.YEAR)) {
                // With the 24-hour setting, 14:05 prints as "14:05"; otherwise the 12-hour pattern
                // gives "02:05 pm" after lowercasing.
                String timePatern = "HH:mm";

                if (!DateFormat.is24HourFormat(activity)) {
                    timePatern = "hh:mm a";
                }

                SimpleDateFormat dateFormat = new SimpleDateFormat(timePatern);
                dateString = dateFormat.format(c.getTime()).toLowerCase();
            }else{

                // Covers the same month but another day or year, for example "05 march" under an
                // English default locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");
                    dateString = dateFormat.format(c.getTime()).toLowerCase();
            }
        }else{

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");
            dateString = dateFormat.format(c.getTime()).toLowerCase();
        }

        holder.date.setText(dateString);

        boolean twoLanguages = AppSettings.isTwoLanguageSupported(activity);

        if(!twoLanguages){
            holder.flag.setVisibility(View.GONE);
        }else{
            holder.flag.setVisibility(View.VISIBLE);

            // Language 0 gets the first flag and 1 the second; any other value keeps whatever
            // image the recycled view already shows.
            if(item.key.language == 0){
                holder.flag.setImageResource(R.drawable.ic_flag_1);
            }else if(item.key.language == 1){
                holder.flag.setImageResource(R.drawable.ic_flag_2);
            }
        }

        // The delete animation fades a row to alpha 0, so a recycled row is made opaque and
        // unshifted again before reuse.
        view.setTranslationX(0);
        view.setAlpha(1);

        // New listeners on every bind carry the current entry and this row view, so a recycled row
        // never deletes or opens the entry it showed before.
        holder.deleteLayout.setOnClickListener(new HistoryDeleteClickListener(this, item, view));
        view.setLongClickable(true);
        view.setClickable(true);
        view.setOnClickListener(new HistoryItemClickListener(this, item));

        return view;
    }
}
