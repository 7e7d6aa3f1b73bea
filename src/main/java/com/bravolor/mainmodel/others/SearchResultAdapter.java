/*
 * Binds Item search results to rows that show a one-based number, the name rendered from HTML,
 * bookmark and heart icons and an optional language flag. When a query is set, matches in the
 * normalized name are underlined and colored, with their offsets shifted onto the rendered
 * original. SearchResultHolder caches the state last applied to a row, so getView can skip
 * redundant icon and style updates. Taps leave through listeners built on each bind, and the
 * favorite path passes through a dialog and an animation before onFavoriteChanged.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.mainmodel.util.AppSettings;
import com.bravolor.mainmodel.util.AppUtils;
import com.bravolor.mainmodel.util.Item;
import com.bravolor.mainmodel.util.SearchOptions;
import com.bravolor.resources.DrawableRes;
import com.bravolor.resources.IdRes;
import com.bravolor.resources.LayoutRes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends ArrayAdapter
{
    /**
     * Tints empty-bookmark and outline-heart icons; FavoriteAnimatorListener also reads it through
     * its parent chain.
     */
    int accentColor;
    final Activity activity;
    private List items;
    /**
     * Set through setListener and read by the row and icon listeners when they are tapped.
     */
    SearchResultListener listener;
    private String searchQuery;
    int textStyle;

    public SearchResultAdapter(Activity context, List items) {
        super(context, LayoutRes.list_single_dict_item, items);
        this.activity = context;
        this.items = items;
        this.accentColor = AppSettings.getPrimaryColorValue(context);
        this.textStyle = AppSettings.getFontSizeStyle(this.activity);
    }

    /**
     * Re-reads text style and accent color. Rows pick them up on their next bind, where the
     * holder's cached values no longer match.
     */
    public void refreshSettings() {
        this.textStyle = AppSettings.getFontSizeStyle(this.activity);
        this.accentColor = AppSettings.getPrimaryColorValue(this.activity);
    }

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    public void setQuery(String searchQuery) {
        // The query goes through the same normalizeText as names in getView, then each run of
        // spaces becomes one, so "a   b" becomes "a b".
        this.searchQuery = AppUtils.normalizeText(searchQuery, this.activity).replaceAll(" +", " ");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        Item item = (Item) this.items.get(position);
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(LayoutRes.list_single_dict_item, parent, false);
            holder = new SearchResultHolder();
            holder.title = (TextView) convertView.findViewById(IdRes.dict_item_title);
            holder.bookmarkIcon = (ImageView) convertView.findViewById(IdRes.dict_item_bookmark);
            holder.favoriteIcon = (ImageView) convertView.findViewById(IdRes.dict_item_favorite);
            holder.number = (TextView) convertView.findViewById(IdRes.dict_item_n);
            holder.flagIcon = (ImageView) convertView.findViewById(IdRes.dict_item_flag);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        // Rows whose key is -1 are returned without binding, so their text, icons and listeners
        // keep whatever the view last had.
        if (item.key != -1) {

            holder.setTextStyle(this.activity, this.textStyle);
            holder.number.setText("" + (position + 1));
            if (this.searchQuery == null || this.searchQuery.isEmpty()) {
                holder.title.setText(Html.fromHtml(item.name, null, new HtmlListTagHandler()));
            } else {
                Matcher m;
                String itemName = item.name;
                // Selects the highlight pattern: 1 matches the query at the end of a word, and any
                // other value matches it at the start of a word.
                int patternType = AppSettings.getCurrentFlag(this.activity);
                // Positions of characters other than letters, digits and spaces in the original name
                List<Integer> removeIndexes = new ArrayList<>();
                // Each run of characters that are not letters, digits or spaces is collected.
                m = Pattern.compile("[^\\p{L}\\p{N} ]+", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(itemName);
                // Records every index inside each run; in "a-b" the run at 1 adds index 1.
                while (m.find()) {
                    int j = m.start(0);
                    int k = m.end(0);
                    while (j < k) {
                        removeIndexes.add(j);
                        j++;
                    }
                }

                // Matching runs on the normalized name, but spans go onto text rendered from the
                // original, so the offsets found must be shifted back.
                String normalizedName = AppUtils.normalizeText(itemName, this.activity);
                SpannableString coloredTitle = new SpannableString(Html.fromHtml(itemName, null, new HtmlListTagHandler()));
                int j;
                int k;
                if (patternType == 1) {
                    // The leading \S* lets the query end a word. For the query ing in singing, the
                    // greedy \S* takes sing and group 1 covers offsets 4 to 7.
                    Pattern p = Pattern.compile("\\S*(" + this.searchQuery + ")(\\b)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                    Matcher m2 = p.matcher(normalizedName);
                    while (m2.find()) {
                        j = m2.start(1);
                        k = m2.end(1);
                        // Shift the match offsets past the collected positions
                        for (int x = 0; x < removeIndexes.size(); x++) {
                            // With collected indexes [1], a match 1..3 gives j = 2 and k = 4, and
                            // a further index at 5 would move neither.
                            if (j >= removeIndexes.get(x)) {
                                j++;
                            }
                            if (k > removeIndexes.get(x)) {
                                k++;
                            }
                        }
                        // setSpan throws when shifted offsets fall outside the rendered text; the
                        // catch logs the error and goes on to the next match.
                        try {
                            coloredTitle.setSpan(new UnderlineSpan(), j, k, 0);
                            coloredTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#865CF2")), j, k, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // \b anchors the query at a word start, so the query sin in singing covers
                    // offsets 0 to 3.
                    m = Pattern.compile("\\b(" + this.searchQuery + ")", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(normalizedName);
                    while (m.find()) {
                        j = m.start(0);
                        k = m.end(0);
                        for (int x = 0; x < removeIndexes.size(); x++) {
                            if (j >= removeIndexes.get(x)) {
                                j++;
                            }
                            if (k > removeIndexes.get(x)) {
                                k++;
                            }
                        }
                        try {
                            coloredTitle.setSpan(new UnderlineSpan(), j, k, 0);
                            coloredTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#32afff")), j, k, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                holder.title.setText(coloredTitle);
            }
            if (!AppSettings.hasBookmarkTab(this.activity)) {
                holder.bookmarkIcon.setVisibility(View.GONE);
            } else if (item.items == null || item.items.size() <= 0) {
                // Skips redrawing when the holder already shows the empty state in this accent
                // color. After a color change from refreshSettings the tint differs, so the plus
                // icon is redrawn.
                if (!(holder.bookmarkCount == 0 && holder.bookmarkTint == this.accentColor)) {
                    holder.bookmarkIcon.setImageResource(DrawableRes.ic_bookmark_plus);
                    holder.bookmarkIcon.setColorFilter(this.accentColor);
                    holder.bookmarkIcon.setAlpha(0.4f);
                    holder.bookmarkCount = 0;
                    holder.bookmarkTint = this.accentColor;
                }
            } else {
                // One bookmark shows the single icon in that entry's color; several show the more
                // icon in the color of the last entry in item.items.
                if (item.items.size() == 1) {
                    holder.bookmarkIcon.setImageResource(DrawableRes.ic_bookmark_single);
                    holder.bookmarkIcon.setColorFilter(((SearchOptions) item.items.get(0)).color);
                } else if (item.items.size() > 1) {
                    holder.bookmarkIcon.setImageResource(DrawableRes.ic_bookmark_more);
                    holder.bookmarkIcon.setColorFilter(((SearchOptions) item.items.get(item.items.size() - 1)).color);
                }
                // A nonzero count here makes the next bind with no bookmarks fail the cache check
                // and redraw the plus icon.
                holder.bookmarkCount = item.items.size();
                holder.bookmarkIcon.setAlpha(1.0f);
            }
            if (!AppSettings.hasFavoriteTab(this.activity)) {
                holder.favoriteIcon.setVisibility(View.GONE);
            } else if (item.favorite == 1) {
                holder.resetFavoriteTint();
                holder.favoriteIcon.setImageResource(DrawableRes.ic_heart);
            } else {
                holder.favoriteIcon.setImageResource(DrawableRes.ic_heart_outline);
                holder.setFavoriteTint(this.accentColor);
            }

            ResultItemClickListener bookmarkClickListener = new ResultItemClickListener(this, item);
            FavoriteClickListener favoriteClickListener = new FavoriteClickListener(this, item, holder);
            FavoriteBounceListener favoriteBounceListener = new FavoriteBounceListener(this, holder);
            BookmarkBounceListener bookmarkBounceListener = new BookmarkBounceListener(this, holder);
            // Secondary items get bounce animations only, so their icons cannot change favorite or
            // bookmark state.
            if (item.type == Item.TYPE_SECONDARY) {
                holder.favoriteIcon.setOnClickListener(favoriteBounceListener);
                holder.bookmarkIcon.setOnClickListener(bookmarkBounceListener);
            } else {
                holder.favoriteIcon.setOnClickListener(favoriteClickListener);
                holder.bookmarkIcon.setOnClickListener(bookmarkClickListener);
            }

            // The flag is shown only when two languages are supported, the item is not secondary
            // and the primary language setting is 2. It then shows ic_flag_1 for language 0 and
            // ic_flag_2 for language 1.
            if (!AppSettings.isTwoLanguageSupported(this.activity) || item.type == Item.TYPE_SECONDARY) {
                holder.flagIcon.setVisibility(View.GONE);
            } else if (AppSettings.getPrimaryLanguage(this.activity) == 2) {
                holder.flagIcon.setVisibility(View.VISIBLE);
                if (item.language == 0) {
                    holder.flagIcon.setImageResource(DrawableRes.ic_flag_1);
                } else if (item.language == 1) {
                    holder.flagIcon.setImageResource(DrawableRes.ic_flag_2);
                }
            } else {
                holder.flagIcon.setVisibility(View.GONE);
            }
            convertView.setLongClickable(true);
            convertView.setClickable(true);
            // Replaced on every bind so a recycled view reports its new position.
            convertView.setOnClickListener(new ResultPositionClickListener(this, position));
        }
        return convertView;
    }
}
